/*
 * Displays either a remote page or a bundled asset page in a WebView. onCreate binds views with
 * ButterKnife, enables JavaScript, keeps navigation inside the view, and copies each page's title
 * into the header. The intent's url takes priority over flag, and flag picks one of three asset
 * files.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;

/**
 * Shows a web page: the extra "url" (ad links) or, by the int extra "flag", one of the app's own
 * pages in assets: 1 用户协议, 2 帮助, 3 用户协议, 4 隐私政策.
 */
public class MyWebViewActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_web)
    WebView wvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        ButterKnife.bind(this);

        wvWeb.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        wvWeb.setWebViewClient(new WebViewClient());
        wvWeb.setWebChromeClient(new WebChromeClient() {
            // Fires as pages load, so once a remote or asset page reports its own title, it
            // overwrites the fixed title set in the switch below.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Both reads tolerate an intent without extras: with no bundle there is no url and flag is
        // 0, which falls to the default case and loads nothing.
        String url = bundle == null ? null : bundle.getString("url");
        int flag = bundle == null ? 0 : bundle.getInt("flag", 0);
        if (url != null && url.length() > 0) {
            wvWeb.loadUrl(url);
            return;
        }
        switch (flag) {
            case 1:
            // Flags 1 and 3 share the same agreement page.
            case 3:
                tvTitle.setText("用户协议");
                wvWeb.loadUrl("file:///android_asset/agreement.html");
                break;
            case 2:
                tvTitle.setText("帮助");
                wvWeb.loadUrl("file:///android_asset/help.html");
                break;
            case 4:
                tvTitle.setText("隐私政策");
                wvWeb.loadUrl("file:///android_asset/privacy.html");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_webreturn)
    public void onViewClicked() {
        finish();
    }
}
