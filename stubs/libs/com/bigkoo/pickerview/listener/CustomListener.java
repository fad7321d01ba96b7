// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls: only the members it uses.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
