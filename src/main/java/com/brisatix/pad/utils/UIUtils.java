package com.brisatix.pad.utils;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. The Application calls
 * init in its onCreate.
 */
public class UIUtils {

    private static Context sContext;

    private UIUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
