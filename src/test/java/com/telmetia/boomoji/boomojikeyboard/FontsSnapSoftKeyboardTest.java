/*
 * Robolectric tests of the FontsSnapSoftKeyboard input method, fed with the data the app itself
 * stores. setUp saves the plist data into preferences and waits for the quotes. It then creates
 * the service, lays out its input view below an EditText in a plain activity, and starts input for
 * a chat package through InputMethodService's doStartInput, so committed text lands in that
 * EditText. Tests tap keys, panel buttons, tabs and list cells. They compare the editor's text,
 * the font list in preferences and the Flurry log lines with what the stored JSON holds. Panel
 * number 0 is the font list, and 1 to 4 are the symbol, facemoji, emoji art and quote categories.
 */
package com.telmetia.boomoji.boomojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.flurry.android.FlurryAgent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.splash.SplashActivity;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.info.SelectFontsInfo;
import com.telmetia.boomoji.boomojikeyboard.info.SymbolInfos;
import com.telmetia.boomoji.boomojikeyboard.utils.FontsPlistData;
import com.telmetia.boomoji.user.utils.JSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The keyboard service hosted with an editor in a plain activity, fed with the app's own stored data.
 */
@RunWith(RobolectricTestRunner.class)
public class FontsSnapSoftKeyboardTest {
    /**
     * These parallel arrays are indexed by panel number. Entry 0 of TEXTS and BADGES is 0 because
     * the font list has no category cells. Emoji arts and quotes share the facemoji text and badge
     * views.
     */
    private static final int[] BUTTONS = {R.id.keyboard_fonts, R.id.keyboard_symbols, R.id.keyboard_facemoji,
            R.id.keyboard_emoji_arts, R.id.keyboard_quotes};
    private static final int[] TEXTS = {0, R.id.text_msg, R.id.text_text, R.id.text_facemoji, R.id.text_facemoji};
    private static final int[] BADGES = {0, R.id.image_sub, R.id.image_text, R.id.image_facemoji, R.id.image_facemoji};
    private static final String[] FROM = {"Fonts", "Symbols", "Facemoji", "Emoji Arts", "Quotes"};
    private static final String[] TAGS = {"fonts", "symbols", "facemoji", "emojiarts", "quote"};

