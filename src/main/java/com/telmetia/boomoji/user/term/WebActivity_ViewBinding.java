/*
 * ButterKnife view binding for WebActivity. The constructor looks up each of the four @BindView
 * fields by id in the source view and assigns it. findRequiredViewAsType fails if a view is
 * missing or has the wrong type. unbind nulls those fields and the stored target. A second unbind
 * therefore finds no target and throws.
 */
package com.telmetia.boomoji.user.term;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WebActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only to describe the field in the error raised when the
        // lookup fails.
        target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.nac_btn_back, "field 'mBackImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.nav_tv_title2, "field 'mTitleTextView'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so any later call ends up here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackImageView = null;
        target.mTitleTextView = null;
        target.mProgressBar = null;
        target.mWebView = null;
        // Dropping the reference stops this binding from keeping the activity reachable, and it
        // marks the binding as used up.
        this.target = null;
    }
}
