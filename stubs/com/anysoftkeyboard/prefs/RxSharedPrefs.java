// Stand-in for AnySoftKeyboard's RxSharedPrefs, its reactive wrapper of the SharedPreferences (a
// keyboard library no registry serves). BooMojiApplication only creates it and hands it out.
package com.anysoftkeyboard.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class RxSharedPrefs {
    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    public RxSharedPrefs(Context context, SharedPreferences sharedPreferences) {
        mContext = context;
        mSharedPreferences = sharedPreferences;
    }
}
