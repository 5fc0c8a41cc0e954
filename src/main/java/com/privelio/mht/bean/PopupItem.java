package com.privelio.mht.bean;

import android.content.Context;

/**
 * One entry of the "+" menu: title, tag passed back on click, and icon (0 for none).
 */
public class PopupItem {
    private String title;
    private int tag;
    private int icon;

    public PopupItem(Context context, String title, int tag, int icon) {
        this.title = title;
        this.tag = tag;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }
}
