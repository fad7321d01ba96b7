// Stand-in for AutoLayout (com.zhy.autolayout), written from this app's calls: only the members it uses.
// Layouts are used as written; no scaling is applied.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
