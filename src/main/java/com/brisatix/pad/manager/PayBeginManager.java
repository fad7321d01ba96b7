/*
 * Drives the checkout for one order. It picks among count-card, stored-value card, cash and
 * card-plus-cash payment by comparing the order, card and cash amounts. It either posts the
 * payment straight to the order-pay endpoint or opens a scan-to-pay dialog for the cash share.
 * Amounts, coupon, password, free-password flag and description are held in fields set through
 * setters before pay or payCard is called, and every request reuses the same precomputed sign.
 * Each path ends in one OnPayFinish callback, usually after the user dismisses a dialog.
 */
package com.brisatix.pad.manager;

import android.app.Activity;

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
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.DryCleanPriceBean;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.PwdInfo;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.widget.dialog.CombinationPayDialog;
import com.brisatix.pad.widget.dialog.PayErrorDialog;
import com.brisatix.pad.widget.dialog.RechargeCardDialog;
import com.brisatix.pad.widget.dialog.TabPayDialog;

import java.util.List;

/**
 * One instance serves one user and order. setPayData must run before pay, payCard or cardPay,
 * because every branch reads the amounts, card id and coupon it stores. setPwd, setForceFlag,
 * setDesc and setOriginalMid only change which optional parameters are sent.
 */
public class PayBeginManager {
    /**
     * These payType codes are sent to the order-pay endpoint: 1 for card only, 4 for cash, and 7
     * for card plus cash; payOrder chooses among 1, 4 and 7.
     */
    private int order_payType_card = 1;
    private int order_payFlag_cash = 4;
    private int order_payType_cardAndWx = 6;
    private int order_payType_cardAndCash = 7;
    private int order_payType_cardAndAlipay = 8;
    private String userId;
    private String originalMid;
    private String orderId;
    private String sign;
    private String mCardId;
    private int mCardType;
    private String couponId;
    /**
     * The default is true, so forceFlag is sent on every request unless setForceFlag(null) is
     * called, which makes both request builders leave it out.
     */
    private Boolean forceFlag = true;
    /**
     * Holds the MD5 digest produced by setPwd, never the plain password; it stays null, and is not
     * sent, until setPwd is called.
     */
    private String pwd;
    private PwdInfo pwdInfo;
    /**
     * These three long amounts are in the smallest currency unit. pay and payOrder compare them
     * with exact equality, so a rounding gap between them sends the order down the card-plus-cash
     * path.
     */
    private long orderPirce;
    private long cardPrcie;
    private long cashPrice;
    private OnPayFinish onPayFinish;
    private Activity activity;
    private OrdersBean ordersBean;
    private String desc;
    private boolean flag;

    /**
     * Cannot be called from outside, so every instance gets its activity, ids, callback and sign
     * from the public constructor.
     */
    private PayBeginManager() {
    }

    public PayBeginManager(Activity activity, PwdInfo pwdInfo, String userId, String orderId, OnPayFinish onPayFinish) {
        this.activity = activity;
        this.userId = userId;
        this.orderId = orderId;
        this.onPayFinish = onPayFinish;
        // The sign is an MD5 digest of a fixed prefix followed by userId and orderId. It is
        // computed once, so the ids are fixed for the instance's lifetime, and it goes out as the
        // sign parameter of every request.
        this.sign = MD5Utils.encode(new StringBuffer("SIGN_SALT_PLACEHOLDER").append(userId).append(orderId).toString());
    }

    public String getmCardId() {
        return mCardId;
    }

    public int getmCardType() {
        return mCardType;
    }

    /**
     * 自带 挂账的描述
     * @param desc
     */
    public void setDesc(String desc){
        // The description is sent only when it is non-empty, both in the direct order-pay request
        // and in the scan-to-pay parameters.
        this.desc=desc;
    }

