/*
 * Browser screen: it loads the url extra into a WebView with JavaScript on, shows each page title
 * in the title bar as it arrives, walks page history on back and frees the WebView when the screen
 * is destroyed.
 */
package com.garledor.wuqingculture.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garledor.wuqingculture.R;

/**
 * Shows the page named by the "url" extra. The title bar takes the page's own title.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Called with an empty title first so the back control is set up before any page title
        // arrives.
        setTitleText("");
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing extra leaves the view blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
