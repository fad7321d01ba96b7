// Stand-in for LemonHello (com.dialog.lemondialog), written from this app's calls: only the members it uses.
package com.dialog.lemondialog;

import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;

public class LemonHelloAction {

    private final String title;
    private final int titleColor;
    private final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this(title, 0xFF007AFF, delegate);
    }

    public LemonHelloAction(String title, int titleColor, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.titleColor = titleColor;
        this.delegate = delegate;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public LemonHelloActionDelegate getDelegate() {
        return delegate;
    }
}