    public void setOriginalMid(String originalMid){
        // Compared with the merchantId stored in SPUtils when the scan dialog opens, and passed on
        // to the recharge dialog.
        this.originalMid=originalMid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    /**
     * 此状态必须设置
     * private String mCardId;     获取当前的卡编号
     * private int mCardType;      获取当前的卡类型
     * private String couponId;
     * private long orderPirce;    获取总支付
     * private long cashPrice;      获取总现金支付
     * private long cardPrcie;      获取总卡支付
     *
     * @param couponId：当前选择的优惠券
     * @param orderPirce：订单总金额-dis优惠总金额
     * @param cashPrice：       订单金额-dis优惠总金额 - 卡支付
     * @param cardPrcie：       卡支付
     */
    public void setPayData(String mCardId, int mCardType,OrdersBean ordersBean, String couponId, long orderPirce, long cashPrice, long cardPrcie) {
        // Nothing is validated here. pay() trusts that orderPirce equals cashPrice plus cardPrcie,
        // and ordersBean must be non-null for the count-card path, which reads its clothes list.
        this.mCardId = mCardId;
        this.mCardType = mCardType;
        this.couponId = couponId;
        this.orderPirce = orderPirce;//订单支付
        this.cashPrice = cashPrice;//现金支付
        this.cardPrcie = cardPrcie; //卡支付
        this.ordersBean=ordersBean;
        // The amounts are logged raw, so the log shows them in the smallest unit, not formatted.
        OkLogger.i("-->mCardId:"+mCardId+"mCardType:"+mCardType+"couponId:"+couponId
                +"orderPirce:"+orderPirce+"cashPrice:"+cashPrice+"cardPrcie"+cardPrcie);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setPwd(String pwd) {
        // The digest is taken at once, so a later request never sees the plain value. Calling
        // setPwd again replaces the earlier digest.
        this.pwd = MD5Utils.encode(pwd);
    }

    /**
     * 是否免密支付
     *
     * @param forceFlag
     */
    public void setForceFlag(Boolean forceFlag) {
        this.forceFlag = forceFlag;
    }

    /**
     * 所有卡支付的开始支付
     */
    public void pay() {
        //判断是否是计次卡--最优先
        if (mCardId != null && mCardType == 4) {
            // A count card, meaning card type 4 with a card id, is checked before any amount
            // comparison. Its flow ignores cardPrcie and uses only orderPirce and cashPrice.
            payZeroCiCard();
            return;
        }
        // Zero to pay: with a card, cardPay calls payOrder(0), which sends payType 1 for the card.
        // Without a card, a zero-amount scan dialog opens.
        if (orderPirce == 0) {
            if (mCardId != null)
                cardPay();
            else
                cashPay();
            return;
        }
        // The card covers everything. With no pwdInfo it pays at once. With pwdInfo switched on
        // and limitFee at or above the order amount it also pays. Otherwise it stops and hands
        // control to the caller through FinishCardPay.
        if (orderPirce == cardPrcie) {
            if (pwdInfo == null) {
                cardPay();
            } else {
                if (pwdInfo.isOn()) {
                    // Example: limitFee 5000 and order 8000 means 5000 < 8000, so the caller gets
                    // FinishCardPay instead of a payment request.
                    if (pwdInfo.getLimitFee() < orderPirce) {
                        if (onPayFinish != null)
                            onPayFinish.FinishCardPay();
                    } else {
                        cardPay();
                    }
                } else {
                    if (onPayFinish != null)
                        onPayFinish.FinishCardPay();
                }
            }
        } else {
            // The card covers nothing. Without a card the whole amount goes to the scan dialog.
            // With a card the dialog text explains why the card was not charged before showing the
            // cash amount.
            if (cashPrice == orderPirce) {
                if (mCardId == null) {
                    cashPay();
                } else {
                    // A non-empty coupon id picks the message saying the coupon was applied. A
                    // null or empty one picks the insufficient-balance message.
                    if (couponId != null && couponId.length() > 0) {
                        combinationPayMenthod("当前会员卡不扣钱，已抵扣优惠券，剩余部分需现金支付¥", cashPrice);
                    } else {
                        combinationPayMenthod("当前会员卡余额不足，不能使用，需现金支付¥", cashPrice);
                    }
                }
            } else {
                // Split payment: the message states the card share, and the cash share goes to the
                // scan dialog. The same pwdInfo limit check as the full-card branch guards it.
                if (pwdInfo == null) {
                    try {
                        combinationPayMenthod("会员卡需支付¥" + AmountUtils.changeF2Y(cardPrcie) + ",剩余只能现金支付", cashPrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (pwdInfo.isOn()) {
                        if (pwdInfo.getLimitFee() < orderPirce) {
                            if (onPayFinish != null)
                                onPayFinish.FinishCardPay();
                        } else {
                            try {
                                combinationPayMenthod("会员卡需支付¥" + AmountUtils.changeF2Y(cardPrcie) + ",剩余只能现金支付", cashPrice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (onPayFinish != null)
                            onPayFinish.FinishCardPay();
                    }
                }
            }
        }
    }

    /**
     * 会员卡支付
     */
    public void payCard() {
        // Unlike pay(), this skips the count-card and pwdInfo checks and looks only at the three
        // amounts.
        if (orderPirce == cardPrcie) {
            cardPay();
        } else if ( cashPrice == orderPirce) {
            cashPay();
        } else {
            // For example, order 10000 with card 6000 makes combinationPayHint ask for 4000 in
            // cash and open the scan dialog for that amount.
            combinationPayHint(cardPrcie);
        }
    }

    /**
     * 卡支付
     */
    public void cardPay() {
        // A cash share of 0 makes payOrder compute the card share as the full orderPirce, so it
        // sends payType 1. When orderPirce is 0 it sends payType 1 only if a card id is set.
        payOrder(0, false);
    }

    /**
     * 组合支付：卡+现金
     */
    private void combinationPay(long carshFee) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("现金付");
        try {
            stringBuffer.append(AmountUtils.changeF2Y(carshFee) + "元,会员卡余额");
            // Example: order 5000 with carshFee 2000 gives 3000 shown as the card deduction. If
            // formatting throws, the message stays truncated but the dialog still shows.
            stringBuffer.append(AmountUtils.changeF2Y(orderPirce - carshFee) + "元将自动扣除。");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancel reports FinishError only after the dialog has finished hiding. Confirm hides the
        // dialog and sends the request at once.
        new LemonHelloInfo().setTitle(stringBuffer.toString())
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                if (onPayFinish != null)
                                    onPayFinish.FinishError();
                            }
                        });
                    }
                })).addAction(new LemonHelloAction("确定", android.graphics.Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide(null);
                // Posts with divFee as the cash part. With 2000 of 5000, payOrder computes a card
                // share of 3000 and sends payType 7.
                payOrder(carshFee, false);
            }
        })).show(activity);
    }

    /**
     * 现金支付扫码
     */
    private void cashPay() {
        OkLogger.i("现金支付--》");
        // Opens the scan dialog for the whole order amount with mode 1, while card-related paths
        // use mode 6.
        combinationOfJump(orderPirce, 1);
    }


    /**
     * 卡/卡+现金
     *
     * @param divFee 分
     */
    private void payOrder(long divFee, boolean rcharge) {
        HttpParams params = new HttpParams();
        // sign, userId and orderId go into every order-pay request. The other parameters depend on
        // the amounts and the optional setters.
        params.put("sign", sign);
        params.put("userId", userId);
        params.put("orderId", orderId);
        long cardFee;
        // A cash share equal to the whole order means no card deduction. For a zero order the card
        // id alone decides between payType 1 and cash type 4.
        if (divFee == orderPirce) {          //全部现金支付  或者dis支付
            if (orderPirce == 0) {
                if (mCardId == null) {        //现金
                    params.put("payType", order_payFlag_cash);
                    params.put("subCashType", 1);
                } else {
                    params.put("payType", order_payType_card);
                }
            } else {
                params.put("payType", order_payFlag_cash);
                params.put("subCashType", 1);
            }
        } else {
            // Example: order 5000 with divFee 0 gives cardFee 5000, so payType 1. With divFee 2000
            // it gives cardFee 3000, so payType 7 with subCashType 1.
            cardFee = orderPirce - divFee;          //卡+现金
            if (orderPirce == cardFee) {      //卡内余额支付
                params.put("payType", order_payType_card);
            } else {
                params.put("payType", order_payType_cardAndCash);
                params.put("subCashType", 1);
            }
        }
        // A zero cash share is left out rather than sent as 0.
        if (divFee > 0)
            params.put("divFee", divFee);     //分
        // Each optional field is sent only when set. An empty coupon string is still sent, since
        // only null is checked here.
        if (couponId != null)
            params.put("couponId", couponId);//优惠
        if (pwd != null)        //支付密码
            params.put("pwd", pwd);
        if (forceFlag != null)
            params.put("forceFlag", forceFlag);
        if (desc != null && desc.length() > 0) {
            params.put("desc", desc);
        }
        // Tagging with this instance lets OkGo group or cancel this request by the manager.
        // DialogCallback shows the progress text while it runs.
        OkGo.<LzyResponse<Void>>post(Urls.URL_orderPay)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<Void>>(activity, "支付中...") {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        LemonBubble.showRightAutoHide(activity, "支付成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                            @Override
                            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                if (rcharge) {
                                    // When rcharge is true, success shows a summary dialog with
                                    // the card deduction, orderPirce minus divFee, and the cash
                                    // part if any. FinishSuccess fires only after that dialog
                                    // closes.
                                    long fee = orderPirce - divFee;
                                    try {
                                        StringBuffer stringBuffer = new StringBuffer();
                                        stringBuffer.append("当前会员卡余额已充足，已默认扣除会员卡余额￥" + AmountUtils.changeF2Y(fee));
                                        if (divFee > 0) {
                                            stringBuffer.append(",还有给现金" + AmountUtils.changeF2Y(divFee));
                                        }
                                        LemonHello.getSuccessHello("支付成功", stringBuffer.toString())
                                                .setContentFontSize(14)
                                                .addAction(new LemonHelloAction("好的，已知晓", new LemonHelloActionDelegate() {
                                                    @Override
                                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                                            @Override
                                                            public void back() {
                                                                if (onPayFinish != null)
                                                                    onPayFinish.FinishSuccess();
                                                            }
                                                        });
                                                    }
                                                })).show(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Without rcharge, FinishSuccess fires as soon as the success
                                    // bubble hides.
                                    if (onPayFinish != null)
                                        onPayFinish.FinishSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                        String info = httpErrorException.getInfo();
                        OkLogger.i("-返回错误-------->onError:" + info);
                        // A server reply that the order is already paid is treated as success, and
                        // FinishSuccess fires after the user confirms.
                        if (info.equals("订单已支付")) {
                            LemonHello.getInformationHello(info, "")
                                    .setContentFontSize(14)
                                    .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                            helloView.hide(new LemonHelloView.HideEndBack() {
                                                @Override
                                                public void back() {
                                                    if (onPayFinish != null)
                                                        onPayFinish.FinishSuccess();
                                                }
                                            });
                                        }
                                    })).show(activity);
                        } else if (info.startsWith("余额不足")) {
                            try {
                                // An insufficient-balance reply must read "prefix,number", for
                                // example "余额不足,3000", which calls errorSelect(3000, "余额不足"). A
                                // missing comma or a non-numeric second part throws and falls back
                                // to the generic failure dialog.
                                String[] parts = info.split(",");
                                errorSelect(Long.valueOf(parts[1]), parts[0]);
                            } catch (Exception e) {
                                OkLogger.i("-返回错误-------->onError:" + e.toString());
                                LemonHello.getErrorHello("支付失败", info)
                                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                            @Override
                                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                                helloView.hide(new LemonHelloView.HideEndBack() {
                                                    @Override
                                                    public void back() {
                                                        if (onPayFinish != null)
                                                            onPayFinish.FinishError();
                                                    }
                                                });
                                            }
                                        })).show(activity);
                            }
                        } else {
                            // Any other server message is shown as-is, and FinishError fires when
                            // the dialog is closed.
                            LemonHello.getErrorHello("支付失败", info)
                                    .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                            helloView.hide(new LemonHelloView.HideEndBack() {
                                                @Override
                                                public void back() {
                                                    if (onPayFinish != null)
                                                        onPayFinish.FinishError();
                                                }
                                            });
                                        }
                                    })).show(activity);
                        }
                    }
                });
    }


    /**
     * 支付失败
     *
     * @param cardNewBalance:
     * @param msg
     */
    private void errorSelect(long cardNewBalance, String msg) {
        // cardNewBalance is the balance the server reported. The branches depend on whether a card
        // id is set and whether any card share was planned.
        if (mCardId != null) {
            // No card share was planned, so the failure is answered with the cash-only dialog. Its
            // wording depends on whether a coupon id is set.
            if (cardPrcie == 0) {
                if (couponId == null) {
                    combinationPayMenthod("当前会员卡余额不足，不能使用，需现金支付¥", cashPrice);
                } else {
                    combinationPayMenthod("已抵扣会员卡已经优惠券，剩余部分需现金支付¥", cashPrice);
                }
            } else {
                OkLogger.i("--->会员卡支付失败[现金+卡] [充值]");
                // The first button recomputes the split from the reported balance. The second
                // opens a recharge dialog for the same user, merchant and card.
                if (msg.startsWith("余额不足")) {//储值卡的选择
                    new PayErrorDialog(activity, R.style.myDialogTheme, "会员卡余额不足，可选择组合现金支付，或充值后再支付。").setOnSubmitClickListener(new PayErrorDialog.OnSubmitClickListener() {
                        @Override
                        public void onClickBtn1() {
                            // Example: order 5000 with a reported balance 3000 asks for 2000 in
                            // cash and opens the scan dialog for it.
                            combinationPayHint(cardNewBalance);
                        }

                        @Override
                        public void onClickBtn2() {
                            RechargeCardDialog rechargeCardDialog = new RechargeCardDialog(userId, originalMid, mCardId, activity, R.style.myDialogTheme);
                            rechargeCardDialog.show();
                            rechargeCardDialog.setOnClickListener(new RechargeCardDialog.OnClickListener() {
                                @Override
                                public void success() {
                                    // A successful recharge goes back to the caller through
                                    // rechargeCard. Nothing here pays the order again.
                                    onPayFinish.rechargeCard();
                                }

                                @Override
                                public void error() {

                                }
                            });
                        }
                    }).show();
                } else {
                    LemonHello.getErrorHello("支付失败", msg)
                            .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide(new LemonHelloView.HideEndBack() {
                                        @Override
                                        public void back() {
                                            if (onPayFinish != null)
                                                onPayFinish.FinishError();
                                        }
                                    });

                                }
                            })).show(activity);
                }
            }
        } else {
            if (msg.startsWith("余额不足")) {
                // Example: order 5000 with balance 3000 gives a cash share of 2000, passed to
                // combinationPay for confirmation and a direct payType 7 request.
                final long carshFee = orderPirce - cardNewBalance;
                new PayErrorDialog(activity, R.style.myDialogTheme, "会员卡余额不足，可选择组合现金支付，或充值后再支付。").setOnSubmitClickListener(new PayErrorDialog.OnSubmitClickListener() {
                    @Override
                    public void onClickBtn1() {
                        combinationPay(carshFee);
                    }

                    @Override
                    public void onClickBtn2() {
                        RechargeCardDialog rechargeCardDialog = new RechargeCardDialog(userId, originalMid, mCardId, activity, R.style.myDialogTheme);
                        rechargeCardDialog.show();
                        rechargeCardDialog.setOnClickListener(new RechargeCardDialog.OnClickListener() {
                            @Override
                            public void success() {
                                onPayFinish.rechargeCard();
                            }

                            @Override
                            public void error() {

                            }
                        });
                    }
                }).show();
            } else {
                // On confirm the dialog starts hiding, and FinishError is called both from the
                // hide callback and right after.
                LemonHello.getErrorHello("支付失败", msg)
                        .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {
                                        if (onPayFinish != null)
                                            onPayFinish.FinishError();
                                    }
                                });
                                if (onPayFinish != null)
                                    onPayFinish.FinishError();
                            }
                        })).show(activity);
            }
        }
    }





    /**
     * 组合支付方式--卡
     */
    private void combinationPayMenthod(String hint, final long cPrice) {
        // The hint text is followed by the formatted cash amount. A formatting error leaves only
        // the hint.
        StringBuffer stringBuffer = new StringBuffer();
        try {
            stringBuffer.append(hint);
            stringBuffer.append(AmountUtils.changeF2Y(cPrice) + "元。");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true from the dialog means go on to scanning the cash amount. false reports FinishError.
        CombinationPayDialog combinationPayDialog = new CombinationPayDialog(activity, R.style.myDialogTheme, stringBuffer.toString(), new CombinationPayDialog.OnClickDissmsListener() {
            @Override
            public void dissms(boolean mFinsh) {
                if (mFinsh) {
                    // Mode 6 is passed with the given cash amount. The card share is not sent in
                    // this request.
                    combinationOfJump(cPrice, 6);
                } else {
                    if (onPayFinish != null)
                        onPayFinish.FinishError();
                }
            }
        });
        combinationPayDialog.show();
    }

    /**
     * 组合提示
     *
     * @param cardNewBalance
     */
    private void combinationPayHint(long cardNewBalance) {
        StringBuffer stringBuffer = new StringBuffer();
        // The cash to collect is the order amount minus the given card balance. A balance above
        // the order amount makes it negative.
        final long cashpayMomeny = orderPirce - cardNewBalance;
        try {
            stringBuffer.append("会员卡余额￥" + AmountUtils.changeF2Y(cardNewBalance));
            stringBuffer.append("另外需补￥" + AmountUtils.changeF2Y(cashpayMomeny) + "元，请收取现金。");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CombinationPayDialog combinationPayDialog = new CombinationPayDialog(activity, R.style.myDialogTheme, stringBuffer.toString(), new CombinationPayDialog.OnClickDissmsListener() {
            @Override
            public void dissms(boolean mFinsh) {
                if (mFinsh) {
                    // The scan dialog receives only the cash difference, as both fee and divFee.
                    combinationOfJump(cashpayMomeny, 6);
                } else {
                    if (onPayFinish != null)
                        onPayFinish.FinishError();
                }
            }
        });
        combinationPayDialog.show();
    }

    /**
     * 直接支付查询是否是计次卡
     */
    private void payZeroCiCard() {
        // Everything covered by the count card means a plain confirmation. Otherwise a breakdown
        // dialog asks for the remaining cash.
        if (orderPirce == 0) {
            cicardPay();
        } else {
            combinationCicardPay();
        }
    }

    private void combinationCicardPay() {
        StringBuffer stringBuffer = new StringBuffer();
        Boolean isMarkTc=false;
        long priceIsMarkTc=0;
        long price=0;
        StringBuffer deductionBuffer = new StringBuffer();
        StringBuffer otherBuffer = new StringBuffer();

        // Needs ordersBean from setPayData. A null clothes list gives a message with no item
        // lists.
        List<ClothesBean> clothes = ordersBean.getClothes();
        if (clothes != null) {
            for (int i = 0; i < clothes.size(); i++) {
                ClothesBean clothe = clothes.get(i);
                StringBuffer tempIsMarkTc = new StringBuffer();
                StringBuffer temp = new StringBuffer();
                tempIsMarkTc.append(clothe.getName());
                temp.append(clothe.getName());
                // The totals are reset for each item, so every item's amounts stay separate in the
                // message.
                isMarkTc=false;
                priceIsMarkTc=0;
                price=0;
                List<DryCleanPriceBean> dryCleans = clothe.getDryClean();
                if (dryCleans != null) {
                    // Dry-clean prices marked isMarkTc go to the card-deducted total. All others
                    // go to the amount left to pay.
                    for (DryCleanPriceBean dryClean : dryCleans) {
                        if (dryClean.isMarkTc()) {
                            isMarkTc=true;
                            priceIsMarkTc = priceIsMarkTc + dryClean.getPrice();
                        } else {
                            price = price + dryClean.getPrice();
                        }
                    }
                }
                // The item's backFee joins the deducted total when any of its entries is marked,
                // otherwise the remaining total. Example: marked 1500, unmarked 800, backFee 200
                // gives deducted 1700 and remaining 800.
                if(isMarkTc)priceIsMarkTc=priceIsMarkTc+clothe.getBackFee();
                else price=price+clothe.getBackFee();
                // An item whose total is 0 is left out of that list. Each listed item ends with a
                // separator that the substring below trims from the last one.
                if (priceIsMarkTc != 0) {
                    try {
                        tempIsMarkTc.append("（" + AmountUtils.changeF2Y(priceIsMarkTc) + "元）、");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    deductionBuffer.append(tempIsMarkTc);
                }
                if (price != 0) {
                    try {
                        temp.append("（" + AmountUtils.changeF2Y(price) + "元）、");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    otherBuffer.append(temp);
                }
            }
        }

        if(ordersBean.getOnVisitFee()>0){
            stringBuffer.append("当前计次卡已抵扣");
            if (deductionBuffer.length() > 0) {
                // Dropping the last character removes the trailing separator after the final item.
                stringBuffer.append(deductionBuffer.substring(0, deductionBuffer.length() - 1));
            }
            if (otherBuffer.length() > 0) {
                stringBuffer.append("，剩余衣物");
                stringBuffer.append(otherBuffer.substring(0, otherBuffer.length() - 1));
            }
        }else{
            stringBuffer.append("当前计次卡已抵扣");
            if (deductionBuffer.length() > 0) {
                stringBuffer.append(deductionBuffer.substring(0, deductionBuffer.length() - 1));
            }
            if (otherBuffer.length()>0) {
                stringBuffer.append("，剩余衣物");
                stringBuffer.append(otherBuffer.substring(0, otherBuffer.length() - 1));
            }
        }

        try {
            // The cash asked for is cashPrice from setPayData, not the sum of the remaining item
            // amounts built above.
            stringBuffer.append("需要现金方式支付" + AmountUtils.changeF2Y(cashPrice) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CombinationPayDialog combinationPayDialog = new CombinationPayDialog(activity, R.style.myDialogTheme, stringBuffer.toString(), new CombinationPayDialog.OnClickDissmsListener() {
            @Override
            public void dissms(boolean mFinsh) {
                if (mFinsh) {
                    // Confirming opens the scan dialog in mode 6 for cashPrice. Cancelling reports
                    // FinishError.
                    combinationOfJump(cashPrice, 6);
                } else {
                    if (onPayFinish != null) {
                        onPayFinish.FinishError();
                    }

                }
            }
        });
        combinationPayDialog.show();
    }

    private void cicardPay() {
        // Shown only when orderPirce is 0. Cancel reports FinishError, and confirm submits the
        // order once the dialog has hidden.
        LemonHello.getInformationHello("计次卡已全部抵扣，需付款金额为0元", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                if (onPayFinish != null)
                                    onPayFinish.FinishError();
                            }
                        });
                    }
                })).addAction(new LemonHelloAction("确定", android.graphics.Color.BLUE, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide(new LemonHelloView.HideEndBack() {
                    @Override
                    public void back() {
                        // With orderPirce 0 and a card id, payOrder sends payType 1 and no divFee.
                        payOrder(orderPirce, false);
                    }
                });
            }
        })).show(activity);
    }


    /**
     * 进入扫描界面
     *
     * @param divFee
     */
    private void combinationOfJump(long divFee, int isGZ) {
        // These parameters are handed to TabPayDialog together with the order-pay and QR pay-URL
        // endpoints, so the dialog makes the requests itself.
        HttpParams httpParams = new HttpParams();
        httpParams.put("sign", sign);
        // The same amount is sent both as fee and as divFee.
        httpParams.put("fee", divFee);
        httpParams.put("divFee", divFee);//分
        httpParams.put("userId", userId);
        httpParams.put("orderId", orderId);
        if (couponId != null)              //优惠券标志
            httpParams.put("couponId", couponId);//优惠券编号
        if (pwd != null)
            httpParams.put("pwd", pwd);
        if (forceFlag != null)             //是否免密
            httpParams.put("forceFlag", forceFlag);
        if (desc != null && desc.length() > 0) {
            httpParams.put("desc", desc);
        }
        // An empty default means a missing stored merchant id never matches a set originalMid.
        String merchantId = (String) SPUtils.get(activity, "merchantId", "");
        TabPayDialog tabPayDialog = new TabPayDialog(isGZ, httpParams, Urls.URL_orderPay,Urls.URL_qrPay_getPayUrl,activity, R.style.myDialogTheme);
        // true whenever the stored merchant id differs from originalMid, including when
        // setOriginalMid was never called.
        tabPayDialog.setMyMerchantId(!merchantId.equals(originalMid));
        tabPayDialog.show();
        tabPayDialog.setOnClickListener(new TabPayDialog.OnClickListener() {
            @Override
            public void success() {
                // Success from the scan dialog goes straight to FinishSuccess, and its error
                // callback does nothing here.
                onPayFinish.FinishSuccess();
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Exactly one of these is expected per payment attempt. FinishError also covers user
     * cancellation, not only server failures.
     */
    public interface OnPayFinish {

        /**
         * Raised instead of a payment when the card would cover the amount but the pwdInfo
         * settings leave the next step to the caller.
         */
        void FinishCardPay();  //卡内支付部分
        void FinishSuccess();   //支付成功
        void FinishError();    ///支付失败
        /**
         * Raised after a recharge dialog reports success, so the caller can refresh the card and
         * start payment again.
         */
        void rechargeCard();
    }


}
