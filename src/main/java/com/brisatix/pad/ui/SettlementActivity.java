/*
 * Runs the checkout screen for one order, which is split into a left and a right fragment. The
 * order id and a source flag come from the launching intent. The fragments and dialogs share state
 * through this activity: the order and member beans passed in through the setters, and the public
 * card and coupon selection fields. countMoney posts the current selection to the fee endpoint,
 * copies the returned amounts into the held order bean and redraws both fragments. setOrdersBean
 * must run before countMoney, and setMemberBean must run before the card or coupon button is
 * tapped, because both methods dereference those beans.
 */
package com.brisatix.pad.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.itemfragment.settlefragment.ItemSettlementLeftFragment;
import com.brisatix.pad.ui.itemfragment.settlefragment.ItemSettlementRightFragment;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MoreRequestDialogUtil;
import com.brisatix.pad.widget.dialog.HandleCardDialog;
import com.brisatix.pad.widget.dialog.HandleCouponDialog;

/**
 * 描述：
 * 结算提交订单界面
 * 分为左右两个fragment来显示
 *
 */
public class SettlementActivity extends BaseActivity {

    private int payShow;

    /**
     * The card and coupon click handler reads the user and merchant ids from this bean, so it must
     * be set by then.
     */
    private MemberBean memberBean;
    private String mOrderId;
    private Unbinder unbinder;
    /**
     * countMoney reads the visit fee from this object and writes the computed fees back into it,
     * so the right fragment gets the same instance through setPayData.
     */
    private OrdersBean ordersBean;

    /**基础数据*/
    public String mCardTypeId;//会员卡类型
    public int mCardType;

    /**
     * -1 means no card is picked. clearCard resets only the id and this position; the type id,
     * name and type keep their last values.
     */
    public int mCardPosition = -1;
    public String mCardId;
    public String mCardName;
    /**
     * Of the values recorded here, countMoney sends only the card id.
     */
    public void setCard(String cardId,String cardTypeId,String cardName,int cardType, int position){
        this.mCardId = cardId;
        this.mCardTypeId = cardTypeId;
        this.mCardName = cardName;
        this.mCardType = cardType;
        this.mCardPosition = position;
    }
    public void clearCard(){
        this.mCardId = null;
        this.mCardPosition = -1;
    }


    /**
     * -1 means no coupon is picked. Unlike clearCard, clearCoupon resets every coupon field.
     */
    public int mCouponPosition = -1;
    public String mCouponId;
    public String mCouponName;
    public void setCoupon(String couponId,String couponName,int position){
        this.mCouponId = couponId;
        this.mCouponName = couponName;
        this.mCouponPosition = position;
    }
    public void clearCoupon(){
        this.mCouponId = null;
        this.mCouponName = null;
        this.mCouponPosition = -1;
    }

    private ItemSettlementLeftFragment itemSettlementLeftFragment;
    private ItemSettlementRightFragment itemSettlementRightFragment;

