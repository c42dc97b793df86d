package com.example.butterflys.butterflys.store;

/**
 * Set when a circle's members changed, so the piazza reloads its list when it shows again.
 */
public class RefreshState {

    private static boolean needsRefresh;

    public static boolean needsRefresh() {
        return needsRefresh;
    }

    public static void setNeedsRefresh(boolean value) {
        needsRefresh = value;
    }
}
