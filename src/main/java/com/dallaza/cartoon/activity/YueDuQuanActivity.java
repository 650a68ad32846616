/*
 * Sets up the reading-ticket screen's layout, title and return control; nothing else is loaded, so
 * the layout alone is what the user sees.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;

/**
 * 阅读券 (reading ticket) list. No request lists tickets, so it shows the empty state.
 */
public class YueDuQuanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_du_quan);
        ((TextView) findViewById(R.id.tv_title)).setText("阅读券");
        // Return just finishes; there is no result to pass back.
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
