/*
 * Shows a web page whose title and URL come from the "title" and "url" extras. onCreate and
 * onNewIntent both go through intentMethod, so a reused instance reloads with the new intent's
 * extras. A full-screen loading dialog is shown before each load and hidden when a page finishes
 * loading.
 */
package com.ixbenex.xiadefineshortcut.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.LogUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h5webview);
        initView();
        intentMethod(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentMethod(intent);
    }

    /**
     * Sets the title bar listener and the WebViewClient again on every call; the old ones are
     * replaced.
     */
    private void intentMethod(Intent intent) {
        String title = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        LogUtil.d("WebViewActivity", mUrl);
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                WebViewActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });

        LoadingDialog.show(this, LoadingDialog.DialogType.FULL, true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads followed links inside this same WebView. Returning true tells the WebView
                // the app has handled the load.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every page that finishes, including redirects, so the dialog closes
                // after the first one.
                LoadingDialog.hidden();
            }
        });

        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
