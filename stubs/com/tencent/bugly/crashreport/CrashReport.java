// Stand-in for the Tencent Bugly crash-report SDK, a crash service not rebuilt here: it uploads
// nothing and logs its start under FlurryAgent.TAG.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public final class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(FlurryAgent.TAG, "Bugly init appId=" + appId + " debug=" + isDebug);
    }
}
