/*
 * Shows a member's coupons in a two-column grid and opens a CouponDetailDialog for the tapped
 * coupon. The coupon list, member id, name and phone come in through the constructor; onCreate
 * binds the views, then builds a CommonAdapter whose convert fills each cell according to the
 * coupon's type code. When the detail dialog reports success, this dialog closes and forwards
 * success() to its own listener.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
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
import com.brisatix.pad.bean.AvailableService;
import com.brisatix.pad.bean.CouponsBean;
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MemberCouponListDialog extends Dialog {

    @BindColor(R.color.shadow)
    int shadowColor;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;

    /**
     * Not shown here; passed unchanged to each CouponDetailDialog together with userId.
     */
    private String phone, name;
    private Activity mContext;
    /**
     * Shared by the adapter and the item click handler, so grid positions index straight into it.
     */
    private List<CouponsBean> mCoupnBeanList;
    private Unbinder unbinder;
    private CommonAdapter<CouponsBean> mQuickAdapter;
    private MemberCouponListDialog.OnClickListener onClickListener;
    private String userId;

    public MemberCouponListDialog(@NonNull Context context) {
        super(context);
    }

    public MemberCouponListDialog(List<CouponsBean> couponsBeanList, @NonNull Activity context, @StyleRes int themeResId, String userId, String name, String phone) {
        super(context, themeResId);
        this.mContext = context;
        this.mCoupnBeanList = couponsBeanList;
        this.phone = phone;
        this.name = name;
        this.userId = userId;
    }

    public void setOnClickListener(MemberCouponListDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_couponlist);
        // Binding must follow setContentView; the Unbinder is released in dismiss().
        unbinder = ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {
        tvTitle.setText("优惠券");
        initQuickAdapter();
    }

    private void initQuickAdapter() {
        mQuickAdapter = new CommonAdapter<CouponsBean>(getContext(), mCoupnBeanList, R.layout.item_member_couponlist) {
            @Override
            public void convert(final ViewHolder helper, final CouponsBean mCouponBean) {
                int count = mCouponBean.getCount();
                helper.setText(R.id.tv_count, "" + count);
                helper.setText(R.id.tv_name, mCouponBean.getName());
                TextView tv_startuseFee = helper.getView(R.id.tv_startuseFee);
                // GridView reuses cell views, so the threshold line is hidden first and only types
                // 5, 1 and 3 can make it visible again.
                tv_startuseFee.setVisibility(View.GONE);
                // Type codes are compared one by one; a type outside 1 to 5 sets only the count,
                // name, description and dates, and this method leaves tv_lname and tv_maxname
                // unset.
                if (mCouponBean.getType() == 5) {
                    helper.setText(R.id.tv_lname, "折\n扣\n券");
                    NumberFormat nf = NumberFormat.getInstance();
                    // discount is divided by 10 and formatted with the default NumberFormat, e.g.
                    // 85 shows as 8.5 and 80 as 8, since the trailing zero is dropped.
                    helper.setText(R.id.tv_maxname, nf.format(mCouponBean.getDiscount() / 10.0) + "折");
                    long startUseFee = mCouponBean.getStartUseFee();
                    // A minimum fee of 0 or less keeps the threshold line hidden; otherwise the
                    // amount is shown through AmountUtils.changeF2Y.
                    if (startUseFee > 0) {
                        try {
                            tv_startuseFee.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_startuseFee, "满" + AmountUtils.changeF2Y(startUseFee) + "元可用");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mCouponBean.getType() == 1) {
                    helper.setText(R.id.tv_lname, "现\n金\n券");
                    try {
                        // The span covers only the last character, from length - 1 to length, so
                        // the trailing unit is drawn at 60% of the amount's size.
                        SpannableString spannableString = new SpannableString(AmountUtils.changeF2Y(mCouponBean.getFee()) + "元");
                        spannableString.setSpan(new RelativeSizeSpan(0.6f), spannableString.length() - 1, spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_maxname, spannableString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same threshold rule as type 5: shown only when startUseFee is above 0.
                    long startUseFee = mCouponBean.getStartUseFee();
                    if (startUseFee > 0) {
                        try {
                            tv_startuseFee.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_startuseFee, "满" + AmountUtils.changeF2Y(startUseFee) + "元可用");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mCouponBean.getType() == 4) {
                    // Types 4 and 2 show fixed labels and never show a threshold line.
                    helper.setText(R.id.tv_maxname, "免费\n上门");
                    helper.setText(R.id.tv_lname, "免\n配\n送");
                } else if (mCouponBean.getType() == 2) {
                    helper.setText(R.id.tv_lname, "单\n品\n免\n单");
                    helper.setText(R.id.tv_maxname, "单品\n免单");
                } else if (mCouponBean.getType() == 3) {
                    helper.setText(R.id.tv_lname, "特\n价\n券");
                    helper.setText(R.id.tv_maxname, "特价券");
                    long startUseFee = mCouponBean.getStartUseFee();
                    if (startUseFee > 0) {
                        try {
                            tv_startuseFee.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_startuseFee, "满" + AmountUtils.changeF2Y(startUseFee) + "元可用");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Description and validity range apply to every type; the range runs from
                // createTime to endTime, both formatted by ToolsUtils.getDataYMD.
                helper.setText(R.id.tv_desc, mCouponBean.getDesc());
                helper.setText(R.id.tv_date, "有效期：" + ToolsUtils.getDataYMD(mCouponBean.getCreateTime().get$date()) + "～" + ToolsUtils.getDataYMD(mCouponBean.getEndTime().get$date()) + "   券使用详情>");
            }
        };
        gridView.setNumColumns(2);
        gridView.setAdapter(mQuickAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mCoupnBeanList directly, which holds because the adapter was
                // built on this same list.
                final CouponsBean couponsBean = mCoupnBeanList.get(position);
                // The detail dialog gets the member's id, name and phone plus this coupon's count
                // and _id.
                CouponDetailDialog couponDetailDialog = new CouponDetailDialog(mContext, R.style.myDialogTheme, userId, couponsBean.getCount(), couponsBean.get_id().get$oid(), name, phone);
                couponDetailDialog.show();
                // The listener is attached right after show(); only success matters here and error
                // is ignored.
                couponDetailDialog.setOnClickListener(new CouponDetailDialog.OnClickListener() {
                    @Override
                    public void success() {
                        // This dialog closes first, then its caller is told, so one success ends
                        // the whole coupon flow.
                        dismiss();
                        onClickListener.success();
                    }

                    @Override
                    public void error() {
                    }
                });
            }
        });
    }

    public interface OnClickListener {
        void success();

        void error();
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinds the views on each dismiss; here that follows the close button or a successful
        // detail dialog.
        unbinder.unbind();
    }

    /**
     * 打开权益详情
     *
     * @param discount  折扣
     * @param beanList  服务套餐
     */
    private void showServiceDetailDialog(double discount, List<AvailableService> beanList) {
        // Wraps the discount and services in a single DiscountBean, so ServiceDetailDialog always
        // receives a one-element list.
        List<DiscountBean> discountList = new ArrayList<>();
        DiscountBean discountBean = new DiscountBean();
        discountBean.setDiscount(discount);
        discountBean.setAvailableService(beanList);
        discountList.add(discountBean);
        ServiceDetailDialog serviceDetailDialog = new ServiceDetailDialog(getContext(), R.style.myDialogTheme, discountList);
        serviceDetailDialog.show();
    }
}
