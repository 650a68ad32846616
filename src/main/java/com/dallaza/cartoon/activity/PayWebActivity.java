package com.dallaza.cartoon.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallaza.cartoon.R;

public class PayWebActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private String mTitle = "";
    private String mUrl = "";
    private WebView webview;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paywebview);
        // Reads the extras first so that initView has mUrl to load.
        initData();
        initView();

    }

    private void initView() {

        webview = (WebView) findViewById(R.id.wv_loading);
        //使WebView支持JavaScript
        webview.getSettings().setJavaScriptEnabled(true);
        // Exposes PayFinish to page scripts under the name payfinish; only its
        // @JavascriptInterface method can be called from the page.
        webview.addJavascriptInterface(new PayFinish(), "payfinish");
        webview.loadUrl(mUrl);
        webview.setWebViewClient(new HelloWebViewClient());

    }

    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("alipays://platformapi")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }

            return false;
        }
    }

    class PayFinish {
        public ProgressDialog dialog = null;
        private boolean isShow = false;
        public Handler mhandlerReceive;

        /**
         * Called from page JavaScript; vno is appended to the dialog message as given.
         */
        @JavascriptInterface
        public void jumpToGodManHall(String vno) {
            dialog = ProgressDialog.show(PayWebActivity.this, "支付",
                    "支付异步加载中，请稍候...." + vno);

            // The Handler runs the close-and-navigate step once the worker thread posts its empty
            // message.
            mhandlerReceive = new Handler() {
                public void handleMessage(Message msg) {
                    if (isShow) {
                        dialog.dismiss();
                        finish();
                        isShow = false;
                        Intent intent = new Intent();
                        intent.setClass(PayWebActivity.this,MyShenbiActivity.class);
                        startActivity(intent);
                    }
                }
            };
            // Sleeps 10000 ms (10 s) off the UI thread, then sets isShow and signals the Handler,
            // which dismisses the dialog and resets the flag.
            new Thread() {
                public void run() {
                    try {
                        sleep(10000);
                        isShow = true;
                        mhandlerReceive.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                ;

            }.start();

        }
    }

    @Override
    public void onClick(View v) {

    }

}