    private PreferenceManager prefs;
    private FontsSnapSoftKeyboard keyboard;
    private View input;
    private EditText edit;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getInstance();
        new FontsPlistData().saveFontsMsg();
        // Waits up to 2 s (20 rounds of 100 ms) until the quote JSON is stored, because the tests
        // read the stored lists.
        for (int i = 0; i < 20 && prefs.getFontsQuote().isEmpty(); i++) TestSupport.settle(100);
        keyboard = Robolectric.buildService(FontsSnapSoftKeyboard.class).create().get();
        // The host activity is given window focus before the editor asks for focus.
        Activity host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(edit = new EditText(host));
        // The service's own input view goes into the same layout, so its keys and panels are laid
        // out and can be clicked.
        root.addView(input = keyboard.onCreateInputView());
        host.setContentView(root);
        edit.requestFocus();
        // The package name matters: the share button types something different for Instagram.
        startInput("com.example.chat");
    }

    private void startInput(String packageName) {
        EditorInfo info = new EditorInfo();
        info.packageName = packageName;
        startInput(edit.onCreateInputConnection(info), info);
    }

    private void startInput(InputConnection connection, EditorInfo info) {
        // doStartInput is invoked by reflection with restarting false. This binds the service's
        // current input connection to the given one.
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, keyboard, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
    }

    @Test
    public void lettersAreTypedInTheChosenFont() {
        // The font index is set in preferences between taps and takes effect on the next key.
        prefs.setFontsIndex(4);
        type("a", "shift", "b");
        // Under font 4, shift changes only the next letter, and B maps to a circled letter just as
        // a does.
        assertEquals("ⒶⒷ", edit.getText().toString());
        // Delete removes one character from the end.
        type("delete");
        assertEquals("Ⓐ", edit.getText().toString());
        prefs.setFontsIndex(0);
        type("a", "shift", "b");
        assertEquals("ⒶaB", edit.getText().toString());
        prefs.setFontsIndex(15);
        edit.setText("");
        type("a", "shift", "a");
        // Font 15 follows each letter with two combining marks, and the shifted letter is upper
        // case.
        assertEquals("a\u0324\u032eA\u0324\u032e", edit.getText().toString());
    }

    @Test
    public void fontListChoosesFreeFontsAndSendsLockedOnesToTheApp() {
        String title = fonts().get(4).getTitle();
        // Lock type "0" marks a free font, while "4" marks a locked one, as the next lines use.
        assertEquals("0", fonts().get(4).getLock_type());
        tap(item(open(0), 4));
        assertSelected(4);
        assertEvent("e=function_use, fontname=" + title + ", from=Fonts");
        // Picking a free font closes the panel.
        assertFalse(panelOpen());

        assertEquals("4", fonts().get(5).getLock_type());
        tap(item(open(0), 5));
        // A locked font without a subscription reopens the app with tag "fonts" and leaves the
        // selection unchanged.
        expectAppReopened("fonts");
        assertSelected(4);

        prefs.setSubscription(true);
        tap(item(open(0), 5));
        assertSelected(5);
        assertFalse(panelOpen());
    }

    @Test
    public void categoryPagesListTheirOwnItemsAndTypeFreeOnes() {
        for (int type = 1; type <= 4; type++) {
            List<String> titles = titles(type);
            ViewPager pager = open(type);
            assertEquals(titles.size(), pager.getAdapter().getCount());
            // Pages are checked from last to first, so the first page is the last one tapped
            // before it is used below.
            for (int i = titles.size() - 1; i >= 0; i--) {
                assertEquals(contents(type, titles.get(i), null), shown(page(pager, i), type));
            }
            // The quote case starts from text ending in a newline. The expected text then adds an
            // extra newline only before an emoji art.
            if (type == 4) edit.setText("x\n");
            edit.setSelection(edit.length());
            String before = edit.getText().toString();
            String free = contents(type, titles.get(0), "0").get(0);
            // The free item's position is its index among all of the title's items, the same order
            // the page shows.
            tap(item(page(pager, 0), contents(type, titles.get(0), null).indexOf(free)));
            assertEquals(before + (type == 3 ? "\n" : "") + free, edit.getText().toString());
            // The commit leaves no batch edit open on the editor.
            assertFalse(batchEditOpen());
            // Only the symbol panel stays open after an item is typed.
            assertEquals(type == 1, panelOpen());
            assertEvent("e=function_use, fontname=" + free + ", from=" + FROM[type]);
        }
    }

    @Test
    public void lockedItemsNeedASubscription() {
        for (int type = 1; type <= 4; type++) {
            View cell = locked(type);
            // Locked cells show their badge without a subscription. Tapping one reopens the app
            // with the category's tag and types nothing.
            assertEquals(View.VISIBLE, cell.findViewById(BADGES[type]).getVisibility());
            tap(cell);
            expectAppReopened(TAGS[type]);
        }
        assertEquals("", edit.getText().toString());
        prefs.setSubscription(true);
        View cell = locked(2);
        // With a subscription, the facemoji badge is hidden and tapping types the locked item.
        assertEquals(View.GONE, cell.findViewById(BADGES[2]).getVisibility());
        tap(cell);
        assertEquals(contents(2, titles(2).get(0), "4").get(0), edit.getText().toString());
    }

    @Test
    public void shareButtonTypesTheHandleInInstagramAndTheLinkElsewhere() {
        startInput("com.instagram.android");
        // The share button lies in the same parent as the symbol page's list.
        View share = ((View) page(open(1), 0).getParent()).findViewById(R.id.text_symbol_continue);
        tap(share);
        assertEquals("@sample.handle", edit.getText().toString());
        assertFalse(batchEditOpen());
        assertEvent("e=share_from, from=Symbols");
        edit.setText("");
        // A new input start with the page still open must switch the shared text to the link.
        startInput("com.example.chat"); // another field while the page stays open
        tap(share);
        assertEquals(Constant.shareLink, edit.getText().toString());
        assertFalse(batchEditOpen());
    }

    @Test
    public void quoteIsTypedWhenTheEditorGivesNoTextBeforeTheCursor() {
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.chat";
        // This wrapper returns null for the text before the cursor, and the quote must still be
        // typed exactly.
        startInput(new InputConnectionWrapper(edit.onCreateInputConnection(info), false) {
            @Override
            public CharSequence getTextBeforeCursor(int n, int flags) {
                return null;
            }
        }, info);
        String title = titles(4).get(0);
        String free = contents(4, title, "0").get(0);
        tap(item(page(open(4), 0), contents(4, title, null).indexOf(free)));
        assertEquals(free, edit.getText().toString());
    }

    private void type(String... keys) {
        // Keys are found by their view tags, such as "a", "shift" and "delete".
        for (String key : keys) tap(input.findViewWithTag(key));
    }

    private void tap(View view) {
        view.performClick();
        // Runs the main looper so work posted by the click completes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean batchEditOpen() {
        // The editor's batch edit state is read through reflection.
        return ReflectionHelpers.<Boolean>callInstanceMethod(edit, "isInBatchEditMode");
    }

    private boolean panelOpen() {
        return input.findViewById(R.id.keyboard_panel).getVisibility() == View.VISIBLE;
    }

    /** Opens the font list (0) or a category's pages (1..4), which logs its one panel-opening event. */
    private <T extends View> T open(int button) {
        // The log is cleared first, so the assertion sees exactly one Flurry event, the one from
        // this button.
        ShadowLog.clear();
        tap(input.findViewById(BUTTONS[button]));
        assertEquals(List.of("Flurry event function_active {e=function_active, function_active=" + FROM[button] + "}"),
                ShadowLog.getLogsForTag(FlurryAgent.TAG).stream().map(l -> l.msg).collect(Collectors.toList()));
        // The 200 ms settle lets the list or pager load. The result is cast to whatever view type
        // the caller expects.
        TestSupport.settle(200);
        return input.findViewById(button == 0 ? R.id.keyboard_font_list : R.id.keyboard_pager);
    }

    /** Taps the page's tab; its recycler once loaded (pages lie side by side, each pager-wide). */
    private RecyclerView page(ViewPager pager, int position) {
        LinearLayout tabs = input.findViewById(R.id.keyboard_tabs);
        tap(tabs.getChildAt(position));
        assertEquals(position, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(position).isSelected());
        // Polls up to 20 times, 200 ms apart. ViewPager's child order need not follow page order,
        // so the page is found by its left edge: position 2 in a 300 px pager sits at 600. The
        // method fails if no page there has an adapter.
        for (int wait = 0; wait < 20; wait++) {
            TestSupport.settle(200);
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(R.id.m_recycler_view);
                if (pager.getChildAt(i).getLeft() == position * pager.getWidth() && list.getAdapter() != null) {
                    return list;
                }
            }
        }
        throw new AssertionError("page " + position + " not loaded");
    }

    private View item(RecyclerView list, int position) {
        // Scrolling first and settling lets the holder for that position be created; without a
        // holder, the lookup returns null.
        list.scrollToPosition(position);
        TestSupport.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first locked item of the category's first page. */
    private View locked(int type) {
        RecyclerView list = page(open(type), 0);
        // The first lock-type "4" content of the first title, found by its place in the list as
        // shown.
        return item(list, shown(list, type).indexOf(contents(type, titles(type).get(0), "4").get(0)));
    }

    private List<String> titles(int type) {
        return JSONUtils.fromJson(type == 1 ? prefs.getFontsTitleSymbol() : type == 2 ? prefs.getFontsTitleFacemoji()
                : type == 3 ? prefs.getFontsTitleMojiArts() : prefs.getFontsTitleQuote(),
                new TypeReference<List<String>>() {
                });
    }

    private List<String> shown(RecyclerView list, int type) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item is bound into a fresh holder, so every item's text is read, not only the
            // cells on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(TEXTS[type])).getText().toString());
        }
        return texts;
    }

    /** The stored contents of the type's items of the title, of the lock type if not null. */
    private List<String> contents(int type, String title, String lock) {
        List<SymbolInfos> items = JSONUtils.fromJson(type == 1 ? prefs.getFontsSymbol() : type == 2
                ? prefs.getFontsFacemoji() : type == 3 ? prefs.getFontsMojiArts() : prefs.getFontsQuote(),
                new TypeReference<List<SymbolInfos>>() {
                });
        List<String> out = new ArrayList<>();
        for (SymbolInfos info : items) {
            // A null lock keeps all of the title's items in stored order.
            if (info.getType_name().equals(title) && (lock == null || lock.equals(info.getLock_type()))) {
                out.add(info.getContent());
            }
        }
        return out;
    }

    private List<SelectFontsInfo> fonts() {
        return JSONUtils.fromJson(prefs.getFontsFonts(), new TypeReference<List<SelectFontsInfo>>() {
        });
    }

    private void assertSelected(int index) {
        List<SelectFontsInfo> fonts = fonts();
        // Exactly the given font is marked selected, and the stored index matches it.
        for (int i = 0; i < fonts.size(); i++) assertEquals(i == index, fonts.get(i).isIsselected());
        assertEquals(index, prefs.getFontsIndex());
    }

    private void assertEvent(String params) {
        String event = "Flurry event function_active {" + params + "}";
        assertTrue(event, ShadowLog.getLogsForTag(FlurryAgent.TAG).stream().anyMatch(l -> l.msg.equals(event)));
    }

    /** After 400 ms the app's launch activity starts with the tag, then System.exit is refused here. */
    private void expectAppReopened(String tag) {
        SecurityManager old = System.getSecurityManager();
        // This security manager allows every permission except exit. The exit call from the
        // keyboard then throws instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Within 400 ms of looper time, the keyboard's delayed work must reach System.exit.
            assertThrows(SecurityException.class,
                    () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)));
        } finally {
            // The previous security manager is put back even if the assertion fails.
            System.setSecurityManager(old);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tag, intent.getStringExtra(Constant.OPEN_KEYBOARD));
        // The flags must be exactly NEW_TASK together with CLEAR_TASK, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
