/*
 * Sells in-app subscriptions through BillingManager while showing a looping video, an image banner
 * and policy links. Billing callbacks in mBillingUpdatesListener advance mPurchaseState, and
 * buySub reads that state to decide whether to reconnect, re-query or start a purchase flow.
 * Purchase lists fill mSku and mPurchaseToken. When the user already owns a different SKU, the
 * presenter is consulted first, and its answer returns through checkBuySubResult to pick between a
 * plain purchase and a replacement of the old SKU. A successful purchase started from this screen
 * records the subscription, posts a SubscriptionEvent, reports statistics and closes the page.
 */
package com.telmetia.boomoji.sub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.friend.util.AppUtil;
import com.telmetia.boomoji.friend.util.PageJumpUtil;
import com.telmetia.boomoji.management.dipperHelp.DipperStatisticsHelper;
import com.telmetia.boomoji.management.dipperHelp.StatisticsConstants;
import com.telmetia.boomoji.sub.dialog.SubOPenDialog;
import com.telmetia.boomoji.sub.discount.SevenFreeSubEvent;
import com.telmetia.boomoji.sub.event.SubscriptionEvent;
import com.telmetia.boomoji.sub.fragment.SubVideoFragment;
import com.telmetia.boomoji.sub.util.EmptyUtil;
import com.telmetia.boomoji.sub.widget.RecyclerViewBanner;
import com.telmetia.boomoji.user.term.WebActivity;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.util.generalutils.LogUtil;
import com.nixi.subscription.billing.BillingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionActivity extends BaseSupportActivity implements SubcriptContract.View, SubOPenDialog.ActionCallBlack {

    public static final String FONTS_STORY_MONTH = "com.bestapps.snapfonts.subscription.monthly.01";

    public static final String FONTS_STORY_YEAR = "com.bestapps.snapfonts.subscription.yearly.01";

    /**
     * The PURCHASE_STATE_ values form the billing lifecycle kept in mPurchaseState: START until
     * setup finishes, then CONNECTED_SUCCESS or CONNECTED_FAILED, then UPDATE_SUCCESS,
     * UPDATE_FAILED or UPDATE_CANCEL after purchase callbacks.
     */
    private static final int PURCHASE_STATE_CONNECTED_START = 0;

    private static final int PURCHASE_STATE_CONNECTED_FAILED = 1;

    private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 2;

    private static final int PURCHASE_STATE_UPDATE_FAILED = 3;

    private static final int PURCHASE_STATE_UPDATE_SUCCESS = 4;

    private static final int PURCHASE_STATE_UPDATE_CANCEL = 5;


    @BindView(R.id.fl_video_content)
    FrameLayout flVideoContent;

    @BindView(R.id.tv_title_sub_tip)
    AppCompatTextView tvTitleSubTip;

    @BindView(R.id.text_week_des)
    TextView textWeekDes;

    @BindView(R.id.text_year)
    TextView textYear;

    @BindView(R.id.text_year_des)
    TextView textYearDes;

    @BindView(R.id.text_subyear)
    TextView textSubyear;

    @BindView(R.id.text_subyear_des)
    TextView textSubyearDes;

    @BindView(R.id.rel_sub_month)
    RelativeLayout relSubMonth;

    @BindView(R.id.rel_year_sub)
    RelativeLayout relYearSub;

    @BindView(R.id.cpb_loading)
    ContentLoadingProgressBar cpbLoading;

    @BindView(R.id.tv_title_tip)
    AppCompatTextView tvTitleTip;

    @BindView(R.id.m_recycler_view_banner)
    RecyclerViewBanner mRecyclerViewBanner;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;

    @BindView(R.id.tv_restore)
    TextView tvRestore;

    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;

    public static final String PARAM_FROM = "from";
    /**
     * Recreated by reconnect and queryPurchase and destroyed in onDestroy; every instance is built
     * with mBillingUpdatesListener, so all callbacks land in this class.
     */
    private BillingManager mBillingManager; //订阅

    private String mPrice;

    private String mPriceCurrencyCode;

    private String freePrice;

    private String freeDay;

    private String freeType;

    private String freeSub;

    /**
     * SKU of the owned subscription taken from the latest purchase update; it is cleared with
     * mPurchaseToken when checkSubResult reports no active subscription.
     */
    private String mSku;

    private String mFrom;

    private String mPurchaseToken;

    private int mPriceType;

    /**
     * Starts at START, which isConnectFailed counts as a failure, so a purchase tapped before
     * onBillingClientSetupFinished runs triggers a reconnect instead of a purchase flow.
     */
    private int mPurchaseState = PURCHASE_STATE_CONNECTED_START;

    @BindView(R.id.text_continue)
    TextView textContinue;

    @BindView(R.id.tv_continue_limite)
    AppCompatTextView tvContinueLimite;

    /**
     * Price in currency units, derived from micros in showPriceInfo; successStatistics reports it.
     */
    private double subPrice;//订阅价格


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts_subscription);
        setSwipeBackEnable(false);
        // Views must be bound before initView and initEvent touch them.
        ButterKnife.bind(this);
        mFrom = getIntent().getStringExtra(PARAM_FROM);
        DipperStatisticsHelper.eventSubscribeFrom(mFrom);
        PreferenceManager.getInstance().setOpenSub(true);
        initView();
        initEvent();
        mPresenter = new SubcriptPresent(SubscriptionActivity.this);
    }

    /**
     * Set by the year row and the dialog callbacks just before buySub, so successStatistics can
     * tell which plan was bought; while it is empty neither plan-specific report fires.
     */
    public String sku_id = "";

    private void initView() {
        loadRootFragment(R.id.fl_video_content, SubVideoFragment.newInstance(R.raw.fonts_sub));
        // Constructing the manager begins the billing connection, and its outcome comes back
        // through onBillingClientSetupFinished or onBillingConnectedFailed.
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivatePolicy.getPaint().setAntiAlias(true);
        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsOfService.getPaint().setAntiAlias(true);
        tvContinueLimite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvContinueLimite.getPaint().setAntiAlias(true);

        mPriceType = PreferenceManager.getInstance().getSubPriceType();
        PreferenceManager.getInstance().getSubCheckType();


        mRecyclerViewBanner.setList(getBanners());
        // The resource string must contain both "Terms of Service" and "Privacy Policy" for
        // showPolicy to place its links.
        showPolicy(getResources().getString(R.string.s_p_sub_policy_android));
    }

    private void initEvent() {
        // One typeface loaded from assets is shared by the continue label and both plan
        // descriptions.
        Typeface mTypeface = Typeface.createFromAsset(BooMojiApplication.getAppContext().getAssets(),
                "fonts/intro.otf");
        textContinue.setTypeface(mTypeface);
        textWeekDes.setTypeface(mTypeface);
        textYearDes.setTypeface(mTypeface);

        ivClose.setOnClickListener(v -> {
            PageJumpUtil.jumpkeyKeyboardActivity(this);
            finish();
            overridePendingTransition(0, R.anim.slide_out_from_top);
        });
        relSubMonth.setOnClickListener(v -> {
            DipperStatisticsHelper.eventContinueFrom(mFrom);
            // The month row buys nothing itself; the dialog calls back into openSubMonth or
            // openSubYear, which pass the chosen SKU to buySub.
            SubOPenDialog subOpenDialog = SubOPenDialog.newInstance(0);
            subOpenDialog.setActionCallBlack(this);
            subOpenDialog.show(getFragmentManager(), "OK");
        });
        // The year row skips the dialog and purchases the yearly SKU directly.
        relYearSub.setOnClickListener(v -> {
            DipperStatisticsHelper.eventContinueFrom(mFrom);
            sku_id = FONTS_STORY_YEAR;
            buySub(FONTS_STORY_YEAR);
        });
        tvPrivatePolicy.setOnClickListener(v -> {
            if (AppUtil.isFastDoubleClick(600)) return;
            Intent privacyIntent = new Intent(this, WebActivity.class);
            privacyIntent.putExtra(WebActivity.TYPE, WebActivity.PRIACY);
            startActivity(privacyIntent);
        });
        tvTermsOfService.setOnClickListener(v -> {
            if (AppUtil.isFastDoubleClick(600)) return;
            Intent termsIntent = new Intent(this, WebActivity.class);
            termsIntent.putExtra(WebActivity.TYPE, WebActivity.TERMS);
            startActivity(termsIntent);
        });
        tvContinueLimite.setOnClickListener(v -> {
            if (AppUtil.isFastDoubleClick(600)) return;
            // Posts a SevenFreeSubEvent with argument 2 before leaving the page through the same
            // exit sequence as the close button.
            EventBus.getDefault().post(new SevenFreeSubEvent(2));
            PageJumpUtil.jumpkeyKeyboardActivity(this);
            finish();
            overridePendingTransition(0, R.anim.slide_out_from_top);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRecyclerViewBanner.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass pause, mirroring onResume, where it resumes
        // after the superclass.
        mRecyclerViewBanner.onPause();
        super.onPause();
    }

    //开启订阅
    private void buySub(String sku) {
        // A second tap within 1000 ms is ignored, so double taps cannot open two purchase flows.
        if (AppUtil.isFastDoubleClick(1000)) return;

        // A connection that never started or that failed aborts this tap: a fresh manager is built
        // and the user must tap again after setup succeeds.
        if (isConnectFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            reconnect();
            return;
        }
        // After a failed purchase update the purchases are queried again, but execution continues,
        // so the purchase below still proceeds with the current mSku.
        if (isGetPurchaseFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            queryPurchase();
        }

        LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: " + sku + ", mSku: " + mSku);
        LogUtil.d("buySubscribe", "buySub, sku: " + sku + ", mSku: " + mSku);
        if (TextUtils.isEmpty(sku)) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            return;
        }

        // Owning a different SKU sends the decision to the presenter, and the flow resumes in
        // checkBuySubResult. An empty mSku, or a request for the same SKU, goes straight to a new
        // purchase flow.
        if (!sku.equals(mSku) && !TextUtils.isEmpty(mSku)) {
            mPresenter.checkBuySub(mSku, mPurchaseToken, sku);
        } else {
            LogUtil.d("buySubscribe", "initiatePurchaseFlow-01");
            // Marks that the next purchase update comes from a flow started here, which
            // onPurchasesUpdated treats as a successful purchase instead of a query result.
            isPurchaseSub = true;
            mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);
        }
    }

    private boolean isPurchaseSub;

    /**
     * The old manager is destroyed before being replaced so two connections never report to the
     * same listener, and the state returns to START until the new setup callback arrives.
     */
    private void reconnect() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
    }

    /**
     * With no manager, a new one is built and its setup path runs. Otherwise the existing
     * connection re-queries purchases, and the results arrive in the listener's
     * onPurchasesUpdated.
     */
    private void queryPurchase() {
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Queries details for the single SKU stored in preferences. Only the first returned SkuDetails
     * is used, and its raw JSON is cached back into preferences.
     */
    private void fetchSubInfo() {
        if (mBillingManager == null) {
            return;
        }
        LogUtil.d("BillingUpdatesListener", "SevenFreeActivity, fetchSubInfo, sku: " + PreferenceManager.getInstance().getSubSku());
        List<String> skuList = new ArrayList<> ();
        skuList.add(PreferenceManager.getInstance().getSubSku());
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, (responseCode, skuDetailsList) -> {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: " + String.valueOf(skuDetailsList) + ", sku: " + PreferenceManager.getInstance().getSubSku());
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: " + String.valueOf(skuDetailsList) + "responseCode"+responseCode+ ", sku: " + PreferenceManager.getInstance().getSubSku());
            if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                SkuDetails skuDetails = skuDetailsList.get(0);
                LogUtil.d("SkuDetailsInfo", skuDetails.getOriginalJson());
                showPriceInfo(skuDetails);
                PreferenceManager.getInstance().setSubSkuDetial(skuDetails.getOriginalJson());
            } else {
                showPriceInfo();
            }
        });
    }

    /**
     * Micros convert to units by dividing by one million, for example 14990000 micros gives 14.99.
     */
    private void showPriceInfo(SkuDetails skuDetails) {
        skuDetails.getFreeTrialPeriod();
        mPrice = getPrice(skuDetails.getPriceAmountMicros());
        subPrice = skuDetails.getPriceAmountMicros() / 1000000.0; //订阅价格
        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
        LogUtil.d("appsflys", "price: " + mPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode + "subPrice==" + subPrice);
    }
    private void showPriceInfo() {
    }
    /**
     * Formats the amount with Double's string form, so 59990000 becomes "59.99" and 1000000
     * becomes "1.0".
     */
    private String getPrice(long priceAmountMicrs) {
        return String.valueOf((double) priceAmountMicrs / 1000000);
    }
    //上报订阅成功
    private void successStatistics() {
        DipperStatisticsHelper.eventSuccessFrom(mFrom, "week",subPrice);
        LogUtil.d("appsflys","subPrice=="+subPrice+"mPriceCurrencyCode=="+mPriceCurrencyCode);
        // The amounts and currency sent here are fixed per plan and do not depend on the queried
        // subPrice or mPriceCurrencyCode; sku_id is compared ignoring case.
        if (sku_id.equalsIgnoreCase(FONTS_STORY_MONTH)) {
            DipperStatisticsHelper.eventSuccessAppsFlayFrom("USD", 14.99,StatisticsConstants.FONTSSTORY_MONTH_NEW_SUCCESS);
        } else if (sku_id.equalsIgnoreCase(FONTS_STORY_YEAR)) {
            DipperStatisticsHelper.eventSuccessAppsFlayFrom("USD", 59.99,StatisticsConstants.FONTSSTORY_YEAR_NEW_SUCCESS);
        }
    }


    /**
     * Counts START as failed as well as CONNECTED_FAILED; every later state counts as connected.
     */
    private boolean isConnectFailed() {
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START || mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED;
    }

    private boolean isGetPurchaseFailed() {
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }

    /**
     * Turns the last "Terms of Service" and the last "Privacy Policy" in str into colored,
     * clickable links that open WebActivity with the matching page type.
     */
    private void showPolicy(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        ClickableSpan termsClickListener = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (AppUtil.isFastDoubleClick(600)) return;
                Intent policyIntent = new Intent(SubscriptionActivity.this, WebActivity.class);
                policyIntent.putExtra(WebActivity.TYPE, WebActivity.TERMS);
                startActivity(policyIntent);
            }
        };
        // lastIndexOf returns -1 when the phrase is absent, and setSpan rejects a negative start,
        // so str must contain the phrase; 16 is the phrase's length.
        int termsOfServiceIndexStart = str.lastIndexOf("Terms of Service");
        int termsOfServiceIndexEnd = str.lastIndexOf("Terms of Service") + 16;
        ssb.setSpan(termsClickListener, termsOfServiceIndexStart, termsOfServiceIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(ssb);
        int color = Color.parseColor("#6CC5FB");
        ssb.setSpan(new ForegroundColorSpan(color), termsOfServiceIndexStart, termsOfServiceIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan privacyClickListener = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (AppUtil.isFastDoubleClick(600)) return;
                Intent privacyIntent = new Intent(SubscriptionActivity.this, WebActivity.class);
                privacyIntent.putExtra(WebActivity.TYPE, WebActivity.PRIACY);
                startActivity(privacyIntent);
            }
        };
        int privacyPolicyIndexStart = str.lastIndexOf("Privacy Policy");
        // 14 is the length of "Privacy Policy", so the span covers exactly the phrase.
        int privacyPolicyIndexEnd = str.lastIndexOf("Privacy Policy") + 14;
        ssb.setSpan(privacyClickListener, privacyPolicyIndexStart, privacyPolicyIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(color), privacyPolicyIndexStart, privacyPolicyIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the final
        // setText applies every span added above.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(ssb);
    }

    /**
     * Six image resources in display order; the updating image appears twice, at positions four
     * and six.
     */
    private List<Integer> getBanners() {
        List<Integer> banners = new ArrayList<> ();
        banners.add(R.mipmap.fonts_vip_facemoji);
        banners.add(R.mipmap.fonts_vip_fonts);
        banners.add(R.mipmap.fonts_vip_symbols);
        banners.add(R.mipmap.fonts_vip_updating);

        banners.add(R.mipmap.fonts_vip_quotes);

        banners.add(R.mipmap.fonts_vip_updating);
        return banners;
    }

    @Override
    public void onBackPressedSupport() {
        // Back press is ignored on this page.
    }


    @Override
    public void checkSubResult(boolean isSub) {

        if (!isSub) {
            mSku = null;
            mPurchaseToken = null;
        }
    }

    @Override
    public void checkBuySubResult(String sku, boolean isCancel) {
        if (isCancel) {
            changeSubscribe(sku);
        } else {
            isPurchaseSub = true;
            LogUtil.d("buySubscribe", "checkBuySubResult initiatePurchaseFlow");
            mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);
        }
    }

    /**
     * Passes the currently owned mSku as the single old SKU, so the billing flow replaces that
     * subscription with sku.
     */
    private void changeSubscribe(String sku) {
        LogUtil.d("buySubscribe", "changeSubscribe sku: " + sku);
        isPurchaseSub = true;
        ArrayList<String> oldSkus = new ArrayList<> ();
        oldSkus.add(mSku);
        LogUtil.d("buySubscribe", "changeSubscribe mSku: " + mSku);
        mBillingManager.initiatePurchaseFlow(sku, oldSkus, BillingClient.SkuType.SUBS);
    }

    @Override
    public void onError() {

    }

    private SubcriptPresent mPresenter;
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onBillingClientSetupFinished");

            PreferenceManager.getInstance().getSubSkuDetial();
            fetchSubInfo();
        }

        @Override
        public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onConsumeFinished, token: " + token + ", result: " + result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + (purchases == null ? 0 : purchases.size()));
            if (purchases != null && purchases.size() > 0) {
                // Sorts newest first: an older o returns 1 and goes after t1, and a null on either
                // side compares as equal.
                Collections.sort(purchases, new Comparator<Purchase>() {
                    @Override
                    public int compare(Purchase o, Purchase t1) {
                        if (o == null || t1 == null) {
                            return 0;
                        }

                        if (o.getPurchaseTime() < t1.getPurchaseTime()) {
                            return 1;
                        }

                        return -1;
                    }
                });
                // Each iteration overwrites mSku and mPurchaseToken, so after the loop they hold
                // the last purchase in sorted order, the one with the earliest purchase time.
                for (Purchase purchase : purchases) {
                    LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchase.toString());
                    mSku = purchase.getSku();
                    mPurchaseToken = purchase.getPurchaseToken();
                }

                // The flag is cleared before the success steps so a later query result is not
                // taken as a new purchase; finishSub then closes the page.
                if (isPurchaseSub) {
                    isPurchaseSub = false;
                    ToastUtil.showSuccessToast(SubscriptionActivity.this, getResources().getString(R.string.s_sub_success));
                    PreferenceManager.getInstance().setSubscription(true);
                    EventBus.getDefault().post(new SubscriptionEvent(true));
                    successStatistics();
                    finishSub();

                } else {
                    // Purchases that arrive without a flow started here are passed to the
                    // presenter with the stored SKU and token for a subscription check.
                    mPresenter.setCheckSub(mSku, mPurchaseToken);
                }
            } else {
                // No purchases means no subscription: the preference is cleared and listeners are
                // told through a false SubscriptionEvent.
                PreferenceManager.getInstance().setSubscription(false);
                EventBus.getDefault().post(new SubscriptionEvent(false));
            }
        }

        @Override
        public void onPurchasesCancelled() {
            // A cancelled purchase counts as neither a connection failure nor an update failure,
            // so the next buySub proceeds normally.
            mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
        }

        @Override
        public void onPurchasesFailed(@BillingClient.BillingResponse int responseCode) {
            // Makes the next buySub re-query purchases before it continues.
            mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
            LogUtil.d("buySubscribe", "SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
        }

        @Override
        public void onBillingConnectedFailed(@BillingClient.BillingResponse int responseCode) {
            // Makes the next buySub rebuild the manager through reconnect instead of purchasing.
            mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
            ToastUtil.showFailToast(SubscriptionActivity.this, getResources().getString(R.string.s_p_failed));

            LogUtil.d("buySubscribe", "SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus only if registered, because unregistering an object that is
        // not registered only logs a warning.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        super.onDestroy();
    }

    /**
     * Same exit sequence as the close button: open the keyboard activity, finish, and slide this
     * page out toward the top.
     */
    private void finishSub() {
        PageJumpUtil.jumpkeyKeyboardActivity(this);
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    @Override
    public void openSubYear(int i) {
        DipperStatisticsHelper.eventContinueFrom(mFrom);
        sku_id = FONTS_STORY_YEAR;
        buySub(FONTS_STORY_YEAR);
    }

    @Override
    public void openSubMonth(int i) {
        DipperStatisticsHelper.eventContinueFrom(mFrom);
        sku_id = FONTS_STORY_MONTH;
        buySub(FONTS_STORY_MONTH);
    }
}
