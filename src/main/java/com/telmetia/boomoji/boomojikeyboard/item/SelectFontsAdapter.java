/*
 * Lists font choices in a RecyclerView; each row shows a title and one badge icon chosen from the
 * selected flag, the lock_type code and the subscription state. addList replaces the whole list. A
 * tap either applies the font through LocalFontsManage, stores its position via PreferenceManager
 * and reports it to the listener, or, for a locked font without a subscription, relaunches the
 * host app with a "fonts" source extra and ends this process.
 */
package com.telmetia.boomoji.boomojikeyboard.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.info.SelectFontsInfo;
import com.telmetia.boomoji.boomojikeyboard.utils.LocalFontsManage;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectFontsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Object> mViews = new ArrayList<>();
    /**
     * Backing list for the rows; only addList changes its contents.
     */
    private List<SelectFontsInfo> mData = new ArrayList<>();
    private OnCardItemClickListener cardItemClickListener;

    public SelectFontsAdapter(Context context, OnCardItemClickListener cardItemClickListener) {
        this.context = context;
        this.cardItemClickListener = cardItemClickListener;
    }

    /**
     * An empty list is ignored, so the rows already shown stay. A non-empty list replaces every
     * row, and its elements are copied into mData, so later adds or removals on the caller's list
     * do not change the adapter.
     */
    public void addList(List<SelectFontsInfo> cardInfos) {
        if (cardInfos.size() > 0) {
            mData.clear();
            mData.addAll(cardInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_fonts, parent, false);
        return new FontsHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // position is captured at bind time and reused by the tap handler below.
        // notifyDataSetChanged in addList rebinds the rows, so the captured position is refreshed
        // after a replace.
        final SelectFontsInfo selectFontsInfo = mData.get(position);
        final FontsHolder fontsHolder = (FontsHolder) holder;
        fontsHolder.text_msg.setText(selectFontsInfo.getTitle());
        LogUtil.d("isIsselected()" + selectFontsInfo.isIsselected() + "selectFontsInfo" + selectFontsInfo.getTitle());
        // Badge choice: a selected row always shows the check mark. An unselected row shows the
        // VIP icon only when there is no subscription and lock_type is not "0" (for example "4" or
        // "1"); otherwise the badge is hidden.
        if (!PreferenceManager.getInstance().getSubscription()) {
            if (selectFontsInfo.isIsselected()) {
                fontsHolder.image_selecteed.setVisibility(View.VISIBLE);
                fontsHolder.image_selecteed.setImageResource(R.drawable.fonts_icon_font_choose3x);
            } else {
                if (!selectFontsInfo.getLock_type().equals("0")) {
                    fontsHolder.image_selecteed.setVisibility(View.VISIBLE);
                    fontsHolder.image_selecteed.setImageResource(R.drawable.fonts_icon_vip3x);
                } else {
                    fontsHolder.image_selecteed.setVisibility(View.GONE);
                }
            }
        } else {
            if (selectFontsInfo.isIsselected()) {
                fontsHolder.image_selecteed.setVisibility(View.VISIBLE);
                fontsHolder.image_selecteed.setImageResource(R.drawable.fonts_icon_font_choose3x);
            } else {
                fontsHolder.image_selecteed.setVisibility(View.GONE);
            }
        }
        fontsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, a tap does nothing, and no font update happens either.
                if (cardItemClickListener != null) {
                    // The font is applied and its index saved before the listener runs, so a
                    // listener that reads the stored index sees the new one.
                    if (PreferenceManager.getInstance().getSubscription()) {
                        LocalFontsManage.newInstance(fontsHolder.itemView.getContext()).updateFontsFonts(selectFontsInfo,position);
                        PreferenceManager.getInstance().setFontsIndex(position);
                        cardItemClickListener.onClick(position, selectFontsInfo);
                    } else {
                        // Only lock_type "4" is blocked for non-subscribers. Any other value,
                        // including "0", is applied exactly like a subscriber's tap.
                        if (selectFontsInfo.getLock_type().equals("4")) {
                            startAppFonts(holder.itemView);
                        } else {
                            LocalFontsManage.newInstance(fontsHolder.itemView.getContext()).updateFontsFonts(selectFontsInfo,position);
                            PreferenceManager.getInstance().setFontsIndex(position);
                            cardItemClickListener.onClick(position, selectFontsInfo);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class FontsHolder extends RecyclerView.ViewHolder {
        public TextView text_msg;
        public ImageView image_selecteed;

        public FontsHolder(View view) {
            super(view);
            image_selecteed = view.findViewById(R.id.image_selecteed);
            text_msg = view.findViewById(R.id.text_msg);
        }
    }

    /**
     * After 400 ms this hides the input if a text field is attached, then starts this package's
     * launcher activity in a fresh task with the source fixed to "fonts", and finally ends the
     * process.
     */
    private void startAppFonts(final View itemView) {
        /**
         * 当前自己的页面如果有键盘弹出，先隐藏键盘
         * 否则会导致启主应用的不是最上层页面
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(itemView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                Intent launchIntent = itemView.getContext().getPackageManager().getLaunchIntentForPackage(itemView.getContext().getPackageName());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra(Constant.OPEN_KEYBOARD, "fonts");
                itemView.getContext().startActivity(launchIntent);
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 400);
    }

    public interface OnCardItemClickListener {
        void onClick(int position, SelectFontsInfo selectFontsInfo);
    }

    /**
     * Replaces the constructor's listener. Bound rows pick it up on their next tap, because the
     * click handler reads the field at tap time.
     */
    public void setOnCardItemClickListener(OnCardItemClickListener cardItemClickListener) {
        this.cardItemClickListener = cardItemClickListener;
    }
}
