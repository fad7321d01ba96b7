/*
 * Shows a dialog for issuing coupons to one member. On creation it fetches every coupon as a
 * single page of 9999 into a five-column grid. Tapping a cell marks it chosen and fetches that
 * coupon's details into the labelled rows below. A keypad dialog sets the quantity held in tv_c7,
 * and the submit button, after a confirmation prompt, posts the chosen coupon's id once per unit
 * along with userId. Every request is tagged with the dialog so dismiss can cancel it, and success
 * is reported to the registered OnClickListener after the dialog closes.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.AvailableService;
import com.brisatix.pad.bean.CouponListBean;
import com.brisatix.pad.bean.CouponsBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class HandleCouponDialog extends Dialog {
    private Unbinder unbinder;
    @BindView(R.id.agridview_couponlist)
    GridView mAutoCList;
    /**
     * Assigned only by the three-argument constructor and sent as the userId parameter when
     * coupons are issued.
     */
    private String userId;//会员id
    /**
     * Parent for the HTTP progress callbacks, prompts, toasts and child dialogs; only the
     * three-argument constructor sets it.
     */
    private Activity mContext;
    /**
     * The grid item whose choose flag is currently true. It is replaced on each tap, checked by
     * hintIsHandleCard, and its id is what handleCoupon sends.
     */
    private CouponsBean mCouponBean;//选中的优惠券 简易对象
    /**
     * Server copy returned by getMerchantCouponById, read by showDetails and again at click time
     * by the service-item row.
     */
    private CouponsBean mCouponBeanDetails;//选中的优惠券 详情
    /**
     * Shared by the adapter and the item click listener, so a grid position indexes this list
     * directly.
     */
    private List<CouponsBean> couponList;
    private CommonAdapter<CouponsBean> commonAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_c1)
    TextView tv_c1;
    @BindView(R.id.tv_c2)
    TextView tv_c2;
    @BindView(R.id.tv_c3)
    TextView tv_c3;
    @BindView(R.id.tv_c4)
    TextView tv_c4;
    @BindView(R.id.tv_c5)
    TextView tv_c5;
    @BindView(R.id.tv_c6)
    TextView tv_c6;
    @BindView(R.id.tv_c7)
    TextView tv_c7;
    @BindView(R.id.tv_c8)
    TextView tv_c8;
    @BindView(R.id.ll_c5)
    LinearLayout ll_c5;
    @BindView(R.id.tv_cc5)
    TextView tv_cc5;
    @BindView(R.id.ll_c2)
    LinearLayout ll_c2;
    @BindView(R.id.ll_c3)
    LinearLayout ll_c3;
    @BindView(R.id.ll_c1)
    LinearLayout ll_c1;

    /**
     * Leaves userId and mContext unset, while the request callbacks, prompts and the send all read
     * them; those fields are filled only through the other constructor.
     */
    public HandleCouponDialog(@NonNull Context context) {
        super(context);
    }

    public HandleCouponDialog(String userId, @NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.userId = userId;
        mContext = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called with success() once an issue request succeeds and the dialog has been dismissed.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void success();

        void error();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding has to come after setContentView and before init, because init writes to tvTitle
        // and mAutoCList, which stay null until ButterKnife.bind fills them from the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_handlecoupn);
        unbinder = ButterKnife.bind(this);
        //背景透明
        getWindow().setBackgroundDrawable(null);
        // Touches outside the window do not close the dialog, so it closes through tv_close, an
        // error prompt's close action, a successful send, or a system cancel.
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        tvTitle.setText("推荐领券");
        // A transparent selector keeps the pressed highlight from covering the card background
        // that marks the chosen coupon.
        mAutoCList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAutoCList.setNumColumns(5);
        getCouponList();
    }

    /**
     * Asks for pageSize 9999 so that the whole coupon list arrives in one response. An empty list
     * shows a prompt telling the user to configure coupons, and its close action dismisses this
     * dialog; any other result goes on to build the grid.
     */
    private void getCouponList() {
        OkGo.<LzyResponse<CouponListBean>>get(Urls.URL_getCouponList)//
                .tag(this)//
                .params("pageSize", "9999")//
                .execute(new DialogCallback<LzyResponse<CouponListBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<CouponListBean>> response) {
                        couponList = response.body().getData().getCouponList();
                        if (couponList != null && couponList.size() == 0) {
                            LemonHello.getErrorHello("请到管理后台配置优惠券", "")
                                    .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                            // Dismissal waits for the prompt's hide callback so
                                            // the prompt finishes closing before this dialog goes
                                            // away.
                                            helloView.hide(new LemonHelloView.HideEndBack() {
                                                @Override
                                                public void back() {
                                                    dismiss();
                                                }
                                            });
                                        }
                                    }))
                                    .show(mContext);
                        } else
                            upUi();

                    }

                    @Override
                    public void onError(Response<LzyResponse<CouponListBean>> response) {
                        // A failed list load leaves nothing to choose from, so closing the error
                        // prompt also dismisses the dialog.
                        LemonHello.getErrorHello("优惠券列表获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
                                }))
                                .show(mContext);
                    }
                });
    }

    /**
     * Builds the grid adapter over couponList; each cell shows the coupon name on a background
     * picked from its choose flag.
     */
    private void upUi() {
        commonAdapter = new CommonAdapter<CouponsBean>(mContext, couponList, R.layout.item_card_select) {
            @Override
            public void convert(ViewHolder helper, CouponsBean item) {
                if (item.isChoose()) {
                    helper.setBackground(R.id.tv_type, R.mipmap.ic_card_s_true);
                } else {
                    helper.setBackground(R.id.tv_type, R.mipmap.ic_card_s_fasle);
                }
                helper.setText(R.id.tv_type, item.getName());
            }
        };
        mAutoCList.setAdapter(commonAdapter);
        mAutoCList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing the previous flag first keeps at most one coupon chosen. For example,
                // after tapping position 2 and then position 4, item 2 is false and item 4 is
                // true, so the redraw highlights one card.
                if (mCouponBean != null) {
                    mCouponBean.setChoose(false);
                }
                mCouponBean = couponList.get(i);
                mCouponBean.setChoose(true);
                // The flags live in the beans, so the adapter has to be told to redraw for the new
                // background to appear.
                commonAdapter.notifyDataSetChanged();
                //到这里是选中了一个优惠卷
                getMerchantCouponById(mCouponBean.get_id().get$oid());
            }
        });
    }

    /**
     * Each tap starts a new tagged request; on success the details replace mCouponBeanDetails and
     * the rows are refilled. On failure the close action of the error prompt dismisses the whole
     * dialog, not only the prompt.
     */
    private void getMerchantCouponById(String couponId) {
        OkGo.<LzyResponse<CouponsBean>>get(Urls.URL_coupon_getMerchantCouponById)//
                .tag(this)//
                .params("couponId", couponId)//
                .execute(new DialogCallback<LzyResponse<CouponsBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<CouponsBean>> response) {
                        mCouponBeanDetails = response.body().getData();
                        showDetails();
                    }

                    @Override
                    public void onError(Response<LzyResponse<CouponsBean>> response) {
                        LemonHello.getErrorHello("会员卡规则失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
                                }))
                                .show(mContext);
                    }
                });

    }

    /**
     * Fills the detail rows from mCouponBeanDetails. Each block sets its own row's visibility, so
     * switching between coupons shows or hides rows according to the newest details.
     */
    private void showDetails() {
        long startUseFee = mCouponBeanDetails.getStartUseFee();//消费条件 0表示无限制
        // 有效期
        if (mCouponBeanDetails.getExpireType() == 1) {//1：领取后生效
            // effectiveTime is a day offset from receipt: 0 gives the same day, 1 the next day,
            // and otherwise day effectiveTime + 1, so 3 reads as day 4. The number of valid days
            // is appended to the same text.
            StringBuffer stringBuffer = new StringBuffer("领取后");
            int effectiveTime = mCouponBeanDetails.getEffectiveTime();
            if (effectiveTime == 0) {
                stringBuffer.append("当天生效");
            } else if (effectiveTime == 1) {
                stringBuffer.append("第二天生效");
            } else {
                stringBuffer.append("第" + (effectiveTime + 1) + "天生效");
            }
            //领取后的有效天数
            int effectiveDays = mCouponBeanDetails.getEffectiveDays();
            stringBuffer.append("领取后的" + effectiveDays + "天有效");
            tv_c6.setText(stringBuffer.toString());
        } else {// 2：有效期内
            // Any expire type other than 1 shows the creation date to the end date. A null date or
            // a formatting failure falls back to the data-parse-error text.
            try {
                tv_c6.setText(ToolsUtils.getDataYMD(mCouponBeanDetails.getCreateTime().get$date()) + "～" + ToolsUtils.getDataYMD(mCouponBeanDetails.getEndTime().get$date()));

            } catch (Exception e) {
                tv_c6.setText("数据解析异常");
            }
        }
        // 可叠加使用的会员卡
        List<String> cardName = mCouponBeanDetails.getCardName();
        // A null or empty card-name list shows the no-combination text; otherwise the names are
        // joined with commas.
        if (cardName != null && cardName.size() > 0) {
            String cns = ToolsUtils.listToString(cardName, ",");
            tv_c8.setText("与" + cns + "叠加使用");
        } else {
            tv_c8.setText("不与会员卡组合使用");
        }
        // 按券类型显示折扣率或券金额
        if (mCouponBeanDetails.getType() == 5) {
            // The discount is divided by 100 after a cast to double, so 85 shows as 0.85 instead
            // of the 0 that integer division would give. NumberFormat uses the default locale.
            ll_c5.setVisibility(View.VISIBLE);
            tv_cc5.setText("折扣率");
            NumberFormat nf = NumberFormat.getInstance();
            tv_c5.setText(nf.format(((double)mCouponBeanDetails.getDiscount() / 100)));
            // The threshold sentence is set only when a consumption condition exists.
            if (startUseFee > 0) {
                try {
                    ll_c2.setVisibility(View.VISIBLE);
                    tv_c2.setText("满" + AmountUtils.changeF2Y(startUseFee) + "元可用");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mCouponBeanDetails.getType() == 1) {
            ll_c5.setVisibility(View.VISIBLE);
            tv_cc5.setText("券金额");
            //金额以分为单位，如100对应1.00
            try {
                // If the cents-to-yuan conversion throws, setText is skipped and tv_c5 keeps the
                // previous coupon's text.
                tv_c5.setText(AmountUtils.changeF2Y(mCouponBeanDetails.getFee()) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (startUseFee > 0) {
                try {
                    ll_c2.setVisibility(View.VISIBLE);
                    tv_c2.setText("满" + AmountUtils.changeF2Y(startUseFee) + "元可用");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mCouponBeanDetails.getType() == 4) {
            // Types 4 and 2 hide the value row. A type outside 1 to 5 leaves ll_c5 in whatever
            // state the previous selection left it.
            ll_c5.setVisibility(View.GONE);
        } else if (mCouponBeanDetails.getType() == 2) {
            ll_c5.setVisibility(View.GONE);
        } else if (mCouponBeanDetails.getType() == 3) {
            // Type 3 shows the amount only, with no threshold sentence in this branch.
            ll_c5.setVisibility(View.VISIBLE);
            tv_cc5.setText("券金额");
            //金额以分为单位，如100对应1.00
            try {
                tv_c5.setText(AmountUtils.changeF2Y(mCouponBeanDetails.getFee()) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //默认 1
        tv_c7.setText("1");
        // This block runs after the type branches, so for types 5 and 1 it sets tv_c2 again to the
        // bare converted amount, and it hides ll_c2 when startUseFee is 0 or less.
        if (mCouponBeanDetails.getStartUseFee() > 0) {//消费条件
            try {
                ll_c2.setVisibility(View.VISIBLE);
                tv_c2.setText(AmountUtils.changeF2Y(mCouponBeanDetails.getStartUseFee()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_c2.setVisibility(View.GONE);
        }


        // A limit of 0 or less hides the limit row.
        if (mCouponBeanDetails.getLimitCount() > 0) {//显示限制数量
            ll_c3.setVisibility(View.VISIBLE);
            tv_c3.setText(mCouponBeanDetails.getLimitCount() + "");
        } else {
            ll_c3.setVisibility(View.GONE);
        }
        //设置可用服务项目
        List<AvailableService> availableService = mCouponBeanDetails.getAvailableService();
        // The row shows whenever the list is non-null, including when it is empty.
        if (availableService != null) {
            ll_c1.setVisibility(View.VISIBLE);
        } else {
            ll_c1.setVisibility(View.GONE);
        }
        // The listener reads mCouponBeanDetails at click time, so it opens the service list of the
        // latest loaded details.
        ll_c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceItemDetailDialog serviceItemDetailDialog = new ServiceItemDetailDialog(mContext, R.style.myDialogTheme, mCouponBeanDetails.getAvailableService());
                serviceItemDetailDialog.show();
            }
        });
        //描述
        tv_c4.setText(mCouponBeanDetails.getDesc());
    }


    /**
     * Receives the three clicks wired by the view binding and routes them by view id.
     */
    @OnClick({R.id.tv_close, R.id.buttn_submit, R.id.ll_c7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.ll_c7:
                // Opens a keypad titled for coupon count with a sheet unit; the entered value is
                // returned through onSubmit.
                SerivceKeyboardDialog urgentKeyboardDialog = new SerivceKeyboardDialog(mContext, R.style.myDialogTheme, "券数量", "", "张", true);
                urgentKeyboardDialog.show();
                urgentKeyboardDialog.setOnBackKeyClickListener(new SerivceKeyboardDialog.OnBackKeyClickListener() {
                    @Override
                    public void onSubmit(String data) {
                        // A zero entry shows a toast and returns, leaving the previous count in
                        // tv_c7.
                        int icount = Integer.valueOf(data);
                        if (icount == 0) {
                            Toast.makeText(mContext, "优惠券数量不能为0", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            tv_c7.setText(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                break;
            case R.id.buttn_submit:
                // 校验选中的券和数量后确认发放
                hintIsHandleCard();
                break;
        }
    }

    /**
     * Checks that a coupon is chosen and that the count in tv_c7 is not zero before asking for
     * confirmation. A selection is enough to pass even if its details request failed.
     */
    private void hintIsHandleCard() {
        if (mCouponBean == null) {
            Toast.makeText(mContext, "请选中券类型", Toast.LENGTH_SHORT).show();
            return;
        }
        String count = tv_c7.getText().toString();
        int icount = Integer.valueOf(count);
        if (icount == 0) {
            Toast.makeText(mContext, "优惠券数量不能为0", Toast.LENGTH_SHORT).show();
            return;
        }


        // Cancel only hides the prompt. Confirm waits until the prompt has finished hiding and
        // then sends.
        LemonHello.getInformationHello("是否确定发放" + mCouponBean.getName() + "？", "")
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
                                //发放优惠券
                                handleCoupon();
                            }
                        });
                    }
                })).show(mContext);
    }

    /**
     * Re-reads tv_c7 so that the confirmed count is used. The same coupon id is repeated that many
     * times, so a count of 3 sends a list of three identical ids joined by commas. path is sent as
     * the fixed value 2.
     */
    private void handleCoupon() {
        String count = tv_c7.getText().toString();
        int icount = Integer.valueOf(count);
        List<String> couponIds = new ArrayList<>();
        for (int i = 0; i < icount; i++) {
            couponIds.add(mCouponBean.get_id().get$oid());
        }
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_sendMerchantActivityCoupon)//
                .tag(this)//
                .params("userId", userId)//:会员id
                .params("couponIds", ToolsUtils.listToString(couponIds, ","))//:优惠券列表
                .params("path", 2);//:指定渠道
        request.execute(new DialogCallback<LzyResponse<Void>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // When the bubble finishes hiding, dismiss runs before the listener. That cancels
                // tagged requests and unbinds the views before the caller reacts.
                LemonBubble.showRightAutoHide(mContext, "发券成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        dismiss();
                        onClickListener.success();

                    }
                });

            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                // A failed send only hides the error prompt, leaving the dialog, selection and
                // count in place for another try.
                LemonHello.getErrorHello("发券失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(mContext);
            }
        });
    }

    @Override
    public void dismiss() {
        // Unbinding after super.dismiss() nulls every bound view field and click listener, so this
        // dialog's pending requests are cancelled first and a second dismiss unbinds nothing.
        OkGo.getInstance().cancelTag(this);
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
