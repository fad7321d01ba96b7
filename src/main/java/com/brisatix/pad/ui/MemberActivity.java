/*
 * Shows members in two panes. onCreate sets the layout, binds the two containers, then places a
 * list fragment on the left and a detail fragment on the right, each in its own transaction with a
 * fixed tag. onDestroy releases the bindings before the base teardown.
 */
package com.brisatix.pad.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brisatix.pad.R;
import com.brisatix.pad.ui.itemfragment.memberfragment.ItemMemberLeftFragment;
import com.brisatix.pad.ui.itemfragment.memberfragment.ItemMemberRightFragment;

/**
 * 会员管理界面
 * 左边会员列表，右边选中会员的详情
 */
public class MemberActivity extends BaseActivity {
    @BindView(R.id.fl_member_left)
    FrameLayout flMemberLeft;
    @BindView(R.id.fl_member_right)
    FrameLayout flMemberRight;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // Must follow setContentView, because binding looks the containers up in the window and
        // throws if either is missing.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ItemMemberLeftFragment itemMemberLeftFragment = ItemMemberLeftFragment.newInstance();
        ItemMemberRightFragment itemMemberRightFragment = ItemMemberRightFragment.newInstance();
        // The left list finds the detail pane by the tag "itemMemberRightFragment".
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_member_left, itemMemberLeftFragment, "itemMemberLeftFragment")
                .commit();
        // replace first removes whatever the container holds, so a recreated activity does not
        // stack a second detail fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_member_right, itemMemberRightFragment, "itemMemberRightFragment")
                .commit();
    }

    @Override
    protected void onDestroy() {
        // Nulls both container fields; a second unbind on the same binding would throw.
        unbinder.unbind();
        super.onDestroy();
    }
}
