package com.telmetia.boomoji.activity.constant;

/**
 * App-wide constants. The addresses and the analytics key are placeholders.
 */
public class Constant {

    /**
     * Flurry API key (placeholder).
     */
    public static final String FlURRY_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * Extra the keyboard puts in the launch intent when it reopens the app; its value is the
     * source, e.g. "fonts".
     */
    public static final String OPEN_KEYBOARD = "open_keyboard";

    /**
     * The app's package, sent to the server.
     */
    public static final String KEYBOARD_PACKAGE = "com.telmetia.boomoji";

    /**
     * The id Android gives FontsSnapSoftKeyboard.
     */
    public static final String KEYBOARDID = "com.telmetia.boomoji/.boomojikeyboard.FontsSnapSoftKeyboard";

    /**
     * The share link.
     */
    public static final String FONTS_URL = "http://docs.example/fonts";

    /**
     * The follow-us page.
     */
    public static final String FONTS_INS = "http://docs.example/follow";

    /**
     * The text the keyboard's share button types.
     */
    public static final String shareLink = "Try the coolest fonts keyboard: " + FONTS_URL;
}
