package com.telmetia.boomoji.util.generalutils;

import android.app.Activity;
import android.content.Intent;

public class BooMojiUtils {

    /**
     * Opens a share chooser titled title, sharing the text followed by the url.
     */
    public static void shareLink(Activity activity, String type, String title, String url, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
