// Stand-in for LemonBubble (com.dialog.hqbubble), written from this app's calls: only the members it uses.
package com.dialog.hqbubble;

import android.content.Context;

import com.dialog.hqbubble.interfaces.LemonBubbleLifeCycleDelegate;

public class LemonBubble {

    public static void showRightAutoHide(Context context, String title) {
        showRightAutoHide(context, title, null);
    }

    public static void showRightAutoHide(Context context, String title, LemonBubbleLifeCycleDelegate delegate) {
        LemonBubbleView.defaultBubbleView().showAutoHide(context, new LemonBubbleInfo(title, delegate));
    }
}
