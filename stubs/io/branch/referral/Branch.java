// Stand-in for the Branch deep-link (attribution) SDK, which no registry here serves. With no link
// service, a session's link data is the query parameters of the Uri it is given; it logs under
// FlurryAgent.TAG.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Branch {
    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** Null until getAutoInstance has run. */
    public static synchronized Branch getInstance() {
        return instance;
    }

    /**
     * Answers on the main looper, as the SDK does, with the Uri's query parameters (empty when the
     * Uri is null or has none) and no error.
     */
    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        Map<String, String> link = new HashMap<>();
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                link.put(name, data.getQueryParameter(name));
            }
        }
        final JSONObject params = new JSONObject(link);
        Log.i(FlurryAgent.TAG, "Branch initSession " + data + " " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitFinished(params, null);
            }
        });
        return true;
    }
}
