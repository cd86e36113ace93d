/*
 * Guides the user through enabling this app's input method in system settings and then choosing it
 * as the current keyboard, while a bundled setup video loops in the background. The screen's state
 * changes through four message codes handled on a main-looper Handler. A broadcast receiver for
 * input-method changes and a content observer on the enabled-input-methods secure setting post
 * those codes. onCreate sets the initial state directly. Once the keyboard is the selected one,
 * the activity opens a success screen and finishes. The receiver and observer are registered in
 * initView and unregistered in onDestroy.
 */
package com.telmetia.boomoji.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.boomojikeyboard.KeyBoardController;
import com.telmetia.boomoji.boomojikeyboard.info.FontsModle;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.friend.util.PageJumpUtil;
import com.telmetia.boomoji.management.dipperHelp.DipperStatisticsHelper;
import com.telmetia.boomoji.sub.fragment.SubVideoFragment;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import java.util.ArrayList;

public class Keyboardactivity extends BaseSupportActivity {

    private final static String TAG = "KeyBoardPopView";

    /**
     * Message codes used as Message.what by the receiver, observer and onCreate, and dispatched in
     * initMainHandler; each must stay distinct from the others.
     */
    private final static int KEYBOARDENABLE = 800;
    private final static int KEYBOARDUNENABLE = 900;
    private final static int KEYBOARDCHOOSE = 1000;
    private final static int KEYBOARDUNCHOOSE = 1100;

    private Context mContext;

    @BindView(R.id.ll_enable_keyboard)
    RelativeLayout llEnableKeyboard;
    @BindView(R.id.ll_switch_keyboard)
    RelativeLayout llSwitchKeyboard;
    @BindView(R.id.tv_open_keyboardSetting)
    TextView tvOpenKeyboardSetting;
    @BindView(R.id.tv_switch_keyboard)
    TextView tvSwitchKeyboard;
    @BindView(R.id.btn_enable_keyboard)
    ImageView btnEnableKeyboard;
    @BindView(R.id.btn_switch_keyboard)
    ImageView btnSwitchKeyboard;
    @BindView(R.id.text_set_title)
    TextView textSetTitle;

    @BindView(R.id.video_view)
    VideoView video_view;

    private ArrayList<FontsModle> mFilterlist = new ArrayList<FontsModle>();
    private String mFrom;
    private int mCurrentFragment;
    SubVideoFragment mSubVideoFragment;
    private static final int VIDEO_FRAGMENT_01 = 1;
    private Handler mMainHandler;
    private boolean isShow;
    @BindView(R.id.text_msg)
    TextView text_msg;

    private IntentFilter intentFilter;
    private InputMethodChangeReceiver inputMethodChangeReceiver;
    private SettingValueChangeContentObserver settingValueChangeContentObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        mContext = Keyboardactivity.this;
        initView();
        initMainHandler();

        // The enabled state is applied synchronously so the two step rows show the right state
        // before the first frame.
        boolean isEnable = KeyBoardController.checkAction(mContext);
        if (isEnable){
            activityEnableKeyboardView();
        }else {
            unEnableKeyboardView();
        }

