// Stand-in for LemonHello (com.dialog.lemondialog), written from this app's calls: only the members it uses.
package com.dialog.lemondialog;

public class LemonHello {

    /**
     * All four factories give identical plain infos here, without the matching icon each gets in
     * the library.
     */
    public static LemonHelloInfo getSuccessHello(String title, String content) {
        return new LemonHelloInfo().setTitle(title).setContent(content);
    }

    public static LemonHelloInfo getErrorHello(String title, String content) {
        return new LemonHelloInfo().setTitle(title).setContent(content);
    }

    public static LemonHelloInfo getWarningHello(String title, String content) {
        return new LemonHelloInfo().setTitle(title).setContent(content);
    }

    public static LemonHelloInfo getInformationHello(String title, String content) {
        return new LemonHelloInfo().setTitle(title).setContent(content);
    }
}
