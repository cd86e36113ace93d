package com.telmetia.boomoji.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's fragments. _mActivity is the activity the fragment is attached to, set in
 * onAttach, so it is ready in onCreate.
 */
public class BaseSupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }
}
