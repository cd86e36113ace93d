/*
 * Walks the user through four guide steps, each playing a raw video in one SubVideoFragment hosted
 * in fl_video_content and swapping the caption and title text. onCreate inflates the layout, binds
 * the views, turns off swipe-back and calls initView, which starts at step 1 with guide_01. Each
 * accepted tap on the continue button moves mCurrentFragment forward by one and asks the same
 * fragment to play the next clip. The tap on step 4 records the fonts-first-open flag, then opens
 * the keyboard screen or the subscription screen depending on the stored subscription flag, and
 * finishes.
 */
package com.telmetia.boomoji.activity.guide;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.friend.util.PageJumpUtil;
import com.telmetia.boomoji.sub.fragment.SubVideoFragment;
import com.telmetia.boomoji.util.generalutils.DevUtil;
import com.telmetia.boomoji.util.generalutils.LogUtil;

public class GuideKeyboardActivity extends BaseSupportActivity {
    @BindView(R.id.text_msg)
    AppCompatTextView textMsg;
    @BindView(R.id.actv_content)
    AppCompatTextView actvContent;
    @BindView(R.id.rel_continue)
    RelativeLayout relContinue;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    private Context mContext;
    private String mFrom;
    /**
     * Holds the current step as one of the four VIDEO_FRAGMENT constants. It only moves forward, 1
     * → 2 → 3 → 4, and never passes 4 because the step-4 tap finishes the activity.
     */
    private int mCurrentFragment;
    /**
     * One fragment instance serves all four clips: later steps call playVideo on it instead of
     * loading new fragments, so it must stay non-null after initView.
     */
    SubVideoFragment mSubVideoFragment;

    private static final int VIDEO_FRAGMENT_01 = 1;
    private static final int VIDEO_FRAGMENT_02 = 2;
    private static final int VIDEO_FRAGMENT_03 = 3;
    private static final int VIDEO_FRAGMENT_04 = 4;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_guide);
        // Binding has to follow setContentView so the annotated views exist, and it has to precede
        // initView, which writes text and typefaces into them.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        mContext = this;
        initView();
    }

    private void initView() {
        mSubVideoFragment = SubVideoFragment.newInstance(R.raw.guide_01);
        // The step counter is set together with the first clip so that the first tap reads step 1
        // and plays guide_02.
        mCurrentFragment = VIDEO_FRAGMENT_01;
        loadRootFragment(R.id.fl_video_content, mSubVideoFragment);

        textMsg.setText("Edit your story with creativity.");
        actvContent.setText("Create Engaging Stories");
        // The typeface is applied only to the title and the button, so textMsg keeps the layout's
        // default font.
        Typeface typeface = Typeface.createFromAsset(BooMojiApplication.getAppContext().getAssets(), "fonts/intro.otf");
        actvContent.setTypeface(typeface);
        btnContinue.setTypeface(typeface);
    }

    @OnClick(R.id.btn_continue)
    public void onClick() {
        // A tap counts only when DevUtil.isNotFastClick() returns true. Otherwise it is dropped and
        // the step does not change.
        if (!DevUtil.isNotFastClick()) {
            return;
        }
        // Example: on the first accepted tap the step is 1, so it becomes 2, guide_02 plays in the
        // existing fragment, and both texts change; three such taps reach step 4.
        if (mCurrentFragment == VIDEO_FRAGMENT_01) {
            mCurrentFragment = VIDEO_FRAGMENT_02;
            mSubVideoFragment.playVideo(R.raw.guide_02);
            textMsg.setText("Fire that streak with coolest fonts.");
            actvContent.setText("Spice Up Your Chat");
        } else if (mCurrentFragment == VIDEO_FRAGMENT_02) {
            mCurrentFragment = VIDEO_FRAGMENT_03;
            mSubVideoFragment.playVideo(R.raw.guide_03);
            textMsg.setText("Set the coolest name to impress friends");
            actvContent.setText("Impress Friends");
        } else if (mCurrentFragment == VIDEO_FRAGMENT_03) {
            mCurrentFragment = VIDEO_FRAGMENT_04;
            mSubVideoFragment.playVideo(R.raw.guide_04);
            textMsg.setText("Cutest text emoji & emoji patterns.");
            actvContent.setText("There's More");
        } else if (mCurrentFragment == VIDEO_FRAGMENT_04) {
            // The flag is written before the branch, so both exits record it.
            PreferenceManager.getInstance().setFontsFirstOpenApp(true);
            // A subscribed user goes straight to the keyboard screen; anyone else is sent to
            // subscription with the source "first".
            if (PreferenceManager.getInstance().getSubscription()) {
                PageJumpUtil.jumpkeyKeyboardActivity(this);
                LogUtil.d("jumpGender", "jumpGender-04");
                // finish() removes this guide from the back stack, so pressing back on the next
                // screen does not reopen it at step 4.
                finish();
            } else {
                PageJumpUtil.jumpSubscription(this, "first");
                LogUtil.d("jumpGender", "jumpGender-04");
                finish();
            }
        }

    }
}
