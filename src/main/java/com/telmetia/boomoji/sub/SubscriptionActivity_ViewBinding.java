/*
 * Binds nineteen views of the subscription screen into a SubscriptionActivity's fields and clears
 * them again. The constructor looks each id up under the given root and writes the result straight
 * into the activity's fields, so those fields can't be private. unbind nulls the same fields and
 * then the held target, and it can run only once per instance.
 */
package com.telmetia.boomoji.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.sub.widget.RecyclerViewBanner;

public class SubscriptionActivity_ViewBinding<T extends SubscriptionActivity> implements Unbinder {
  protected T target;

  /**
   * Call this on the UI thread once the layout holding all these ids is in place; source is the
   * root that is searched.
   */
  @UiThread
  public SubscriptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted field text only names the field in that error. One missing view aborts the whole
    // binding, and any fields assigned before it stay set.
    target.flVideoContent = Utils.findRequiredViewAsType(source, R.id.fl_video_content, "field 'flVideoContent'", FrameLayout.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", AppCompatTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
    target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tvTitleTip'", AppCompatTextView.class);
    target.tvTitleSubTip = Utils.findRequiredViewAsType(source, R.id.tv_title_sub_tip, "field 'tvTitleSubTip'", AppCompatTextView.class);
    target.tvContinueLimite = Utils.findRequiredViewAsType(source, R.id.tv_continue_limite, "field 'tvContinueLimite'", AppCompatTextView.class);
    // RecyclerViewBanner is this app's own widget, so the layout must declare that class, or a
    // subclass of it, at this id, or the cast check fails.
    target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.m_recycler_view_banner, "field 'mRecyclerViewBanner'", RecyclerViewBanner.class);
    target.cpbLoading = Utils.findRequiredViewAsType(source, R.id.cpb_loading, "field 'cpbLoading'", ContentLoadingProgressBar.class);
    target.textWeekDes = Utils.findRequiredViewAsType(source, R.id.text_week_des, "field 'textWeekDes'", TextView.class);
    target.textContinue = Utils.findRequiredViewAsType(source, R.id.text_continue, "field 'textContinue'", TextView.class);
    target.textYearDes = Utils.findRequiredViewAsType(source, R.id.text_year_des, "field 'textYearDes'", TextView.class);
    target.textSubyear = Utils.findRequiredViewAsType(source, R.id.text_subyear, "field 'textSubyear'", TextView.class);
    target.textSubyearDes = Utils.findRequiredViewAsType(source, R.id.text_subyear_des, "field 'textSubyearDes'", TextView.class);
    target.textYear = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'textYear'", TextView.class);
    target.relYearSub = Utils.findRequiredViewAsType(source, R.id.rel_year_sub, "field 'relYearSub'", RelativeLayout.class);
    target.tvRestore = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    target.relSubMonth = Utils.findRequiredViewAsType(source, R.id.rel_sub_month, "field 'relSubMonth'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call through to it, since it is what releases the
   * activity's views. A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flVideoContent = null;
    target.tvPolicy = null;
    target.ivClose = null;
    target.tvPrivatePolicy = null;
    target.tvTermsOfService = null;
    target.tvTitleTip = null;
    target.tvTitleSubTip = null;
    target.tvContinueLimite = null;
    target.mRecyclerViewBanner = null;
    target.cpbLoading = null;
    target.textWeekDes = null;
    target.textContinue = null;
    target.textYearDes = null;
    target.textSubyear = null;
    target.textSubyearDes = null;
    target.textYear = null;
    target.relYearSub = null;
    target.tvRestore = null;
    target.relSubMonth = null;

    // Dropping target last is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
