/*
 * Shows the keyboard setup screen: it loops the keyboard_setup raw video and offers one action row
 * whose label and behavior depend on the stored subscription flag. initView sets the typefaces and
 * starts the video with a completion listener that restarts it. onResume refreshes the label and
 * restarts playback if it is stopped, and onPause stops playback. onClick routes taps from the
 * settings icon and the enable-keyboard row. Subscribed users get a share sheet; others are sent
 * to subscription with the source "all_set". Both the label and the click branch read
 * getSubscription, so they match while the flag stays unchanged.
 */
package com.telmetia.boomoji.activity.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.friend.util.PageJumpUtil;
import com.telmetia.boomoji.management.dipperHelp.DipperStatisticsHelper;
import com.telmetia.boomoji.util.generalutils.BooMojiUtils;
import com.telmetia.boomoji.util.generalutils.DevUtil;

public class KeyboardSucessActivity extends BaseSupportActivity {
    @BindView(R.id.image_setting)
    ImageView imageSetting;
    @BindView(R.id.text_set_title)
    TextView textSetTitle;
    @BindView(R.id.text_msg)
    TextView textMsg;
    @BindView(R.id.fonts_keyboard_ins)
    ImageView fontsKeyboardIns;
    @BindView(R.id.fonts_keyboard_messgae)
    ImageView fontsKeyboardMessgae;
    @BindView(R.id.fonts_snap)
    ImageView fontsSnap;
    @BindView(R.id.fonts_whatapp)
    ImageView fontsWhatapp;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;

    private Context mContext;
    @BindView(R.id.tv_open_keyboardSetting)
    TextView tvOpenKeyboardSetting;
    @BindView(R.id.ll_enable_keyboard)
    RelativeLayout llEnableKeyboard;
    @BindView(R.id.video_view)
    VideoView video_view;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_sucess);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        mContext = this;
        initView();
    }

    private void initView() {
        Typeface typeface = Typeface.createFromAsset(BooMojiApplication.getAppContext().getAssets(), "fonts/intro.otf");
        textSetTitle.setTypeface(typeface);
        tvOpenKeyboardSetting.setTypeface(typeface);

        MediaController controller = new MediaController(this);
        controller.setVisibility(View.GONE);
        video_view.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.keyboard_setup));
        video_view.start();
        // Loop the video
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting the same MediaPlayer at completion makes the clip repeat until
                // onPause stops it.
                mediaPlayer.start();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The label is set here and not in onCreate, so a subscription flag changed while another
        // screen was in front shows up when this screen returns.
        if (PreferenceManager.getInstance().getSubscription()) {
            tvOpenKeyboardSetting.setText("Tell a Friend");
        } else {
            tvOpenKeyboardSetting.setText("Get All Items");
        }
        // After onPause calls stopPlayback the view is not playing, so this branch runs on each
        // return: resume reopens the stored URI and start begins playback.
        if (!video_view.isPlaying()) {
            video_view.resume();
            video_view.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (video_view.isPlaying()) {
            // stopPlayback releases the player instead of pausing it, which is why onResume must
            // call resume before start.
            video_view.stopPlayback();
        }
    }

    @OnClick({R.id.image_setting, R.id.ll_enable_keyboard})
    public void onClick(View view) {
        switch (view.getId()) {
            // The settings icon opens on every tap. Only the enable-keyboard row goes through the
            // isNotFastClick check.
            case R.id.image_setting:
                PageJumpUtil.jumpkeySettingsActivity(this);
                break;
            case R.id.ll_enable_keyboard:
                if (!DevUtil.isNotFastClick()) {
                    return;
                }
                if (PreferenceManager.getInstance().getSubscription()) {
                    // The statistics event is logged before the share sheet opens, with the same
                    // "all_set" source the unsubscribed branch passes to the subscription screen.
                    DipperStatisticsHelper.eventFontsShare("all_set");
                    // Shares Constant.FONTS_URL as text/html, with the s_menu_friend string as
                    // title and s_setting_share_sms as message text.
                    BooMojiUtils.shareLink(this, "text/html", String.format(getString(R.string.s_menu_friend)), Constant.FONTS_URL, getResources().getString(R.string.s_setting_share_sms));
                } else {
                    PageJumpUtil.jumpSubscription(this, "all_set");
                }
                break;
        }
    }
}
