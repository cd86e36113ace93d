/*
 * Binds the splash layout's four views to SplashActivity's fields. The constructor looks each one
 * up by id in the source view and fails if a required view is missing. unbind sets those fields
 * and the held target back to null.
 */
package com.telmetia.boomoji.activity.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSplashLogo = Utils.findRequiredViewAsType(source, R.id.iv_splash_logo, "field 'ivSplashLogo'", ImageView.class);
    target.textSplash = Utils.findRequiredViewAsType(source, R.id.text_splash, "field 'textSplash'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.relSplash = Utils.findRequiredViewAsType(source, R.id.rel_splash, "field 'relSplash'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSplashLogo = null;
    target.textSplash = null;
    target.relativeLayout = null;
    target.relSplash = null;

    this.target = null;
  }
}
