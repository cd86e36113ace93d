/*
 * Holds the key and value strings that DipperStatisticsHelper puts into its analytics maps and
 * uses as event names.
 */
package com.telmetia.boomoji.management.dipperHelp;

public class StatisticsConstants {
    /*
     * key  e=value
     *
     * */
    public static final String STATISTICS_NORMAL_EVENT_KEY = "e";

    public static final String STATISTICS_EVENT_SUBSCRIBE_FROM = "subscribe_from";
    public static final String STATISTICS_EVENT_CONTINUE_FROM = "continue_from";
    public static final String FONTSSTORY_MONTH_NEW_SUCCESS = "m_0d_1499_s0_a_sucess";
    public static final String FONTSSTORY_YEAR_NEW_SUCCESS = "y_3d_5999_s0_a_sucess";


    /**
     * Same text as STATISTICS_EVENT_KEYBOARD_FUNCTION_FROM, so renaming one without the other
     * would split the origin into two keys.
     */
    public static final String STATISTICS_EVENT_SUB_FROM = "from";

    public static final String STATISTICS_EVENT_KEYBOARD_ACTIVE = "keyboard_active";
    /**
     * DipperStatisticsHelper uses this both as an event name and as a map key, so changing it
     * affects both roles.
     */
    public static final String STATISTICS_EVENT_KEYBOARD_FUNCTION_ACTIVE = "function_active";
    public static final String STATISTICS_EVENT_KEYBOARD_FUNCTION_USE = "function_use";
    public static final String STATISTICS_EVENT_KEYBOARD_SHAREE = "share_from";


    public static final String STATISTICS_EVENT_KEYBOARD_FUNCTION_FROM = "from";
    public static final String STATISTICS_EVENT_KEYBOARD_FUNCTION_MSG = "fontname";

    public static final String STATISTICS_EVENT_KEYBOARD_SHAREE_MAIN = "main";
    public static final String STATISTICS_EVENT_KEYBOARD_SHAREE_SETTINGS = "tell_a_friend";
    public static final String STATISTICS_EVENT_KEYBOARD_SHAREE_APP_ACTIVE = "app_active";
    public static final String STATISTICS_EVENT_KEYBOARD_SHAREE_SUCESS = "all_set";

    public static final String STATISTICS_EVENT_KEYBOARD_SHAREE_FIRST = "first";
    /**
     * These values are capitalised and contain spaces, unlike the lower-case keys above. Any
     * change alters the strings that reach the analytics backend.
     */
    public static final String STATISTICS_EVENT_KEYBOARD_OPEN_QUOTE = "Quotes";
    public static final String STATISTICS_EVENT_KEYBOARD_OPEN_FONTS = "Fonts";
    public static final String STATISTICS_EVENT_KEYBOARD_OPEN_EMOJI = "Emoji Arts";
    public static final String STATISTICS_EVENT_KEYBOARD_OPEN_SYMBOLS = "Symbols";
    public static final String STATISTICS_EVENT_KEYBOARD_OPEN_FACEMOJI = "Facemoji";

}
