/*
 * Binds all eleven annotated fields of KeyboardSucessActivity to views found by id. It attaches
 * debouncing click listeners to the settings icon and the enable-keyboard row, and both pass the
 * clicked view to onClick, where the activity's switch on view id picks the branch. A missing or
 * mistyped view makes the constructor throw with the field's name. unbind nulls the eleven fields,
 * detaches both listeners and clears target; a second call throws IllegalStateException.
 */
package com.telmetia.boomoji.activity.keyboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class KeyboardSucessActivity_ViewBinding<T extends KeyboardSucessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the settings icon's listener.
   */
  private View view2131296465;

  /**
   * Kept so that unbind can detach the enable-keyboard row's listener.
   */
  private View view2131296518;

  @UiThread
  public KeyboardSucessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first, so the same reference can be cast into imageSetting and
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.image_setting, "field 'imageSetting' and method 'onClick'");
    target.imageSetting = Utils.castView(view, R.id.image_setting, "field 'imageSetting'", ImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on because onClick switches on its id to choose the
        // branch.
        target.onClick(p0);
      }
    });
    target.textSetTitle = Utils.findRequiredViewAsType(source, R.id.text_set_title, "field 'textSetTitle'", TextView.class);
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", TextView.class);
    target.fontsKeyboardIns = Utils.findRequiredViewAsType(source, R.id.fonts_keyboard_ins, "field 'fontsKeyboardIns'", ImageView.class);
    target.fontsKeyboardMessgae = Utils.findRequiredViewAsType(source, R.id.fonts_keyboard_messgae, "field 'fontsKeyboardMessgae'", ImageView.class);
    target.fontsSnap = Utils.findRequiredViewAsType(source, R.id.fonts_snap, "field 'fontsSnap'", ImageView.class);
    target.fontsWhatapp = Utils.findRequiredViewAsType(source, R.id.fonts_whatapp, "field 'fontsWhatapp'", ImageView.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvOpenKeyboardSetting = Utils.findRequiredViewAsType(source, R.id.tv_open_keyboardSetting, "field 'tvOpenKeyboardSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_enable_keyboard, "field 'llEnableKeyboard' and method 'onClick'");
    target.llEnableKeyboard = Utils.castView(view, R.id.ll_enable_keyboard, "field 'llEnableKeyboard'", RelativeLayout.class);
    view2131296518 = view;
    // ButterKnife's DebouncingOnClickListener uses one enabled flag shared by all its instances,
    // so a tap on this row can be dropped if it lands just after a tap on the settings icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The video view is bound without a listener because no click handler is declared for it.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageSetting = null;
    target.textSetTitle = null;
    target.textMsg = null;
    target.fontsKeyboardIns = null;
    target.fontsKeyboardMessgae = null;
    target.fontsSnap = null;
    target.fontsWhatapp = null;
    target.llSwitch = null;
    target.tvOpenKeyboardSetting = null;
    target.llEnableKeyboard = null;
    target.video_view = null;

    // Both listeners are removed so that clicks after unbinding cannot reach onClick on a
    // destroyed activity.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;

    this.target = null;
  }
}
