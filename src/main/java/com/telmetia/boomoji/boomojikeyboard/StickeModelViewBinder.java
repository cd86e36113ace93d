/*
 * Binds one keyboard tab item (a FontsShowInfo) into a layout with three panels, picking the panel
 * from mFontType. Each tap becomes either a listener callback or a relaunch of the host app.
 * setFontType should run before items bind, because it sets both mFontType and mFrom, and the tap
 * handlers read those fields when the tap happens, not when the row was bound. The subscription
 * flag from PreferenceManager and the item's lock_type decide whether a lock badge shows. They
 * also decide whether a tap delivers the content or goes to startAppFonts, which launches the app
 * and then ends the current process.
 */
package com.telmetia.boomoji.boomojikeyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.info.FontsShowInfo;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Rows are created through the multitype ItemViewBinder callbacks. mFontType and mFrom are single
 * fields, so one instance renders one kind of content at a time.
 */
public class StickeModelViewBinder extends ItemViewBinder<FontsShowInfo, StickeModelViewBinder.ViewHolder> {

    /**
     * Receives taps on unlocked content. When it is null, taps do nothing at all, not even the app
     * launch for locked items.
     */
    private onItemClickListener cardItemClickListener;
    /**
     * Chooses the panel in onBindViewHolder. 1 selects the symbol panel, 2 the rel_text panel, and
     * any other value, including the default 0 before setFontType runs, the rel_facemoji panel. It
     * is also passed back as the type argument of every callback.
     */
    private int mFontType;
    /**
     * Sent to the host app as the Constant.OPEN_KEYBOARD extra when a locked item is tapped; only
     * setFontType changes it.
     */
    private String mFrom ="";
    public StickeModelViewBinder(onItemClickListener cardItemClickListener) {
        this.cardItemClickListener = cardItemClickListener;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_keyboard_sticker_tab, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final FontsShowInfo item) {

        // Each branch shows its own panel and hides the other two, because a recycled holder may
        // still show the panel from an earlier bind.
        if (mFontType == 1) {// 特殊符号
            holder.rel_symbol.setVisibility(View.VISIBLE);
            holder.rel_facemoji.setVisibility(View.GONE);
            holder.rel_text.setVisibility(View.GONE);
            holder.text_msg.setText(""+ item.getContent());

            // Subscribers never see the badge. For everyone else, this branch shows it for any
            // nonzero lock_type, so lock_type 4 shows it and 0 hides it.
            if (PreferenceManager.getInstance().getSubscription()) {
                holder.image_sub.setVisibility(View.GONE);
            } else {
                if (item.getLock_type() != 0){
                    holder.image_sub.setVisibility(View.VISIBLE);
                }else {
                    holder.image_sub.setVisibility(View.GONE);
                }
            }

            // A new listener is set on every bind so that the captured item matches the row's
            // current data; it replaces the previous one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap rule is the same in all three branches. A subscription, or lock_type
                    // 0, sends the item content with the current mFontType to the listener; any
                    // other lock_type hands off to startAppFonts.
                    if (cardItemClickListener !=null){
                        if (PreferenceManager.getInstance().getSubscription()) {
                            LogUtil.d("字符串长度==111  " + item.getContent().length());
                            cardItemClickListener.onClick(item.getContent(),mFontType);
                        }else {
                            if (item.getLock_type() == 0){
                                cardItemClickListener.onClick(item.getContent(),mFontType);
                            }else {
                                startAppFonts(holder.itemView);
                            }
                        }
                    }
                }
            });

        } else if (mFontType == 2) {// 颜文字
            holder.rel_symbol.setVisibility(View.GONE);
            holder.rel_facemoji.setVisibility(View.GONE);
            holder.rel_text.setVisibility(View.VISIBLE);
            holder.text_text.setText("" + item.getContent());

            if (PreferenceManager.getInstance().getSubscription()) {
                holder.image_text.setVisibility(View.GONE);
            } else {
                // In this branch the badge shows only for lock_type 4.
                if (item.getLock_type() == 4){
                    holder.image_text.setVisibility(View.VISIBLE);
                }else {
                    holder.image_text.setVisibility(View.GONE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cardItemClickListener !=null){
                        LogUtil.d("字符串长度==000000  " + item.getContent().length());
                        if (PreferenceManager.getInstance().getSubscription()) {
                            LogUtil.d("字符串长度==111  " + item.getContent().length());
                            cardItemClickListener.onClick(item.getContent(),mFontType);
                        }else {
                            if (item.getLock_type() == 0){
                                cardItemClickListener.onClick(item.getContent(),mFontType);
                            }else {
                                startAppFonts(holder.itemView);
                            }
                        }
                    }
                }
            });

        } else {// 其他类型（emojiarts、quote）
            // Reached for any mFontType other than 1 and 2, so types 3 and 4 share this panel.
            holder.rel_symbol.setVisibility(View.GONE);
            holder.rel_text.setVisibility(View.GONE);
            holder.rel_facemoji.setVisibility(View.VISIBLE);
            holder.text_facemoji.setText("" + item.getContent());

            if (PreferenceManager.getInstance().getSubscription()) {
                holder.image_facemoji.setVisibility(View.GONE);
            } else {
                // As in the rel_text branch, only lock_type 4 shows the badge for non-subscribers.
                if (item.getLock_type() == 4){
                    holder.image_facemoji.setVisibility(View.VISIBLE);
                }else {
                    holder.image_facemoji.setVisibility(View.GONE);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cardItemClickListener !=null){
                        LogUtil.d("字符串长度==000000  " + item.getContent().length());
                        if (PreferenceManager.getInstance().getSubscription()) {
                            LogUtil.d("字符串长度==111  " + item.getContent().length());
                            cardItemClickListener.onClick(item.getContent(),mFontType);
                        }else {
                            if (item.getLock_type() == 0){
                                cardItemClickListener.onClick(item.getContent(),mFontType);
                            }else {
                                startAppFonts(holder.itemView);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The Handler is created on the calling thread, which is the UI thread for click callbacks,
     * and it runs the launch 400 ms later.
     */
    private void startAppFonts(final View itemView){
        /**
         * 当前自己的页面如果有键盘弹出，先隐藏键盘
         * 否则会导致启主应用的不是最上层页面
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAcceptingText reports whether a text field is currently connected to the input
                // method; when none is, the hide request is skipped.
                InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()){
                    imm.hideSoftInputFromWindow(itemView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Asks for the launcher intent of this same package, so the tap opens the app's
                // own entry activity. mFrom is read here at run time as the source extra.
                Intent launchIntent = itemView.getContext().getPackageManager().getLaunchIntentForPackage(itemView.getContext().getPackageName());
                // NEW_TASK is required when starting an activity from a non-activity context.
                // Combined with it, CLEAR_TASK clears any existing task of that activity before
                // the activity starts.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra(Constant.OPEN_KEYBOARD, mFrom);
                itemView.getContext().startActivity(launchIntent);
                // The process ends right after startActivity, so any state this process holds in
                // memory is lost.
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 400);
    }

    /**
     * 设置字体类型，并记录跳转主应用时带上的来源
     * @param fontType
     */
    public void setFontType(int fontType) {
        // The type is stored even when it falls outside 1 to 4; in that case mFrom keeps whatever
        // value it had before.
        mFontType = fontType;
        if (fontType == 1) {
            mFrom = "symbols";
        } else if (fontType == 2) {
            mFrom = "facemoji";
        }else if (fontType == 3) {
            mFrom = "emojiarts";
        }else if (fontType == 4) {
            mFrom = "quote";
        }
    }

    /**
     * Holds the views of all three panels of item_keyboard_sticker_tab, each looked up once when
     * the holder is created. text_msg and image_sub are used with rel_symbol, text_text and
     * image_text with rel_text, and text_facemoji and image_facemoji with rel_facemoji.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_msg;
        ImageView image_sub;

        RelativeLayout rel_symbol;
        RelativeLayout rel_text;
        RelativeLayout rel_facemoji;

        TextView text_text;
        ImageView image_text;
        TextView text_facemoji;
        ImageView image_facemoji;

        ViewHolder(View itemView) {
            super(itemView);
            image_sub = itemView.findViewById(R.id.image_sub);

            text_msg = itemView.findViewById(R.id.text_msg);

            rel_symbol = itemView.findViewById(R.id.rel_symbol);
            text_facemoji = itemView.findViewById(R.id.text_facemoji);
            image_facemoji = itemView.findViewById(R.id.image_facemoji);
            rel_facemoji = itemView.findViewById(R.id.rel_facemoji);

            text_text = itemView.findViewById(R.id.text_text);
            image_text = itemView.findViewById(R.id.image_text);
            rel_text = itemView.findViewById(R.id.rel_text);
        }
    }

    /**
     * msg and type arrive only for taps that pass the subscription or lock_type 0 check.
     */
    public interface onItemClickListener {
        /**
         * msg receives item.getContent(), the text of the tapped item, and type receives the
         * binder's mFontType.
         */
        void onClick(String msg,int type);
    }

    /**
     * Replaces the listener given to the constructor. Rows that are already bound pick it up on
     * their next tap, because the handlers read the field at tap time.
     */
    public void setOnItemClickListener(onItemClickListener cardItemClickListener) {
        this.cardItemClickListener = cardItemClickListener;
    }
}
