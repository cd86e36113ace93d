/*
 * Answers two questions about this app's input method, identified by Constant.KEYBOARDID.
 * checkIsDefault tells whether it is the system's selected default, read from the secure
 * DEFAULT_INPUT_METHOD setting. checkAction tells whether it appears in the InputMethodManager's
 * enabled list. Both are stateless static checks that report false when any exception is thrown.
 */
package com.telmetia.boomoji.boomojikeyboard;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import java.util.List;

public class KeyBoardController {
    private final static String TAG = "KeyBoardController";

    public static boolean checkIsDefault(Activity activity, Context context) {
        boolean isDefault = false;
        try {
            String defaultId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            // An unset setting gives null here, whose equals call throws and lands in the catch,
            // so the result is false.
            isDefault = defaultId.equals(Constant.KEYBOARDID);
        } catch (Exception ex) {
            isDefault = false;
        }
        return isDefault;
    }

    public static boolean checkAction(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> inputMethodProperties = imm
                    .getEnabledInputMethodList();
            for (int i = 0; i < inputMethodProperties.size(); i++) {
                LogUtil.d(
                        "keyboard id:"+inputMethodProperties.get(i).getId()+
                                "---:" +          Constant.KEYBOARDID);
                // Returns on the first id match; an empty list or no match falls through to false.
                if (inputMethodProperties.get(i).getId()
                        .equals(Constant.KEYBOARDID)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
