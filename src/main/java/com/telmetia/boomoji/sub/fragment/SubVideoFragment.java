/*
 * Plays a looping video from the app's raw resources with a fade-in and shows playback progress in
 * a bar. newInstance puts a raw resource id into the arguments, and onCreate turns it into a
 * resource URI. onCreateView binds the views, loads the URI, sets the prepared handler and starts
 * a timer that polls the player. onResume and onPause start and pause playback, and onDestroyView
 * stops the timer before the views are released. playVideo swaps in another raw video and works
 * only while the view exists.
 */
package com.telmetia.boomoji.sub.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.activity.util.ArithUtil;
import com.telmetia.boomoji.sub.util.EmptyUtil;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SubVideoFragment extends BaseSupportFragment {
  private static final String PARAM_VIDEO_URL = "video_url";
  Unbinder unbinder;

  @BindView(R.id.pb_progress)
  ProgressBar pbProgress;
  @BindView(R.id.vv_View)
  VideoView mVideoView;

  private Uri mVideoUri;

  private MediaController mMediaController;

  /**
   * Holds the last position read from the player in milliseconds; mVideoDuration holds the total
   * length and is reliable only after the prepared callback.
   */
  private int mVideoProgress;

  private int mVideoDuration;

  private Disposable mProgressDisposable;

  /**
   * rawId is a raw resource id, not a URL; onCreate turns it into an android.resource URI.
   */
  public static SubVideoFragment newInstance(int rawId) {
    SubVideoFragment videoFragment = new SubVideoFragment();

    Bundle args = new Bundle();
    args.putInt(PARAM_VIDEO_URL, rawId);
    videoFragment.setArguments(args);

    return videoFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (EmptyUtil.isNotEmpty(bundle)) {
      int rawId = bundle.getInt(PARAM_VIDEO_URL);
      mVideoUri = Uri.parse("android.resource://" + _mActivity.getPackageName() + "/raw/" + rawId);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sub_video, container, false);
    // Binding has to come first because the init methods below use the bound views.
    unbinder = ButterKnife.bind(this, view);
    initView();
    initEvent();
    initVideoPlayProgress();
    return view;
  }

  private void initView() {
    mVideoView.setVideoURI(mVideoUri);
    mMediaController = new MediaController(_mActivity);
    // The controller is attached but hidden, so no on-screen playback controls appear.
    mMediaController.setVisibility(View.GONE);
    mVideoView.setMediaController(mMediaController);
    mVideoView.requestFocus();
    // Before preparation VideoView reports -1 here; the prepared listener below overwrites it.
    mVideoDuration = mVideoView.getDuration();
  }

  private void initEvent() {
    // Playback starts only once the player is prepared. Looping keeps the same clip running, and
    // the 500 ms alpha animation fades it in from transparent.
    mVideoView.setOnPreparedListener(mediaPlayer -> {
      LogUtil.d("mVideoView", "onPrepared");
      mediaPlayer.setLooping(true);
      // The duration is only known once the video is prepared
      mVideoDuration = mVideoView.getDuration();

      mVideoView.setAlpha(0f);
      mVideoView.animate().alpha(1f).setDuration(500).start();

      mVideoView.start();
    });
  }

  private void initVideoPlayProgress() {
    // Every 500 ms a tick is dropped unless the video is playing and the last position hasn't
    // passed the duration. Each kept tick reads the position and scales ArithUtil.div of position
    // and duration by 100. If div gives 0.256 for 3200 of 12500, the bar is set to 25 after
    // truncation.
    mProgressDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
        .filter(x -> mVideoView.isPlaying() && mVideoProgress <= mVideoDuration)
        .map(x -> {
          mVideoProgress = mVideoView.getCurrentPosition();
          return (int) (ArithUtil.div(mVideoProgress, mVideoDuration) * 100);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Integer>() {
          @Override
          public void accept(Integer integer) throws Exception {
            pbProgress.setProgress(integer);
          }
        }, new Consumer<Throwable>() {
          // An error ends the subscription with no other action, and the bar stops updating.
          @Override
          public void accept(Throwable throwable) throws Exception {
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts playback when the fragment returns to the screen and repeats the same fade-in.
    if (EmptyUtil.isNotEmpty(mVideoView) && !mVideoView.isPlaying()) {
      LogUtil.d("mVideoView", "onResume");
      mVideoView.setAlpha(0f);
      mVideoView.animate().alpha(1f).setDuration(500).start();
      mVideoView.start();
    }
  }

  @Override
  public void onPause() {
    // Pausing keeps the current position, so the start call in onResume continues from it.
    if (EmptyUtil.isNotEmpty(mVideoView) && mVideoView.isPlaying()) {
      mVideoView.pause();
      LogUtil.d("mVideoView", "onPause");
    }
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this, mVideoView and pbProgress are null, so the progress ticks stop first.
    mProgressDisposable.dispose();
    unbinder.unbind();
  }

  /**
   * Call this only between onCreateView and onDestroyView, since it uses the bound mVideoView.
   * Setting a new URI prepares the video again, so the prepared listener re-applies looping and
   * the fade-in.
   */
  public void playVideo(int rawId) {
    Uri uri = getLocalVidePath(rawId);
    if (uri != null) {
      mVideoView.setVideoURI(uri);
      mVideoView.start();
    }
  }

  /**
   * Builds the same URI form that onCreate uses.
   */
  private Uri getLocalVidePath(int rawId) {
    return Uri.parse("android.resource://" + _mActivity.getPackageName() + "/raw/" + rawId);
  }


}
