/*
 * Shows a dialog that can't be cancelled by back or an outside touch and offers a yearly and a
 * monthly option, reporting the choice through an ActionCallBlack listener. newInstance stores
 * position in a static field rather than in the arguments, so every instance reads the value from
 * the most recent newInstance call. onCreateView inflates and binds the layout, and onStart sizes
 * the window. A click on either option calls the listener with position and then dismisses; the
 * close image only dismisses.
 */
package com.telmetia.boomoji.sub.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;

public class SubOPenDialog extends DialogFragment {

    public static SubOPenDialog newInstance(int position) {
        SubOPenDialog.position = position;
        Bundle args = new Bundle();
        SubOPenDialog fragment = new SubOPenDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.update_year)
    TextView updateYear;

    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.image_vip)
    ImageView imageVip;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.rel_open_year)
    RelativeLayout relOpenYear;
    @BindView(R.id.image_video)
    ImageView imageVideo;
    @BindView(R.id.text_open_ads)
    TextView textOpenAds;
    @BindView(R.id.rel_open_month)
    RelativeLayout relOpenMonth;
    private boolean isLoadingDialog = false;

    private static int position;

    /**
     * Runs once the dialog's window exists. The width becomes the screen width minus 100 pixels,
     * so 1080 gives 980, while the height keeps the window's current value.
     */
    @Override
    public void onStart() {
        super.onStart();
        //设置控件宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels - 100, getDialog().getWindow().getAttributes().height);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_year, container, false);
        // The title feature has to be removed before the dialog's content is shown, which is why
        // this happens here and not in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        // Because of this, only the three clickable views or setDismiss close the dialog.
        setCancelable(false);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    ActionCallBlack callBlack;

    public interface ActionCallBlack {

        void openSubYear(int position);

        void openSubMonth(int position);

    }

    /**
     * Set this before the user can click; with no listener, an option click just dismisses.
     */
    public void setActionCallBlack(ActionCallBlack callBlack) {
        this.callBlack = callBlack;
    }

    /**
     * 取消Dialog
     */
    public void setDismiss() {

        isLoadingDialog = false;
        dismiss();

    }

    @OnClick({R.id.image_close, R.id.rel_open_year, R.id.rel_open_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_close:
                dismiss();
                break;
            case R.id.rel_open_year:

                // The listener runs before dismiss, so the dialog is still attached while the
                // choice is handled.
                if (callBlack != null) {
                    callBlack.openSubYear(position);
                }
                dismiss();
                break;
            case R.id.rel_open_month:
                if (callBlack != null) {
                    callBlack.openSubMonth(position);
                }
                dismiss();

                break;
        }
    }
}
