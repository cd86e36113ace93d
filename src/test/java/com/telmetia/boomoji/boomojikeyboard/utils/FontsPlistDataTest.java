/*
 * Runs FontsPlistData.saveFontsMsg, which stores the font list, four category lists and their
 * title lists in PreferenceManager from another thread. The test waits for that work, then decodes
 * the stored JSON. A second save must leave a list already stored, including the font the user has
 * chosen, unchanged.
 */
package com.telmetia.boomoji.boomojikeyboard.utils;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telmetia.boomoji.TestSupport;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.info.SelectFontsInfo;
import com.telmetia.boomoji.boomojikeyboard.info.SymbolInfos;
import com.telmetia.boomoji.user.utils.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FontsPlistDataTest {

    /**
     * This is a process-wide singleton, so what one save stores is still there when the second
     * save runs.
     */
    private final PreferenceManager prefs = PreferenceManager.getInstance();

    @Test
    public void savesTheFiveCategoriesAndTheirTitlesOnce() {
        save();
        List<SelectFontsInfo> fonts = JSONUtils.fromJson(prefs.getFontsFonts(), new TypeReference<List<SelectFontsInfo>>() {
        });
        // The test expects 19 fonts, and the first is the one selected by default.
        assertEquals(19, fonts.size());
        assertEquals(Arrays.asList(true, false), Arrays.asList(fonts.get(0).isIsselected(), fonts.get(1).isIsselected()));
        assertEquals("", fonts.get(0).getContent());
        assertEquals("4", fonts.get(18).getLock_type());
        // Each font entry carries the same type name, so the set collapses to a single "Fonts".
        assertEquals(Collections.singleton("Fonts"), fonts.stream().map(SelectFontsInfo::getType_name).collect(Collectors.toSet()));
        assertEquals("[\"Stars\",\"Arrows\",\"Hearts\"]", prefs.getFontsTitleSymbol());
        assertEquals("[\"Happy\",\"Sad\",\"Cute\"]", prefs.getFontsTitleFacemoji());
        assertEquals("[\"Hearts\",\"Party\"]", prefs.getFontsTitleMojiArts());
        assertEquals("[\"Life\",\"Friends\",\"Love\"]", prefs.getFontsTitleQuote());
        // Each category list must carry exactly one category name; category() would join differing
        // names with commas and the comparison would fail.
        assertEquals(Arrays.asList("Symbols", "Facemoji", "Emoji Arts", "Quotes"), Arrays.asList(
                category(prefs.getFontsSymbol()), category(prefs.getFontsFacemoji()),
                category(prefs.getFontsMojiArts()), category(prefs.getFontsQuote())));

        // A later launch keeps the stored list and its chosen font.
        LocalFontsManage.newInstance(null).updateFontsFonts(null, 3);
        // Captured after choosing font 3, so any rewrite by the next save would show up as a
        // different string.
        String chosen = prefs.getFontsFonts();
        save();
        assertEquals(chosen, prefs.getFontsFonts());
    }

    /** Saves and waits for the io thread: until the lists are stored, and at least one settle. */
    private void save() {
        new FontsPlistData().saveFontsMsg();
        // The check i == 0 forces at least one 100 ms settle even when the quote list is already
        // stored from an earlier save. After that, the loop keeps waiting while the quote list is
        // empty, up to 20 rounds (2 s), using that list as its sign that the lists have been
        // stored.
        for (int i = 0; i < 20 && (i == 0 || prefs.getFontsQuote().isEmpty()); i++) {
            TestSupport.settle(100);
        }
    }

    /** The one category name of a stored list, or all of them when they differ. */
    private static String category(String json) {
        // Names are kept in first-seen order without repeats; for example, categories A, A, B give
        // "A,B".
        List<String> names = new ArrayList<>();
        for (SymbolInfos info : JSONUtils.fromJson(json, new TypeReference<List<SymbolInfos>>() {
        })) {
            if (!names.contains(info.getCategory_name())) names.add(info.getCategory_name());
        }
        return String.join(",", names);
    }
}
