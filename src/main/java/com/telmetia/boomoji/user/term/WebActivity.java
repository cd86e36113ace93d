/*
 * Shows either the terms page or the privacy page in a WebView, chosen by comparing the TYPE
 * intent extra with the TERMS and PRIACY constants. onCreate sets the content view, initView binds
 * the fields with ButterKnife and configures the WebView and its clients, and then initData sets
 * the title and loads the chosen page. The progress bar is visible from the start. It hides when
 * loading reaches 100, or right away when there is no network. Links followed inside the page are
 * loaded in the same WebView only while the network is available.
 */
package com.telmetia.boomoji.user.term;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.utils.ToastUtil;

public class WebActivity extends BaseActivityLogin {

    @BindView(R.id.nac_btn_back)
    ImageView mBackImageView;
    @BindView(R.id.nav_tv_title2)
    TextView  mTitleTextView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.webview)
    WebView     mWebView;

    public static final String PRIACY = "com.telmetia.user.terms.PRIACY";
    public static final String TERMS = "com.telmetia.user.terms.TERMS";
    public static final String TYPE = "com.telmetia.user.terms.TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        // The colour argb(0,0,0,0) is fully transparent, so the status bar is coloured with no
        // visible colour.
        showStatusBar(Color.argb(0,0,0,0));
        initView();
        initData();
    }

    private void initView() {
        // Binding must follow setContentView in onCreate, since the bound ids are looked up in the
        // inflated activity_term layout.
        ButterKnife.bind(this);
        setOnClickViews(mBackImageView);

        WebSettings websettings = mWebView.getSettings();
        websettings.setDefaultTextEncodingName("utf-8");
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setDomStorageEnabled(true);
        websettings.setDatabaseEnabled(true);
        websettings.setAppCacheEnabled(true);
        websettings.setBlockNetworkImage(false);
        //支持请求网络
        websettings.setBlockNetworkLoads(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. Any value below 100 shows the bar again, for
                // example when a followed link starts a new load.
                if (newProgress == 100) {  //加载完毕进度条消失
                    mProgressBar.setVisibility(View.GONE);
                } else {  //让进度条显示出来
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (isNetworkAvailable()) {
                    webView.loadUrl(url);
                } else {
                    // When offline the current page stays on screen, and only the bar is hidden
                    // and a toast is shown.
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtil.showNoNetworkToast(WebActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initData() {
        // Both checks run on their own. An extra that matches neither constant leaves the title
        // unset, the page blank and the progress bar still showing.
        String stringExtra = getIntent().getStringExtra(TYPE);
        if (stringExtra.equals(TERMS)) {
            mTitleTextView.setText(getResources().getString(R.string.s_menu_terms));
            if (isNetworkAvailable()) {
                mWebView.loadUrl("http://docs.example/support/terms.htm");
            } else {
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.showNoNetworkToast(WebActivity.this, getResources().getString(R.string.s_common_network_disconnected));
            }
        }
        if (stringExtra.equals(PRIACY)) {
            mTitleTextView.setText("Privacy Policy");
            if (isNetworkAvailable()) {
                mWebView.loadUrl("http://docs.example/support/privacy.htm");
            } else {
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.showNoNetworkToast(WebActivity.this, getResources().getString(R.string.s_common_network_disconnected));
            }
        }
    }


}
