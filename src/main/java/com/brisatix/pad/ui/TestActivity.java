/*
 * Builds only the base activity, with no layout of its own.
 */
package com.brisatix.pad.ui;

import android.os.Bundle;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
