// Stand-in for the Flurry analytics SDK, which no registry here serves: it sends nothing and logs
// what it is given under TAG, the tag all the SDK stand-ins share.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {

    /** Log tag of every SDK stand-in, so a run can see each event the app sends. */
    public static final String TAG = "Analytics";

    /** Logs "Flurry event NAME {key=value, ...}" with the parameters in key order. */
    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "Flurry event " + eventId + " " + new TreeMap<>(parameters));
    }

    public static class Builder {
        private boolean logEnabled;
        private boolean captureUncaughtExceptions;
        private long continueSessionMillis;
        private int logLevel;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            captureUncaughtExceptions = capture;
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            continueSessionMillis = millis;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.i(TAG, "Flurry init key=" + apiKey + " logEnabled=" + logEnabled + " captureUncaughtExceptions="
                    + captureUncaughtExceptions + " continueSessionMillis=" + continueSessionMillis + " logLevel=" + logLevel);
        }
    }
}
