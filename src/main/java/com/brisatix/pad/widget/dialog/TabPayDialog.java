/*
 * Shows a payment dialog with three tabs (cash, QR code and on-account) and submits the chosen
 * payment over OkGo, using the HttpParams the caller builds. The constructor supplies isGZ, which
 * selects the pay-type codes, the fee key, whether the on-account tab shows and the success text,
 * plus the order and QR endpoints. Clicks bound by ButterKnife switch tabs through showTab, which
 * sets payType. handleData, handleAllGuaZhange, loadQCode and validation then post requests, and
 * they all put values into the same shared httpParams. Each of their success paths posts a
 * PayTabBean on the default EventBus, which this dialog receives itself, leading to paySuccess, a
 * confirmation bubble, dismiss and the listener's success callback.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.PayFlagBean;
import com.brisatix.pad.bean.PayInfo;
import com.brisatix.pad.bean.PayTabBean;
import com.brisatix.pad.bean.event.GuestShowBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.QRBitmapUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each instance registers on the default EventBus in onCreate and unregisters in dismiss, so its
 * PayTabBean subscription is live only between first showing and dismissing.
 */
public class TabPayDialog extends Dialog {


    /**
     * il_cash, il_zfb, il_error and ll_all_guazhang are the four content panels. showTab cases 0
     * and 2, the QR branch of loadQCode and its -130 error branch each set all four, so that just
     * one of them is visible.
     */
    @BindView(R.id.il_cash)
    View il_cash;
    @BindView(R.id.il_error)
    LinearLayout il_error;
    @BindView(R.id.il_zfb)
    View il_zfb;
    @BindView(R.id.il_guazhang)
    View ll_all_guazhang;

    /**
     * Check marks for the cash-tab subtype picker. Each subtype click sets one of them to
     * detail_select_ok and the other two to detail_select, matching subCashType.
     */
    @BindView(R.id.img_pay_zfb)
    ImageView img_pay_zfb;
    @BindView(R.id.img_pay_weixin)
    ImageView img_pay_weixin;
    @BindView(R.id.img_pay_cash)
    ImageView img_pay_cash;
    @BindView(R.id.tv_cash_price)
    TextView tv_cash_price;
    @BindView(R.id.tv_cash_guazhang)
    TextView tv_cash_guazhang;

