// Stand-in for AnySoftKeyboard's KeyboardFactory, its add-on factory of keyboard layouts
// (a keyboard library no registry serves). BooMojiApplication only creates it with its Context.
package com.anysoftkeyboard.keyboards;

import android.content.Context;

public class KeyboardFactory {
    private final Context mContext;

    public KeyboardFactory(Context context) {
        mContext = context;
    }
}
