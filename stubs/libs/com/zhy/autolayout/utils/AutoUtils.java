// Stand-in for AutoLayout (com.zhy.autolayout), written from this app's calls: only the members it uses.
// Sizes pass through unscaled.
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AutoUtils {

    public static int getPercentWidthSize(int val) {
        return val;
    }

    public static int getPercentHeightSize(int val) {
        return val;
    }

    public static void autoTextSize(View view) {
    }

    public static void autoTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
