// Stand-in for LemonBubble (com.dialog.hqbubble), written from this app's calls: only the members it uses.
package com.dialog.hqbubble;

import com.dialog.hqbubble.interfaces.LemonBubbleLifeCycleDelegate;

public class LemonBubbleInfo {

    private final String title;
    private final LemonBubbleLifeCycleDelegate lifeCycleDelegate;

    LemonBubbleInfo(String title, LemonBubbleLifeCycleDelegate lifeCycleDelegate) {
        this.title = title;
        this.lifeCycleDelegate = lifeCycleDelegate;
    }

    public String getTitle() {
        return title;
    }

    public LemonBubbleLifeCycleDelegate getLifeCycleDelegate() {
        return lifeCycleDelegate;
    }
}
