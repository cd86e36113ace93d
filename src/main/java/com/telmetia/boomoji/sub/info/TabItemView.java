/*
 * A selectable tab cell that inflates the tab_item layout into itself and shows its state by
 * swapping the background of one text view. Callers pick a style with setFontsType and put a
 * string on the cell with setImageUrl. Calling setSelected then applies the matching selected or
 * unselected background through loadSelectedImg or loadUnSelectImg. Set the style before the first
 * setSelected call, because a style set later only takes effect on the next selection change.
 */
package com.telmetia.boomoji.sub.info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.util.generalutils.LogUtil;

public class TabItemView extends LinearLayout {

    String path;
    private RelativeLayout tabView;
    private TextView text_symbol;
    private RelativeLayout rel_symbol;
    private ImageView image_symbol;
    private Context mContext;
    /**
     * Assigned only by the (Context, String) constructor, after init has run, so init always sees
     * the empty default.
     */
    private String tabType = "";
    private int selectedResourceId,unselectResourceId;
    private String selectImgUrl,unselectImgUrl;
    /**
     * Picks the background set. The values 1, 2 and 3 each have their own drawables, and every
     * other value, including this default of 0, uses the fourth set.
     */
    private int mFontsType = 0;

    public TabItemView(Context context) {
        super(context);
        mContext= context;
        init(context);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public TabItemView(Context context,String tabType){
        super(context);
        init(context);
        this.tabType = tabType;
    }


    private void init(Context context) {
        // With a null parent the layout's own root layout attributes are dropped, so the
        // MATCH_PARENT params passed to addView below decide how the inflated tree fills this
        // LinearLayout.
        tabView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        rel_symbol = tabView.findViewById(R.id.rel_symbol);
        text_symbol=tabView.findViewById(R.id.text_symbol);
        addView(tabView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the value; nothing is redrawn until the next setSelected call reads it.
     */
    public void setFontsType(int type){
        mFontsType = type;
    }

    /**
     * The string is shown as the text of the symbol view; nothing is fetched or decoded here.
     */
    public void setImageUrl(String imgeUrl){
        text_symbol.setText(imgeUrl);
    }

    public void setImageResource(int selectImg,int unslectImg){
        selectedResourceId = selectImg;
        unselectResourceId = unslectImg;
    }

    /**
     * Chooses the drawable only from mFontsType. For example, a type of 2 gives select_two_symbol,
     * while a type of 0 or 7 falls through to select_four_symbol.
     */
    public void loadSelectedImg(int drawableResourceId) {
        if(mFontsType == 1){
            text_symbol.setBackground(getResources().getDrawable(R.drawable.select_symbol));
        }else if (mFontsType == 2){
            text_symbol.setBackground(getResources().getDrawable(R.drawable.select_two_symbol));
        }else if (mFontsType == 3){
            text_symbol.setBackground(getResources().getDrawable(R.drawable.select_three_symbol));
        }else {
            text_symbol.setBackground(getResources().getDrawable(R.drawable.select_four_symbol));
        }
    }

    /**
     * Mirrors loadSelectedImg branch for branch, using the unselected drawables.
     */
    public void loadUnSelectImg(int drawableResourceId) {
        
        if(mFontsType == 1){
            text_symbol.setBackground(getResources().getDrawable(R.drawable.select_unsymbol));
        }else if(mFontsType == 2){
            text_symbol.setBackground(getResources().getDrawable(R.drawable.select_two_unsymbol));
        }else if (mFontsType == 3){
            text_symbol.setBackground(getResources().getDrawable(R.drawable.select_three_unsymbol));
        }else {
            text_symbol.setBackground(getResources().getDrawable(R.drawable.select_four_unsymbol));
        }
    }


    /**
     * The background is swapped before super.setSelected, so the new drawable is in place when the
     * framework refreshes the view's drawable state for the new selection.
     */
    @Override
    public void setSelected(boolean selected) {
        LogUtil.d("selectImgUrl== "+selectImgUrl+"unselectImgUrl== "+unselectImgUrl+"selected== "+selected);
        if (selected) {
            loadSelectedImg(selectedResourceId);
        } else {
            loadUnSelectImg(unselectResourceId);
        }
        super.setSelected(selected);
    }

    private void loadSelectImage(){
        text_symbol.setText(selectImgUrl);
    }

    private void loadUnseclectImage(){
        text_symbol.setText(selectImgUrl);
    }
}