    /**
     * False when the intent has no "programSource" extra.
     */
    public boolean programSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settle);
        // The binder is kept so that onDestroy can release the view bindings.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * Both countMoney callbacks dismiss this, so no reply, success or error, leaves it on screen.
     */
    public MoreRequestDialogUtil mMoreRequestDialogUtil;
    private void initView() {
        mMoreRequestDialogUtil = MoreRequestDialogUtil.getInstance(this);
        // Null if the extra is absent; it is then posted as the orderId parameter unchanged.
        mOrderId = getIntent().getStringExtra("mOrderId");
        programSource = getIntent().getBooleanExtra("programSource",false);
        itemSettlementLeftFragment = ItemSettlementLeftFragment.newInstance();
        itemSettlementRightFragment = ItemSettlementRightFragment.newInstance();
        FragmentTransaction transactionLeft = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever sits in the container, so the instances held in the fields
        // are the ones shown, and countMoney calls into those instances.
        transactionLeft.replace(R.id.fl_settle_left, itemSettlementLeftFragment,"itemSettlementLeftFragment").commit();
        FragmentTransaction transactionRight = getSupportFragmentManager().beginTransaction();
        transactionRight.replace(R.id.fl_settle_right, itemSettlementRightFragment,"itemSettlementRightFragment").commit();
    }

    @Override
    protected void onDestroy() {
        // This cancels pending requests tagged with this activity, so their callbacks do not
        // update fragments after teardown.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 从结算页面返回
     */
    @OnClick(R.id.settle_img_back)
    public void onViewClicked() {
        finish();
    }

    public String getmOrderId() {
        return mOrderId;
    }


    public OrdersBean getOrdersBean() {
        return ordersBean;
    }

    public void setOrdersBean(OrdersBean ordersBean) {
        this.ordersBean = ordersBean;
    }

    public MemberBean getMemberBean() {
        return memberBean;
    }

    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
    }

    /**
     * 根据优惠券数据计算实付多少
     */
    public void countMoney() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId",mOrderId);
        // With a card, its id is sent; without one, subCashType 0 is sent instead. For example, no
        // card and coupon "c1" sends orderId, subCashType=0 and couponId=c1.
        if(mCardId != null){
            httpParams.put("cardId", mCardId);
        }else {
            httpParams.put("subCashType", 0);
        }
        if(null != mCouponId) {
            httpParams.put("couponId", mCouponId);
        }

        long onVisitFee = ordersBean.getOnVisitFee();
        // The fee is sent only if it is non-negative and the left fragment's footer is visible. A
        // fee of 0 with the footer shown is sent as 0; -1 is left out.
        if(onVisitFee >= 0 && itemSettlementLeftFragment.detail_ll_foot.getVisibility() == View.VISIBLE){
            httpParams.put("onVisitFee",onVisitFee);
        }
        OkLogger.i("--配送费onVisitFee："+onVisitFee);

        // The tag links this request to cancelTag in onDestroy.
        PostRequest<LzyResponse<OrdersBean>> request = OkGo.<LzyResponse<OrdersBean>>post(Urls.URL_computeOrderRealFee)
                .tag(this)
                .params(httpParams);
        request.execute(new JsonCallback<LzyResponse<OrdersBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<OrdersBean>> response) {
                mMoreRequestDialogUtil.dismiss();
                // Only four amounts are copied into the held bean; its other fields keep their
                // values.
                OrdersBean data = response.body().getData();
                ordersBean.setRealFee(data.getRealFee());
                ordersBean.setDiscountMoney(data.getDiscountMoney());
                ordersBean.setCardRealPayFee(data.getCardRealPayFee());
                ordersBean.setCashNeedPayFee(data.getCashNeedPayFee());
                // The right fragment gets the updated bean, then both sides redraw from it.
                itemSettlementRightFragment.setPayData(ordersBean);
                itemSettlementLeftFragment.updateUi();
                itemSettlementRightFragment.updateUi();
            }
            @Override
            public void onError(Response<LzyResponse<OrdersBean>> response) {
                mMoreRequestDialogUtil.dismiss();
                HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                // Codes -3 and -2 get an acknowledge dialog. When it finishes hiding, the card and
                // coupon picks are dropped and the right fragment reloads the user's cards; any
                // other code just shows the message with a close button.
                if (httpErrorException.getCode() == -3 ||
                        httpErrorException.getCode() == -2 ) {
                    LemonHello.getErrorHello(httpErrorException.getInfo(), "")
                            .addAction(new LemonHelloAction("已知悉", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                    helloView.hide(new LemonHelloView.HideEndBack() {
                                        @Override
                                        public void back() {
                                            // Both picks are cleared before the reload, so the
                                            // reload starts with nothing selected.
                                            clearCoupon();
                                            clearCard();
                                            itemSettlementRightFragment.loadUserCard();
                                        }
                                    });
                                }
                            }))
                            .show(SettlementActivity.this);
                } else {
                    LemonHello.getErrorHello(httpErrorException.getInfo(), "")
                            .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                    helloView.hide(new LemonHelloView.HideEndBack() {
                                        @Override
                                        public void back() {
                                        }
                                    });
                                }
                            }))
                            .show(SettlementActivity.this);
                }
            }
        });

    }

    @OnClick({R.id.settle_account_tv_card, R.id.settle_account_tv_coupon})
    public void onViewClicked(View view) {
        // memberBean must be non-null here; the user id is passed to both dialogs, and the
        // merchant id only to the card dialog.
        String userId = memberBean.getUserId().get$oid();
        String merchantId = memberBean.getMerchantId().get$oid();
        switch (view.getId()) {
            case R.id.settle_account_tv_card:
                HandleCardDialog handleCardDialog = new HandleCardDialog(userId, merchantId, this, R.style.myDialogTheme);
                handleCardDialog.show();
                handleCardDialog.setOnClickListener(new HandleCardDialog.OnClickListener() {
                    @Override
                    public void success() {
                        OkLogger.i("--->刷新");
                        // After either dialog reports success, the right fragment reloads the
                        // user's cards; an error leaves the screen unchanged.
                        itemSettlementRightFragment.loadUserCard();
                    }

                    @Override
                    public void error() {
                    }
                });
                break;
            case R.id.settle_account_tv_coupon:
                HandleCouponDialog handleCouponDialog = new HandleCouponDialog(userId, this, R.style.myDialogTheme);
                handleCouponDialog.show();
                handleCouponDialog.setOnClickListener(new HandleCouponDialog.OnClickListener() {
                    @Override
                    public void success() {
                        OkLogger.i("--->刷新");
                        itemSettlementRightFragment.loadUserCard();
                    }

                    @Override
                    public void error() {
                    }
                });
                break;
        }
    }
}
