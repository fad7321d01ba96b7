/*
 * Shows a title and a message passed in as extras, and closes when the back row is tapped.
 */
package com.brisatix.pad.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brisatix.pad.R;

/**
 * 提示界面：显示调用者传来的标题"title"和提示"body_1"，只能返回
 */
public class SmallProgramActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_body_1)
    TextView tvBody1;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_program);
        unbinder = ButterKnife.bind(this);
        // A missing extra yields null, which the TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvBody1.setText(getIntent().getStringExtra("body_1"));
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // Only closes this screen; no result is set for the caller.
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
