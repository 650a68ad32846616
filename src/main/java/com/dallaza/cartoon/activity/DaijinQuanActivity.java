/*
 * Sets up the voucher screen's layout, title and return control; nothing else is loaded, so the
 * layout alone is what the user sees.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;

/**
 * 代金券 (voucher) list. No request lists vouchers, so it shows the empty state.
 */
public class DaijinQuanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijin_quan);
        ((TextView) findViewById(R.id.tv_title)).setText("代金券");
        // Return just finishes; there is no result to pass back.
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
