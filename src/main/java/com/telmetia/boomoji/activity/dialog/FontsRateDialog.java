package com.telmetia.boomoji.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telmetia.boomoji.R;

/**
 * Asks the user to rate the app. "Rate" opens the app's store page, "Not now" dismisses.
 */
public class FontsRateDialog extends DialogFragment {

    public static FontsRateDialog newInstance() {
        return new FontsRateDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The package name is read from the attached activity when the button is clicked, so the
        // link always names the package the app is installed as.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.app_name))
                .setMessage("Enjoying the app? Please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName()))))
                .setNegativeButton("Not now", (dialog, which) -> dismiss())
                .create();
    }
}
