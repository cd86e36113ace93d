// Stand-in for AnySoftKeyboard's QuickTextKeyFactory, its add-on factory of quick-text key sets
// (a keyboard library no registry serves). BooMojiApplication only creates it with its Context.
package com.anysoftkeyboard.quicktextkeys;

import android.content.Context;

public class QuickTextKeyFactory {
    private final Context mContext;

    public QuickTextKeyFactory(Context context) {
        mContext = context;
    }
}
