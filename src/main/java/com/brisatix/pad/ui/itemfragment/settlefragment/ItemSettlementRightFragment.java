/*
 * Runs the right-hand panel of a settlement screen. It shows the order's payable amount, lets
 * staff pick a member card and a coupon, lets them edit the order's real fee, and submits the
 * order to either open it or start payment. Order, member, selected card and coupon ids and a
 * shared loading dialog all live on the host SettlementActivity, and this fragment reads and
 * updates them there. Loading cards chains into clearing the order's coupons on the server, then
 * fetching the coupons valid for the chosen card, then having the activity recompute amounts.
 * Submitting posts the order's settlement fields, after which immediatePayment opens the order,
 * calls PayBeginManager.pay or asks to forgo available cards and coupons. initPayManager must run
 * before any payment path.
 */
package com.brisatix.pad.ui.itemfragment.settlefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.CouponBean;
import com.brisatix.pad.bean.CouponsListBean;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.bean.MCardBeanList;
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.PlayVoiceBean;
import com.brisatix.pad.bean.event.UpDataListEvent;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.manager.PayBeginManager;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.ui.SettlementActivity;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.widget.dialog.OpenOrderDialog;
import com.brisatix.pad.widget.dialog.RechargeCardDialog;
import com.brisatix.pad.widget.dialog.SerivceKeyboardDialog;
import com.brisatix.pad.widget.dialog.SettleCardlistDialog;
import com.brisatix.pad.widget.dialog.SettleCouponListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：结算 --右侧
 */

public class ItemSettlementRightFragment extends Fragment {

    /**
     * Host activity, cast in initView; it owns the order and member beans, the selected card and
     * coupon ids, the programSource flag and the shared mMoreRequestDialogUtil that this fragment
     * shows and dismisses.
     */
    private SettlementActivity settlementActivity;


    /**
     * Filled by updateUi with the garment count and the discount text; tv_realfree below shows the
     * payable amount, and editOrderPrcie also writes to it.
     */
    @BindView(R.id.tv_real_hint)
    TextView tv_real_hint;
    @BindView(R.id.tv_realfree)
    TextView tv_realfree;

