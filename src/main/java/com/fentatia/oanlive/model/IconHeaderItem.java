package com.fentatia.oanlive.model;

import androidx.leanback.widget.HeaderItem;

/**
 * Extends HeaderItem to add an icon resource id.
 */
public class IconHeaderItem extends HeaderItem {
    private final static String TAG = IconHeaderItem.class.getSimpleName();

    /**
     * Marks a header with no icon. Android resource IDs are positive, so -1 cannot match a real
     * one.
     */
    public final static int ICON_NONE = -1;

    private int mIconResId = ICON_NONE;

    public IconHeaderItem(long id, String name, int iconResId) {
        super(id, name);
        mIconResId = iconResId;
    }

    /** A standard HeaderItem with name but no icon. */
    public IconHeaderItem(String name) {
        // The icon stays ICON_NONE through the field initializer.
        super(name);
    }

    /** A standard HeaderItem with id and name but no icon. */
    public IconHeaderItem(long id, String name) {
        this(id, name, ICON_NONE);
    }

    /** Returns the icon resource ID associated with the header. */
    public int getIconResId() {
        return mIconResId;
    }

    /** Sets Icon image Resource ID. */
    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }
}
