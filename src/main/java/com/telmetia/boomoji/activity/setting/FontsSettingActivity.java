/*
 * Runs the settings screen: it binds its rows, shows the installed version, and turns each row tap
 * into an action. The actions are sharing a link, showing the rate dialog, composing a feedback
 * e-mail, opening the terms or privacy page, opening an external link, or restoring a
 * subscription. A restore tap creates a BillingManager whose callbacks arrive in
 * mBillingUpdatesListener. That listener sorts the returned purchases newest first and hands them
 * to fontsSettingsPresent. The presenter reports the verdict back through checkSubResult.
 * onDestroy releases the billing manager, if one was made, and stops the presenter.
 */
package com.telmetia.boomoji.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.dialog.FontsRateDialog;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.management.dipperHelp.DipperStatisticsHelper;
import com.telmetia.boomoji.sub.event.info.SubSkuBean;
import com.telmetia.boomoji.user.term.WebActivity;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.util.generalutils.BooMojiUtils;
import com.telmetia.boomoji.util.generalutils.DevUtil;
import com.telmetia.boomoji.util.generalutils.LogUtil;
import com.nixi.subscription.billing.BillingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements the contract's View so the presenter it builds can call checkSubResult and onError
 * back on this activity.
 */
public class FontsSettingActivity extends BaseActivityLogin implements FontsSettingsContract.View {


