/*
 * Shows coupons in a two-column grid. Each cell shows only the coupon name, with the count view
 * hidden. A tap passes the coupon and its position to the listener's success, then dismisses the
 * dialog. Views are bound with ButterKnife in onCreate and unbound in dismiss. The listener is
 * called directly, so it must be set before any tap.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brisatix.pad.R;
import com.brisatix.pad.bean.CouponBean;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.List;

public class SettleCouponListDialog extends Dialog {

    private CommonAdapter<CouponBean> mQuickAdapter;//适配器
    private Context mContext;
    private OnClickListener onClickListener;//接口
    @BindColor(R.color.shadow)
    int shadowColor;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gridView)
    GridView gridView;
    private Unbinder unbinder;
    private List<CouponBean> mCoupnBeanList;
    public SettleCouponListDialog(@NonNull Context context) {
        super(context);
    }

    public SettleCouponListDialog(List<CouponBean> mCoupnBeanList, @NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        this.mCoupnBeanList = mCoupnBeanList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_couponlist);
        // Binding must follow setContentView so the bound ids exist in the dialog's content.
        unbinder = ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {
        tvTitle.setText("选择优惠券");
        initQuickAdapter();
    }


    private void initQuickAdapter() {
        mQuickAdapter = new CommonAdapter<CouponBean>(getContext(), mCoupnBeanList, R.layout.item_member_couponlist_select) {
            @Override
            public void convert(ViewHolder helper, CouponBean mCouponBean) {
                mCouponBean.getCount();
                helper.setText(R.id.tv_name,mCouponBean.getName());
                // The count view is hidden in every cell, so only the name is visible.
                helper.setVisibility(R.id.tv_count,View.GONE);

            }
        };
        gridView.setNumColumns(2);
        gridView.setAdapter(mQuickAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position equals the list index because the adapter is built over the
                // same list. The listener is told before the dialog closes.
                onClickListener.success(mCoupnBeanList.get(i),i);
                dismiss();
            }
        });
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinding after super.dismiss clears the bound view fields.
        unbinder.unbind();
    }

    /**
     * success receives the chosen coupon first and its grid position second.
     */
    public interface OnClickListener {
        void error();
        void success(CouponBean coupn,int index);
    }
}
