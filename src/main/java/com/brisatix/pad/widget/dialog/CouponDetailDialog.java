/*
 * Shows one member coupon in a dialog and lets the user delete it. onCreate binds the views and
 * posts couponId and userId to the coupon lookup URL. The success callback stores the CouponsBean
 * in mCouponBean and init() fills the labels from it. The delete button leads to deletHint(),
 * which checks a permission and asks for confirmation, then delCoupon(). delCoupon posts the
 * signed id and, on success, dismisses the dialog and calls the registered OnClickListener.
 * dismiss() releases the ButterKnife binding created in onCreate, so the view fields are null
 * afterwards.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dialog.hqbubble.LemonBubble;
import com.dialog.hqbubble.LemonBubbleInfo;
import com.dialog.hqbubble.LemonBubbleView;
import com.dialog.hqbubble.interfaces.LemonBubbleLifeCycleDelegate;
import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.CouponsBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.ToolsUtils;

import java.text.NumberFormat;
import java.util.List;

public class CouponDetailDialog extends Dialog {

    private Unbinder unbinder;
    private Activity mContext;
    private String userId;
    private String mCouponId;
    private String name;
    private String phone;
    private int count;
    private CouponsBean mCouponBean;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_c1)
    TextView tv_c1;
    @BindView(R.id.tv_satrtFee1)
    TextView tv_satrtFee1;
    @BindView(R.id.tv_c2)
    TextView tv_c2;
    @BindView(R.id.tv_c3)
    TextView tv_c3;
    @BindView(R.id.tv_qtype)
    TextView tv_qtype;
    @BindView(R.id.tv_c4)
    TextView tv_c4;
    @BindView(R.id.tv_xz)
    TextView tv_xz;
    @BindView(R.id.tv_frequency)
    TextView tv_frequency;
    @BindView(R.id.tv_c5)
    TextView tv_c5;
    @BindView(R.id.tv_c6)
    TextView tv_c6;
    @BindView(R.id.tv_c7)
    TextView tv_c7;
    @BindView(R.id.tv_c8)
    TextView tv_c8;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_startuseFee)
    TextView tv_startuseFee;
    @BindView(R.id.tv_lname)
    TextView tv_lname;
    @BindView(R.id.tv_maxname)
    TextView tv_maxname;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_close)
    TextView tv_close;

    public CouponDetailDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor sets mContext, the ids and the member's name and phone, which the
     * network calls, init() and deletHint() read. The one-argument constructor leaves them all
     * null.
     */
    public CouponDetailDialog(@NonNull Activity context, @StyleRes int themeResId, String userId, int count, String mCouponId
            , String name, String phone) {
        super(context, themeResId);
        mContext = context;
        this.userId = userId;
        this.mCouponId = mCouponId;
        this.name = name;
        this.phone = phone;
        this.count = count;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks views up in the window's
        // decor view. The fetch starts after binding so that init() can write into the bound
        // fields.
        setContentView(R.layout.dialog_coupondetail);
        unbinder = ButterKnife.bind(this);
        getCouponById();
    }

    /**
     * The request is tagged with this dialog. Both outcomes run on the DialogCallback built with
     * mContext: success stores the response's data and renders it, and failure shows an error
     * dialog whose close button dismisses this dialog only after the hide animation ends.
     */
    public void getCouponById() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("couponId", mCouponId);
        httpParams.put("userId", userId);
        OkGo.<LzyResponse<CouponsBean>>post(Urls.URL_getCouponById)
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback<LzyResponse<CouponsBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<CouponsBean>> response) {
                        mCouponBean = response.body().data;
                        init();
                    }

                    @Override
                    public void onError(Response<LzyResponse<CouponsBean>> response) {
                        LemonHello.getErrorHello("优惠券详情", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                dismiss();
                                            }
                                        });
                                    }
                                })).show(mContext);
                    }
                });
    }

    /**
     * Fills every label from mCouponBean, so it must run only after a successful fetch.
     * tv_startuseFee starts hidden and only types 5, 1 and 3 show it, and only when the minimum
     * spend is above zero. Types 2 and 4 never show it.
     */
    private void init() {
        tv_count.setText("" + count);
        tv_name.setText(mCouponBean.getName());
        tv_qtype.setText(mCouponBean.getName());
        tv_startuseFee.setVisibility(View.GONE);
        if (mCouponBean.getType() == 5) {  //折扣券
            tv_c1.setText("折扣券");
            tv_lname.setText("折\n扣\n券");
            NumberFormat numberFormat = NumberFormat.getInstance();
            // Dividing by 10.0 and by 100.0 gives two forms of the same value; for example, a
            // discount of 85 shows "8.5折" here and 0.85 in tv_c4. The default NumberFormat drops
            // trailing zeros, so 80 shows as "8折".
            tv_maxname.setText(numberFormat.format(mCouponBean.getDiscount() / 10.0) + "折");
            tv_c4.setText(numberFormat.format(mCouponBean.getDiscount() / 100.0));

            long startUseFee = mCouponBean.getStartUseFee();
            if (startUseFee > 0) {
                // changeF2Y is called inside try because it can throw. On failure the stack trace
                // is printed and the label may already be visible with its old text.
                try {
                    tv_startuseFee.setVisibility(View.VISIBLE);
                    tv_startuseFee.setText("满" + AmountUtils.changeF2Y(startUseFee) + "元可用");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mCouponBean.getType() == 1) { //现金券
            tv_c1.setText("现金券");
            tv_lname.setText("现\n金\n券");
            try {
                // The last character of the string is the unit "元". The span sets it to 60% of the
                // text size, so an amount such as "10元" shows a smaller unit after the number.
                SpannableString spannableString = new SpannableString(AmountUtils.changeF2Y(mCouponBean.getFee()) + "元");
                spannableString.setSpan(new RelativeSizeSpan(0.6f), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_maxname.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long startUseFee = mCouponBean.getStartUseFee();
            if (startUseFee > 0) {
                try {
                    tv_startuseFee.setVisibility(View.VISIBLE);
                    tv_startuseFee.setText("满" + AmountUtils.changeF2Y(startUseFee) + "元可用");
                    // tv_c4 gets the fee only when there is a minimum spend; otherwise it keeps
                    // its layout text.
                    tv_c4.setText(AmountUtils.changeF2Y(mCouponBean.getFee()) + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mCouponBean.getType() == 4) {  //免费上门券
            tv_c1.setText("免费上门券");
            tv_maxname.setText("免费\n上门");
            tv_lname.setText("免\n配\n送");

        } else if (mCouponBean.getType() == 2) { //单品免单券
            tv_c1.setText("单品免单券");
            tv_lname.setText("单\n品\n免\n单");
            tv_maxname.setText("单品\n免单");
        } else if (mCouponBean.getType() == 3) {
            tv_c1.setText("特价券");
            tv_lname.setText("特\n价\n券");
            tv_maxname.setText("特价券");
            long startUseFee = mCouponBean.getStartUseFee();
            if (startUseFee > 0) {
                try {
                    tv_startuseFee.setVisibility(View.VISIBLE);
                    tv_startuseFee.setText("满" + AmountUtils.changeF2Y(startUseFee) + "元可用");
                    tv_c4.setText(AmountUtils.changeF2Y(mCouponBean.getFee()) + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        tv_desc.setText(mCouponBean.getDesc());
        tv_c3.setText(mCouponBean.getDesc());
        // The same validity range is written twice: once with a prefix and a link-style suffix in
        // tv_date, and once bare in tv_c8. Both use the create time and end time dates formatted
        // by ToolsUtils.getDataYMD.
        tv_date.setText("有效期：" + ToolsUtils.getDataYMD(mCouponBean.getCreateTime().get$date()) +
                "～" + ToolsUtils.getDataYMD(mCouponBean.getEndTime().get$date()) + "   券使用详情>");
        tv_c8.setText(ToolsUtils.getDataYMD(mCouponBean.getCreateTime().get$date()) +
                "～" + ToolsUtils.getDataYMD(mCouponBean.getEndTime().get$date()));
        long startUseFee = mCouponBean.getStartUseFee();
        // If there is no minimum spend, both the caption and the value are hidden rather than
        // showing zero.
        if (startUseFee > 0) {
            try {
                tv_c2.setText(AmountUtils.changeF2Y(startUseFee) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tv_satrtFee1.setVisibility(View.GONE);
            tv_c2.setVisibility(View.GONE);
        }
        if (mCouponBean.getLimitCount() > 0) {
            tv_frequency.setVisibility(View.VISIBLE);
            tv_c5.setText(mCouponBean.getLimitCount() + "");
        } else {  //没有次数限制
            tv_c5.setVisibility(View.GONE);
            tv_frequency.setVisibility(View.GONE);

            // With the limit-count views gone, tv_c6 and tv_xz get WRAP_CONTENT params with zero
            // margins. These are LinearLayout params, which assumes the views sit in a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            tv_c6.setLayoutParams(params);
            tv_xz.setLayoutParams(params);
        }
        List<String> cardNames = mCouponBean.getCardName();
        // A null or empty card list falls back to the text saying the coupon cannot be combined
        // with member cards. Otherwise the names are joined with "," into one sentence.
        if (cardNames != null && cardNames.size() > 0) {
            String cns = ToolsUtils.listToString(cardNames, ",");
            tv_c6.setText("与" + cns + "叠加使用");
        } else {
            tv_c6.setText("不与会员卡组合使用");
        }

        // Opens a separate dialog listing the coupon's available services. It reads mCouponBean,
        // which init() has already confirmed is set.
        tv_c7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceItemDetailDialog detailDialog = new ServiceItemDetailDialog(mContext, R.style.myDialogTheme, mCouponBean.getAvailableService());
                detailDialog.show();
            }
        });
    }

    /**
     * Callback for the host. Within this dialog, success() is called once a delete completes and
     * the dialog has been dismissed.
     */
    public interface OnClickListener {
        void success();

        void error();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called through the binder's click listeners for the close and delete views. Close simply
     * dismisses the dialog; delete starts the permission check and confirmation.
     */
    @OnClick({R.id.tv_close, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_delete:
                deletHint();
                break;
        }
    }

    /**
     * Stops with a toast if the "app_del_member_coupon" permission is absent. Otherwise it builds
     * the warning with the member's name in brackets, or the phone if the name is null or empty,
     * or with no bracket if both are. "取消" only hides the prompt. "确定" calls delCoupon after the
     * prompt's hide animation finishes.
     */
    private void deletHint() {
        if (!ToolsUtils.getPermissions(mContext, "app_del_member_coupon")) {//判断是否有操作权限
            Toast.makeText(mContext, "抱歉您无该操作权限!", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("您正在永久删除会员");
        if (name != null && name.length() > 0) {
            stringBuffer.append("（" + name + "）");
        } else if (phone != null && phone.length() > 0)
            stringBuffer.append("（" + phone + "）");
        stringBuffer.append("的优惠券，删除后不能恢复，请确认当前操作?");

        LemonHello.getInformationHello(stringBuffer.toString(), "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                delCoupon();
                            }
                        });
                    }
                })).show(mContext);

    }

    /**
     * Sends the coupon's object id as memberCouponId, with sign set to the MD5 of a fixed prefix
     * followed by that same id. On success a bubble auto-hides, then the dialog is dismissed and
     * the listener notified. On error the dialog stays open behind an error prompt.
     */
    private void delCoupon() {
        OkGo.<LzyResponse<Void>>post(Urls.URL_coupon_delCoupon)
                .tag(this)
                .params("sign", MD5Utils.encode("SIGN_SALT_PLACEHOLDER" + mCouponBean.get_id().get$oid()))
                .params("memberCouponId", mCouponBean.get_id().get$oid())
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        LemonBubble.showRightAutoHide(mContext, "删除成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                            @Override
                            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                dismiss();
                                onClickListener.success();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        LemonHello.getErrorHello("失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(null);
                                    }
                                })).show(mContext);
                    }
                });
    }

    /**
     * The null check makes a second dismiss skip unbind. The binder's unbind would throw
     * IllegalStateException if it were called twice.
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
