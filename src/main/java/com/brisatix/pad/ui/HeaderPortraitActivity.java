/*
 * Shows one image from a URL, passed in the "imgUrl" intent extra, in a zoomable TouchImageView.
 * onCreate inflates the layout and then calls initUI before initData. That order matters because
 * initData needs the view and both drawables that initUI prepares.
 */
package com.brisatix.pad.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.squareup.picasso.Picasso;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.imagelook.TouchImageView;
import com.brisatix.pad.widget.picassoholder.CorpDrawableBuilder;
import com.zhy.autolayout.AutoLayoutActivity;

public class HeaderPortraitActivity extends AutoLayoutActivity {
    TouchImageView touchImge ;
    private Drawable placeholder, errorImage;

    public void initUI() {
        touchImge = findViewById(R.id.touchImge);
        // Both drawables are built from the same head icon and background color. They use the
        // resources of JAnalyticsInterface.mContext rather than this activity.
        placeholder = CorpDrawableBuilder.build(JAnalyticsInterface.mContext.getResources().getDrawable(R.mipmap.ic_img_head),
                JAnalyticsInterface.mContext.getResources().getColor(R.color.bg_color));
        errorImage = CorpDrawableBuilder.build(JAnalyticsInterface.mContext.getResources().getDrawable(R.mipmap.ic_img_head),
                JAnalyticsInterface.mContext.getResources().getColor(R.color.bg_color));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_portrait);
        initUI();
        initData();
    }

    public void initData() {
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // Picasso requests tagged "imgUrl" can be paused or cancelled as a group. fit() delays
        // decoding until the view is measured and scales the image to the view's bounds.
        Picasso.with(this).load(imgUrl).tag("imgUrl").
                placeholder(placeholder).error(errorImage).fit().into(touchImge);
    }
}
