/*
 * Binds the progress bar and video view of the video fragment's layout into SubVideoFragment's
 * fields, throwing if either id is missing or of another type, and nulls both on unbind.
 */
package com.telmetia.boomoji.sub.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SubVideoFragment_ViewBinding<T extends SubVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SubVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_View, "field 'mVideoView'", VideoView.class);
  }

  /**
   * Can run only once; a second call throws because target is cleared at the end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbProgress = null;
    target.mVideoView = null;

    this.target = null;
  }
}
