// Stand-in for AnySoftKeyboard's AnySoftKeyboard, the input-method service of a keyboard library
// no registry serves. It predicts nothing: its input view (res/layout/keyboard_*.xml) types letters
// in the chosen font and opens the app's font list and category pages in place of the letter keys.
package com.anysoftkeyboard;

import android.inputmethodservice.InputMethodService;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.KeyboardViewPagerAdapter;
import com.telmetia.boomoji.boomojikeyboard.info.SelectFontsInfo;
import com.telmetia.boomoji.boomojikeyboard.item.SelectFontsAdapter;
import com.telmetia.boomoji.boomojikeyboard.utils.LocalFontsManage;
import com.telmetia.boomoji.management.dipperHelp.DipperStatisticsHelper;
import com.telmetia.boomoji.management.dipperHelp.StatisticsConstants;
import com.telmetia.boomoji.sub.info.TabItemView;
import com.telmetia.boomoji.user.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AnySoftKeyboard extends InputMethodService
        implements KeyboardViewPagerAdapter.onPagerItemListener, SelectFontsAdapter.OnCardItemClickListener {

    private static final String[] ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private final List<Button> mLetterKeys = new ArrayList<>();
    private View mKeys;
    private ViewGroup mPanel;
    private boolean mShift;
    private KeyboardViewPagerAdapter mPagerAdapter;

    protected abstract String getSettingsInputMethodId();

    /**
     * The letter keys (tagged with their lower-case letter; "shift", "space" and "delete") and
     * the bar buttons keyboard_abc, keyboard_fonts and keyboard_symbols .. keyboard_quotes.
     */
    @Override
    public View onCreateInputView() {
        View root = getLayoutInflater().inflate(R.layout.keyboard_view, null);
        mKeys = root.findViewById(R.id.keyboard_keys);
        mPanel = root.findViewById(R.id.keyboard_panel);
        mLetterKeys.clear();
        mShift = false;
        for (int r = 0; r < ROWS.length; r++) {
            LinearLayout row = addRow();
            if (r == 2) addKey(row, "shift", getString(R.string.kb_shift), v -> setShift(!mShift));
            for (char c : ROWS[r].toCharArray()) {
                mLetterKeys.add(addKey(row, String.valueOf(c), String.valueOf(c), v -> onLetter(c)));
            }
            if (r == 2) addKey(row, "delete", getString(R.string.kb_delete), v -> sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL));
        }
        addKey(addRow(), "space", getString(R.string.kb_space), v -> commit(" "));
        root.findViewById(R.id.keyboard_abc).setOnClickListener(v -> setKeyboardGone());
        root.findViewById(R.id.keyboard_fonts).setOnClickListener(v -> openFonts());
        root.findViewById(R.id.keyboard_symbols).setOnClickListener(v -> openCategory(1));
        root.findViewById(R.id.keyboard_facemoji).setOnClickListener(v -> openCategory(2));
        root.findViewById(R.id.keyboard_emoji_arts).setOnClickListener(v -> openCategory(3));
        root.findViewById(R.id.keyboard_quotes).setOnClickListener(v -> openCategory(4));
        return root;
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(this);
        ((ViewGroup) mKeys).addView(row);
        return row;
    }

    private Button addKey(LinearLayout row, String tag, String label, View.OnClickListener listener) {
        Button key = (Button) getLayoutInflater().inflate(R.layout.keyboard_key, row, false);
        key.setTag(tag);
        key.setText(label);
        key.setOnClickListener(listener);
        row.addView(key);
        return key;
    }

    /**
     * Shift makes the next letter upper-case; the keys show the case they type.
     */
    private void setShift(boolean shift) {
        mShift = shift;
        mKeys.findViewWithTag("shift").setSelected(shift);
        for (Button key : mLetterKeys) {
            String letter = (String) key.getTag();
            key.setText(shift ? letter.toUpperCase() : letter);
        }
    }

    /**
     * Types the letter in the chosen font, or the letter itself when the font has no glyph for it.
     */
    private void onLetter(char letter) {
        int code = mShift ? Character.toUpperCase(letter) : letter;
        if (mShift) setShift(false);
        onFirstDownKey(code);
        String msg = LocalFontsManage.newInstance(this).getPrimaryMsg(code);
        commit(msg.isEmpty() ? String.valueOf((char) code) : msg);
    }

    private void commit(String text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) ic.commitText(text, 1);
    }

    /**
     * Shows the stored font list in place of the letter keys.
     */
    protected void openFonts() {
        DipperStatisticsHelper.activeFunctionKeyboard(StatisticsConstants.STATISTICS_EVENT_KEYBOARD_OPEN_FONTS);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.keyboard_font_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        SelectFontsAdapter adapter = new SelectFontsAdapter(this, this);
        List<SelectFontsInfo> fonts = JSONUtils.fromJson(PreferenceManager.getInstance().getFontsFonts(),
                new TypeReference<List<SelectFontsInfo>>() {
                });
        if (fonts != null) adapter.addList(fonts);
        list.setAdapter(adapter);
        showPanel(list);
    }

    /**
     * Shows the pages of a category (1 Symbols, 2 Facemoji, 3 Emoji Arts, 4 Quotes), one page and
     * one tab per stored type title. Built anew each time: the pager adapter keeps its pages in a
     * static map that each new adapter clears.
     */
    protected void openCategory(int type) {
        DipperStatisticsHelper.activeFunctionKeyboard(type == 1 ? StatisticsConstants.STATISTICS_EVENT_KEYBOARD_OPEN_SYMBOLS
                : type == 2 ? StatisticsConstants.STATISTICS_EVENT_KEYBOARD_OPEN_FACEMOJI
                : type == 3 ? StatisticsConstants.STATISTICS_EVENT_KEYBOARD_OPEN_EMOJI
                : StatisticsConstants.STATISTICS_EVENT_KEYBOARD_OPEN_QUOTE);
        PreferenceManager prefs = PreferenceManager.getInstance();
        String json = type == 1 ? prefs.getFontsTitleSymbol() : type == 2 ? prefs.getFontsTitleFacemoji()
                : type == 3 ? prefs.getFontsTitleMojiArts() : prefs.getFontsTitleQuote();
        List<String> titles = JSONUtils.fromJson(json, new TypeReference<List<String>>() {
        });
        if (titles == null) titles = new ArrayList<>();
        View panel = getLayoutInflater().inflate(R.layout.keyboard_category, mPanel, false);
        final ViewPager pager = panel.findViewById(R.id.keyboard_pager);
        final LinearLayout tabs = panel.findViewById(R.id.keyboard_tabs);
        List<View> pages = new ArrayList<>();
        List<SelectFontsInfo> models = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            pages.add(getLayoutInflater().inflate(R.layout.keyboard_page, pager, false));
            SelectFontsInfo model = new SelectFontsInfo();
            model.setTitle(titles.get(i));
            models.add(model);
            TabItemView tab = new TabItemView(this);
            tab.setFontsType(type);
            tab.setImageUrl(titles.get(i));
            tab.setSelected(i == 0);
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mPagerAdapter = new KeyboardViewPagerAdapter(this, pages, models, null, this, type);
        setPackageName(getCurrentInputEditorInfo());
        pager.setAdapter(mPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    tabs.getChildAt(i).setSelected(i == position);
                }
            }
        });
        showPanel(panel);
    }

    /**
     * An open category panel shares into the field being edited, so a new field updates its package.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        if (mPagerAdapter != null) setPackageName(attribute);
    }

    private void setPackageName(EditorInfo editorInfo) {
        mPagerAdapter.setPackageName(editorInfo != null && editorInfo.packageName != null ? editorInfo.packageName : "");
    }

    private void showPanel(View content) {
        mPanel.removeAllViews();
        mPanel.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPanel.setVisibility(View.VISIBLE);
        mKeys.setVisibility(View.GONE);
    }

    /**
     * Closes the open panel and shows the letter keys again.
     */
    protected void setKeyboardGone() {
        if (mPanel == null) return;
        mPanel.removeAllViews();
        mPanel.setVisibility(View.GONE);
        mKeys.setVisibility(View.VISIBLE);
    }

    /**
     * Called with the key code before a letter key types.
     */
    public void onFirstDownKey(int code) {
    }

    /**
     * Nothing is predicted here, so this only finishes any composing text.
     */
    protected void abortCorrectionAndResetPredictionState(boolean forever) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) ic.finishComposingText();
    }

    @Override
    public void onClick(String msg, int type) {
        commit(msg);
    }

    @Override
    public void onShareClick(String msg, int type) {
        commit(msg);
    }

    @Override
    public void onClick(int position, SelectFontsInfo selectFontsInfo) {
        setKeyboardGone();
    }
}
