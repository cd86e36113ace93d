/*
 * Shows the launch screen, obtains storage permission, gathers device details and then picks the
 * next screen from the user's Play subscriptions. Once permission is held, next stores device and
 * version data, and initGoogle creates a BillingManager whose listener receives the current
 * purchases. The listener sorts purchases newest first and hands them to SplashPresent for a
 * server check; the answer comes back through checkSubResult. With no purchases the stored
 * subscription flag is cleared, and when billing cannot connect it is kept. Each path runs the
 * same routing after a two-second delay: a first launch goes to the keyboard guide, subscribers go
 * to the keyboard and everyone else goes to the subscription page.
 */
package com.telmetia.boomoji.activity.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.guide.GuideKeyboardActivity;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.utils.FontsPlistData;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.friend.util.AppUtil;
import com.telmetia.boomoji.friend.util.PageJumpUtil;
import com.telmetia.boomoji.friend.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.sub.event.info.SubSkuBean;
import com.telmetia.boomoji.user.utils.PhoneInfo;
import com.telmetia.boomoji.util.generalutils.DevUtil;
import com.telmetia.boomoji.util.generalutils.LogUtil;
import com.nixi.subscription.billing.BillingManager;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivityLogin implements SplashContract.View {
    private static final String TAG = "SplashActivity";
    /**
     * Delay in milliseconds before leaving the splash, used by all three routing paths.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;
    /**
     * Set to true in onCreate once the activity is the task root; this class never clears it.
     */
    public static boolean isSelectedTrue = false;
    /**
     * Request code shared by the permission request and by the app settings screen opened from the
     * denial dialog.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Only storage write access is requested, and index 0 is the entry both result callbacks test.
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    @BindView(R.id.iv_splash_logo)
    ImageView ivSplashLogo;
    @BindView(R.id.text_splash)
    ImageView textSplash;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.rel_splash)
    RelativeLayout relSplash;

    private Context mContext;
    private SplashPresent splashPresent;
    private BillingManager mBillingManager;
    private SkuDetails mSkuDetails;
    private String mPurchaseToken;
    private String mSku;
    private int booOpenType;
    /**
     * Source tag passed to the subscription page; it falls back to app_active when the launch
     * intent has no OPEN_KEYBOARD extra.
     */
    private String keyboard_sub = "app_active";

    /**
     * Measured height of rel_splash, used to push the content down by one fifth of it.
     */
    private int mHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task it closes at once, so the splash flow
        // does not run again over screens already open.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        splashPresent = new SplashPresent(this);
        setSwipeBackEnable(false);
        mContext = this;
        Log.e("wop", "SplashActivity app==Boomoji进入前台回调 ");
        // The permission check runs before setContentView. When permission is already granted,
        // next and initGoogle start from here, before the views are bound.
        requireSomePermission();
        isSelectedTrue = true;
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        keyboard_sub = getIntent().getStringExtra(Constant.OPEN_KEYBOARD);
        if (keyboard_sub == null) {
            keyboard_sub = "app_active";
        }
        LogUtil.d("keyboard_sub==" + keyboard_sub);
        // The listener fires on every layout pass, and a zero height is skipped so padding is
        // applied only once a real height is known. Example: a 1920 px tall layout gives 384 px of
        // top padding.
        relSplash.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeight = relSplash.getMeasuredHeight();
                if (mHeight != 0) {
                    relativeLayout.setPadding(0, mHeight / 5, 0, 0);
                }
            }
        });

        // The screen width and height are stored in preferences for use outside this activity.
        PreferenceManager.getInstance().setFontsWidth(DevUtil.getScreenWidth(this));
        PreferenceManager.getInstance().setFontsHeight(DevUtil.getScreenHegith(this));


        // Starts a Branch session with the launch intent's data URI; the outcome is only logged.
        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.i("BRANCH SDK", referringParams.toString());
                } else {
                    Log.i("BRANCH SDK", error.getMessage());
                }
            }
        }, getIntent().getData(), this);
    }

    /**
     * Asks the presenter for Play prices, reports the ads ID at most once, and then creates the
     * billing manager, whose listener drives the rest of the flow.
     */
    private void initGoogle() {
        splashPresent.getGoogleplayPrice();

        // The ads ID is sent only when one is stored and the first-open flag is still false.
        // Setting the flag before sending keeps later launches from sending it again.
        if (!PreferenceManager.getInstance().getGooglePlayadsID().equals("") && !PreferenceManager.getInstance().getFirstOpenApp()) {
            PreferenceManager.getInstance().setFirstOpenApp(true);
            splashPresent.updateGoogleAdsID();
        }

        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest launch data.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * With permission already granted it goes straight to next; otherwise it requests only the
     * denied permissions, and onRequestPermissionsResult takes over.
     */
    private void requireSomePermission() {
        if (EasyPermissions.hasPermissions(this, needPermissions)) {
            next();
        } else {
            List<String> pers = DevUtil.findDeniedPermissions(needPermissions, mContext, SplashActivity.this);
            if (pers != null && pers.size() > 0) {
                ActivityCompat.requestPermissions(this, pers.toArray(new String[pers.size()]), PERMISSON_REQUESTCODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Decides from the current permission state, not from grantResults.
            if (!PermissionBaseUtil.getInstance().hasPermission(needPermissions[0])) {
                Log.e(TAG, "onRequestPermissionsResult: ------");
                DevUtil devUtil = new DevUtil();
                devUtil.showMissingPermissionDialog(mContext, mContext.getResources().getString(R.string.s_use_storage),
                        getResources().getString(R.string.s_notify_storage));
                devUtil.addChangeListener(new DevUtil.MissingPermissionDialogListener() {
                    @Override
                    public void cancel() {
                        // Declining in the dialog closes the splash without going on.
                        finish();
                    }

                    @Override
                    public void setting() {
                        // Opening settings leaves the decision to onActivityResult when the user
                        // returns.
                        startAppSettings();
                    }
                });
            } else {
                next();
            }
        }
    }

    /**
     * Opens this package's system details page; the return arrives in onActivityResult under the
     * same request code.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, PERMISSON_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request code, a returning result rechecks storage permission: if granted
        // the flow goes on to next, otherwise the splash finishes.
        if (PermissionBaseUtil.getInstance().hasPermission(needPermissions[0])) {
            next();
        } else {
            finish();
        }
    }

    private void next() {
        // Collects device data before billing starts: font data, identifier, time zone, ads ID
        // and, only when none is stored yet, the public IP.
        new FontsPlistData().saveFontsMsg();
        PhoneInfo.getIdentifier(mContext);
        PhoneInfo.getTimeZone(mContext);
        String networdIp = PreferenceManager.getInstance().getPhoneNetwordIp();
        AppUtil.getGoogleAdsID();
        if (networdIp == null || networdIp.equals("")) {
            PhoneInfo.getPublicNetworkIP(mContext);
        }
        PreferenceManager.getInstance().setAppVersionName(PhoneInfo.getVersionName(this));

        // Billing starts last, after the device details above have been requested.
        initGoogle();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBillingManager != null) {
            // The null check covers a splash that closed before initGoogle ran, such as a launch
            // that was not the task root or a refused permission.
            mBillingManager.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down press so the splash cannot be left with back; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {

        }

        @Override
        public void onConsumeFinished(String token, int result) {

        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            LogUtil.d("BillingUpdatesListener", "SplashActivity, onPurchasesUpdated, purchases size: " + purchases.size());
            // Results are ignored unless this splash is the foreground activity, so a billing
            // callback that arrives after the app has moved on starts no routing.
            if (DevUtil.getTopActivity(BooMojiApplication.getAppContext()).equalsIgnoreCase("com.telmetia.boomoji.activity.splash.SplashActivity")) {

                if (purchases != null && purchases.size() > 0) {
                    List<SubSkuBean> subSkuBeans = new ArrayList<>();
                    Log.e("Splash", "mSku" + mSku + "mPurchaseToken=======purchases" + purchases.size());
                    // Newest purchase first
                    Collections.sort(purchases, new Comparator<Purchase>() {
                        @Override
                        public int compare(Purchase o1, Purchase o2) {
                            if (o1 != null && o2 != null) {
                                if (o1.getPurchaseTime() < o2.getPurchaseTime()) {
                                    return 1;
                                } else {
                                    return -1;
                                }

                            } else {
                                return 0;
                            }
                        }
                    });
                    // Each purchase becomes a sku and token pair, kept in the same newest-first
                    // order.
                    for (Purchase purchaseInfo : purchases) {
                        Log.e("aaaa", "SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchaseInfo.toString());
                        SubSkuBean subSkuBean = new SubSkuBean();
                        subSkuBean.setmPurchaseToken(purchaseInfo.getPurchaseToken());
                        subSkuBean.setmSku(purchaseInfo.getSku());
                        subSkuBeans.add(subSkuBean);
                    }
                    // The check starts at index 0, the newest purchase, and the presenter moves to
                    // older ones while each is reported expired.
                    splashPresent.setCheckMoreSub(subSkuBeans, 0);
                    Log.e("Splash", "mSku" + mSku + "mPurchaseToken=====" + mPurchaseToken);
                } else {
                    LogUtil.d("goToNextActivity", "purchases.size(): " + purchases.size());
                    // With no purchases the stored flag is cleared, so the routing below sends a
                    // returning user to the subscription page.
                    PreferenceManager.getInstance().setSubscription(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the delay, a user whose first-open fonts flag is still false
                            // goes to the guide; otherwise the stored subscription flag chooses
                            // between the keyboard and the subscription page.
                            if (!PreferenceManager.getInstance().getFontsFirstOpenApp()) {
                                Intent intent = new Intent(SplashActivity.this, GuideKeyboardActivity.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            } else {
                                if (PreferenceManager.getInstance().getSubscription()) {
                                    PageJumpUtil.jumpkeyKeyboardActivity(SplashActivity.this);
                                } else {
                                    // keyboard_sub tells the subscription page where this launch
                                    // came from.
                                    PageJumpUtil.jumpSubscription(SplashActivity.this, keyboard_sub);
                                }
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }
                    }, SPLASH_DISPLAY_LENGHT);
                }
            }
        }

        @Override
        public void onPurchasesFailed(int responseCode) {

        }

        @Override
        public void onPurchasesCancelled() {

        }

        @Override
        public void onBillingConnectedFailed(int errorType) {
            // When billing cannot connect, routing uses the subscription flag left from the last
            // run, unchanged.
            if (DevUtil.getTopActivity(BooMojiApplication.getAppContext()).equalsIgnoreCase("com.telmetia.boomoji.activity.splash.SplashActivity")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!PreferenceManager.getInstance().getFontsFirstOpenApp()) {
                            Intent intent = new Intent(SplashActivity.this, GuideKeyboardActivity.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else {
                            if (PreferenceManager.getInstance().getSubscription()) {
                                PageJumpUtil.jumpkeyKeyboardActivity(SplashActivity.this);
                            } else {
                                PageJumpUtil.jumpSubscription(SplashActivity.this, keyboard_sub);
                            }
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }
                }, SPLASH_DISPLAY_LENGHT);
            }
        }
    };

    @Override
    public void onError() {

    }

    private void sortPurchase(List<Purchase> purchases) {
        Comparator<Purchase> comparator = new Comparator<Purchase>() {
            @Override
            public int compare(Purchase lhs, Purchase rhs) {
                if (lhs.getPurchaseTime() > rhs.getPurchaseTime()) {
                    return -1;
                } else if (lhs.getPurchaseTime() < rhs.getPurchaseTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
    }

    @Override
    public void checkSubResult(boolean result) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same routing as the no-purchase and connection-failure paths: first launch to
                // the guide, otherwise keyboard or subscription page by the stored flag.
                if (!PreferenceManager.getInstance().getFontsFirstOpenApp()) {
                    Intent intent = new Intent(SplashActivity.this, GuideKeyboardActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    if (PreferenceManager.getInstance().getSubscription()) {
                        PageJumpUtil.jumpkeyKeyboardActivity(SplashActivity.this);
                    } else {
                        PageJumpUtil.jumpSubscription(SplashActivity.this, keyboard_sub);
                    }
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }
}
