/*
 * Connects GuideKeyboardActivity's four annotated view fields to views found by id in the source
 * view, and routes continue-button clicks to target.onClick. The constructor fails with an
 * exception naming the field if a required view is missing or has the wrong type. unbind reverses
 * every step: it nulls the fields, detaches the listener and clears target, so a second call
 * throws.
 */
package com.telmetia.boomoji.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class GuideKeyboardActivity_ViewBinding<T extends GuideKeyboardActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the continue button so that unbind can remove its click listener.
   */
  private View view2131296320;

  @UiThread
  public GuideKeyboardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", AppCompatTextView.class);
    target.actvContent = Utils.findRequiredViewAsType(source, R.id.actv_content, "field 'actvContent'", AppCompatTextView.class);
    target.relContinue = Utils.findRequiredViewAsType(source, R.id.rel_continue, "field 'relContinue'", RelativeLayout.class);
    // The button is fetched as a plain View first, so the same reference can be cast into
    // btnContinue and also kept for detaching the listener.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    view2131296320 = view;
    // This debouncing listener filters repeated taps before onClick runs its own isNotFastClick
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textMsg = null;
    target.actvContent = null;
    target.relContinue = null;
    target.btnContinue = null;

    // The listener is detached so that a click after unbinding cannot call onClick on a torn-down
    // activity.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;

    this.target = null;
  }
}
