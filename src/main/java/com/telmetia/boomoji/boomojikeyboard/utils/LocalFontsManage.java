/*
 * Turns a key's numeric type code into a one-glyph string drawn from one of eighteen built-in
 * alphabets, and keeps a stored list of font choices in which exactly one entry is marked
 * selected. getPrimaryMsg maps each of the 52 accepted codes to a table index (0–25 for one range,
 * 27–52 for the other) and passes it to getKeyboardMsg. getKeyboardMsg picks the alphabet from the
 * font index in PreferenceManager. Every table has 26 lower-case entries, one "_" separator, then
 * 26 upper-case entries. updateFontsFonts rewrites the stored selection list, and a single lazily
 * created instance is shared by callers.
 */
package com.telmetia.boomoji.boomojikeyboard.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.info.SelectFontsInfo;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.util.generalutils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LocalFontsManage {
    /**
     * The shared instance handed out by newInstance; it holds no other state, so every call reads
     * preferences afresh.
     */
    private static LocalFontsManage localFontsManage;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LocalFontsManage newInstance(Context context) {
        if (localFontsManage == null) {
            localFontsManage = new LocalFontsManage();
        }
        return localFontsManage;
    }

    /**
     * Loads the JSON list of font entries from preferences, marks only the entry at position as
     * selected, clears the flag on every other entry, and writes the whole list back. A position
     * outside 0..size-1 leaves every entry unselected, and an empty list is written back empty.
     */
    public  void updateFontsFonts(SelectFontsInfo selectFontsInfo, int position) {
        String structureData = PreferenceManager.getInstance().getFontsFonts();
        // The list is parsed through JSONUtils with a Gson TypeToken for
        // ArrayList<SelectFontsInfo>, but it is written back with fastjson below. Both libraries
        // must agree on the field names of SelectFontsInfo.
        List<SelectFontsInfo> beans = JSONUtils.fromJson(structureData,
                new TypeToken<ArrayList<SelectFontsInfo>>() {
                });
        // Example: with three stored entries and position 1, the flags become false, true, false.
        // The continue keeps the selected entry from being cleared again on the next line.
        for (int i = 0; i < beans.size(); i++) {
            if (i == position) {
                beans.get(i).setIsselected(true);
                continue;
            }
            beans.get(i).setIsselected(false);
        }
        // The whole list is written back, so the stored value always holds the full list, not just
        // the changed entry.
        String result = JSON.toJSONString(beans);
        PreferenceManager.getInstance().setFontsFonts(result);
    }

    /**
     * Translates a key type code into a table index and returns the glyph for the currently stored
     * font index. Codes 65–90 map to 27–52 (index = type − 38), and codes 97–122 map to 0–25
     * (index = type − 97). Any other code returns "" without calling getKeyboardMsg.
     */
    public String getPrimaryMsg(int type){
        // Read on every call, so a font change saved to preferences takes effect on the next key
        // without rebuilding this object.
        int keyboardIndex = PreferenceManager.getInstance().getFontsIndex();
        String keyboardMsg = "";
        switch (type){
            // Start of the 65–90 range. Example: 65 → 27, the first entry after the "_" separator;
            // 90 → 52, the last upper-case entry.
            case 65:
                keyboardMsg = getKeyboardMsg(keyboardIndex,27);
                break;
            case 66:
                keyboardMsg = getKeyboardMsg(keyboardIndex,28);
                break;
            case 67:
                keyboardMsg = getKeyboardMsg(keyboardIndex,29);
                break;
            case 68:
                keyboardMsg = getKeyboardMsg(keyboardIndex,30);
                break;
            case 69:
                keyboardMsg = getKeyboardMsg(keyboardIndex,31);
                break;
            case 70:
                keyboardMsg = getKeyboardMsg(keyboardIndex,32);
                break;
            case 71:
                keyboardMsg = getKeyboardMsg(keyboardIndex,33);
                break;
            case 72:
                keyboardMsg = getKeyboardMsg(keyboardIndex,34);
                break;
            case 73:
                keyboardMsg = getKeyboardMsg(keyboardIndex,35);
                break;
            case 74:
                keyboardMsg = getKeyboardMsg(keyboardIndex,36);
                break;
            case 75:
                keyboardMsg = getKeyboardMsg(keyboardIndex,37);
                break;
            case 76:
                keyboardMsg = getKeyboardMsg(keyboardIndex,38);
                break;
            case 77:
                keyboardMsg = getKeyboardMsg(keyboardIndex,39);
                break;
            case 78:
                keyboardMsg = getKeyboardMsg(keyboardIndex,40);
                break;
            case 79:
                keyboardMsg = getKeyboardMsg(keyboardIndex,41);
                break;
            case 80:
                keyboardMsg = getKeyboardMsg(keyboardIndex,42);
                break;
            case 81:
                keyboardMsg = getKeyboardMsg(keyboardIndex,43);
                break;
            case 82:
                keyboardMsg = getKeyboardMsg(keyboardIndex,44);
                break;
            case 83:
                keyboardMsg = getKeyboardMsg(keyboardIndex,45);
                break;
            case 84:
                keyboardMsg = getKeyboardMsg(keyboardIndex,46);
                break;
            case 85:
                keyboardMsg = getKeyboardMsg(keyboardIndex,47);
                break;
            case 86:
                keyboardMsg = getKeyboardMsg(keyboardIndex,48);
                break;
            case 87:
                keyboardMsg = getKeyboardMsg(keyboardIndex,49);
                break;
            case 88:
                keyboardMsg = getKeyboardMsg(keyboardIndex,50);
                break;
            case 89:
                keyboardMsg = getKeyboardMsg(keyboardIndex,51);
                break;
            case 90:
                keyboardMsg = getKeyboardMsg(keyboardIndex,52);
                break;
            // Start of the 97–122 range. Example: 97 → 0, 110 → 13, 122 → 25. Index 26, the
            // separator, is never produced by any case.
            case 97:
                keyboardMsg = getKeyboardMsg(keyboardIndex,0);
                break;
            case 98:
                keyboardMsg = getKeyboardMsg(keyboardIndex,1);
                break;
            case 99:
                keyboardMsg = getKeyboardMsg(keyboardIndex,2);
                break;
            case 100:
                keyboardMsg = getKeyboardMsg(keyboardIndex,3);
                break;
            case 101:
                keyboardMsg = getKeyboardMsg(keyboardIndex,4);
                break;
            case 102:
                keyboardMsg = getKeyboardMsg(keyboardIndex,5);
                break;
            case 103:
                keyboardMsg = getKeyboardMsg(keyboardIndex,6);
                break;
            case 104:
                keyboardMsg = getKeyboardMsg(keyboardIndex,7);
                break;
            case 105:
                keyboardMsg = getKeyboardMsg(keyboardIndex,8);
                break;
            case 106:
                keyboardMsg = getKeyboardMsg(keyboardIndex,9);
                break;
            case 107:
                keyboardMsg = getKeyboardMsg(keyboardIndex,10);
                break;
            case 108:
                keyboardMsg = getKeyboardMsg(keyboardIndex,11);
                break;
            case 109:
                keyboardMsg = getKeyboardMsg(keyboardIndex,12);
                break;
            case 110:
                keyboardMsg = getKeyboardMsg(keyboardIndex,13);
                break;
            case 111:
                keyboardMsg = getKeyboardMsg(keyboardIndex,14);
                break;
            case 112:
                keyboardMsg = getKeyboardMsg(keyboardIndex,15);
                break;
            case 113:
                keyboardMsg = getKeyboardMsg(keyboardIndex,16);
                break;
            case 114:
                keyboardMsg = getKeyboardMsg(keyboardIndex,17);
                break;
            case 115:
                keyboardMsg = getKeyboardMsg(keyboardIndex,18);
                break;
            case 116:
                keyboardMsg = getKeyboardMsg(keyboardIndex,19);
                break;
            case 117:
                keyboardMsg = getKeyboardMsg(keyboardIndex,20);
                break;
            case 118:
                keyboardMsg = getKeyboardMsg(keyboardIndex,21);
                break;
            case 119:
                keyboardMsg = getKeyboardMsg(keyboardIndex,22);
                break;
            case 120:
                keyboardMsg = getKeyboardMsg(keyboardIndex,23);
                break;
            case 121:
                keyboardMsg = getKeyboardMsg(keyboardIndex,24);
                break;
            case 122:
                keyboardMsg = getKeyboardMsg(keyboardIndex,25);
                break;
        }
        // Stays "" when type is outside both ranges.
        return keyboardMsg;
    }

    /**
     * Returns the glyph string for primaryCode (0–25 lower, 27–52 upper) from the alphabet chosen
     * by keyboardIndex. Single-char tables are read with charAt. Tables with two or three chars
     * per glyph are cut with substring, and the separator shifts the upper half by one char. A
     * keyboardIndex outside 1–18 matches no case and yields "".
     */
    private String getKeyboardMsg(int keyboardIndex, int primaryCode) {
        String keyboardMsg = "";
        String abc;
        switch (keyboardIndex){
            case 1:
                LogUtil.d("keyboardMsg==="+"keyboard1"+53);
                // 26 chars, "_", then 26 chars, giving 53 chars. Here the upper half is the plain
                // letters A–Z, so capitals come out unstyled.
                abc = "\u1d00\u0299\u1d04\u1d05\u1d07\u0493\u0262\u029c\u026a\u1d0a\u1d0b\u029f\u1d0d\u0274\u1d0f\u1d18\u01eb\u0280s\u1d1b\u1d1c\u1d20\u1d21x\u028f\u1d22" + "_" +"ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                // Example: primaryCode 0 reads char 0, and primaryCode 27 reads char 27, the first
                // char after "_". The two halves line up one to one.
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
            case 2:
                LogUtil.d("keyboardMsg==="+"keyboard2"+53);
                // Both halves are the same 26 chars, so a capital and its lower-case letter give
                // the same glyph.
                abc = "\u15e9\u15f7\u1455\u15ea\u15f4\u15b4\u161c\u157cI\u148dK\u14aa\u15f0\u144eO\u146d\u146b\u1587\u1515T\u144c\u142f\u15ef\u166dY\u1614" + "_" +
                        "\u15e9\u15f7\u1455\u15ea\u15f4\u15b4\u161c\u157cI\u148dK\u14aa\u15f0\u144eO\u146d\u146b\u1587\u1515T\u144c\u142f\u15ef\u166dY\u1614";
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
            case 3:
                // Same layout as case 2, with identical halves around the "_" at index 26.
                abc = "\ua34f\ua303\ua3f3\ua037\ua3c2\ua387\ua045\ua00d\ua024\ua4bb\ua018\ua492\ua3ad\ua224\ua0a6\u1598\ua1b0\ua2ea\ua31a\ua4c4\ua00e\ua4a6\ua150\ua267\ua329\ua074" + "_" +
                        "\ua34f\ua303\ua3f3\ua037\ua3c2\ua387\ua045\ua00d\ua024\ua4bb\ua018\ua492\ua3ad\ua224\ua0a6\u1598\ua1b0\ua2ea\ua31a\ua4c4\ua00e\ua4a6\ua150\ua267\ua329\ua074";
                LogUtil.d("keyboardMsg==="+"keyboard3"+53);
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
            case 4:
                // Same identical-halves layout, read with charAt.
                abc = "\u24b6\u24b7\u24b8\u24b9\u24ba\u24bb\u24bc\u24bd\u24be\u24bf\u24c0\u24c1\u24c2\u24c3\u24c4\u24c5\u24c6\u24c7\u24c8\u24c9\u24ca\u24cb\u24cc\u24cd\u24ce\u24cf" + "_" +
                        "\u24b6\u24b7\u24b8\u24b9\u24ba\u24bb\u24bc\u24bd\u24be\u24bf\u24c0\u24c1\u24c2\u24c3\u24c4\u24c5\u24c6\u24c7\u24c8\u24c9\u24ca\u24cb\u24cc\u24cd\u24ce\u24cf";
                LogUtil.d("keyboardMsg==="+"keyboard4"+53);
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
            case 5:
                LogUtil.d("keyboardMsg==="+"keyboard5"+105);
                LogUtil.d("keyboardMsg===" +  "keyboard5" + "==keyboardIndex "+ primaryCode);
                // 26 surrogate pairs (52 chars), "_" at char 52, then 26 more pairs from char 53,
                // giving 105 chars in all.
                abc = "\ud83c\udd50\ud83c\udd51\ud83c\udd52\ud83c\udd53\ud83c\udd54\ud83c\udd55\ud83c\udd56\ud83c\udd57\ud83c\udd58\ud83c\udd59\ud83c\udd5a\ud83c\udd5b\ud83c\udd5c\ud83c\udd5d\ud83c\udd5e\ud83c\udd5f\ud83c\udd60\ud83c\udd61\ud83c\udd62\ud83c\udd63\ud83c\udd64\ud83c\udd65\ud83c\udd66\ud83c\udd67\ud83c\udd68\ud83c\udd69" +
                        "_" + "\ud83c\udd50\ud83c\udd51\ud83c\udd52\ud83c\udd53\ud83c\udd54\ud83c\udd55\ud83c\udd56\ud83c\udd57\ud83c\udd58\ud83c\udd59\ud83c\udd5a\ud83c\udd5b\ud83c\udd5c\ud83c\udd5d\ud83c\udd5e\ud83c\udd5f\ud83c\udd60\ud83c\udd61\ud83c\udd62\ud83c\udd63\ud83c\udd64\ud83c\udd65\ud83c\udd66\ud83c\udd67\ud83c\udd68\ud83c\udd69";
                // each glyph is a surrogate pair; the single "_" shifts the upper-case half by one char
                if (primaryCode < 26){
                    // Example: primaryCode 3 → substring(6, 8), the fourth pair. primaryCode 25 →
                    // substring(50, 52), ending just before "_".
                    keyboardMsg = abc.substring(primaryCode*2, primaryCode*2 +2);
                }else {
                    // Example: primaryCode 27 → substring(53, 55), the first pair after "_".
                    // primaryCode 52 → substring(103, 105), the last two chars of the string.
                    keyboardMsg = abc.substring(primaryCode*2-1, primaryCode*2 + 1);
                }
                break;

            case 6:
                LogUtil.d("keyboardMsg==="+"keyboard6"+105);
                // Same surrogate-pair layout and arithmetic as case 5: 105 chars, with "_" at char
                // 52.
                abc = "\ud83c\udd30\ud83c\udd31\ud83c\udd32\ud83c\udd33\ud83c\udd34\ud83c\udd35\ud83c\udd36\ud83c\udd37\ud83c\udd38\ud83c\udd39\ud83c\udd3a\ud83c\udd3b\ud83c\udd3c\ud83c\udd3d\ud83c\udd3e\ud83c\udd3f\ud83c\udd40\ud83c\udd41\ud83c\udd42\ud83c\udd43\ud83c\udd44\ud83c\udd45\ud83c\udd46\ud83c\udd47\ud83c\udd48\ud83c\udd49" +
                        "_" + "\ud83c\udd30\ud83c\udd31\ud83c\udd32\ud83c\udd33\ud83c\udd34\ud83c\udd35\ud83c\udd36\ud83c\udd37\ud83c\udd38\ud83c\udd39\ud83c\udd3a\ud83c\udd3b\ud83c\udd3c\ud83c\udd3d\ud83c\udd3e\ud83c\udd3f\ud83c\udd40\ud83c\udd41\ud83c\udd42\ud83c\udd43\ud83c\udd44\ud83c\udd45\ud83c\udd46\ud83c\udd47\ud83c\udd48\ud83c\udd49";
                if (primaryCode < 26){
                    keyboardMsg = abc.substring(primaryCode*2, primaryCode*2 +2);
                }else {
                    keyboardMsg = abc.substring(primaryCode*2-1, primaryCode*2 + 1);
                }
                break;
            case 7:
                LogUtil.d("keyboardMsg==="+"keyboard7"+53);
                // One char per glyph with identical halves, so charAt(primaryCode) works as in
                // case 1.
                abc = "\u0394\u0392CD\u03a3\u0492GHIJ\u049cLM\u03a0\u03a9PQRSTU\u2207\u0428X\u03a8Z" + "_" +
                        "\u0394\u0392CD\u03a3\u0492GHIJ\u049cLM\u03a0\u03a9PQRSTU\u2207\u0428X\u03a8Z";
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
            case 8:
                LogUtil.d("keyboardMsg===" +  "keyboardIndex== "+primaryCode);
                // Codes 36 and 38 return fixed one-char strings before the table is built. The
                // string for 36 matches the lower-half entry at index 9 rather than the upper-half
                // entry at that position.
                if (primaryCode == 36) {
                    keyboardMsg = "\u029d";
                    break;
                }
                if (primaryCode == 38) {
                    keyboardMsg = "\u2113";
                    break;
                }
                LogUtil.d("keyboardMsg==="+"keyboard8"+53);
                // Unlike most tables, the upper half here is not a copy of the lower half, so
                // capitals and lower-case letters can give different glyphs.
                abc = "\u03b1\u0432\u00a2\u2202\u0454fg\u043d\u03b9\u029d\u043a\u2113\u043c\u0438\u03c3\u03c1q\u044f\u0455\u0442\u03c5\u03bd\u03c9\u03c7\u0443z" + "_" +
                        "\u0391\u0412\u00a2\u2202\u0404FG\u041d\u0399J\u041a\u2113\u041c\u0418\u03a9\u03a1Q\u042f\u0405\u0422UV\u03a3\u03a7\u0423Z";
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
            case 9:
                LogUtil.d("keyboardMsg==="+"keyboard9"+53);
                // Identical halves of 26 single chars around "_", read by charAt.
                abc = "\u1d2c\u1d2e\u1d9c\u1d30\u1d31\u1da0\u1d33\u1d34\u1d35\u1d36\u1d37\u1d38\u1d39\u1d3a\u1d3c\u1d3e\u1d5f\u1d3f\u02e2\u1d40\u1d41\u1d5b\u1d42\u02e3\u1d5e\u1dbb" + "_" +
                        "\u1d2c\u1d2e\u1d9c\u1d30\u1d31\u1da0\u1d33\u1d34\u1d35\u1d36\u1d37\u1d38\u1d39\u1d3a\u1d3c\u1d3e\u1d5f\u1d3f\u02e2\u1d40\u1d41\u1d5b\u1d42\u02e3\u1d5e\u1dbb";
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
            case 10:
                LogUtil.d("keyboardMsg==="+"keyboard10"+53);
                // Identical halves around "_"; charAt index 27 gives the same glyph as index 0.
                abc = "\u03b1\u0253\u0255\u03b4\u03b5\u0192\u0261\u0570\u03af\u0575\u0199\u0286\u028d\u03b7\u03c3\u0569\u0566\u027e\u03c2\u03ef\u0574\u0475\u03d6x\u03c8\u0540" + "_" +
                        "\u03b1\u0253\u0255\u03b4\u03b5\u0192\u0261\u0570\u03af\u0575\u0199\u0286\u028d\u03b7\u03c3\u0569\u0566\u027e\u03c2\u03ef\u0574\u0475\u03d6x\u03c8\u0540";
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
            case 11:
                LogUtil.d("keyboardMsg==="+"keyboard11"+53);
                LogUtil.d("keyboardMsg==="+"keyboard11"+"==keyboardIndex"+primaryCode);
                // Identical halves of 26 single chars around "_", read by charAt.
                abc = "\u01df\u026e\u0188\u0256\u025b\u0284\u0262\u0266\u0268\u029d\u04c4\u029f\u028d\u057c\u0585\u0584\u0566\u0280\u0586\u0236\u028a\u028b\u0561\u04fc\u028f\u0290" + "_" +
                        "\u01df\u026e\u0188\u0256\u025b\u0284\u0262\u0266\u0268\u029d\u04c4\u029f\u028d\u057c\u0585\u0584\u0566\u0280\u0586\u0236\u028a\u028b\u0561\u04fc\u028f\u0290";
                keyboardMsg = abc.charAt(primaryCode)+"";

                break;
            case 12:
                LogUtil.d("keyboardMsg==="+"keyboard12"+53);
                LogUtil.d("keyboardMsg==="+"keyboard12"+"==keyboardIndex"+primaryCode);
                // Identical halves of 26 single chars around "_", read by charAt.
                abc = "\u13d7\u13f0\u13df\u13b4\u13cb\u13a6\u13b6\u13c2\u13a5\u13e0\u13e6\u13dd\u13b7\u13c1\u13a7\u13ae\u13a4\u13d2\u13d5\u13d6\u13ec\u13c9\u13c7\u1300\u13a9\u135a" + "_" +
                        "\u13d7\u13f0\u13df\u13b4\u13cb\u13a6\u13b6\u13c2\u13a5\u13e0\u13e6\u13dd\u13b7\u13c1\u13a7\u13ae\u13a4\u13d2\u13d5\u13d6\u13ec\u13c9\u13c7\u1300\u13a9\u135a";
                keyboardMsg = abc.charAt(primaryCode)+"";

                break;
            case 13:
                LogUtil.d("keyboardMsg==="+"keyboard13"+53);
                LogUtil.d("keyboardMsg==="+"keyboard13"+"==keyboardIndex"+primaryCode);
                // Identical halves of 26 single chars around "_", read by charAt.
                abc = "\u0e04\u0e52\u03c2\u0e54\u0454\u0166\ufeee\u0452\u0e40\u05df\u043al\u0e53\u0e20\u0e4f\u05e7\u1ee3\u0433\u0e23t\u0e22\u05e9\u0e2c\u05e5\u05d0z" + "_" +
                        "\u0e04\u0e52\u03c2\u0e54\u0454\u0166\ufeee\u0452\u0e40\u05df\u043al\u0e53\u0e20\u0e4f\u05e7\u1ee3\u0433\u0e23t\u0e22\u05e9\u0e2c\u05e5\u05d0z";
                keyboardMsg = abc.charAt(primaryCode)+"";

                break;
            case 14:
                LogUtil.d("keyboardMsg==="+"keyboard13"+53);
                LogUtil.d("keyboardMsg==="+"keyboard13"+"==keyboardIndex"+primaryCode);
                // Identical halves of 26 single chars around "_", read by charAt.
                abc = "\u10db\u10e9\u0188\u10eb\u03b5\u0562\u0581\u0570\u1f36\u029d\u0199l\u10dd\u0572\u0585\u0580\u0563\u027e\u0282\u0567\u0574\u03bd\u03c9\u10ef\u10e7z" + "_" +
                        "\u10db\u10e9\u0188\u10eb\u03b5\u0562\u0581\u0570\u1f36\u029d\u0199l\u10dd\u0572\u0585\u0580\u0563\u027e\u0282\u0567\u0574\u03bd\u03c9\u10ef\u10e7z";
                keyboardMsg = abc.charAt(primaryCode)+"";

                break;
            case 15:
                LogUtil.d("keyboardMsg==="+"keyboard15"+159);
                LogUtil.d("keyboardMsg==="+"keyboard15"+"==keyboardIndex"+primaryCode);
                abc = "a\u0324\u032eb\u0324\u032ec\u0324\u032ed\u0324\u032ee\u0324\u032ef\u0324\u032eg\u0324\u032eh\u0324\u032ei\u0324\u032ej\u0324\u032ek\u0324\u032el\u0324\u032em\u0324\u032en\u0324\u032eo\u0324\u032ep\u0324\u032eq\u0324\u032er\u0324\u032es\u0324\u032et\u0324\u032eu\u0324\u032ev\u0324\u032ew\u0324\u032ex\u0324\u032ey\u0324\u032ez\u0324\u032e" +
                        "_A\u0324\u032eB\u0324\u032eC\u0324\u032eD\u0324\u032eE\u0324\u032eF\u0324\u032eG\u0324\u032eH\u0324\u032eI\u0324\u032eJ\u0324\u032eK\u0324\u032eL\u0324\u032eM\u0324\u032eN\u0324\u032eO\u0324\u032eP\u0324\u032eQ\u0324\u032eR\u0324\u032eS\u0324\u032eT\u0324\u032eU\u0324\u032eV\u0324\u032eW\u0324\u032eX\u0324\u032eY\u0324\u032eZ\u0324\u032e" +
                        "_\u0324";
                // three chars per glyph; upper-case glyphs start one char after the "_"
                if (primaryCode < 26){
                    // Example: primaryCode 0 → substring(0, 3), and primaryCode 25 → substring(75,
                    // 78), ending just before the "_" at char 78.
                    keyboardMsg = abc.substring(primaryCode*3, primaryCode*3 +3);
                }else {
                    // Example: primaryCode 27 → (26×3)+1 = 79, so substring(79, 82). primaryCode
                    // 52 → substring(154, 157). The trailing "_" and mark after char 157 are never
                    // reached by codes up to 52.
                    keyboardMsg = abc.substring((primaryCode-1)*3 + 1, (primaryCode-1)*3 + 4);
                }
                break;

            case 16:
                LogUtil.d("keyboardMsg==="+"keyboard16"+105);
                // Two chars per glyph: 52 chars, then "_" at 52, then 52 chars from 53, giving 105
                // in all. The same arithmetic as the surrogate-pair cases applies.
                abc = "a\u0359b\u0359c\u0359d\u0359e\u0359f\u0359g\u0359h\u0359i\u0359j\u0359k\u0359l\u0359m\u0359n\u0359o\u0359p\u0359q\u0359r\u0359s\u0359t\u0359u\u0359v\u0359w\u0359x\u0359y\u0359z\u0359" +
                        "_A\u0359B\u0359C\u0359D\u0359E\u0359F\u0359G\u0359H\u0359I\u0359J\u0359K\u0359L\u0359M\u0359N\u0359O\u0359P\u0359Q\u0359R\u0359S\u0359T\u0359U\u0359V\u0359W\u0359X\u0359Y\u0359Z\u0359";
                if (primaryCode < 26){
                    // Example: primaryCode 1 → substring(2, 4), the second letter with its mark.
                    keyboardMsg = abc.substring(primaryCode*2, primaryCode*2 +2);
                }else {
                    // Example: primaryCode 27 → substring(53, 55), and primaryCode 52 →
                    // substring(103, 105), the last glyph.
                    keyboardMsg = abc.substring(primaryCode*2-1, primaryCode*2 + 1);
                }
                break;
            case 17:
                LogUtil.d("keyboardMsg==="+"keyboard14"+168);
                // Three chars per glyph, laid out as in case 15: lower 0–77, "_" at 78, upper
                // 79–156. The trailing "_1234567890" begins at char 157 and is never indexed by
                // codes up to 52.
                abc = "a\u0366\u0325b\u0366\u0325c\u0366\u0325d\u0366\u0325e\u0366\u0325f\u0366\u0325g\u0366\u0325h\u0366\u0325i\u0366\u0325j\u0366\u0325k\u0366\u0325l\u0366\u0325m\u0366\u0325n\u0366\u0325o\u0366\u0325p\u0366\u0325q\u0366\u0325r\u0366\u0325s\u0366\u0325t\u0366\u0325u\u0366\u0325v\u0366\u0325w\u0366\u0325x\u0366\u0325y\u0366\u0325z\u0366\u0325" +
                        "_A\u0366\u0325B\u0366\u0325C\u0366\u0325D\u0366\u0325E\u0366\u0325F\u0366\u0325G\u0366\u0325H\u0366\u0325I\u0366\u0325J\u0366\u0325K\u0366\u0325L\u0366\u0325M\u0366\u0325N\u0366\u0325O\u0366\u0325P\u0366\u0325Q\u0366\u0325R\u0366\u0325S\u0366\u0325T\u0366\u0325U\u0366\u0325V\u0366\u0325W\u0366\u0325X\u0366\u0325Y\u0366\u0325Z\u0366\u0325_1234567890";
                if (primaryCode < 26){
                    keyboardMsg = abc.substring(primaryCode*3, primaryCode*3 +3);
                }else {
                    // Example: primaryCode 30 → (29×3)+1 = 88, so substring(88, 91), the fourth
                    // upper-case glyph.
                    keyboardMsg = abc.substring((primaryCode-1)*3 + 1, (primaryCode-1)*3 + 4);
                }
                break;
            case 18:
                LogUtil.d("keyboardMsg==="+"keyboard18"+53);
                // Identical halves of 26 single chars around "_", read by charAt.
                abc = "\u0251\u048d\u03f2\u056a\u04bd\u0192\u0581\u0570\u00ed\u0575\u0198\u04c0\u028d\u0572\u0585\u0539\u0566\u027e\u054f\u0535\u0574\u0475\u0561\u00d7\u057e\u0540" + "_" +
                        "\u0251\u048d\u03f2\u056a\u04bd\u0192\u0581\u0570\u00ed\u0575\u0198\u04c0\u028d\u0572\u0585\u0539\u0566\u027e\u054f\u0535\u0574\u0475\u0561\u00d7\u057e\u0540";
                keyboardMsg = abc.charAt(primaryCode)+"";
                break;
        }

        // Logged for every call, including when keyboardMsg is still "".
        LogUtil.d("keyboardMsg==="+keyboardMsg);
        // "" when keyboardIndex matched no case. Otherwise it is one, two or three chars,
        // depending on the table.
        return keyboardMsg;
    }
}
