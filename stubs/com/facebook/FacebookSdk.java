// Stand-in for the Facebook SDK, a sign-in and analytics service not rebuilt here: it logs its
// start under FlurryAgent.TAG.
package com.facebook;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i(FlurryAgent.TAG, "Facebook sdkInitialize");
    }
}
