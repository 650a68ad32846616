/*
 * Shows a static about screen. It sets the title, wires the return control to finish(), and writes
 * 版本 followed by the version name from PreferenceUtils into the version label; no network call or
 * saved state is involved.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.utils.PreferenceUtils;

/**
 * 关于: app name and installed version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        // Return only finishes this activity, so the user goes back to whichever screen opened it.
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + PreferenceUtils.getVersionName(this));
    }
}