    //挂账
    @BindView(R.id.tv_gz_guazhang)
    TextView tv_gz_guazhang;
    @BindView(R.id.tv_gz_price)
    TextView tv_gz_price;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_code_price)
    TextView tv_code_price;
    @BindView(R.id.tv_code_guazhang)
    TextView tv_code_guazhang;
    @BindView(R.id.tv_hint_support)
    TextView tv_hint_support;
    @BindView(R.id.tv_hint_error)
    TextView tv_hint_error;
    @BindView(R.id.ll_tab1)
    LinearLayout ll_tab1;
    @BindView(R.id.ll_tab2)
    LinearLayout ll_tab2;
    @BindView(R.id.ll_tab3)
    LinearLayout ll_tab3;

    @BindView(R.id.tv_close)
    TextView tvClose;


    /**
     * Set in onCreate, then released and nulled in dismiss, so a second dismiss does not unbind
     * again.
     */
    private Unbinder unbinder;
    /**
     * Decoded from a resource in showzfb before showTab calls loadQCode, and passed to
     * QRBitmapUtil.createQRImage with the returned pay info.
     */
    private Bitmap bitmap;

    //下单支付方式
    private int order_payType_cash = 4;
    private final int order_payType_cardAndCash = 7;
    private int order_payType_qrWx=8;
    private final int order_payType_cardAndQrWx=10;

    /**
     * Sent by handleAllGuaZhange in place of the cash code, and only when isGZ is 6.
     */
    private final int order_payType_cardAndOnAccount = 12;

    //支付的种类(1、现金、2微信、3支付宝)
    private int subCashType = 1;

    /**
     * Pay type of the current tab, set only in showTab: order_payType_cash for tab 0 and
     * order_payType_qrWx for tab 1. Tab 2 leaves the previous value in place.
     */
    private int payType;

    /**
     * Parsed in init from the first value of the fee key. It is displayed through
     * AmountUtils.changeF2Y and sent whole as onAccountFee.
     */
    private long orderFee;

    private String httpUrl;  //下单地址
    private String httpUrlWZ;  //二维码地址

    /**
     * Mode passed by the caller. Values 1 and 6 show the on-account tab, 4 reads debtFee instead
     * of fee, and 6 also swaps the pay-type codes and places an order before fetching a QR code.
     * Values 1 to 5 choose the prefix of the success message.
     */
    private int isGZ;

    /**
     * Taken from the QR response. validation queries with it, so it is null until a QR code has
     * loaded.
     */
    private String orderId;

    /**
     * The caller's HttpParams object, held by reference. This dialog puts changeTno, gatherNote,
     * orderId, payType, fullOnAccount and onAccountFee into it, so those entries go with every
     * later request and are visible to the caller.
     */
    private HttpParams httpParams; //请求参数

    private Activity mContext;

    /**
     * Read only once, in init. setMyMerchantId therefore has to be called before the dialog is
     * first shown for the on-account tab to be hidden.
     */
    private boolean isMyMerchantId;

    public void setMyMerchantId(boolean myMerchantId) {
        this.isMyMerchantId = myMerchantId;
        OkLogger.i("------isMyMerchantId------>"+isMyMerchantId);
    }
    /**
     * Host callback. success() is invoked after the success bubble hides and dismiss has run.
     */
    public interface  OnClickListener{
        void error();
        void success();
    }
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Stores the caller's request params, both endpoints and isGZ. init reads httpParams as soon
     * as the dialog is first created.
     */
    public TabPayDialog(int isGZ, HttpParams httpParams, String httpUrl, String httpUrlWZ, @NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext=context;
        this.httpParams = httpParams;
        this.httpUrl = httpUrl;
        this.httpUrlWZ = httpUrlWZ;
        this.isGZ = isGZ;
    }

    public TabPayDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Views are bound before init, because init writes to bound views right away. Touches outside
     * do not cancel the dialog; it closes through tv_close or after a successful payment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tab_pay);
        unbinder = ButterKnife.bind(this);
        // Removes the window background so that only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * Registers for PayTabBean events, applies the isGZ rules, parses the fee and opens tab 0.
     */
    private void init() {
        EventBus.getDefault().register(this);
        tvTitle.setText("选择收款方式");

        // Example: isGZ 6 gives cash payType 7 and QR payType 10. Any other value keeps 4 and 8.
        if(isGZ==6){
            order_payType_cash = order_payType_cardAndCash;
            order_payType_qrWx = order_payType_cardAndQrWx;
        }

        // Put once here, so changeTno true goes with every request that sends httpParams.
        httpParams.put("changeTno",true); //改变订单号

        List<String> fee;
        // isGZ 4 reads debtFee; every other mode reads fee.
        if (isGZ==4){
            fee  = httpParams. urlParamsMap.get("debtFee");
        }else {
            fee = httpParams. urlParamsMap.get("fee");
        }

        // Only the first value is used. A missing key or a non-numeric value throws here, during
        // onCreate.
        orderFee = Long.valueOf(fee.get(0));

        //挂账方式
        if (isGZ==1 || isGZ==6){
            ll_tab3.setVisibility(View.VISIBLE);
        }else {
            ll_tab3.setVisibility(View.GONE);
        }

        // Applied after the isGZ rule, so a true flag hides the on-account tab even for isGZ 1 or
        // 6.
        if (isMyMerchantId){
            ll_tab3.setVisibility(View.GONE);
        }
        // Tab 0 sets payType to the cash code, so a submit made without touching the tabs goes out
        // as cash.
        showTab(0);
    }

    /**
     * Closes without paying. dismiss posts GuestShowBean mode 2 and unregisters.
     */
    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Besides closing, posts a GuestShowBean with mode 2 and no data, then unregisters and
     * unbinds. This class subscribes only to PayTabBean, so the post does not reach it even though
     * it comes before unregistering.
     */
    @Override
    public void dismiss() {

        super.dismiss();
        EventBus.getDefault().post(new GuestShowBean(null, null, 2));
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Routes every bound click. A GatherNoteDialog is built on each click but shown only by the
     * three note buttons. Their callback stores the note as gatherNote and redraws that tab's
     * summary.
     */
    @OnClick({R.id.tv_weixin_desc, R.id.tv_zfb_validation,
            R.id.tv_cash_desc, R.id.buttn_submit, R.id.ll_tab1, R.id.ll_tab2,
            R.id.ll_tab3, R.id.btn_gz_price, R.id.tv_guazhang_desc, R.id.ll_pay_cash, R.id.ll_pay_weixin,
            R.id.ll_pay_zfb})
    public void onViewClicked(View view) {
        GatherNoteDialog gatherNoteDialog = new GatherNoteDialog(mContext, R.style.myDialogTheme,
                "收款备注", "最多输入20个字");
        switch (view.getId()) {
            // Subtype clicks change only subCashType and the marks. payType stays the cash tab's
            // code, and handleData sends both values.
            case R.id.ll_pay_cash:    //现金收款
                img_pay_cash.setImageResource(R.mipmap.detail_select_ok);
                img_pay_weixin.setImageResource(R.mipmap.detail_select);
                img_pay_zfb.setImageResource(R.mipmap.detail_select);
                subCashType = 1;
                break;
            case R.id.ll_pay_weixin:  //微信静态码收款
                img_pay_weixin.setImageResource(R.mipmap.detail_select_ok);
                img_pay_cash.setImageResource(R.mipmap.detail_select);
                img_pay_zfb.setImageResource(R.mipmap.detail_select);
                subCashType = 2;
                break;
            case R.id.ll_pay_zfb: //支付宝动静态码收款
                subCashType = 3;
                img_pay_zfb.setImageResource(R.mipmap.detail_select_ok);
                img_pay_cash.setImageResource(R.mipmap.detail_select);
                img_pay_weixin.setImageResource(R.mipmap.detail_select);
                break;
            // Each tab click restyles all three headers, then showTab sets payType and the panels.
            case R.id.ll_tab1: //现金收款
                ll_tab1.setBackgroundResource(R.drawable.shape_settle_pay_true_top1);
                ll_tab2.setBackgroundResource(R.drawable.shape_settle_pay_fasle_top1);
                ll_tab3.setBackgroundResource(R.drawable.shape_settle_pay_fasle_top1);
                showTab(0);
                break;
            case R.id.ll_tab2:  //二维码收款
                ll_tab1.setBackgroundResource(R.drawable.shape_settle_pay_fasle_top1);
                ll_tab2.setBackgroundResource(R.drawable.shape_settle_pay_true_top1);
                ll_tab3.setBackgroundResource(R.drawable.shape_settle_pay_fasle_top1);
                showTab(1);
                break;
            case R.id.ll_tab3: //挂账
                ll_tab1.setBackgroundResource(R.drawable.shape_settle_pay_fasle_top1);
                ll_tab2.setBackgroundResource(R.drawable.shape_settle_pay_fasle_top1);
                ll_tab3.setBackgroundResource(R.drawable.shape_settle_pay_true_top1);
                showTab(2);
                break;
            // Checks the payment state of the orderId taken from the last QR load.
            case R.id.tv_zfb_validation: //二维码-验证收款
                validation();
                break;

            case R.id.tv_cash_desc:  //现金-添加备注
                gatherNoteDialog.show();
                gatherNoteDialog.setOnClickListener(new GatherNoteDialog.OnClickListener() {
                    @Override
                    public void backCredLint(String content) {
                        httpParams.put("gatherNote",content);
                        showCash();
                    }
                });
                break;
            case R.id.tv_weixin_desc: //二维码-添加备注
                gatherNoteDialog.show();
                gatherNoteDialog.setOnClickListener(new GatherNoteDialog.OnClickListener() {
                    @Override
                    public void backCredLint(String content) {
                        httpParams.put("gatherNote",content);
                        showCodeInfo();
                    }
                });
                break;
            case R.id.tv_guazhang_desc: //挂账-添加备注
                gatherNoteDialog.show();
                gatherNoteDialog.setOnClickListener(new GatherNoteDialog.OnClickListener() {
                    @Override
                    public void backCredLint(String content) {
                        httpParams.put("gatherNote",content);
                        showGuaZhang();
                    }
                });
                break;
            // Submits with whatever payType the current tab last set.
            case R.id.buttn_submit: //提交订单
                handleData();
                break;
            case R.id.btn_gz_price: //全部挂账
                handleAllGuaZhange();
                break;
            default:
                break;
        }
    }


    /**
     * 现金    全部挂账
     */
    public void handleAllGuaZhange() {

        List<String> oid = httpParams.urlParamsMap.get("oid");
        if (oid!=null && oid.size()>0){
            httpParams.put("orderId",oid.get(0));
        }

        // Example: isGZ 6 sends payType 12 with no fullOnAccount. Otherwise fullOnAccount is true
        // and payType is order_payType_cash, which is 4 for every isGZ but 6.
        if(isGZ==6){
            httpParams.put("payType",order_payType_cardAndOnAccount);
        }else {
            httpParams.put("fullOnAccount",true);
            httpParams.put("payType",order_payType_cash);
        }
        httpParams.put("onAccountFee",orderFee);
        // This local shadows the field, so the order endpoint given to the constructor is not used
        // here.
        String httpUrl=Urls.URL_appApi_onAccountPay;
        OkGo.<LzyResponse<Void>>post(httpUrl)
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {

                        // Leads through onEvent to paySuccess, which closes the dialog.
                        EventBus.getDefault().post(new PayTabBean());
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // The failed on-account keys must not go with a later cash or QR request.
                        httpParams.urlParamsMap.remove("fullOnAccount");
                        httpParams.urlParamsMap.remove("onAccountFee");
                       // The failure popup's one action only hides it. The dialog stays open, so
                       // another tab can be tried.
                       HttpErrorException errorException = HttpExceptionUtils.getHttpErrorException(response);
                        LemonHello.getErrorHello("失败",errorException.getInfo()).
                                addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                            }
                                        });
                                    }
                                })).show(getContext());

                    }
                });
    }

    /**
     * 提交现金支付
     */
    public void handleData() {

        List<String> oid = httpParams.urlParamsMap.get("oid");
        if(oid!=null && oid.size()>0){
            httpParams.put("orderId",oid.get(0));
        }

        // subCashType 1 keeps writeOffType 1 and rechargeType 1. A value of 2 gives 3 and 5, and 3
        // gives 2 and 6.
        int writeOffType = 1;  int rechargeType = 1;

        if (subCashType == 2) {
            //微信
            writeOffType = 3;
        } else if (subCashType == 3) {
            //支付宝
            writeOffType = 2;
        }

        if (subCashType == 2) {
            //微信
            rechargeType = 5;
        } else if (subCashType == 3) {
            //支付宝
            rechargeType = 6;
        }

        // A success leads to paySuccess through the PayTabBean event. A failure shows a popup and
        // leaves the dialog open.
        OkGo.<LzyResponse<Void>>post(httpUrl)
                .tag(this)
                .params(httpParams)
                .params("payType", payType)
                .params("subCashType", subCashType)
                .params("writeOffType", writeOffType)
                .params("rechargeType", rechargeType)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        EventBus.getDefault().post(new PayTabBean());
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        HttpErrorException errorException = HttpExceptionUtils.getHttpErrorException(response);
                        LemonHello.getErrorHello("失败",errorException.getInfo()).
                                addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                            }
                                        });
                                    }
                                })).show(getContext());

                    }
                });
    }



    /**
     * 二维码支付下单
     */
    private void orderPayType() {
        OkGo.<LzyResponse<Void>>post(Urls.URL_orderPay)
                .tag(this)
                .params(httpParams)
                .params("payType", payType)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        loadQCode(false);
                    }
                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        HttpErrorException errorException = HttpExceptionUtils.getHttpErrorException(response);
                        LemonHello.getErrorHello("失败",errorException.getInfo()).
                                addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                            }
                                        });
                                    }
                                })).show(getContext());
                    }
                });
    }

    /**
     * 下单----请求二维码
     */
    public void loadQCode(boolean isNext) {
        OkLogger.i("-------拦截-");
        if (isGZ==6 && isNext) {
            OkLogger.i("-------执行-");
            //先下单，成功后再请求二维码
            orderPayType();
        } else {
            // The QR panel is shown as soon as the QR request starts, before any reply.
            il_error.setVisibility(View.GONE);
            il_cash.setVisibility(View.GONE);
            il_zfb.setVisibility(View.VISIBLE);
            ll_all_guazhang.setVisibility(View.GONE);

            OkGo.<LzyResponse<PayInfo>>post(httpUrlWZ)
                    .tag(this)
                    .params(httpParams)
                    .params("payType", payType)
                    .execute(new DialogCallback<LzyResponse<PayInfo>>(mContext) {
                        @Override
                        public void onSuccess(Response<LzyResponse<PayInfo>> response) {

                            PayInfo data = response.body().getData();

                            // The returned pay info string is turned into a QR image of size 300
                            // by QRBitmapUtil, together with the bitmap set in showzfb.
                            QRBitmapUtil.createQRImage(data.getPayInfo(), 300,bitmap);
                            // orderId is kept for validation and also put into httpParams, so
                            // later submits from this dialog carry it.
                            orderId = data.getOrderId().get$oid();
                            httpParams.put("orderId", orderId);
                            // Posts the pay info and the formatted amount to the guest display
                            // with mode 1. If formatting throws, no event is posted and the
                            // exception is printed.
                            try {
                            EventBus.getDefault().post(
                                    new GuestShowBean(data.getPayInfo(), AmountUtils.changeF2Y(orderFee),1));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<LzyResponse<PayInfo>> response) {
                            HttpErrorException errorException = HttpExceptionUtils.getHttpErrorException(response);
                            // Code -130 shows the error panel, whose hint text showzfb set,
                            // instead of a popup. Any other code gets a popup.
                            if (errorException.getCode()==-130){
                                il_error.setVisibility(View.VISIBLE);
                                il_cash.setVisibility(View.GONE);
                                il_zfb.setVisibility(View.GONE);
                                ll_all_guazhang.setVisibility(View.GONE);
                            }else {
                            LemonHello.getErrorHello("失败",errorException.getInfo()).
                                    addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                            helloView.hide(new LemonHelloView.HideEndBack() {
                                                @Override
                                                public void back() {
                                                }
                                            });
                                        }
                                    })).show(getContext());
                            }
                        }
                    });

        }
    }

    /**
     * 显示对应的收款tab
     */
    private void showTab(int index) {
        switch (index) {
            case 0:
                payType = order_payType_cash;
                //显示现金收款
                il_cash.setVisibility(View.VISIBLE);
                il_zfb.setVisibility(View.GONE);
                il_error.setVisibility(View.GONE);
                ll_all_guazhang.setVisibility(View.GONE);
                showCash();
                EventBus.getDefault().post(new GuestShowBean(null, null,2));
                break;
            case 1:
                //二维码收款
                showzfb(order_payType_qrWx);
                // payType has to be set before loadQCode, because both the order and the QR
                // requests send it.
                payType = order_payType_qrWx;
                loadQCode(true);
                break;
            case 2:
                //全部挂账
                il_cash.setVisibility(View.GONE);
                il_zfb.setVisibility(View.GONE);
                il_error.setVisibility(View.GONE);
                ll_all_guazhang.setVisibility(View.VISIBLE);
                showGuaZhang();
                EventBus.getDefault().post(new GuestShowBean(null, null,2));
                break;
            default:
                break;
        }

    }


    /**
     * 二维码展示
     */
    private void showzfb(int v) {
         if (v==order_payType_qrWx){
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_wx);
            tv_hint_error.setText("提示：你的店铺还未开通微信支付动态码收款\n请点击现金收款，你的个人码收款，计算为现金");
            tv_hint_support.setText("微信支付动态码收款，支持大额，支持信用卡\n");
        }
        showCodeInfo();
    }

    /**
     * 展示二维码  相关信息
     */
    private void showCodeInfo(){
        //展示挂账备注
        List<String> onAccountDesc = httpParams.urlParamsMap.get("onAccountDesc");
        StringBuffer onAccountBuffer = new StringBuffer();
        if(onAccountDesc!=null && onAccountDesc.size()>0){
            String s = onAccountDesc.get(0);
            if(s!=null && s.length()>0){
                onAccountBuffer.append("\n挂账备注："+s);
            }
        }

        //展示收款备注
        List<String> gatherNote = httpParams.urlParamsMap.get("gatherNote");
        if(gatherNote!=null && gatherNote.size()>0){
            String s = gatherNote.get(0);
            onAccountBuffer.append("\n收款备注："+s);
        }
        tv_code_guazhang.setText(onAccountBuffer.toString());
        // If formatting orderFee throws, the error is printed and the price label keeps its
        // earlier text.
        try {
            tv_code_price.setText(AmountUtils.changeF2Y(orderFee));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 展示现金
     */
    private void showCash() {

        //展示挂账备注
        List<String> onAccountDesc = httpParams.urlParamsMap.get("onAccountDesc");
        StringBuffer onAccountBuffer = new StringBuffer();
        if(onAccountDesc!=null && onAccountDesc.size()>0){
            String s = onAccountDesc.get(0);
            if(s!=null && s.length()>0){
                onAccountBuffer.append("\n挂账备注："+s);
            }
        }

        //展示收款备注
        List<String> gatherNote = httpParams.urlParamsMap.get("gatherNote");
        if(gatherNote!=null && gatherNote.size()>0){
            String s = gatherNote.get(0);
            onAccountBuffer.append("\n收款备注："+s);
        }
        tv_cash_guazhang.setText(onAccountBuffer.toString());
        try {
            tv_cash_price.setText(AmountUtils.changeF2Y(orderFee));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 展示挂账
     */
    private void showGuaZhang() {
        StringBuffer stringBuffer = new StringBuffer() ;

        //展示收款备注
        List<String> gatherNote = httpParams.urlParamsMap.get("gatherNote");
        if(gatherNote!=null && gatherNote.size()>0){
            String s = gatherNote.get(0);
            stringBuffer.append("\n收款备注："+s);
        }

        tv_gz_guazhang.setText(stringBuffer.toString());

        try {
            tv_gz_price.setText(AmountUtils.changeF2Y(orderFee));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks URL_getPayStateById for the pay flag of orderId. Flag 0 or 2 shows a not-paid toast,
     * while any other flag counts as paid and posts PayTabBean.
     */
    private void validation() {

        OkGo.<LzyResponse<PayFlagBean>>post(Urls.URL_getPayStateById)
                .tag(this)
                .params("orderId", orderId)
                .execute(new DialogCallback<LzyResponse<PayFlagBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<PayFlagBean>> response) {
                        PayFlagBean data = response.body().getData();
                        int payFlag = data.getPayFlag();
                        OkLogger.i("payFlag---->"+payFlag);
                        if(payFlag==2 || payFlag==0){
                            Toast.makeText(mContext, "尚未支付！", Toast.LENGTH_SHORT).show();
                        }else {
                            EventBus.getDefault().post(new PayTabBean());
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PayFlagBean>> response) {
                        HttpErrorException errorException = HttpExceptionUtils.getHttpErrorException(response);
                        LemonHello.getErrorHello("失败",errorException.getInfo()).
                                addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                            }
                                        });
                                    }
                                })).show(getContext());
                    }
                });

    }




    /**
     * Receives any PayTabBean posted on the default bus while this dialog is registered, wherever
     * it was posted from, and runs paySuccess.
     */
    @Subscribe
    public void onEvent(PayTabBean orderFlagBean) {
        paySuccess();
    }

    /**
     * Builds the message from isGZ: 1 订单, 2 办卡, 3 充值, 4 销账, 5 订单销账, and no prefix for anything
     * else. For example, isGZ 3 gives 充值支付成功. Once the auto-hiding bubble has hidden, the dialog
     * is dismissed and the listener's success() is called, so setOnClickListener must have been
     * called before.
     */
    public void paySuccess() {
        StringBuffer buffer = new StringBuffer();

        switch (isGZ) {
            case 1:
                buffer.append("订单");
                break;
            case 2:
                buffer.append("办卡");
                break;
            case 3:
                buffer.append("充值");
                break;
            case 4:
                buffer.append("销账");
                break;
            case 5:
                buffer.append("订单销账");
                break;
            default:
                break;
        }
        buffer.append("支付成功");
        LemonBubble.showRightAutoHide(mContext, buffer.toString(), new LemonBubbleLifeCycleDelegate.Adapter() {
            @Override
            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo info) {
                dismiss();
                onClickListener.success();
            }
        });

    }

}
