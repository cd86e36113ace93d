/*
 * Finds the eight views of the open-subscription dialog in its layout and stores them in
 * SubOPenDialog's fields. Clicks on the close image and the two option layouts are routed to the
 * dialog's onClick. Those three clickable views are also kept in private fields, so unbind can
 * detach their listeners after clearing the dialog's fields.
 */
package com.telmetia.boomoji.sub.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SubOPenDialog_ViewBinding<T extends SubOPenDialog> implements Unbinder {
  protected T target;

  /**
   * Holds the close image so its listener can be removed in unbind; the two fields below do the
   * same for the year and month layouts.
   */
  private View view2131296460;

  private View view2131296597;

  private View view2131296596;

  @UiThread
  public SubOPenDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped first, so the same View can be cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onClick'");
    target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    view2131296460 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap doesn't call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageVip = Utils.findRequiredViewAsType(source, R.id.image_vip, "field 'imageVip'", ImageView.class);
    target.textOk = Utils.findRequiredViewAsType(source, R.id.text_ok, "field 'textOk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_open_year, "field 'relOpenYear' and method 'onClick'");
    target.relOpenYear = Utils.castView(view, R.id.rel_open_year, "field 'relOpenYear'", RelativeLayout.class);
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.textOpenAds = Utils.findRequiredViewAsType(source, R.id.text_open_ads, "field 'textOpenAds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_open_month, "field 'relOpenMonth' and method 'onClick'");
    target.relOpenMonth = Utils.castView(view, R.id.rel_open_month, "field 'relOpenMonth'", RelativeLayout.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.updateYear = Utils.findRequiredViewAsType(source, R.id.update_year, "field 'updateYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageClose = null;
    target.imageVip = null;
    target.textOk = null;
    target.relOpenYear = null;
    target.imageVideo = null;
    target.textOpenAds = null;
    target.relOpenMonth = null;
    target.updateYear = null;

    // Removing the listeners stops these views from keeping the dialog reachable through the
    // anonymous listeners, which hold target.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;

    this.target = null;
  }
}