    /**
     * Tapping this row opens the card picker; tv_card_hint shows the chosen card's balance or
     * remaining count, a prompt, or "无" when the user has no cards.
     */
    @BindView(R.id.ll_card)
    LinearLayout ll_card;
    @BindView(R.id.tv_card_hint)
    TextView tv_card_hint;
    /**
     * Tapping this row opens the coupon picker; tv_coupon_hint is reset to a prompt or "无" each
     * time a coupon list arrives.
     */
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_coupon_hint)
    TextView tv_coupon_hint;
    /**
     * updateUi switches this label between pay-now and open-order text depending on source and
     * settling method.
     */
    @BindView(R.id.buttn_submit)
    TextView buttn_submit;

    /**
     * 存放卡券列表
     */
    private List<CouponBean> mCouponBeanList;
    /**
     * 存放会员卡列表
     */
    private List<MCardBean> mMCardBeanList;

    /**
     * Created in initPayManager and null until then, so setPayData and every pay() call depend on
     * that method having run first.
     */
    private PayBeginManager payBeginManager;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Takes no arguments; the fragment gets all of its data from the host activity rather than
     * from a Bundle.
     */
    public static ItemSettlementRightFragment newInstance() {
        ItemSettlementRightFragment fragment = new ItemSettlementRightFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_settle_right, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The lists start empty here, so the size checks in the click handlers and in immediatePayment
     * work even before any card or coupon request has returned.
     */
    private void initView() {
        mMCardBeanList = new ArrayList<>();
        mCouponBeanList = new ArrayList<>();
        // The host must be a SettlementActivity, otherwise this cast throws ClassCastException.
        settlementActivity = (SettlementActivity) getActivity();
    }

    /**
     * 在activity初始化后配置支付管理者
     */
    public void initPayManager() {
        // Needs the activity's member and order beans to be loaded already, because it reads the
        // password info, the order's user id and the order id from them; the callbacks route
        // payment outcomes back into this fragment.
        payBeginManager = new PayBeginManager(getActivity(), settlementActivity.getMemberBean().getPwdInfo(),
                settlementActivity.getOrdersBean().getUserId().get$oid(), settlementActivity.getmOrderId(),
                new PayBeginManager.OnPayFinish() {
                    @Override
                    public void FinishSuccess() {
                        // A successful payment is treated the same way as opening the order.
                        successOrder();
                    }

                    @Override
                    public void FinishError() {
                        Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void FinishCardPay() {

                    }

                    /**
                     * 充值会员卡后重新加载会员卡
                     */
                    @Override
                    public void rechargeCard() {
                        // Reloading cards also clears the card and coupon selections and fetches
                        // the coupons again, so the amounts are recomputed against the new
                        // balance.
                        loadUserCard();
                    }
                });
        // The manager also receives the member's merchant id.
        payBeginManager.setOriginalMid(settlementActivity.getMemberBean().getMerchantId().get$oid());
    }

    @Override
    public void onDestroy() {
        // Pending card, coupon and order requests are tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        super.onDestroy();
    }


    /**
     * A single handler serves four click targets; rl_order_prcie has no bound field and is used
     * only as a click target.
     */
    @OnClick({R.id.buttn_submit, R.id.ll_card, R.id.ll_coupon, R.id.rl_order_prcie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttn_submit: // 确定按钮
                // Delivery type must be 1 or 2; any other value, such as an unset 0, stops the
                // submit with a toast.
                final OrdersBean ordersBean = settlementActivity.getOrdersBean();
                final int deliverType = ordersBean.getDeliverType();
                if (deliverType != 1 && deliverType != 2) {
                    Toast.makeText(getActivity(), "请选择交付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 若是立派来源
                if (settlementActivity.programSource) {
                    // Every garment flagged as having a back fee needs a nonzero amount:
                    // hasBackFee true with backFee 0 blocks the submit, while hasBackFee false
                    // with 0 passes.
                    List<ClothesBean> clothes = ordersBean.getClothes();
                    for (ClothesBean clothe : clothes) {
                        final boolean hasBackFee = clothe.isHasBackFee();
                        final long backFee = clothe.getBackFee();
                        if (hasBackFee && backFee == 0) {
                            Toast.makeText(getActivity(), "请设置后项付费", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Validation passed; the server update comes first, and payment is only decided in
                // its success callback.
                updateOrder();
                break;
            case R.id.ll_card: //会员卡列表
                // With no cards loaded, or a user who has none, the row does nothing.
                if (mMCardBeanList.size() == 0) {
                    return;
                }
                // The dialog receives the activity's current card position so it can mark the
                // existing selection.
                final SettleCardlistDialog dialog = new SettleCardlistDialog(settlementActivity.mCardPosition, mMCardBeanList, getContext(), R.style.myDialogTheme);
                dialog.show();
                dialog.setOnClickListener(new SettleCardlistDialog.OnClickListener() {

                    /**
                     * 成功--确定按钮
                     * @param cardBean 卡片信息
                     */
                    @Override
                    public void success(int index, MCardBean cardBean) {
                        if (cardBean == null) { // 不使用会员卡
                            // Dropping the card also triggers a clear and reload of the coupons,
                            // because the coupon list request depends on the selected card.
                            settlementActivity.clearCard();
                            tv_card_hint.setText("请选择会员卡");
                            tv_card_hint.setTextColor(getResources().getColor(R.color.member_arrear_titile));
                            // The final argument true makes the server clear the order's coupons
                            // before the list is fetched, and CALCULATE makes the flow end in
                            // countMoney.
                            getCouponListForPay(DETERMINETYPE.CALCULATE, true);
                        } else {
                            // 显示卡信息
                            if (cardBean.getCardType() != 4) {
                                // Card type 4 shows the remaining count and the other types show
                                // the balance through AmountUtils.changeF2Y. Exceptions from
                                // formatting or resource lookup are printed and swallowed, which
                                // leaves the hint as it was.
                                try {
                                    tv_card_hint.setText(cardBean.getCardName() + "：" + AmountUtils.changeF2Y(cardBean.getBalance()) + "元");
                                    tv_card_hint.setTextColor(getResources().getColor(R.color.lightBlack));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    tv_card_hint.setText(cardBean.getCardName() + "：" + cardBean.getRemainCount() + "次");
                                    tv_card_hint.setTextColor(getResources().getColor(R.color.lightBlack));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // 卡配置信息
                            String mCardId = cardBean.get_id().get$oid();
                            // cardBean.getCardId() is the card template id; getCouponListForPay
                            // later sends it as "cardId", with the member card's own _id sent as
                            // "memberCardId".
                            String mCardTypeId = cardBean.getCardId().get$oid();
                            String mCardName = cardBean.getCardName();
                            int mCardType = cardBean.getCardType();
                            // index is the card's position in the dialog list; it is stored so the
                            // next time the picker opens it can show this card as selected.
                            settlementActivity.setCard(mCardId, mCardTypeId, mCardName, mCardType, index);

                            // Changing the card makes any earlier coupon choice invalid, so the
                            // coupons are cleared on the server and fetched again for this card.
                            getCouponListForPay(DETERMINETYPE.CALCULATE, true);
                        }
                    }

                    /**
                     *  会员卡充值按钮
                     * @param mCardBean 要充值的会员卡
                     */
                    @Override
                    public void recharge(int index,MCardBean mCardBean) {
                        // The recharge dialog targets the chosen card and gets the member's user
                        // and merchant ids.
                        RechargeCardDialog rechargeCardDialog = new RechargeCardDialog(settlementActivity.getMemberBean().getUserId().get$oid(),
                                settlementActivity.getMemberBean().getMerchantId().get$oid(),
                                mCardBean.get_id().get$oid(), getActivity(), R.style.myDialogTheme);
                        rechargeCardDialog.show();
                        rechargeCardDialog.setOnClickListener(new RechargeCardDialog.OnClickListener() {
                            @Override
                            public void success() {
                                OkLogger.i("--->刷新");
                                // After a recharge the card list is reloaded so the balances shown
                                // are current.
                                loadUserCard();
                            }

                            @Override
                            public void error() {

                            }
                        });
                    }
                });
                break;
            case R.id.ll_coupon: // 选择优惠卷
                // With no coupons available, the row does nothing.
                if (mCouponBeanList.size() == 0) {
                    return;
                }
                SettleCouponListDialog settleCouponListDialog = new SettleCouponListDialog(mCouponBeanList,
                        getContext(), R.style.myDialogTheme);
                settleCouponListDialog.show();
                settleCouponListDialog.setOnClickListener(new SettleCouponListDialog.OnClickListener() {
                    /**
                     * success
                     * @param couponBean 选中的券
                     * @param position 该券所在在列表中的位置
                     */
                    @Override
                    public void success(CouponBean couponBean, int position) {
                        // Choosing a coupon only stores it on the activity and recomputes the
                        // amounts locally; unlike a card change, no server call is made here.
                        settlementActivity.setCoupon(couponBean.get_id().get$oid(), couponBean.getName(), position);
                        try {
                            tv_coupon_hint.setText(couponBean.getName());
                            tv_coupon_hint.setTextColor(getResources().getColor(R.color.lightBlack));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 更新卡卷信息后应刷新金额
                        settlementActivity.countMoney();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.rl_order_prcie:
                editOrderPrcie();
                break;
        }
    }

    /**
     * 更改订单的实际金额
     */
    private void editOrderPrcie() {
        // 1:获取更改订单金额对话框
        SerivceKeyboardDialog orderPriceKeyboardDialog = new SerivceKeyboardDialog(getContext(),
                R.style.myDialogTheme, "订单金额", "", "元", false);
        // Keypad dialog for a yuan amount; the value it submits is turned into fen before being
        // sent.
        orderPriceKeyboardDialog.show();
        orderPriceKeyboardDialog.setOnBackKeyClickListener(new SerivceKeyboardDialog.OnBackKeyClickListener() {
            @Override
            public void onSubmit(String data) {
                try {
                    // The label changes before the server answers; on success updateUi rewrites it
                    // from the realFee the server returns.
                    tv_realfree.setText("¥" + data); // 界面刷新
                    // Any exception from converting or sending is printed and swallowed, and no
                    // request is sent for input that fails to convert.
                    long orderPriceInF = AmountUtils.changeY2FLong(data);
                    upOrderRealFee(orderPriceInF);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新界面ui 主要是金额显示
     */
    public void updateUi() {
        // Reads the activity's order bean; upOrderRealFee calls this after copying the server's
        // fee and discount into that bean.
        OrdersBean ordersBean = settlementActivity.getOrdersBean();
        try {
            String realFee = "¥" + AmountUtils.changeF2Y(ordersBean.getRealFee()); // 实际需要付款的金额
            tv_realfree.setText(realFee);

            // Builds the hint from the item count and adds the discount only when it is positive:
            // three garments with discount 0 give just "共3件".
            StringBuffer stringBuffer = new StringBuffer();
            final String count = ordersBean.getClothes().size() + ""; // 衣物件数
            stringBuffer.append("共" + count + "件");
            final long discountMoney = ordersBean.getDiscountMoney(); // 优惠金额
            if (discountMoney > 0) {
                String youhui = AmountUtils.changeF2Y(discountMoney); // 已优惠 n 元
                stringBuffer.append(" 已优惠：" + youhui + "元");
            }
            tv_real_hint.setText(stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For programSource orders the button always reads pay-now, whatever the settling method.
        if (settlementActivity.programSource) {
            buttn_submit.setText("立即支付");
            return;
        }
        // Settling method 1 means pay and 2 means open the order; any other value leaves the
        // current label unchanged.
        int settlingMethod = ordersBean.getSettlingMethod();
        if (settlingMethod == 1) {
            buttn_submit.setText("立即支付");
        } else if (settlingMethod == 2) {
            buttn_submit.setText("去开单");
        }
    }

    /**
     * 获取用户卡列表
     */
    public void loadUserCard() {
        // Fetches the member cards that can pay for this order; the request is tagged with this
        // fragment so onDestroy can cancel it.
        GetRequest<LzyResponse<MCardBeanList>> getRequest = OkGo.<LzyResponse<MCardBeanList>>get(Urls.URL_getMemberCardsForPay)  // 获取会员卡接口
                .tag(this)
                .params("userId", settlementActivity.getOrdersBean().getUserId().get$oid())
                .params("orderId", settlementActivity.getmOrderId());
        getRequest.execute(new JsonCallback<LzyResponse<MCardBeanList>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MCardBeanList>> response) {
                // 存储会员卡
                final List<MCardBean> cards = response.body().getData().getCards();
                // The list is refilled in place, so the instance created in initView is kept.
                mMCardBeanList.clear();
                mMCardBeanList.addAll(cards);
                // 清空这两个ID
                settlementActivity.clearCoupon();
                settlementActivity.clearCard();

                if (mMCardBeanList != null && mMCardBeanList.size() > 0) {
                    final MCardBean mCardBean = mMCardBeanList.get(0); // 取出第一张卡，判断是现金卡还是次卡
                    // A card is chosen automatically only when exactly one is returned: a cash
                    // card with a nonzero balance, or a type 4 count card with uses left. Two
                    // cards, or one count card with 0 left, fall through to the prompt.
                    if (mMCardBeanList.size() == 1 && mCardBean.getType() != 4 && mCardBean.getBalance() != 0) {
                        // 仅有一张现金卡,而且余额不为0 则使用它
                        int mCardPosition = 0;
                        // 卡配置信息
                        String mCardId = mCardBean.get_id().get$oid();
                        String mCardTypeId = mCardBean.getCardId().get$oid();
                        String mCardName = mCardBean.getCardName();
                        int mCardType = mCardBean.getCardType();
                        settlementActivity.setCard(mCardId, mCardTypeId, mCardName, mCardType, mCardPosition);

                        try {
                            tv_card_hint.setText(mCardBean.getCardName() + "：" + AmountUtils.changeF2Y(mCardBean.getBalance()) + "元");
                            tv_card_hint.setTextColor(getResources().getColor(R.color.lightBlack));
                        } catch (Exception e) {
                        }

                    } else if (mMCardBeanList.size() == 1 && mCardBean.getType() == 4 && mCardBean.getRemainCount() > 0) {
                        // 仅有一张次卡,剩余次数>0
                        int mCardPosition = 0;
                        // 卡配置信息
                        String mCardId = mCardBean.get_id().get$oid();
                        String mCardTypeId = mCardBean.getCardId().get$oid();
                        String mCardName = mCardBean.getCardName();
                        int mCardType = mCardBean.getCardType();
                        settlementActivity.setCard(mCardId, mCardTypeId, mCardName, mCardType, mCardPosition);

                        try {
                            tv_card_hint.setText(mCardBean.getCardName() + "：" + mCardBean.getRemainCount() + "次");
                            tv_card_hint.setTextColor(getResources().getColor(R.color.lightBlack));
                        } catch (Exception e) {
                        }
                    } else {
                        OkLogger.i("---请选择会员卡");
                        tv_card_hint.setText("请选择会员卡");
                        tv_card_hint.setTextColor(getResources().getColor(R.color.member_arrear_titile));
                    }
                } else {
                    // An empty list shows "无" in a light gray color.
                    tv_card_hint.setText("无");
                    tv_card_hint.setTextColor(getResources().getColor(R.color.colorTextGrayLight));
                }
                // Every successful load, whatever the branch above, goes on to clear the coupons
                // and fetch them again, ending in countMoney.
                getCouponListForPay(DETERMINETYPE.CALCULATE, true);
            }

            @Override
            public void onError(Response<LzyResponse<MCardBeanList>> response) {
                // On failure the shared loading dialog is dismissed and the server's error info is
                // shown with a close action; card and coupon state is left as it was.
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("会员卡信息获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * 枚举指定下一步操作是获取卡券还是计算金额
     */
    enum DETERMINETYPE {
        /**
         * GETACOUPON ends the coupon flow by dismissing the shared loading dialog; CALCULATE ends
         * it with countMoney.
         */
        GETACOUPON, CALCULATE
    }

    /**
     * 清除订单之前的所有卡卷信息,清除成功后则继续获取可用卡卷的流程
     *
     * @param type     操作类型
     */
    private void clearCoupon(final DETERMINETYPE type) {
        // Clears every coupon the server has on the order; it is reached only through
        // getCouponListForPay with isRemove set to true.
        OkLogger.i("--->清除券");
        OkGo.<LzyResponse<Void>>post(Urls.URL_order_clearCoupon) // 接口 清除卡卷信息
                .tag(this)
                .params("orderId", settlementActivity.getmOrderId())
                .execute(new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // After the server clears them, the local coupon id is cleared too, and
                        // the list is fetched with isRemove false so this clear step does not run
                        // again.
                        settlementActivity.clearCoupon();
                        getCouponListForPay(type, false);
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // This failure is handled more strictly than the others: closing the error
                        // dialog finishes the whole activity once the hide has ended.
                        settlementActivity.mMoreRequestDialogUtil.dismiss();
                        LemonHello.getErrorHello("清空券失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                getActivity().finish();
                                            }
                                        });
                                    }
                                }))
                                .show(getActivity());
                    }
                });
    }

    /**
     * 默认发起卡券获取流程（首次进入，清除才成功，切换会员卡）
     *
     * @param type 该参数决定在更新卡卷信息之后是继续获取卡卷列表还是计算卡卷的最终金额
     * @param isRemove 是否先清除订单的卡卷信息
     */
    private void getCouponListForPay(final DETERMINETYPE type, boolean isRemove) {
        // With isRemove true, clearCoupon runs first and calls back here with false, so the list
        // request is made once and only after the clear succeeds.
        if (isRemove) {
            clearCoupon(type);
            return;
        }
        PostRequest<LzyResponse<CouponsListBean>> postRequest = OkGo.<LzyResponse<CouponsListBean>>post(Urls.URL_getCouponListForPay)  // 获取订单卡券接口
                .tag(this) //
                .params("userId", settlementActivity.getOrdersBean().getUserId().get$oid()) //
                .params("orderId", settlementActivity.getmOrderId());
        // The card parameters are sent only when a member card is selected; without them the
        // request carries just the user and order ids.
        if (settlementActivity.mCardId != null) {
            postRequest.params("cardId", settlementActivity.mCardTypeId); //可空: 卡模板id，用来检测卡券信息  ---cardId 就是卡模板id
            postRequest.params("cardType", settlementActivity.mCardType); //可空: 卡类型
            postRequest.params("memberCardId", settlementActivity.mCardId); //可空: 会员卡ID
        }
        postRequest.execute(new JsonCallback<LzyResponse<CouponsListBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CouponsListBean>> response) {
                //               存储卡卷
                mCouponBeanList.clear();
                // The list is cleared and refilled in place, and the hint is reset to a prompt
                // whenever any coupon comes back.
                final List<CouponBean> couponList = response.body().getData().getCouponList();
                mCouponBeanList.addAll(couponList);
                if (mCouponBeanList != null && mCouponBeanList.size() > 0) {
                    tv_coupon_hint.setText("请选择优惠券");
                    tv_coupon_hint.setTextColor(getResources().getColor(R.color.member_arrear_titile));
                } else {
                    tv_coupon_hint.setText("无");
                    tv_coupon_hint.setTextColor(getResources().getColor(R.color.colorTextGrayLight));
                }
                // The type chosen by the caller decides the final step: dismissing the loading
                // dialog or recomputing the amounts.
                if (type == DETERMINETYPE.GETACOUPON) {
                    settlementActivity.mMoreRequestDialogUtil.dismiss();
                } else if (type == DETERMINETYPE.CALCULATE) {
                    settlementActivity.countMoney();
                }
            }

            // 获取卡券失败
            @Override
            public void onError(Response<LzyResponse<CouponsListBean>> response) {
                // A failure drops both the card and coupon selections, resets the card hint and
                // recomputes the amounts before showing the server message as the dialog title.
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                tv_card_hint.setText("请选择会员卡");
                tv_card_hint.setTextColor(getResources().getColor(R.color.member_arrear_titile));
                settlementActivity.clearCard(); // 清空该ID获取
                settlementActivity.clearCoupon();
                settlementActivity.countMoney(); // 计算金额
                HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                LemonHello.getErrorHello(httpErrorException.getInfo(), "")
                        .addAction(new LemonHelloAction("已悉知", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).show(getActivity());
            }
        });
    }

    /**
     * 更改订单的实际金额，成功后更新界面并设置支付数据
     *
     * @param orderPriceInF 订单金额（分）
     */
    private void upOrderRealFee(long orderPriceInF) {
        // The request is tagged with this fragment so onDestroy can cancel it.
        PostRequest<LzyResponse<OrdersBean>> postRequest = OkGo.<LzyResponse<OrdersBean>>post(Urls.URL_getModifyOrderRealFee)  // 提交订单金额信息
                .tag(this)
                .params("sign", MD5Utils.encode("SIGN_SALT_PLACEHOLDER" + settlementActivity.getmOrderId() + orderPriceInF))
                .params("orderId", settlementActivity.getmOrderId())
                .params("fee", orderPriceInF);
        postRequest.execute(new DialogCallback<LzyResponse<OrdersBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<OrdersBean>> response) {
                // Only result 1 updates anything; any other result ends without a UI change or an
                // error message.
                final int result = response.body().result;
                OrdersBean tempordersBean = response.body().getData();
                if (result == 1) {
                    OrdersBean ordersBean = settlementActivity.getOrdersBean(); //获取activity中的ordersBean
                    // The server's fee and discount are copied into the activity's order bean
                    // before updateUi, because updateUi reads that bean rather than the response.
                    ordersBean.setRealFee(tempordersBean.getRealFee()); //修改实际支付的钱
                    ordersBean.setDiscountMoney(tempordersBean.getDiscountMoney());//修改优惠的钱
                    updateUi();
                    setPayData(tempordersBean);
                }
            }

            @Override
            public void onError(Response<LzyResponse<OrdersBean>> response) {
                LemonHello.getErrorHello("更新实付金额信息失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * 设置支付的数据
     *
     * @param tempordersBean order
     */
    public void setPayData(OrdersBean tempordersBean) {
        // Splits the total for the pay manager: the full realFee, the part not covered by the
        // card, and the card part. For example, realFee 10000 with cardRealPayFee 6000 passes
        // 10000, 4000 and 6000. Needs initPayManager to have run.
        payBeginManager.setPayData(settlementActivity.mCardId, settlementActivity.mCardType, tempordersBean,
                settlementActivity.mCouponId, tempordersBean.getRealFee(),
                tempordersBean.getRealFee() - tempordersBean.getCardRealPayFee(), tempordersBean.getCardRealPayFee());
    }

    /**
     * 更新订单并触发支付
     */
    private void updateOrder() {
        // The shared loading dialog is shown here and dismissed in both callbacks below.
        settlementActivity.mMoreRequestDialogUtil.show();
        OrdersBean ordersBean = settlementActivity.getOrdersBean();
        PostRequest<LzyResponse<Void>> post = OkGo.<LzyResponse<Void>>post(Urls.URL_updateOrderInfo);  // 更新订单信息
        // Sends the settling method, delivery type, user id and originalMid so the server holds
        // the final settlement choices before payment or opening.
        post.tag(this) //
                .params("orderId", settlementActivity.getmOrderId()) //
                .params("settlingMethod", ordersBean.getSettlingMethod()) //
                .params("deliverType", ordersBean.getDeliverType()) //
                .params("userId", ordersBean.getUserId().get$oid()) //
                .params("originalMid", ordersBean.getOriginalMid(getActivity()));
        post.execute(new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                // The payment decision happens only after the server has accepted the order
                // update.
                immediatePayment();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("更新订单失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

/****************************************************************************************************************************************
     *****************************点击确定，跳转支付流程方法*****************************
     ****************************************************************************************************************************************/

    /**
     * 点击确定后 根据来源和结算方式决定直接开单、发起支付，或提示使用可用的会员卡/券
     */
    private void immediatePayment() {
        // Decides what the confirm button leads to once the order update has succeeded.
        final OrdersBean ordersBean = settlementActivity.getOrdersBean();
        final int settlingMethod = ordersBean.getSettlingMethod();
        // 若是立派来源
        if (settlementActivity.programSource) {
            // The prompt appears only when no card or coupon is selected but at least one is
            // available. No selection with two coupons prompts; no selection with nothing
            // available pays directly; a selected card pays directly.
            if (settlementActivity.mCardId == null && settlementActivity.mCouponId == null) {
                if (mCouponBeanList.size() <= 0 && mMCardBeanList.size() <= 0) {
                    payBeginManager.pay();
                } else {
                    hintSelectCardOrCoupon();
                }
            } else {
                payBeginManager.pay();
            }
        } else {
            // Settling method 2 skips payment and goes straight to the order-opened flow; method 1
            // goes through the same card and coupon check as the programSource branch.
            if (settlingMethod == 2) { //开单
                successOrder();
            } else if (settlingMethod == 1) { //支付
                if (settlementActivity.mCardId == null && settlementActivity.mCouponId == null) {
                    if (mCouponBeanList.size() <= 0 && mMCardBeanList.size() <= 0) {
                        payBeginManager.pay();
                    } else {
                        hintSelectCardOrCoupon();
                    }
                } else {
                    payBeginManager.pay();
                }
            } else {
                // Any settling method other than 1 or 2 stops here with a toast.
                Toast.makeText(getActivity(), "请选择结算方式", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks whether to go on without the available card or coupon: cancel just hides the dialog,
     * and confirm calls pay once the hide has ended.
     */
    private void hintSelectCardOrCoupon() {
        LemonHelloInfo info = new LemonHelloInfo()
                .setTitle("该用户有可用的会员卡/券，您确定放弃使用？")
                .setContent("")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                }))
                .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                payBeginManager.pay();
                            }
                        });
                    }
                }));
        info.show(getActivity());
    }

    /**
     * 开单成功 或者 支付成功即认为开单成功
     */
    private void successOrder() {
        // 若是立派来源则直接关闭该流程即可
        if (settlementActivity.programSource) {
            // programSource orders post list event 17 and close the screen, with no voice prompt
            // and no dialog.
            EventBus.getDefault().post(new UpDataListEvent(17));
            settlementActivity.finish();
            return;
        }
        // Other orders post a voice event and list refresh event 4, then show the order-opened
        // dialog with the member's name and phone.
        EventBus.getDefault().post(new PlayVoiceBean("开单成功", false));
        EventBus.getDefault().post(new UpDataListEvent(4)); //开单成功，刷新订单列表
        final MemberBean memberBean = settlementActivity.getMemberBean();
        OpenOrderDialog openOrderDialog = new OpenOrderDialog(memberBean.getName(), memberBean.getPhone(), settlementActivity.getmOrderId(),
                settlementActivity, R.style.myDialogTheme);
        openOrderDialog.show();
        openOrderDialog.setOnClickListener(new OpenOrderDialog.OnClickListener() {
            @Override
            public void back() {
                // Back just closes the settlement screen.
                settlementActivity.finish();
            }

            @Override
            public void skip() {
                // Skip opens the order list with this order id and an "intent" extra of 1, then
                // closes the settlement screen.
                Intent intent = new Intent(settlementActivity, OrderListActivity.class);
                intent.putExtra("orderId", settlementActivity.getmOrderId());
                intent.putExtra("intent", 1);
                settlementActivity.startActivity(intent);
                settlementActivity.finish();
            }
        });
    }

}
