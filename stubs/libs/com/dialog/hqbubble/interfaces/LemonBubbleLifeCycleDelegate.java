// Stand-in for LemonBubble (com.dialog.hqbubble), written from this app's calls: only the members it uses.
package com.dialog.hqbubble.interfaces;

import com.dialog.hqbubble.LemonBubbleInfo;
import com.dialog.hqbubble.LemonBubbleView;

public interface LemonBubbleLifeCycleDelegate {

    void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo);

    class Adapter implements LemonBubbleLifeCycleDelegate {
        @Override
        public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
        }
    }
}
