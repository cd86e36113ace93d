/*
 * Wires Keyboardactivity's views from an inflated layout. The constructor looks up each id under
 * source, casts it to the expected widget type and stores it in the target's fields, and it gives
 * the two rows debounced click listeners. unbind undoes all of it by nulling every field and
 * detaching both listeners, and it may run only once for each binding.
 */
package com.telmetia.boomoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

/**
 * Binds Keyboardactivity's nine views and its two clickable rows. Every lookup is required, so the
 * layout must contain all of these ids or binding throws.
 */
public class Keyboardactivity_ViewBinding<T extends Keyboardactivity> implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The two rows are kept so unbind can remove their click listeners.
   */
  private View view2131296518;

  private View view2131296521;

  /**
   * source is the root whose view tree is searched, so the target's layout must already be
   * inflated; the target's fields are filled in place.
   */
  @UiThread
  public Keyboardactivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is missing, naming both
    // the field and the method that need that view.
    view = Utils.findRequiredView(source, R.id.ll_enable_keyboard, "field 'llEnableKeyboard' and method 'onClick'");
    target.llEnableKeyboard = Utils.castView(view, R.id.ll_enable_keyboard, "field 'llEnableKeyboard'", RelativeLayout.class);
    view2131296518 = view;
    // Both rows call the single onClick(View), which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap reaches onClick only once.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_keyboard, "field 'llSwitchKeyboard' and method 'onClick'");
    target.llSwitchKeyboard = Utils.castView(view, R.id.ll_switch_keyboard, "field 'llSwitchKeyboard'", RelativeLayout.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views need no listener, so findRequiredViewAsType finds and casts each one in a single
    // step.
    target.tvOpenKeyboardSetting = Utils.findRequiredViewAsType(source, R.id.tv_open_keyboardSetting, "field 'tvOpenKeyboardSetting'", TextView.class);
    target.tvSwitchKeyboard = Utils.findRequiredViewAsType(source, R.id.tv_switch_keyboard, "field 'tvSwitchKeyboard'", TextView.class);
    target.btnEnableKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_enable_keyboard, "field 'btnEnableKeyboard'", ImageView.class);
    target.btnSwitchKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_switch_keyboard, "field 'btnSwitchKeyboard'", ImageView.class);
    target.textSetTitle = Utils.findRequiredViewAsType(source, R.id.text_set_title, "field 'textSetTitle'", TextView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    target.text_msg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'text_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard runs before any field is touched, so a repeated call fails without changing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llEnableKeyboard = null;
    target.llSwitchKeyboard = null;
    target.tvOpenKeyboardSetting = null;
    target.tvSwitchKeyboard = null;
    target.btnEnableKeyboard = null;
    target.btnSwitchKeyboard = null;
    target.textSetTitle = null;
    target.video_view = null;
    target.text_msg = null;

    // Removing the listeners keeps later clicks from reaching a target whose fields are now null.
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;

    this.target = null;
  }
}
