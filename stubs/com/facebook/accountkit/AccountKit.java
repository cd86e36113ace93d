// Stand-in for Facebook Account Kit, a sign-in service not rebuilt here: it only remembers that it
// was initialised and logs it under FlurryAgent.TAG.
package com.facebook.accountkit;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public final class AccountKit {
    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
        Log.i(FlurryAgent.TAG, "AccountKit initialize");
    }
}
