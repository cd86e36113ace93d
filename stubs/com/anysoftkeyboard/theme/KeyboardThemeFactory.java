// Stand-in for AnySoftKeyboard's KeyboardThemeFactory, its add-on factory of keyboard themes
// (a keyboard library no registry serves). BooMojiApplication only creates it with its Context.
package com.anysoftkeyboard.theme;

import android.content.Context;

public class KeyboardThemeFactory {
    private final Context mContext;

    public KeyboardThemeFactory(Context context) {
        mContext = context;
    }
}
