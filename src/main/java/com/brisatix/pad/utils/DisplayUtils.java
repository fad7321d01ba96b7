/*
 * Converts dp and sp sizes to whole pixels using the context's display density.
 */
package com.brisatix.pad.utils;

import android.content.Context;

public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 1.5 dp at density 1.5 gives 2.25 + 0.5, so 2, and -1.5 dp
        // gives -2.
        return (int) (dpValue * scale + (dpValue < 0 ? -0.5f : 0.5f));
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
