// Stand-in for LemonHello (com.dialog.lemondialog), written from this app's calls: only the members it uses.
package com.dialog.lemondialog.interfaces;

import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;

public interface LemonHelloActionDelegate {
    void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction);
}
