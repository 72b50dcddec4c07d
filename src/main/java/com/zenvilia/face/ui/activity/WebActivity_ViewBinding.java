/*
 * Looks up WebActivity's progress bar and web view by id, from the window's decor view or from a
 * given root, and assigns them to its fields. A missing view, or one of the wrong type, throws at
 * bind time. unbind nulls both fields and may run only once.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw IllegalStateException.
        this.target = null;

        target.mProgressBar = null;
        target.mWebView = null;
    }
}
