/*
 * Shows a garment's images in a swipeable pager with left and right arrows, and lets the user
 * delete the current image after a confirmation prompt. The images are copied from the ClothesBean
 * into bitmapsFilePath. That one list drives the adapter, the arrow visibility and the bounds
 * checks on arrow clicks. onCreate must bind the views with ButterKnife before initDialog runs,
 * because initDialog touches the bound arrows and pager. Each deletion posts the remaining list on
 * the default EventBus, and removing the last image closes the dialog. Any dismissal asks the
 * adapter to close audio and then releases the bindings.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.FlawImgBwan;
import com.brisatix.pad.bean.UpDataOrderColtheBean;
import com.brisatix.pad.widget.adapter.ImageNameVpAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also registers itself as a page listener, so onPageSelected below keeps the arrows matching the
 * current page.
 */
public class OutPictureDialog extends Dialog implements ViewPager.OnPageChangeListener {
    private Activity mContext;
    @BindView(R.id.iv_right)
    ImageView mIv_right;
    @BindView(R.id.iv_lefe)
    ImageView mIv_left;
    @BindView(R.id.view_pager)
    ViewPager vp_photo;
    private ImageNameVpAdapter adapter;
    private Unbinder unbinder;
    /**
     * The adapter receives this same list reference, and deletions remove from it directly before
     * the adapter is notified.
     */
    private List<FlawImgBwan> bitmapsFilePath = new ArrayList<>();

    /**
     * The entries are copied into this dialog's own ArrayList, so removing images here does not
     * change the list returned by beans.getNameAllImg(). A null beans or a null list throws here.
     */
    public OutPictureDialog(@NonNull Activity context, @StyleRes int themeResId, ClothesBean beans) {
        super(context, themeResId);
        mContext = context;
        bitmapsFilePath.addAll(beans.getNameAllImg());
    }

    /**
     * With this constructor mContext stays null and bitmapsFilePath stays empty.
     */
    public OutPictureDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pit);
        // Binding must come before init(), since initDialog reads mIv_left, mIv_right and
        // vp_photo.
        unbinder = ButterKnife.bind(this);
        init();
        // The back key and outside taps do not close the dialog. Only tv_close or deleting the
        // last image reaches dismiss().
        setCancelable(false);

    }

    public void init() {
        initDialog();
    }

    public void initDialog() {
        // Sets the arrows for the first page: with one image both are hidden, otherwise only right
        // is shown. After a deletion this runs again and restores the same first-page state.
        if (bitmapsFilePath.size() == 1) {
            mIv_left.setVisibility(View.GONE);
            mIv_right.setVisibility(View.GONE);
        } else {
            mIv_left.setVisibility(View.GONE);
            mIv_right.setVisibility(View.VISIBLE);
        }

        // Routes page changes to this class's onPageSelected, which updates the arrows.
        vp_photo.addOnPageChangeListener(this);
        adapter = new ImageNameVpAdapter(mContext, bitmapsFilePath);
        vp_photo.setAdapter(adapter);
        vp_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, so the adapter's releasePlay is called before the new
                // page is shown.
                adapter.releasePlay();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Covers every dismissal path (close button, last image deleted), so audio is always
        // passed to closeAudio.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeAudio();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Example with 3 images: position 0 shows only right, position 2 shows only left, and position
     * 1 shows both.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mIv_left.setVisibility(View.GONE);
            mIv_right.setVisibility(View.VISIBLE);
        } else if (position == this.bitmapsFilePath.size() - 1) {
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

    @OnClick({R.id.tv_delete,   R.id.iv_lefe, R.id.iv_right,R.id.tv_close})
    public void onViewClicked(View view) {
        // Captured at click time and used by the arrow cases to move by one page.
        int index = vp_photo.getCurrentItem();

        switch (view.getId()) {
            case R.id.tv_delete:
                LemonHello.getWarningHello("您确认删除该图片吗?", "")
                        .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .addAction(new LemonHelloAction("确定删除", Color.RED, new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                                // Read again when the user confirms the deletion, rather than when
                                // delete was tapped.
                                int cur = vp_photo.getCurrentItem();
                                bitmapsFilePath.remove(cur);
                                // Subscribers on the default EventBus receive the list as it
                                // stands after the removal.
                                UpDataOrderColtheBean upDataOrderColtheBean = new UpDataOrderColtheBean(bitmapsFilePath);
                                EventBus.getDefault().post(upDataOrderColtheBean);
                                int size = bitmapsFilePath.size();
                                // An empty list closes the dialog. Otherwise the pager is
                                // refreshed and the arrows are reset by initDialog.
                                if (size == 0) {
                                    dismiss();
                                } else {
                                    adapter.notifyDataSetChanged();
                                    initDialog();
                                }
                            }
                        }))
                        .show(mContext);
                break;
            default:
                break;
            case R.id.iv_lefe:
                // Keeps the pager index at or above 0.
                if (index > 0) {
                    vp_photo.setCurrentItem(index - 1);
                }
                break;
            case R.id.iv_right:
                // Example: with 3 images and index 2, the click is ignored.
                if (index < this.bitmapsFilePath.size() - 1) {
                    vp_photo.setCurrentItem(index + 1);
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;

        }
    }


    /**
     * The adapter is created only in initDialog, so a call before onCreate does nothing.
     */
    public  void closeAudio(){
        if (adapter!=null){
            adapter.closeAudio();
        }
    }


    /**
     * unbinder is assigned only in onCreate.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        unbinder.unbind();
    }
}
