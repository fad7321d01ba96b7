/*
 * Binds the views of ItemMemberRightFragment's layout to the fragment's fields and routes clicks
 * from eight views to its onViewClicked(View). The constructor looks up each required id in the
 * inflated source view, assigns the matching target field and, for clickable views, installs a
 * debouncing listener. It keeps those clickable views in its own fields so that unbind can detach
 * their listeners. unbind clears every target field and listener, and may be called only once per
 * binding.
 */
package com.brisatix.pad.ui.itemfragment.memberfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class ItemMemberRightFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private ItemMemberRightFragment target;

    /**
     * The eight clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewCardShow;
    private View viewImgEdit;
    private View viewCreateCard;
    private View viewCreateCoupon;
    private View viewCreateOrder;
    private View viewDeleteUserd;
    private View viewArrears;
    private View viewRecharge;

    /**
     * Must run on the UI thread after the layout is inflated. The description string in each
     * lookup names the field or method in the error raised when an id is absent or has another
     * type.
     */
    @UiThread
    public ItemMemberRightFragment_ViewBinding(final ItemMemberRightFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_member_r_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'tvUserAddress'", TextView.class);
        target.tvUserZuoJi = Utils.findRequiredViewAsType(source, R.id.tv_userZuoJi, "field 'tvUserZuoJi'", TextView.class);
        target.tvCardCount = Utils.findRequiredViewAsType(source, R.id.tv_cardCount, "field 'tvCardCount'", TextView.class);
        // Views that are both a field and a click source are looked up once, then cast for the
        // field, and the same view gets the listener.
        View view = Utils.findRequiredView(source, R.id.tv_cardShow, "field 'tvCardShow' and method 'onViewClicked'");
        target.tvCardShow = Utils.castView(view, R.id.tv_cardShow, "field 'tvCardShow'", TextView.class);
        viewCardShow = view;
        // The debouncing listener suppresses further clicks that arrive in quick succession, so
        // one tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight click sources call the same onViewClicked, so the fragment must branch
                // on the view's id.
                target.onViewClicked(p0);
            }
        });
        target.imgCardlogo = Utils.findRequiredViewAsType(source, R.id.img_cardlogo, "field 'imgCardlogo'", ImageView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
        target.tvCardHint = Utils.findRequiredViewAsType(source, R.id.tv_cardHint, "field 'tvCardHint'", TextView.class);
        target.tvMemberRCouponlist = Utils.findRequiredViewAsType(source, R.id.rv_member_r_couponlist, "field 'tvMemberRCouponlist'", RecyclerView.class);
        target.tvCopuonCount = Utils.findRequiredViewAsType(source, R.id.tv_copuonCount, "field 'tvCopuonCount'", TextView.class);
        target.tvCopuonShow = Utils.findRequiredViewAsType(source, R.id.tv_copuonShow, "field 'tvCopuonShow'", TextView.class);
        target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
        target.mTvStaticInfo = Utils.findRequiredViewAsType(source, R.id.tv_staticInfo, "field 'mTvStaticInfo'", TextView.class);
        target.tvUserArrears = Utils.findRequiredViewAsType(source, R.id.tv_userArrears, "field 'tvUserArrears'", TextView.class);
        target.tvUserPrcie = Utils.findRequiredViewAsType(source, R.id.tv_userPrcie, "field 'tvUserPrcie'", TextView.class);
        target.lLayoutShowCard = Utils.findRequiredViewAsType(source, R.id.ll_show_card, "field 'lLayoutShowCard'", LinearLayout.class);
        target.tvEmptyCard = Utils.findRequiredViewAsType(source, R.id.tv_empty_card, "field 'tvEmptyCard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onViewClicked'");
        target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
        viewImgEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgUserType = Utils.findRequiredViewAsType(source, R.id.img_userTag, "field 'mImgUserType'", ImageView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_create_card, "field 'tvCreateCard' and method 'onViewClicked'");
        target.tvCreateCard = Utils.castView(view, R.id.tv_create_card, "field 'tvCreateCard'", TextView.class);
        viewCreateCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_coupon, "field 'tvCreateCoupon' and method 'onViewClicked'");
        target.tvCreateCoupon = Utils.castView(view, R.id.tv_create_coupon, "field 'tvCreateCoupon'", TextView.class);
        viewCreateCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_order, "field 'tvCreateOrder' and method 'onViewClicked'");
        target.tvCreateOrder = Utils.castView(view, R.id.tv_create_order, "field 'tvCreateOrder'", TextView.class);
        viewCreateOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name tv_delete_userd is kept as it stands in the fragment.
        view = Utils.findRequiredView(source, R.id.tv_delete_userd, "field 'tv_delete_userd' and method 'onViewClicked'");
        target.tv_delete_userd = Utils.castView(view, R.id.tv_delete_userd, "field 'tv_delete_userd'", TextView.class);
        viewDeleteUserd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_arrears and tv_recharge have no field on the fragment; they are held here only for
        // their click listeners.
        view = Utils.findRequiredView(source, R.id.ll_arrears, "method 'onViewClicked'");
        viewArrears = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
        viewRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        ItemMemberRightFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to views of the destroyed layout.
        target.mRecyclerView = null;
        target.tvUserName = null;
        target.tvUserAddress = null;
        target.tvUserZuoJi = null;
        target.tvCardCount = null;
        target.tvCardShow = null;
        target.imgCardlogo = null;
        target.tvCardName = null;
        target.tvCardHint = null;
        target.tvMemberRCouponlist = null;
        target.tvCopuonCount = null;
        target.tvCopuonShow = null;
        target.imgWx = null;
        target.mTvStaticInfo = null;
        target.tvUserArrears = null;
        target.tvUserPrcie = null;
        target.lLayoutShowCard = null;
        target.tvEmptyCard = null;
        target.imgEdit = null;
        target.mImgUserType = null;
        target.tvUserPhone = null;
        target.tvCreateCard = null;
        target.tvCreateCoupon = null;
        target.tvCreateOrder = null;
        target.tv_delete_userd = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener.
        viewCardShow.setOnClickListener(null);
        viewCardShow = null;
        viewImgEdit.setOnClickListener(null);
        viewImgEdit = null;
        viewCreateCard.setOnClickListener(null);
        viewCreateCard = null;
        viewCreateCoupon.setOnClickListener(null);
        viewCreateCoupon = null;
        viewCreateOrder.setOnClickListener(null);
        viewCreateOrder = null;
        viewDeleteUserd.setOnClickListener(null);
        viewDeleteUserd = null;
        viewArrears.setOnClickListener(null);
        viewArrears = null;
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
    }
}