    /**
     * These fields are filled when ButterKnife.bind runs in onCreate, so they can only be used
     * after that call.
     */
    @BindView(R.id.nac_btn_back)
    ImageView nacBtnBack;
    @BindView(R.id.nav_tv_title2)
    TextView navTvTitle2;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_change_gender)
    TextView tvChangeGender;
    @BindView(R.id.rl_tell_friend)
    RelativeLayout rlTellFriend;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.rl_rate)
    RelativeLayout rlRate;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.rl_term)
    RelativeLayout rlTerm;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.tv_follow_us)
    TextView tvFollowUs;
    @BindView(R.id.rl_follow_us)
    RelativeLayout rlFollowUs;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.rl_bg_views)
    RelativeLayout rl_bg_views;
    @BindView(R.id.text_settings)
    TextView text_settings;
    @BindView(R.id.rl_restore)
    RelativeLayout rlRestore;
    @BindView(R.id.tv_restore)
    TextView tvRestore;

    /**
     * Holds the installed package's versionName, read once in initView.
     */
    private String versionNum;
    /**
     * Created in onCreate with this activity as its view and stopped in onDestroy; restore results
     * are checked here.
     */
    private FontsSettingsPresent fontsSettingsPresent;
    /**
     * Refers to this same activity, set in onCreate.
     */
    private Context mContext;

    //subs related
    private BillingManager mBillingManager;
    /**
     * The purchase loop overwrites these for every purchase, so afterwards they hold the last
     * entry of the sorted list, which is the oldest purchase.
     */
    private String mSku, mPurchaseToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView, because binding looks up every id in the inflated layout and
        // a missing required view throws.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        mContext = this;
        // The presenter is built before initView and before any click can reach resetSub, so the
        // listener can always call it.
        fontsSettingsPresent = new FontsSettingsPresent(this);
        initView();
    }

    private void initView() {
        //get versionName
        try {
            // Flag 0 asks for no extra package details; only versionName is read here.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionNum = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label is the app name, then " V ", then the version, e.g. a versionName of "1.2"
        // gives "<app name> V 1.2".
        if (!versionNum.equals(""))
            tvVersion.setText(getResources().getString(R.string.app_name)+ " V " + versionNum);

    }

    /**
     * Every listed row routes here. Rows wrapped in DevUtil.isNotFastClick() act only when it returns
     * true. The back, rate and follow-us rows act on every click.
     */
    @OnClick({R.id.nac_btn_back,
            R.id.rl_feedback,
            R.id.rl_privacy,
            R.id.rl_restore,
            R.id.rl_rate,
            R.id.rl_term,
            R.id.rl_tell_friend,
            R.id.rl_follow_us})
    public void onClick(View view) {
        // Shared by the terms and privacy branches, which differ only in the TYPE extra.
        Intent intent;
        switch (view.getId()) {
            case R.id.nac_btn_back: //返回
                finish();
                // Passes 0 for the entering screen and slides this one out toward the top;
                // onBackPressed repeats the same pair so both exits look alike.
                overridePendingTransition(0, R.anim.slide_out_from_top);
                break;
            case R.id.rl_restore:
                // Only starts a new restore; the outcome comes later through the billing listener
                // and the presenter.
                if (DevUtil.isNotFastClick())
                    resetSub();
                break;
            case R.id.rl_tell_friend: //Tell a Friend
                if (DevUtil.isNotFastClick()) {
                    DipperStatisticsHelper.eventFontsShare("tell_a_friend");
                    // Logs a share event, then offers the FONTS_URL link as text/html with the
                    // menu string and the SMS share text.
                    BooMojiUtils.shareLink(FontsSettingActivity.this, "text/html", String.format(getString(R.string.s_menu_friend)), Constant.FONTS_URL, getResources().getString(R.string.s_setting_share_sms));
                }
                break;
            case R.id.rl_rate://Rate the app
                // Shows the dialog under the fragment tag "OK".
                FontsRateDialog.newInstance().show(getFragmentManager(),"OK");
                break;
            case R.id.rl_feedback: //FeedBack
                if (DevUtil.isNotFastClick()) {
                    // Sends to the address from the s_bmail string, with a fixed subject;
                    // sendFeedback appends device details after the preset text.
                    sendFeedback(new String[] {getResources().getString(R.string.s_bmail)}, "Feedback from Snap Fonts! V1.0.1",getString(R.string.s_feedback_preset));
                }
                break;
            case R.id.rl_term://term
                if (DevUtil.isNotFastClick()) {
                    intent = new Intent(this, WebActivity.class);
                    // The TYPE extra is the only thing that chooses between the terms page here
                    // and the privacy page below.
                    intent.putExtra(WebActivity.TYPE, WebActivity.TERMS);
                    startActivity(intent);
                }
                break;
            case R.id.rl_privacy: //privacy
                if (DevUtil.isNotFastClick()) {
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra(WebActivity.TYPE, WebActivity.PRIACY);
                    startActivity(intent);
                }
                break;
            case R.id.rl_follow_us: //follow us
                String url = Constant.FONTS_INS;
                // Opens a viewer only for a non-empty URL, using request code 105.
                if (url != null && !"".equalsIgnoreCase(url)) {
                    Uri uri = Uri.parse(url);
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 105);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key ends the screen the same way as the back button row.
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    /**
     * restore purchase;
     */
    private void resetSub() {
        // Each restore tap replaces the previous reference with a new manager; from here on, only
        // the callbacks in mBillingUpdatesListener move the restore forward.
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
    }

    /**
     * 查询subscription
     */
    private void updateCheckInfo(String sku, String purchaseToken) {
        // Hands a single sku and token pair to the presenter, unlike onPurchasesUpdated, which
        // passes a whole list.
        fontsSettingsPresent.setCheckSub(sku, purchaseToken);

    }

    /**
     * Receives the billing callbacks for a restore. The failure and purchase callbacks destroy the
     * manager, and failures are reported to the user only through toasts.
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener =
            new BillingManager.BillingUpdatesListener() {


                @Override
                public void onBillingClientSetupFinished() {

                    // Setup completion is only logged; nothing here asks for purchases, so the
                    // manager produces the purchase callbacks on its own.
                    LogUtil.d("BillingUpdatesListener", "onBillingClientSetupFinished");

                }

                @Override
                public void onConsumeFinished(String token, int result) {
                    LogUtil.d("BillingUpdatesListener", "onConsumeFinished, token: " + token
                            + ", result: " + result);
                }

                @Override
                public void onPurchasesCancelled() {
                    // A cancelled purchase only shows a toast; the manager is left alive.
                    ToastUtil.showSuccessToast(FontsSettingActivity.this, getResources().getString(R.string.s_cancel_p));
                }

                @Override
                public void onBillingConnectedFailed(int responseCode) {
                    // The manager is released after a failed connection, so a later restore tap
                    // starts again with a fresh one.
                    if (mBillingManager != null)
                        mBillingManager.destroy();

                    // Only BILLING_UNAVAILABLE shows the restore-failed toast; any other failure
                    // code passes silently.
                    if (responseCode == BillingClient.BillingResponse.BILLING_UNAVAILABLE) {
                        ToastUtil.showSuccessToast(FontsSettingActivity.this, getResources().getString(R.string.s_retore_failed));
                    }
                }

                @Override
                public void onPurchasesFailed(int responseCode) {
                    LogUtil.d("BillingUpdatesListener", "onConsumeFinished, responseCode: " + responseCode);
                    // Any code other than OK shows the restore-failed toast.
                    if (responseCode != BillingClient.BillingResponse.OK) {
                        ToastUtil.showSuccessToast(FontsSettingActivity.this, getResources().getString(R.string.s_retore_failed));
                    }
                }

                @Override
                public void onPurchasesUpdated(final List<Purchase> purchases) {
                    LogUtil.d("BillingUpdatesListener", "onPurchasesUpdated, Purchase==000: " + purchases.size());
                    LogUtil.d("BillingUpdatesListener", "当前单位=" + purchases.toString());
                    // The manager is no longer needed once purchases have arrived, so it is
                    // destroyed before the list is processed.
                    if (mBillingManager != null)
                        mBillingManager.destroy();
                    if (purchases != null && purchases.size() > 0) {
                        // newest purchase first
                        Collections.sort(purchases, new Comparator<Purchase>() {
                            @Override
                            public int compare(Purchase o1, Purchase o2) {
                                if (o1 != null && o2 != null) {
                                    if (o1.getPurchaseTime() < o2.getPurchaseTime()) {
                                        return 1;
                                    } else {
                                        return -1;
                                    }
                                }
                                return 0;
                            }
                        });
                        // The beans keep the sorted order, newest purchase first.
                        List<SubSkuBean> skuBeans = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            mSku = purchase.getSku();
                            mPurchaseToken = purchase.getPurchaseToken();

                            SubSkuBean bean = new SubSkuBean();
                            bean.setmPurchaseToken(purchase.getPurchaseToken());
                            bean.setmSku(purchase.getSku());
                            skuBeans.add(bean);
                        }
                        // The whole list goes to the presenter with a starting index of 0, and the
                        // verdict returns through checkSubResult.
                        fontsSettingsPresent.setCheckMoreSub(skuBeans, 0);

                    } else {
                        LogUtil.d("goToNextActivity", "purchases.size(): " + purchases.size());
                        // No purchases means nothing to restore, so the stored subscription flag
                        // is cleared before the toast.
                        PreferenceManager.getInstance().setSubscription(false);
                        ToastUtil.showSuccessToast(FontsSettingActivity.this, getResources().getString(R.string.s_not_restore));
                    }


                }
            };


    /**
     * The presenter's error callback has no effect on this screen.
     */
    @Override
    public void onError() {

    }


    /**
     * 发邮件
     *
     * @param tos
     * @param subject
     * @param content
     */
    private void sendFeedback(String[] tos, String subject, String content) {
        // email body
        String body = "";
        ///当前设备
        String device = Build.MODEL;
        ///Android系统版本
        String android_version = Build.VERSION.RELEASE;
        ///语系
        String lang = TimeZone.getDefault().getID();
        ///网络状态
        String network_status = getNetworkState(this);
        ///当前空间
        String space = readSDCard();
        //当前电量
        String power_amount = "";
        // BATTERY_PROPERTY_CAPACITY needs API 21, so on older devices the Current Power line stays
        // empty.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
            // Reads the remaining charge as a percentage, e.g. 57.
            int currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            power_amount = String.valueOf(currentLevel);
        }

        //拼接body
        body = body+"\nDevice:"+device;
        body = body+"\nAndroid:"+android_version;
        // The Locale line carries the default time zone ID, such as "UTC", rather than a language
        // tag.
        body = body+"\nLocale:"+lang;
        body = body+"\nVersion:6";
        body = body+"\nNetwork:"+network_status;
        body = body+"\nCurrent Space:"+space;
        body = body+"\nCurrent Power:"+power_amount;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The preset text comes first, and each device line starts with a newline, so the details
        // appear below it.
        intent.putExtra(Intent.EXTRA_TEXT, content+body);
        // The chooser lets the user pick a mail app; the slide transition applies as it opens.
        startActivity(Intent.createChooser(intent, "Welcome to Mail"));
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    //查看网络
    public static String getNetworkState(Context context) {
        // Returns "WIFI", "2G", "3G", "4G", another mobile subtype's name, or "" when there is no
        // manager, no available active network, or neither Wi-Fi nor mobile is connected or
        // connecting.
        String net_type = "";
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, the result is the empty string.
        if (manager == null) {
            return net_type;
        }

        // 获取NetworkInfo对象
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            // 判断WIFI
            NetworkInfo wifiInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != wifiInfo) {
                NetworkInfo.State state = wifiInfo.getState();
                if (null != state) {
                    // A Wi-Fi network that is connected or still connecting is reported before
                    // mobile is checked.
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        net_type = "WIFI";
                        return net_type;
                    }
                }
            }
            // 若不是WIFI，则去判断是2G还是3G	// mobile 3G Data Network
            NetworkInfo mobileInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (null != mobileInfo) {
                NetworkInfo.State state2 = mobileInfo.getState();
                String strSubTypeName = mobileInfo.getSubtypeName();
                if (null != state2) {
                    if (state2 == NetworkInfo.State.CONNECTED
                            || state2 == NetworkInfo.State.CONNECTING) {

                        // The subtype is read from the active network, while the connected check
                        // above uses the mobile network's state.
                        int networkType = networkInfo.getSubtype();
                        switch (networkType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN: // api< 8: replace by 11
                            {
                                net_type = "2G";
                                return net_type;
                            }
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B: // api< 9: replace by 12
                            case TelephonyManager.NETWORK_TYPE_EHRPD: // api< 11: replace by 14
                            case TelephonyManager.NETWORK_TYPE_HSPAP: // api< 13: replace by 15
                            {
                                net_type = "3G";
                                return net_type;
                            }
                            case TelephonyManager.NETWORK_TYPE_LTE: // api< 11: replace by 13
                            {
                                net_type = "4G";
                                return net_type;
                            }
                            // A mobile subtype outside the lists above is matched by name.
                            // Anything other than TD-SCDMA, WCDMA or CDMA2000 is reported by its
                            // subtype name.
                            default:
                                // 中国移动 联通 电信 三种3G制式
                                if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                        || strSubTypeName.equalsIgnoreCase("WCDMA")
                                        || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                    net_type = "3G";
                                    return net_type;
                                } else {
                                    net_type = strSubTypeName;
                                    return net_type;
                                }
                        }
                    }
                }
            }
        }
        return net_type;
    }


    /**
     *检测剩余存储空间
     * @return
     */
    private String readSDCard() {
        // Stays empty when external storage is not mounted, so the feedback line shows no value.
        String tag = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            //取得sdcard文件路径
            File pathFile = Environment.getExternalStorageDirectory();
            android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
            //获取block的SIZE
            long blocSize = statfs.getBlockSize();
            //获取BLOCK数量
            long totalBlocks = statfs.getBlockCount();
            //可使用的Block的数量
            long availaBlock = statfs.getAvailableBlocks();
            // Converts free bytes to whole megabytes with truncation. For example, 1,000,000
            // available blocks of 4096 bytes gives 4,096,000,000 bytes, which divided by 1024
            // twice is 3906 MB. The long multiply keeps large volumes from overflowing.
            long availale  = (availaBlock*blocSize)/1024/1024;
            tag = availale+"MB";
        }
        return  tag;
    }

    @Override
    public void checkSubResult(boolean pass) {

        // Tells the user whether the presenter found the restored subscription valid or expired.
        if (pass) {
            ToastUtil.showSuccessToast(FontsSettingActivity.this, getResources().getString(R.string.s_restore_p));
        } else {
            ToastUtil.showSuccessToast(FontsSettingActivity.this, getResources().getString(R.string.s_sub_expired_title));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A manager exists only if a restore was started; the presenter is always stopped.
        if (mBillingManager != null)
            mBillingManager.destroy();
        fontsSettingsPresent.onstop();
    }
}
