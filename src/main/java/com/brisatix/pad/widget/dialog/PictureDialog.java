/*
 * Shows the images of one ClothesBean as a swipeable pager inside a non-cancelable dialog, with
 * left and right arrows for stepping between pages. The constructor copies the bean's image list;
 * onCreate then binds the views and init wires the pager, its ImageNameVpAdapter and two page
 * listeners. One listener keeps arrow visibility in step with the current page, and the other
 * tells the adapter to release playback. Dismissing closes the adapter's audio and releases the
 * view bindings.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brisatix.pad.R;
import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.FlawImgBwan;
import com.brisatix.pad.widget.adapter.ImageNameVpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page listener so that every page change, by swipe or by arrow, updates the
 * arrows.
 */
public class PictureDialog extends Dialog implements ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_right)
    ImageView mIv_right;
    @BindView(R.id.iv_lefe)
    ImageView mIv_left;
    @BindView(R.id.view_pager)
    ViewPager vp_photo;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    private Activity mContext;
    /**
     * Both the adapter and the arrow bounds checks read this list, so its size decides the last
     * valid page index.
     */
    private List<FlawImgBwan> bitmapsFilePath = new ArrayList<>();
    private Unbinder unbinder;
    private ImageNameVpAdapter adapter;

    public PictureDialog(@NonNull Activity context, @StyleRes int themeResId, ClothesBean beans) {
        super(context, themeResId);
        this.mContext = context;
        // addAll copies the entries into this dialog's own list, so later additions or removals in
        // the bean's list do not change the pages shown.
        this.bitmapsFilePath.addAll(beans.getNameAllImg());
    }

    public PictureDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pit);
        // Binding has to follow setContentView so the ids resolve, and it has to come before init,
        // which uses every bound view.
        unbinder = ButterKnife.bind(this);
        init();
        // Back-key cancel is off, so tv_close is the way the user closes the dialog.
        setCancelable(false);
    }

    public void init() {
        initDialog();
    }

    public void initDialog() {
        // The pager opens on page 0, so with more than one image only the right arrow is shown;
        // with three images, left is gone and right is visible.
        if (bitmapsFilePath.size() == 1) {
            mIv_left.setVisibility(View.GONE);
            mIv_right.setVisibility(View.GONE);
        } else {
            mIv_left.setVisibility(View.GONE);
            mIv_right.setVisibility(View.VISIBLE);
        }
        // The delete label stays hidden, and its click case does nothing.
        tv_delete.setVisibility(View.INVISIBLE);
        vp_photo.addOnPageChangeListener(this);
        adapter = new ImageNameVpAdapter(mContext, bitmapsFilePath);
        vp_photo.setAdapter(adapter);
        // This second listener runs alongside the dialog itself and handles only playback.
        vp_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every newly selected page, so playback from the previous page is
                // released before the next one shows.
                adapter.releasePlay();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Dismissing closes the adapter's audio through closeAudio.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                closeAudio();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With three images, page 0 shows only the right arrow, page 2 shows only the left arrow,
        // and page 1 shows both.
        if (position == 0) {
            mIv_left.setVisibility(View.GONE);
            mIv_right.setVisibility(View.VISIBLE);
        } else if (position == bitmapsFilePath.size() - 1) {
            mIv_right.setVisibility(View.GONE);
            mIv_left.setVisibility(View.VISIBLE);
        } else {
            mIv_left.setVisibility(View.VISIBLE);
            mIv_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick({R.id.iv_right, R.id.iv_lefe, R.id.tv_close, R.id.tv_delete})
    public void onViewClicked(View view) {
        // The bounds checks keep setCurrentItem within 0 to size-1; with three images and i at 2,
        // the right arrow does nothing.
        int i = vp_photo.getCurrentItem();
        switch (view.getId()) {
            case R.id.iv_right:
                if (i < bitmapsFilePath.size() - 1) {
                    vp_photo.setCurrentItem(i + 1);
                }
                break;
            case R.id.iv_lefe:
                if (i > 0) {
                    vp_photo.setCurrentItem(i - 1);
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_delete:
                break;
            default:
                break;
        }
    }

    public void closeAudio() {
        // The adapter is null until initDialog has run, so the null check covers calls made before
        // onCreate.
        if (adapter != null) {
            adapter.closeAudio();
        }
    }

    /**
     * unbinder is set only in onCreate and released once, so a second dismiss unbinds nothing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
