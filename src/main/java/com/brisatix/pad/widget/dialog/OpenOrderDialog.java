/*
 * Shows a summary dialog for one newly created order. On creation it fetches the order by ID and
 * fills the summary views. Depending on the order's status, it then moves the order to the
 * clothes-received status, starts the voice announcement, or shows an error alert. The close and
 * submit buttons first save any typed billing note to the server, then call the host's back() or
 * skip() and dismiss. The print buttons post PrintBean events carrying the loaded order and the
 * shop. Every request is tagged with the dialog, and dismiss() also releases the ButterKnife
 * bindings.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.sunmi.trans.PrintBean;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.ShopBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Constants;
import com.brisatix.pad.constant.OrderType;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.service.VoiceService;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;

import org.greenrobot.eventbus.EventBus;

public class OpenOrderDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_open1)
    TextView tv_open1;
    @BindView(R.id.tv_open2)
    TextView tv_open2;
    @BindView(R.id.tv_open3)
    TextView tv_open3;
    @BindView(R.id.tv_open4)
    TextView tv_open4;
    @BindView(R.id.tv_open5)
    TextView tv_open5;
    @BindView(R.id.tv_open6)
    TextView tv_open6;
    @BindView(R.id.tv_open7)
    TextView tv_open7;
    @BindView(R.id.tv_open8)
    TextView tv_open8;
    @BindView(R.id.ll_youhui)
    LinearLayout ll_youhui;
    @BindView(R.id.tv_youhui)
    TextView tv_youhui;
    @BindView(R.id.ll_peisong)
    LinearLayout ll_peisong;
    @BindView(R.id.tv_peisong)
    TextView tv_peisong;
    @BindView(R.id.buttn_print_user)
    Button buttn_print_user;
    @BindView(R.id.buttn_print_boss)
    Button buttn_print_boss;
    @BindView(R.id.edit_billingnote)
    EditText edit_billingnote;
    private Unbinder unbinder;

    private String phone;
    private String userName;

    /**
     * Activity passed in by the second constructor; it backs the request callbacks, starts
     * VoiceService, and is used for the shop lookup and toasts.
     */
    private Activity mContext;
    private String mOrderId;
    /**
     * Null until loadOrder succeeds with data; the print buttons pass whatever it holds at click
     * time.
     */
    private OrdersBean ordersBean;

    /**
     * Must be set before close or submit can be pressed, because both paths call it without a null
     * check.
     */
    private OnClickListener onClickListener;
    private boolean isCanlce;

    /**
     * Host callbacks: back() follows the close button and skip() follows the submit button, called
     * after any note has been saved.
     */
    public interface OnClickListener {
        void back();  //返回

        void skip();
    }

    /**
     * This constructor leaves userName, phone, mOrderId and mContext null, so the summary and the
     * requests depend on the second constructor.
     */
    public OpenOrderDialog(@NonNull Context context) {
        super(context);
    }

    public OpenOrderDialog(String userName, String phone, String mOrderId, @NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.phone = phone;
        this.userName = userName;
        mContext = context;
        this.mOrderId = mOrderId;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_openoder);
        // Binding must follow setContentView, because the bindings look the views up in the
        // window's decor view and fail if any required view is missing.
        unbinder = ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        // The dialog can only be left through its buttons, so close and submit can save the note
        // first: neither an outside touch nor the back key cancels it.
        setCancelable(false);
        init();
    }

    private void init() {
        tvTitle.setText("开单成功");
        tv_open3.setText(userName);
        tv_open2.setText(phone);
        if (AppUtils.isSunMiPrint()) {
            buttn_print_user.setVisibility(View.VISIBLE);
            buttn_print_boss.setVisibility(View.VISIBLE);
        } else {
            buttn_print_user.setVisibility(View.GONE);
            buttn_print_boss.setVisibility(View.GONE);
        }
        // The fetch is asynchronous; until its callback runs, the summary views show the layout's
        // own text.
        loadOrder();
    }

    /**
     * Posts the order ID to the order-detail URL; DialogCallback is given the Activity, and
     * tag(this) groups the request under this dialog for OkGo's tag-based cancelling.
     */
    private void loadOrder() {
        OkGo.<LzyResponse<OrdersBean>>post(Urls.URL_getOrderById)
                .tag(this)
                .params("orderId", mOrderId)
                .execute(new DialogCallback<LzyResponse<OrdersBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<OrdersBean>> response) {
                        OkLogger.i("----->onSuccess");
                        ordersBean = response.body().getData();
                        // When the response carries no data, the summary keeps the layout's text
                        // and no status update, announcement or error alert follows.
                        if (ordersBean != null) {
                            updateUi();
                            // Status 0, ordering or collect is advanced to clothesReceived; an
                            // order already at clothesReceived is only announced; any other status
                            // gets the error alert. For example, status 0 leads to a status POST
                            // and an announcement once it succeeds.
                            if (ordersBean.getStatus() == 0 || ordersBean.getStatus() == OrderType.order_status_ordering || ordersBean.getStatus() == OrderType.order_status_collect) {
                                updateOrderStatus();
                            } else if (ordersBean.getStatus() == OrderType.order_status_clothesReceived) {
                                Intent intentVoiceService = new Intent(OpenOrderDialog.this.getContext(), VoiceService.class);
                                intentVoiceService.putExtra("voice", "开单成功");
                                mContext.startService(intentVoiceService);
                            } else {
                                error();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<OrdersBean>> response) {
                        // The alert's close action hides the alert first and then calls the
                        // overridden dismiss, which also unbinds the views.
                        LemonHello.getErrorHello("订单详情获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                OpenOrderDialog.this.dismiss();
                                            }
                                        });
                                    }
                                })).show(OpenOrderDialog.this.getContext());
                    }
                });
    }

    /**
     * Sets the order's status to clothesReceived on the server; the announcement is started only
     * after the server accepts the change.
     */
    private void updateOrderStatus() {
        OkGo.<LzyResponse<Void>>post(Urls.URL_updateOrderStatus)
                .tag(this)
                .params("orderId", mOrderId)
                .params("status", OrderType.order_status_clothesReceived)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {

                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        Intent intentVoiceService = new Intent(mContext, VoiceService.class);
                        intentVoiceService.putExtra("voice", "开单成功");
                        mContext.startService(intentVoiceService);
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        LemonHello.getErrorHello("开单失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                OpenOrderDialog.this.dismiss();
                                            }
                                        });
                                    }
                                }))
                                .show(mContext);
                    }
                });
    }

    /**
     * Alert for a fetched order whose status matches none of the handled cases; closing it
     * dismisses the whole dialog.
     */
    private void error() {
        LemonHello.getErrorHello("开单失败", "订单状态异常")
                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                OpenOrderDialog.this.dismiss();
                            }
                        });
                    }
                }))
                .show(getContext());
    }

    /**
     * Requires ordersBean to be non-null; only loadOrder calls it, after that check.
     */
    private void updateUi() {
        tv_open1.setText(ordersBean.getOrderNo() + "");
        // The item count is written only for a non-empty list, for example three items give "3件";
        // otherwise the layout text stays.
        if (ordersBean.getClothes() != null && ordersBean.getClothes().size() > 0) {
            //衣物
            tv_open4.setText(ordersBean.getClothes().size() + "件");
        }
        // A settling method of 0 is treated the same as SettlingMethod1 for this label.
        if (ordersBean.getSettlingMethod() == Constants.SettlingMethod1 || ordersBean.getSettlingMethod() == 0) {
            //现在结算--->支付方式
            tv_open7.setText("现在结算");
        } else {
            //洗后结算--->支付方式
            tv_open7.setText("洗后结算");
        }

        int payFlag = ordersBean.getPayFlag();
        tv_open8.setText(OrderType.getPayFlag(payFlag));
        int subCashType = ordersBean.getSubCashType();
        // The pay type is appended only when payFlag is neither 0 nor 2 and the settling method is
        // exactly SettlingMethod1 (0 does not qualify). For example, payFlag 1 with
        // SettlingMethod1 gives "label(payType)", while payFlag 2 keeps the plain label.
        if (payFlag != 0) {
            if (payFlag != 2) {
                if (ordersBean.getSettlingMethod() == Constants.SettlingMethod1) {
                    //现在结算--->支付方式
                    tv_open8.setText(OrderType.getPayFlag(payFlag) + "(" + OrderType.getNowPayType(ordersBean.getPayType(), subCashType) + ")");
                }
            }
        }
        long discountMoney = ordersBean.getDiscountMoney();
        // If converting the amount throws, the row keeps its layout visibility and the text is not
        // updated.
        if (discountMoney > 0) {
            //优惠金额
            try {
                tv_youhui.setText("¥" + AmountUtils.changeF2Y(discountMoney));
                ll_youhui.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_youhui.setVisibility(View.GONE);
        }
        // One try covers the total, price and visit-fee rows, so an exception in an earlier
        // conversion leaves the later rows untouched.
        try {
            if (ordersBean.getSettlingMethod() == Constants.SettlingMethod1 || ordersBean.getSettlingMethod() == 0) {
                //现在结算--->订单价格
                tv_open6.setText("¥" + AmountUtils.changeF2Y(ordersBean.getRealFee()));
            } else {
                //洗后结算--->待结算
                tv_open6.setText("待结算");
            }
            long price = ordersBean.getPrice();
            //订单价格
            if (price != 0) {
                // A price of 0 leaves the layout's text in place rather than showing a zero
                // amount.
                tv_open5.setText("¥" + AmountUtils.changeF2Y(price));
            }
            long visitFee = ordersBean.getOnVisitFee();
            // The test is != 0, so a negative visit fee would also be shown.
            if (visitFee != 0) {
                //上门费用
                tv_peisong.setText("¥" + AmountUtils.changeF2Y(visitFee));
                ll_peisong.setVisibility(View.VISIBLE);
            } else {
                ll_peisong.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the note and the shop on every click, including the print buttons, which use only the
     * shop.
     */
    @OnClick({R.id.buttn_close, R.id.buttn_submit, R.id.buttn_print_user, R.id.buttn_print_boss})
    public void onViewClicked(View view) {
        String note = edit_billingnote.getText().toString();
        ShopBean shopBean = AppUtils.getShopBean(mContext);
        switch (view.getId()) {
            case R.id.buttn_close:
                // A non-empty note is saved first and the listener is called from that request's
                // callback. With no note, the listener is called at once and Dialog.dismiss runs
                // directly, bypassing the override, so the bindings are not released on this path.
                if (note != null && note.length() > 0) {
                    updateOrderDesc(note, view.getId());
                } else {
                    onClickListener.back();
                    super.dismiss();
                }
                break;
            case R.id.buttn_print_boss:
                //老板
                EventBus.getDefault().post(new PrintBean(2, ordersBean, shopBean));
                break;
            case R.id.buttn_print_user:
                //用户
                EventBus.getDefault().post(new PrintBean(1, ordersBean, shopBean));
                break;
            case R.id.buttn_submit:
                if (note != null && note.length() > 0) {
                    updateOrderDesc(note, view.getId());
                } else {
                    onClickListener.skip();
                    super.dismiss();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // Unbinding may happen only once, since the binding's unbind throws IllegalStateException
        // on a second call, so this override must run at most once per bind.
        super.dismiss();
        unbinder.unbind();
    }

    /**
     * The clicked button's id picks which listener method runs after the save, so one request path
     * serves both close and submit.
     */
    private void updateOrderDesc(String billingNote, int id) {
        OkGo.<LzyResponse<Void>>post(Urls.URL_updateOrderDesc)
                .tag(this)
                .params("orderId", mOrderId)
                .params("billingNote", billingNote)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext, "更新备注信息...") {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        if (id == R.id.buttn_submit) {
                            onClickListener.skip();
                        } else {
                            //关闭
                            onClickListener.back();
                        }
                        // The qualified super call reaches Dialog.dismiss from inside the
                        // callback, skipping this class's override and its unbind.
                        OpenOrderDialog.super.dismiss();
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                        Toast.makeText(mContext, "更新开单备注失败\n" + httpErrorException.getInfo(), Toast.LENGTH_SHORT).show();
                        // On failure, only submit forwards skip(); close calls no listener method.
                        // Both then go through the overridden dismiss, which unbinds.
                        if (id == R.id.buttn_submit) {
                            onClickListener.skip();
                        }
                        OpenOrderDialog.this.dismiss();
                    }
                });
    }

}
