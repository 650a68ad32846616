/*
 * Shows an ad page in a titled WebView screen, where the return control finishes the activity and
 * the WebView loads the URL passed in the intent. With a missing or empty extra nothing is loaded
 * and the page stays blank.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dallaza.cartoon.R;

/**
 * Ad landing page: shows the web page of the extra "adv_url".
 */
public class AdvActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        ((TextView) findViewById(R.id.tv_title)).setText("广告");
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("adv_url");
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }
}
