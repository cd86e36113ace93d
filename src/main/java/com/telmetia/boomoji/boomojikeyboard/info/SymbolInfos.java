package com.telmetia.boomoji.boomojikeyboard.info;

/**
 * Item of the Symbols, Facemoji, Emoji Arts and Quotes lists: the fields of SelectFontsInfo, so the
 * stored JSON uses the same keys (isselected, lock_type as text).
 */
public class SymbolInfos extends SelectFontsInfo {
}
