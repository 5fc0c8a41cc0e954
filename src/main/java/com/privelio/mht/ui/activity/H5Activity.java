package com.privelio.mht.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privelio.mht.R;

/**
 * Shows the page at the String extra "URL" under a title bar with the String extra "TITLE".
 */
public class H5Activity extends BaseActivity {

    @Override
    int setLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_h5_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_h5_title)).setText(getIntent().getStringExtra("TITLE"));
        WebView webView = findViewById(R.id.wv_h5);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
