/*
 * Connects FontsSettingActivity's annotated fields to the views in a given layout. The eight
 * clickable rows get a debouncing click listener that forwards each tap to the activity's onClick.
 * Those rows are kept in private fields, so unbind can later clear every target field, remove each
 * listener and drop the activity reference. The constructor must run before the activity touches
 * any bound field, and unbind may be called only once.
 */
package com.telmetia.boomoji.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FontsSettingActivity_ViewBinding<T extends FontsSettingActivity> implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and cleared at the end of unbind.
   */
  protected T target;

  /**
   * These fields hold the clickable views so unbind can remove their listeners after the target's
   * own fields are nulled.
   */
  private View view2131296542;

  private View view2131296624;

  private View view2131296621;

  private View view2131296618;

  private View view2131296625;

  private View view2131296620;

  private View view2131296619;

  private View view2131296622;

  @UiThread
  public FontsSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same reference both fills the field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onClick'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", ImageView.class);
    view2131296542 = view;
    // Repeat clicks are debounced here before onClick runs, on top of any DevUtil.isNotFastClick()
    // check inside it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows that take no clicks are found and cast in one call and keep no private reference.
    target.navTvTitle2 = Utils.findRequiredViewAsType(source, R.id.nav_tv_title2, "field 'navTvTitle2'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvChangeGender = Utils.findRequiredViewAsType(source, R.id.tv_change_gender, "field 'tvChangeGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tell_friend, "field 'rlTellFriend' and method 'onClick'");
    target.rlTellFriend = Utils.castView(view, R.id.rl_tell_friend, "field 'rlTellFriend'", RelativeLayout.class);
    view2131296624 = view;
    // Follows the same pattern as the back button: find, cast, keep the view, then forward
    // debounced taps to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_rate, "field 'rlRate' and method 'onClick'");
    target.rlRate = Utils.castView(view, R.id.rl_rate, "field 'rlRate'", RelativeLayout.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_term, "field 'rlTerm' and method 'onClick'");
    target.rlTerm = Utils.castView(view, R.id.rl_term, "field 'rlTerm'", RelativeLayout.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_privacy, "field 'rlPrivacy' and method 'onClick'");
    target.rlPrivacy = Utils.castView(view, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFollowUs = Utils.findRequiredViewAsType(source, R.id.tv_follow_us, "field 'tvFollowUs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_follow_us, "field 'rlFollowUs' and method 'onClick'");
    target.rlFollowUs = Utils.castView(view, R.id.rl_follow_us, "field 'rlFollowUs'", RelativeLayout.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The restore row starts the billing flow through onClick's resetSub branch.
    target.tvRestore = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_restore, "field 'rlRestore' and method 'onClick'");
    target.rlRestore = Utils.castView(view, R.id.rl_restore, "field 'rlRestore'", RelativeLayout.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text and layout views for the version label and settings container, with no listeners.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.rl_bg_views = Utils.findRequiredViewAsType(source, R.id.rl_bg_views, "field 'rl_bg_views'", RelativeLayout.class);
    target.text_settings = Utils.findRequiredViewAsType(source, R.id.text_settings, "field 'text_settings'", TextView.class);
  }

  /**
   * Subclasses that override this must call through, so every field and listener is cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each target field stops the activity from holding onto views after unbind.
    target.nacBtnBack = null;
    target.navTvTitle2 = null;
    target.rlBg = null;
    target.tvChangeGender = null;
    target.rlTellFriend = null;
    target.tvRate = null;
    target.rlRate = null;
    target.tvFeedback = null;
    target.rlFeedback = null;
    target.tvTerm = null;
    target.rlTerm = null;
    target.tvPrivacy = null;
    target.rlPrivacy = null;
    target.tvFollowUs = null;
    target.rlFollowUs = null;
    target.tvRestore = null;
    target.rlRestore = null;
    target.tvVersion = null;
    target.llSetting = null;
    target.rl_bg_views = null;
    target.text_settings = null;

    // Each listener is removed before the view reference is dropped, so no forwarded tap can reach
    // the activity afterward.
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    // Dropping the target last is what makes any later unbind call throw.
    this.target = null;
  }
}
