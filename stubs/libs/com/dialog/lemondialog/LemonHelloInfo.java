// Stand-in for LemonHello (com.dialog.lemondialog), written from this app's calls: only the members it uses.
package com.dialog.lemondialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LemonHelloInfo {

    private String title = "";
    private String content = "";
    private int contentFontSize = 14;
    private final List<LemonHelloAction> actions = new ArrayList<>();

    public LemonHelloInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public LemonHelloInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public LemonHelloInfo setContentFontSize(int contentFontSize) {
        this.contentFontSize = contentFontSize;
        return this;
    }

    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getContentFontSize() {
        return contentFontSize;
    }

    public List<LemonHelloAction> getActions() {
        return actions;
    }

    public void show(Context context) {
        new LemonHelloView(context, this).show();
    }
}
