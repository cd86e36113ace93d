package com.telmetia.boomoji.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of the screens that colour the status bar, listen to their own views' clicks and check
 * the network.
 */
public class BaseActivityLogin extends BaseSupportActivity implements View.OnClickListener {

    public void showStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Makes this activity the click listener of each view.
     */
    public void setOnClickViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Screens that listen to clicks override this.
     */
    @Override
    public void onClick(View view) {
    }

    public void closeActivity() {
        finish();
    }

    /**
     * True when a network is connected: WebActivity loads its page then and shows "network
     * disconnected" otherwise.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
