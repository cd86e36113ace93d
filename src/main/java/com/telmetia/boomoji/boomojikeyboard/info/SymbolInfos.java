package com.telmetia.boomoji.boomojikeyboard.info;

/**
 * Item of the Symbols, Facemoji, Emoji Arts and Quotes lists. Same fields and accessors as SelectFontsInfo, so the stored JSON uses the same keys (isselected, lock_type as text).
 */
public class SymbolInfos {

    private String category_name = "";
    private String type_name = "";
    private boolean isselected;
    private String content;
    private String lock_type;
    private String title;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLock_type() {
        return lock_type;
    }

    public void setLock_type(String lock_type) {
        this.lock_type = lock_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
