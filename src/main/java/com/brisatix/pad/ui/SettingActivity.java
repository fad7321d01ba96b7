/*
 * Shows settings as a left menu beside a right content pane. onCreate sets the layout, binds both
 * containers, and places the menu and an initial right fragment in two transactions. replace
 * empties each container first, so recreation leaves one fragment per pane. onDestroy unbinds
 * before the base teardown.
 */
package com.brisatix.pad.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brisatix.pad.R;
import com.brisatix.pad.ui.itemfragment.setting.ItemSettingLeftFragment;
import com.brisatix.pad.ui.itemfragment.setting.ItemSettingRightFragment;

/**
 * 系统设置界面
 * 左边设置菜单，右边的内容由菜单替换到fl_setting_right_content
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.fl_setting_left)
    FrameLayout flSettingLeft;
    @BindView(R.id.fl_setting_right_content)
    FrameLayout flSettingRightContent;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because binding looks the two containers up in the window
        // and throws if either is missing.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ItemSettingLeftFragment itemSettingLeftFragment = ItemSettingLeftFragment.newInstance();
        ItemSettingRightFragment itemSettingRightFragment = ItemSettingRightFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_setting_left, itemSettingLeftFragment, "itemSettingLeftFragment")
                .commit();
        // The menu replaces this first pane with the chosen setting.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_setting_right_content, itemSettingRightFragment, "itemSettingRightFragment")
                .commit();
    }

    @Override
    protected void onDestroy() {
        // Nulls flSettingLeft and flSettingRightContent; a second unbind would throw.
        unbinder.unbind();
        super.onDestroy();
    }
}
