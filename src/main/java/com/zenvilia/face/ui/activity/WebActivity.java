/*
 * Opens the address passed in the intent in an in-app WebView with JavaScript turned on. The
 * chrome client drives the progress bar, hiding it once the page reaches 100, and copies each page
 * title into the title bar. Back steps through the WebView history before it leaves the screen,
 * and the WebView is destroyed before the activity's own teardown.
 */
package com.zenvilia.face.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

/**
 * 浏览器: loads the address given in the intent; the bar follows the page's progress, and back
 * first goes back in the page history.
 */
public final class WebActivity extends MyActivity {

    public static final String EXTRA_URL = "url";

    ProgressBar mProgressBar;
    WebView mWebView;

    /**
     * Callers use this instead of building the intent themselves, so the address is always stored
     * under EXTRA_URL.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page, not in another browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar shows while loading, for example at 45, and
                // is gone at 100.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each new page's title replaces the screen title, so the bar follows the
                // navigation.
                setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the history is empty does back close the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
