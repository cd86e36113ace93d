/*
 * Takes picks from the fonts keyboard pages and writes them into the focused editor, as a subclass
 * of AnySoftKeyboard. Text picks arrive at onClick(String, int), which commits inside a batch
 * edit. For types 3 and 4 it starts the text on a fresh line unless the cursor already sits at a
 * line start. Share taps arrive at onShareClick and commit a text chosen by the package name that
 * KeyboardViewPagerAdapter keeps in its static field. Every path except a type 1 text pick ends by
 * hiding the keyboard.
 */
package com.telmetia.boomoji.boomojikeyboard;

import android.view.inputmethod.InputConnection;

import com.anysoftkeyboard.AnySoftKeyboard;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.boomojikeyboard.info.SelectFontsInfo;
import com.telmetia.boomoji.management.dipperHelp.DipperStatisticsHelper;
import com.telmetia.boomoji.util.generalutils.LogUtil;

public class FontsSnapSoftKeyboard extends AnySoftKeyboard {
    @Override
    protected String getSettingsInputMethodId() {
        return "";
    }


    @Override
    public void onClick(String msg, int type) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection == null) return;
        // The batch brackets the prediction reset and the commit so the editor applies them as one
        // change; the null check above returns before the batch opens, so no endBatchEdit is owed
        // then.
        inputConnection.beginBatchEdit();
        abortCorrectionAndResetPredictionState(false);
        LogUtil.d("msg=文本传唱度11111=" + msg.length());

        LogUtil.d("msg=文本传唱度11111=" + msg.length());
        // Reads at most one character. An empty result means the cursor is at the start of the
        // field, so no newline is added there either; nor when the editor gives no answer (null).
        CharSequence beforeText = inputConnection.getTextBeforeCursor(1, 0);
        if (beforeText == null) beforeText = "";
        LogUtil.d("beforeText==msg" + beforeText.toString());

        // Emoji arts and quotes start on a new line unless the cursor is already at a line start
        if (type == 3 || type == 4) {
            // Example: with "a" before the cursor, msg "hi" is committed as "\nhi"; with "\n" or
            // nothing before it, "hi" goes in as is.
            if (!beforeText.toString().equals("\n") && !beforeText.toString().equals("")) {
                inputConnection.commitText("\n" + msg, 1);
            } else {
                inputConnection.commitText(msg, 1);
            }

        } else {
            inputConnection.commitText(msg, 1);
        }
        inputConnection.endBatchEdit();
        // Type 1 picks leave the keyboard up so several can be entered in a row.
        if (type != 1) {
            setKeyboardGone();
        }
    }

    @Override
    public void onFirstDownKey(int code) {

    }

    @Override
    public void onShareClick(String msg, int type) {
        shareMsgItem();
    }

    @Override
    public void onClick(int type, SelectFontsInfo selectFontsInfo) {
        DipperStatisticsHelper.eventFunctionKeyboard("Fonts", selectFontsInfo.getTitle());
        setKeyboardGone();
    }

    public void shareMsgItem() {
        LogUtil.d("packageName====" + KeyboardViewPagerAdapter.packageName);
        if (KeyboardViewPagerAdapter.packageName.equals("com.instagram.android")) {//instagram
            InputConnection ic = getCurrentInputConnection();
            if (ic == null) return;
            ic.beginBatchEdit();
            abortCorrectionAndResetPredictionState(false);
            ic.commitText("@sample.handle", 1);
            ic.endBatchEdit();
        } else {
            InputConnection ic = getCurrentInputConnection();
            if (ic == null) return;
            ic.beginBatchEdit();
            abortCorrectionAndResetPredictionState(false);
            ic.commitText(Constant.shareLink, 1);
            ic.endBatchEdit();
        }

    }
}