        // The selected case is posted instead of called, so hasChooserBoomojiKeyboardView (which
        // finishes the activity) runs on a later loop pass after onCreate has returned.
        isEnable = KeyBoardController.checkIsDefault(this, mContext);
        if (isEnable){
            mMainHandler.sendEmptyMessage(KEYBOARDCHOOSE);
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        // An android.resource URI built from the package name and the raw resource id points at
        // the clip bundled in the APK.
        video_view.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.keyboard_setup));
        video_view.start();
        // Restarting the player from its completion callback makes the clip loop indefinitely.
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // onPause calls stopPlayback, which releases the player, so both resume() and start() are
        // needed to get the video back after returning here.
        if (! video_view.isPlaying()){
            video_view.resume();
            video_view.start();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(video_view.isPlaying()){
            video_view.stopPlayback();
        }
    }

    private void initView() {
        Typeface mTypeface = Typeface.createFromAsset(BooMojiApplication.getAppContext().getAssets(), "fonts/intro.otf");
        textSetTitle.setTypeface(mTypeface);
        text_msg.setTypeface(mTypeface);

        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        inputMethodChangeReceiver = new InputMethodChangeReceiver();
        // Registration must be matched by the unregisterReceiver call in onDestroy, or the
        // receiver outlives the activity.
        registerReceiver(inputMethodChangeReceiver, intentFilter);
        settingValueChangeContentObserver = new SettingValueChangeContentObserver();
        // With notifyForDescendants false, only changes to this exact setting URI trigger the
        // observer.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), false, settingValueChangeContentObserver);

    }


    private void initMainHandler() {
        // Binding to the main looper keeps every view update on the UI thread, whichever thread
        // posts the message.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case KEYBOARDENABLE:
                        activityEnableKeyboardView();
                        break;
                    case KEYBOARDUNENABLE:
                        unEnableKeyboardView();
                        break;
                    case KEYBOARDCHOOSE:
                        hasChooserBoomojiKeyboardView();
                        break;
                    case KEYBOARDUNCHOOSE:
                        unChooserBoomojiKeyboardView();
                        break;
                }
            }
        };
    }

    /**
     * 用户界面时候设置键盘识别之前键盘跳转页面
     */
    private void activityEnableKeyboardView() {
        btnEnableKeyboard.setImageResource(R.mipmap.fonts_icon_done);
        llEnableKeyboard.setBackground(getResources().getDrawable(R.drawable.fonts_keyboard_bg));
        tvOpenKeyboardSetting.setTextColor(getResources().getColor(R.color.black));
        // After enabling, step one is locked and step two becomes tappable, so clicks can only
        // reach the input-method picker.
        llSwitchKeyboard.setEnabled(true);
        llEnableKeyboard.setEnabled(false);
    }

    /**
     * 用户界面刚跳到该页面时候未识别键盘设置时候
     */
    private void unEnableKeyboardView() {
        btnEnableKeyboard.setImageResource(R.mipmap.fonts_icon_1);
        btnSwitchKeyboard.setImageResource(R.mipmap.fonts_icon_2);
        llSwitchKeyboard.setEnabled(false);
        llEnableKeyboard.setEnabled(true);
    }

    /**
     * 用户选择boomoji超键盘
     */
    private void hasChooserBoomojiKeyboardView() {
        // Both rows are disabled because the activity is about to finish and no further step is
        // possible.
        btnSwitchKeyboard.setImageResource(R.mipmap.fonts_icon_done);
        tvSwitchKeyboard.setTextColor(getResources().getColor(R.color.black));
        llEnableKeyboard.setBackground(getResources().getDrawable(R.drawable.fonts_keyboard_bg));
        llSwitchKeyboard.setBackground(getResources().getDrawable(R.drawable.fonts_keyboard_bg));
        llEnableKeyboard.setEnabled(false);
        llSwitchKeyboard.setEnabled(false);

        // This is false on the path where the keyboard was already the default at launch, because
        // isPickerOpened starts false and is set only in onClick.
        if (isPickerOpened){
            DipperStatisticsHelper.activeFontsKeyboard();
        }

        // finish() follows the jump so Back from the success screen does not return to this setup
        // page.
        PageJumpUtil.jumpkeySucessActivity(this);
        finish();
    }

    /**
     * 用户选择后换成别的输入法
     */
    private void unChooserBoomojiKeyboardView() {
        // Only step two's icon is reverted; step one stays disabled and step two becomes tappable
        // again so the user can reopen the picker.
        btnSwitchKeyboard.setImageResource(R.mipmap.fonts_icon_2);
        llEnableKeyboard.setEnabled(false);
        llSwitchKeyboard.setEnabled(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPickerOpened = false;
        if (inputMethodChangeReceiver != null) {
            unregisterReceiver(inputMethodChangeReceiver);
        }
        if (settingValueChangeContentObserver != null) {
            getContentResolver().unregisterContentObserver(settingValueChangeContentObserver);
        }
    }

    /**
     * Set only when the user opens the picker, so the activation statistic is recorded only for
     * selections made from this screen.
     */
    private boolean isPickerOpened = false;

    @OnClick({R.id.ll_enable_keyboard, R.id.ll_switch_keyboard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_enable_keyboard:
                // The result of this settings screen is not returned here; the observer on
                // ENABLED_INPUT_METHODS detects it instead.
                Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivity(intent);

                break;
            case R.id.ll_switch_keyboard:
                // The flag is set before the picker shows, so the KEYBOARDCHOOSE message that
                // follows a selection already sees it.
                isPickerOpened = true;
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
                break;
        }
    }

    /**
     * Reacts when the current input method changes, re-checks whether this app's keyboard is the
     * default, and posts KEYBOARDCHOOSE or KEYBOARDUNCHOOSE accordingly.
     */
    class InputMethodChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in initView carries only this action, so this check holds for
            // every broadcast delivered through it.
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {

                if (KeyBoardController.checkIsDefault(Keyboardactivity.this, mContext)) {
                    LogUtil.d("键盘的设置==1111");
                    mMainHandler.sendEmptyMessage(KEYBOARDCHOOSE);
                } else {
                    LogUtil.d("键盘的设置==000");
                    mMainHandler.sendEmptyMessage(KEYBOARDUNCHOOSE);
                }
            }
        }
    }


    /**
     * Watches the enabled-input-methods setting and posts KEYBOARDENABLE or KEYBOARDUNENABLE on
     * each change, so toggling the keyboard in settings in either direction updates step one.
     */
    class SettingValueChangeContentObserver extends ContentObserver {
        public SettingValueChangeContentObserver() {
            // new Handler() uses the constructing thread's looper; the observer is built in
            // initView during onCreate on the main thread, so onChange runs there.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (KeyBoardController.checkAction(mContext)) {
                LogUtil.d("设置键盘===2222");
                mMainHandler.sendEmptyMessage(KEYBOARDENABLE);
            } else {
                LogUtil.d("设置键盘===333333");
                mMainHandler.sendEmptyMessage(KEYBOARDUNENABLE);

            }
        }
    }

}
