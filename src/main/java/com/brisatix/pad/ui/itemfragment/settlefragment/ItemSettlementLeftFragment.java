/*
 * Drives the left half of a settlement screen: it loads the shop's settings, the order and the
 * member, lists the order's items with their prices and back fees, and lets staff pick the
 * delivery type and when the order is settled. The work runs as a chain of tagged OkGo posts. Shop
 * info comes first, then the order, then the member, and each success starts the next step. Most
 * paths end by asking the right-hand settlement fragment to reload through loadUserCard. The order
 * and member live on the host SettlementActivity, so both fragments read and change the same
 * OrdersBean. The activity's shared progress dialog is shown before requests and is dismissed in
 * this class only on error or empty-data paths.
 */
package com.brisatix.pad.ui.itemfragment.settlefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.squareup.picasso.Picasso;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.CreateTimeBean;
import com.brisatix.pad.bean.DryCleanPriceBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.SABean;
import com.brisatix.pad.bean.ShopBean;
import com.brisatix.pad.bean.ShopBeanSwitch;
import com.brisatix.pad.bean.WxInfoBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.SettlementActivity;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.dialog.SerivceKeyboardDialog;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;
import com.brisatix.pad.widget.picassoholder.CircleTransform;

import java.util.List;

/**
 * Assumes its host is a SettlementActivity and that a fragment tagged
 * "itemSettlementRightFragment" is attached to the same activity; several methods cast or
 * dereference these without checks.
 */
public class ItemSettlementLeftFragment extends Fragment implements View.OnClickListener {

    /**
     * Lists the order's clothes; the fee footer built in initView is appended below the rows.
     */
    @BindView(R.id.lv_detail)
    ListView lv_detail;

    /**
     * Rebuilt by every updateUi call over the order's clothes list; signPay and
     * setAllClothesBakInfoZero change that list in place and then call notifyDataSetChanged on
     * this adapter.
     */
    private CommonAdapter<ClothesBean> mCommonAdapter;

    @BindView(R.id.settle_account_tv_name)
    TextView settle_account_tv_name;
    @BindView(R.id.settle_account_tv_phone)
    TextView settle_account_tv_phone;
    @BindView(R.id.settle_account_tv_clother_number)
    TextView tv_clother_number;
    @BindView(R.id.settle_account_tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_money)
    TextView tv_order_money;
    @BindView(R.id.settle_account_tv_CReceivedTime)
    TextView tv_eceivedTime;
    @BindView(R.id.settle_account_tv_activity)//活动
    TextView tv_activity;
    @BindView(R.id.tv_settlement)//现在结算模式
    TextView tv_settlement;
    @BindView(R.id.tv_tab1)//现在结算的Tab
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)//洗后结算的Tab
    TextView tv_tab2;
    /**
     * Holds both settlement tabs; INIT_ORDER hides it for the mini-program entry and shows it
     * otherwise.
     */
    @BindView(R.id.ll_payment)//Tab
    LinearLayout ll_payment;
    @BindView(R.id.settle_account_tv_delivery)
    TextView tv_delivery;//显示交付方式
    /**
     * This and the footer views below come from item_detail_foot, inflated in initView and found
     * on mFoot rather than bound by ButterKnife.
     */
    private LinearLayout mDetail_ll_delivery;

    private LinearLayout detail_ll_foot_urgent;

    private TextView detail_tv_urgent;
    private TextView detail_tv_real_urgent;

    private View mFoot;
    /**
     * Public, unlike most fields here; updateUi and the DELIVER_ORDER reload set its visibility
     * from onVisitFeeBak, and delivertypeCheck sets it from the delivery type.
     */
    public LinearLayout detail_ll_foot;
    private TextView mDetail_tv_delivery;
    /**
     * Shows onVisitFee beside onVisitFeeBak in mDetail_tv_delivery; editDetailllDelivery changes
     * the fee on the order without writing to this view.
     */
    public TextView mDetail_tv_real_delivery;

    @BindView(R.id.img_userhead)
    ImageView img_userhead;
    @BindView(R.id.settle_tv_balance)
    TextView settle_tv_balance;
    @BindView(R.id.img_delivertype1)
    ImageView img_delivertype1;
    @BindView(R.id.tv_delivertype1)
    TextView tv_delivertype1;
    @BindView(R.id.ll_delivertype1)
    LinearLayout ll_delivertype1;//上门送件
    @BindView(R.id.img_delivertype2)
    ImageView img_delivertype2;
    @BindView(R.id.tv_delivertype2)
    TextView tv_delivertype2;
    @BindView(R.id.ll_delivertype2)
    LinearLayout ll_delivertype2;//门店自取

    /**
     * Carries only the shop-derived default delivery type; INIT_ORDER falls back to it when the
     * order's own deliverType is 0.
     */
    private SABean saBean;

    private Unbinder unbinder;
    /**
     * Cached in initView; its OrdersBean, member and progress dialog are the state this fragment
     * shares with the rest of the screen.
     */
    private SettlementActivity settlementActivity;


    /**
     * Takes no arguments; the order id is read later from the activity through getmOrderId.
     */
    public static ItemSettlementLeftFragment newInstance() {
        ItemSettlementLeftFragment fragment = new ItemSettlementLeftFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_settle_left, container, false);
        // Binding must come before initView, which reads bound fields such as lv_detail, the tabs
        // and the delivery options.
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // A new instance per view creation; loadShopActivity writes the default delivery type into
        // it.
        saBean = new SABean();
        settlementActivity = (SettlementActivity) getActivity();

        // The delivery-fee and urgent-fee rows share one footer layout, so the lookups below run
        // on mFoot, not on the fragment's own view.
        mFoot = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_foot, null);
        detail_ll_foot = mFoot.findViewById(R.id.detail_ll_foot);
        mDetail_tv_delivery = mFoot.findViewById(R.id.detail_tv_delivery);
        mDetail_ll_delivery = mFoot.findViewById(R.id.detail_ll_delivery);
        mDetail_tv_real_delivery = mFoot.findViewById(R.id.detail_tv_real_delivery);
        // Tapping the delivery-fee row routes to onClick, which opens the fee keyboard.
        mDetail_ll_delivery.setOnClickListener(this);

        detail_ll_foot_urgent = mFoot.findViewById(R.id.detail_ll_foot_urgent);
        detail_tv_urgent = mFoot.findViewById(R.id.detail_tv_urgent);
        detail_tv_real_urgent = mFoot.findViewById(R.id.detail_tv_real_urgent);


        // The footer is attached before any adapter exists; updateUi sets the adapter later.
        lv_detail.addFooterView(mFoot);

        ll_delivertype1.setOnClickListener(this);
        ll_delivertype2.setOnClickListener(this);

        //Tab1确定是否有后项费用
        tv_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The method is changed on the order first so that updateSettlingMethod posts the
                // new value; setTab then restyles the tabs and writes the same value again.
                settlementActivity.getOrdersBean().setSettlingMethod(1);
                updateSettlingMethod();
                setTab(1);
            }
        });

        tv_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence for settle-after-wash (2); the success handler of
                // updateSettlingMethod then reloads the right fragment directly instead of
                // clearing back fees.
                settlementActivity.getOrdersBean().setSettlingMethod(2);
                updateSettlingMethod();
                setTab(2);
            }
        });

        //必要步骤
        settlementActivity.mMoreRequestDialogUtil.show();
        // Starts the load chain of shop info, then INIT_ORDER, then the member; this fragment
        // dismisses the dialog shown above only if a step fails or returns no data.
        loadShopActivity();
    }

    /**
     * 清除洗后付费
     */
    private void clearConsequentPaid() {
        // Becomes true if at least one item has a back fee; for example, flags false, true, false
        // give true, and the server-side reset runs.
        boolean clearPad = false;
        OrdersBean ordersBean = settlementActivity.getOrdersBean();
        for (ClothesBean clothe : ordersBean.getClothes()) {
            boolean hasBackFee = clothe.isHasBackFee();
            if (hasBackFee) {
                clearPad = true;
            }
        }
        // When back fees exist, the reset request calls loadUserCard from its own success handler,
        // so returning here keeps it from running twice.
        if (clearPad) {
            setAllClothesBakInfoZero();
            return;
        } else {
            getItemSettlementRightFragment().loadUserCard();
        }
    }

    /**
     * Asks the server to clear back-fee data for every item of the order, then mirrors that
     * locally by zeroing each item's flag and amount, so the list and the right fragment's totals
     * match the server.
     */
    private void setAllClothesBakInfoZero() {
        OkGo.<LzyResponse<Void>>post(Urls.URL_order_setAllClothesBakInfoZero).tag(this)
                .params("orderId", settlementActivity.getmOrderId())
                .execute(new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                OrdersBean ordersBean = settlementActivity.getOrdersBean();
                for (ClothesBean clothe : ordersBean.getClothes()) {
                    clothe.setHasBackFee(false);
                    clothe.setBackFee(0L);
                }
                // Redraws the rows so every back-fee checkbox shows unchecked.
                mCommonAdapter.notifyDataSetChanged();

                getItemSettlementRightFragment().loadUserCard();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                // On failure the local items keep their back fees; the dialog shows the server's
                // error info and its only action closes it.
                LemonHello.getErrorHello("订单详情获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick (LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back () {

                                    }
                                });
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * 设置tab
     *
     * @param index
     */
    private void setTab(int index) {
        // Index 1 selects settle-now and 2 selects settle-after-wash; any other value skips the
        // restyling but is still written to the order below.
        if (index == 1) {
            tv_tab1.setTextColor(getResources().getColor(R.color.white));
            tv_tab1.setBackgroundResource(R.drawable.shape_settle_tab1_select);
            tv_tab2.setTextColor(getResources().getColor(R.color.colorAccent));
            tv_tab2.setBackgroundResource(R.drawable.shape_settle_tab1_unselect);
            tv_settlement.setText("结算方式: 现在结算");
        } else if (index == 2) {
            tv_tab1.setTextColor(getResources().getColor(R.color.colorAccent));
            tv_tab1.setBackgroundResource(R.drawable.shape_settle_tab1_unselect);
            tv_tab2.setTextColor(getResources().getColor(R.color.white));
            tv_tab2.setBackgroundResource(R.drawable.shape_settle_tab1_select);
            tv_settlement.setText("结算方式: 洗后结算");
        }
        // Writes the method onto the shared order without a server call. Callers that need it
        // saved either post it through updateSettlingMethod or, as the row handlers do, rely on
        // signPay sending settlingMethod when it is 2.
        settlementActivity.getOrdersBean().setSettlingMethod(index);

        // The right fragment must already be attached under this tag before any tab change,
        // because its updateUi is called on the lookup result.
        ItemSettlementRightFragment itemSettlementRightFragment = (ItemSettlementRightFragment) getActivity().getSupportFragmentManager().findFragmentByTag("itemSettlementRightFragment");
        itemSettlementRightFragment.updateUi();
    }


    /**
     * 获取店铺活动
     */
    private void loadShopActivity() {
        // Fetches the merchant's info with no parameters; its handler fills the promotion line and
        // the delivery choice, then starts loading the order.
        OkGo.<LzyResponse<ShopBean>>post(Urls.URL_getMerchantInfoById).tag(this)
                .execute(new JsonCallback<LzyResponse<ShopBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ShopBean>> response) {
                LzyResponse<ShopBean> body = response.body();
                ShopBean shopBean = body.getData();
                // Compared with the rule's start and end $date values, with both ends inclusive.
                long currentTime = System.currentTimeMillis();
                ShopBean.DiscountRuleBean discountRule = shopBean.getDiscountRule();
                if (discountRule != null) {
                    ShopBean.UpdateTimeBean startTime = discountRule.getStartTime();
                    ShopBean.UpdateTimeBean endTime = discountRule.getEndTime();
                    // A missing start or end counts as outside the window and empties the line.
                    // Inside the window, the price threshold is shown after integer division by
                    // 100, so 5050 displays as 50.
                    if (startTime == null || endTime == null || (currentTime < startTime.get$date() || currentTime > endTime.get$date())) {
                        //不在活动时间内
                        tv_activity.setText("");
                    } else {
                        //在活动时间内
                        tv_activity.setText("*门店活动: 满" + discountRule.getCount() + "件免配送费   " + "满" + discountRule.getPrice() / 100 + "元免配送费");
                    }
                } else {
                    tv_activity.setText("");
                }


                // Without handover settings nothing below runs, and saBean's delivery type stays
                // untouched.
                ShopBean.HandoverBean handover = shopBean.getHandover();
                if (handover != null) {
                    ShopBeanSwitch atShop = handover.getAtShop();
                    ShopBeanSwitch onVisit = handover.getOnVisit();
                    // isOn decides which options are shown; isDefaultX decides which option is
                    // preset when both or neither are on.
                    boolean isEnableByShop = atShop.isOn();
                    boolean isEnableByOnVisit = onVisit.isOn();
                    boolean isOpenByShop = atShop.isDefaultX();
                    boolean isOpenByOnVisit = onVisit.isDefaultX();

                    // Only home delivery is enabled, so option 2 is hidden and type 1 is preset;
                    // for example, onVisit on and atShop off give 1.
                    if (isEnableByOnVisit && !isEnableByShop) {//只有上门接单有效
                        saBean.setDeliverType(1);
                        ll_delivertype1.setVisibility(View.VISIBLE);
                        ll_delivertype2.setVisibility(View.GONE);
                    } else if (isEnableByShop && !isEnableByOnVisit) {//只有门店自取有效
                        saBean.setDeliverType(2);
                        ll_delivertype1.setVisibility(View.GONE);
                        ll_delivertype2.setVisibility(View.VISIBLE);
                    } else {
                        //优先默认门店自取
                        if (isOpenByShop) {
                            // Reached when both options are on or both are off. Shop pickup wins
                            // if it is marked default, then home delivery, otherwise 0. For
                            // example, both on with neither default gives 0, and both options stay
                            // visible.
                            saBean.setDeliverType(2);
                        } else if (isOpenByOnVisit) {
                            saBean.setDeliverType(1);
                        } else {
                            saBean.setDeliverType(0);
                        }
                        OkLogger.i("-delive->" + saBean.getDeliverType());
                        ll_delivertype1.setVisibility(View.VISIBLE);
                        ll_delivertype2.setVisibility(View.VISIBLE);
                    }
                }
                // Runs only after the shop step, so INIT_ORDER can fall back to saBean's delivery
                // type.
                loadOrderDetail(INIT_ORDER);
            }

            @Override
            public void onError(Response<LzyResponse<ShopBean>> response) {
                // A shop failure ends the chain here: no order or member is loaded.
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("店铺信息获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick (LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());

            }
        });
    }

    /**
     * These select what loadOrderDetail's success handler does with the fresh order. INIT_ORDER
     * sets up the whole screen, SETTLE_ORDER only refreshes the right fragment, and DELIVER_ORDER
     * copies the visiting fees.
     */
    private final static int INIT_ORDER = 0x1;
    private final static int SETTLE_ORDER = 0x2;
    private final static int DELIVER_ORDER = 0x3;

    /**
     * 获取详细信息
     */
    private void loadOrderDetail(final int type) {
        // One request serves all three modes; only INIT_ORDER replaces the activity's order
        // object, and the other modes read from it.
        OkGo.<LzyResponse<OrdersBean>>post(Urls.URL_getOrderById).tag(this)
                .params("orderId", settlementActivity.getmOrderId())
                .execute(new JsonCallback<LzyResponse<OrdersBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<OrdersBean>> response) {
                switch (type) {
                    case INIT_ORDER:
                        LzyResponse<OrdersBean> body = response.body();
                        OrdersBean data = body.getData();
                        // A null order stops the chain: the dialog closes and no member lookup
                        // follows.
                        if (data == null) {//this order id is abnormal
                            settlementActivity.mMoreRequestDialogUtil.dismiss();
                            Toast.makeText(getContext(), "订单异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        settlementActivity.setOrdersBean(data);
                        OrdersBean ordersBean = settlementActivity.getOrdersBean();
                        int settlingMethod = ordersBean.getSettlingMethod();
                        // A stored 0 is treated as settle-now, so an order saved with method 0
                        // enters the tab logic as 1.
                        if (settlingMethod == 0) {
                            ordersBean.setSettlingMethod(1);
                            settlingMethod = 1;
                        }

                        // From the mini-program entry the tabs are hidden and the order is set to
                        // method 2 locally, without setTab or a server call.
                        if (settlementActivity.programSource) {//是否是小程序过来的入口
                            tv_settlement.setText("结算方式: 现在结算");
                            ordersBean.setSettlingMethod(2);
                            ll_payment.setVisibility(View.GONE);
                        } else {//不是小程序过来的
                            ll_payment.setVisibility(View.VISIBLE);
                            if (settlingMethod == 1) {
                                setTab(1);
                            } else if (settlingMethod == 2) {
                                setTab(2);
                            }
                        }
                        int deliverType = ordersBean.getDeliverType();
                        // An order without a delivery type uses the shop default from
                        // loadShopActivity; for example, order type 0 with shop default 2 shows
                        // store pickup.
                        if (deliverType == 0) {
                            deliverType = saBean.getDeliverType();
                        }

                        //需要获取到订单后
                        updateUi();

                        // By this point updateUi has already bound the list. Home delivery also
                        // saves the type and reloads the order in DELIVER_ORDER mode to pick up
                        // the server's visiting fees; that request runs alongside the member
                        // lookup below, not before it.
                        if (deliverType == 1) {//上门
                            tv_delivery.setVisibility(View.VISIBLE);
                            tv_delivery.setText("交付方式: 上门送件");
                            settlementActivity.getOrdersBean().setDeliverType(1);
                            img_delivertype1.setImageResource(R.mipmap.ic_selectbase);
                            img_delivertype2.setImageResource(R.mipmap.detail_select);
                            tv_delivertype1.setTextColor(getResources().getColor(R.color.colorAccent));
                            tv_delivertype2.setTextColor(getResources().getColor(R.color.color_title));
                            updateOrder(DELIVER_ORDER);
                        } else if (deliverType == 2) {//门店
                            // Store pickup is only set locally here, and no update request is
                            // sent.
                            tv_delivery.setVisibility(View.VISIBLE);
                            tv_delivery.setText("交付方式: 门店自取");
                            settlementActivity.getOrdersBean().setDeliverType(2);
                            img_delivertype1.setImageResource(R.mipmap.detail_select);
                            img_delivertype2.setImageResource(R.mipmap.ic_selectbase);
                            tv_delivertype1.setTextColor(getResources().getColor(R.color.color_title));
                            tv_delivertype2.setTextColor(getResources().getColor(R.color.colorAccent));
                        }


                        // The member lookup runs for every successful INIT_ORDER, whatever the
                        // delivery type.
                        findUserByParam();
                        break;
                    case SETTLE_ORDER:
                        // Only refreshes the right fragment; the cached order is left unchanged.
                        getItemSettlementRightFragment().loadUserCard();
                        break;
                    case DELIVER_ORDER:
                        // Only the two visiting-fee fields are copied from the fresh order, so
                        // other local edits on the cached order are kept.
                        OrdersBean freshOrder = response.body().getData();
                        OrdersBean cachedOrder = settlementActivity.getOrdersBean();
                        cachedOrder.setOnVisitFeeBak(freshOrder.getOnVisitFeeBak());
                        cachedOrder.setOnVisitFee(freshOrder.getOnVisitFee());

                        long onVisitFeeBak = cachedOrder.getOnVisitFeeBak();
                        long onVisitFee = cachedOrder.getOnVisitFee();
                        // A zero onVisitFeeBak hides the footer row even for home delivery,
                        // overriding what delivertypeCheck showed.
                        if (onVisitFeeBak != 0) {
                            try {
                                detail_ll_foot.setVisibility(View.VISIBLE);
                                mDetail_tv_delivery.setText(AmountUtils.changeF2Y(onVisitFeeBak));
                                mDetail_tv_real_delivery.setText(AmountUtils.changeF2Y(onVisitFee));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            detail_ll_foot.setVisibility(View.GONE);
                        }
                        getItemSettlementRightFragment().loadUserCard();
                        break;
                }
            }

            @Override
            public void onError(Response<LzyResponse<OrdersBean>> response) {
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("订单详情获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick (LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void findUserByParam() {
        // Looks up the member by the order's user id and original merchant id; on success it fills
        // the header and then hands off to the right fragment.
        OkGo.<LzyResponse<MemberBean>>post(Urls.URL_findUserByParam).tag(this)
                .params("userId", settlementActivity.getOrdersBean().getUserId().get$oid())
                .params("originalMid", settlementActivity.getOrdersBean().getOriginalMid(getActivity()))
                .execute(new JsonCallback<LzyResponse<MemberBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MemberBean>> response) {
                LzyResponse<MemberBean> body = response.body();
                MemberBean memberBean = body.getData();
                // No member came back: the chain stops here, as it does for an empty order.
                if (memberBean == null) {
                    settlementActivity.mMoreRequestDialogUtil.dismiss();
                    Toast.makeText(getContext(), "用户信息获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored on the activity first, so the member is in place when initPayManager and
                // loadUserCard run below.
                settlementActivity.setMemberBean(memberBean);

                WxInfoBean wxInfo = memberBean.getWxInfo();
                if (wxInfo != null) {
                    String url = wxInfo.getAvatarUrl();
                    // A missing or empty avatar URL shows the default head image. Otherwise
                    // Picasso loads the avatar at 100x100 with a circular crop and uses the same
                    // default while loading and on failure.
                    if (url != null && url.length() > 0) {
                        Picasso.with(getActivity()).load(url).resize(100, 100).transform(new CircleTransform()).error(R.mipmap.ic_img_head).placeholder(R.mipmap.ic_img_head).into(img_userhead);
                    } else {
                        img_userhead.setImageResource(R.mipmap.ic_img_head);
                    }
                } else {
                    img_userhead.setImageResource(R.mipmap.ic_img_head);
                }


                settle_account_tv_name.setText(memberBean.getName());
                settle_account_tv_phone.setText(memberBean.getPhone());

                // If the conversion throws, the balance text keeps its previous value.
                try {
                    settle_tv_balance.setText(AmountUtils.changeF2Y(memberBean.getBalance()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ItemSettlementRightFragment itemSettlementRightFragment = (ItemSettlementRightFragment) getActivity().getSupportFragmentManager().findFragmentByTag("itemSettlementRightFragment");
                // Payment setup on the right fragment is done before its card reload.
                itemSettlementRightFragment.initPayManager();
                if (memberBean != null) {
                    getItemSettlementRightFragment().loadUserCard();
                }
            }

            @Override
            public void onError(Response<LzyResponse<MemberBean>> response) {
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("用户信息获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick (LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back () {

                                    }
                                });
                            }
                        }))
                        .show(getActivity());

            }
        });
    }


    /**
     * 更新UI
     */
    public void updateUi() {
        // Builds a new adapter over the order's current clothes list on each call; rows are drawn
        // by convertPosition below.
        mCommonAdapter = new CommonAdapter<ClothesBean>(getActivity(), settlementActivity.getOrdersBean().getClothes(), R.layout.item_detail) {
            @Override
            public void convertPosition(final ViewHolder helper, final ClothesBean item, final int position) {
                //信息
                helper.setText(R.id.detail_tv_name, item.getName());
                // The original price is the sum of the item's dryClean entries, and both discounts
                // are subtracted afterwards for the real price.
                long price = 0;
                try {
                    List<DryCleanPriceBean> dryClean = item.getDryClean();
                    if (dryClean != null && dryClean.size() > 0) {
                        for (DryCleanPriceBean bean : dryClean) {
                            price += bean.getPrice();
                        }
                    }

                    // If a conversion throws, the remaining price texts of this row are not set.
                    helper.setText(R.id.detail_tv_price, (AmountUtils.changeF2Y(price) + "元"));
                    long cdDisFee = item.getCdDisFee();
                    long cpDisFee = item.getCpDisFee();
                    long disFee = 0;
                    if (cdDisFee != 0) {
                        disFee += cdDisFee;
                    }
                    if (cpDisFee != 0) {
                        disFee += cpDisFee;
                    }

                    // For example, entries 3000 and 500 give 3500; with cdDisFee 200 and cpDisFee
                    // 0 the real price is 3300.
                    price = price - disFee;

                    helper.setText(R.id.detail_tv_real_price, AmountUtils.changeF2Y(price) + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                final ImageView detail_iv_edit = helper.getView(R.id.detail_iv_edit);
                final ImageView detail_iv = helper.getView(R.id.detail_iv);
                final TextView view1 = helper.getView(R.id.detail_tv);
                //有后项费用
                boolean hasBackFee = item.isHasBackFee();
                long backFee = item.getBackFee();

                // Row state is mirrored in the checkbox tag "ok" or "no", which the click handlers
                // read instead of the item. A set flag with a zero amount shows the placeholder
                // text instead of an amount.
                if (hasBackFee) {
                    detail_iv.setTag("ok");
                    detail_iv.setImageResource(R.mipmap.detail_select_ok);
                    if (backFee != 0) {
                        try {
                            helper.setText(R.id.detail_tv, AmountUtils.changeF2Y(backFee));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        helper.setText(R.id.detail_tv, "有后项费用");
                    }
                    detail_iv_edit.setVisibility(View.VISIBLE);
                } else {
                    detail_iv.setTag("no");
                    helper.setText(R.id.detail_tv, ("有后项费用"));
                    detail_iv.setImageResource(R.mipmap.detail_select);
                    detail_iv_edit.setVisibility(View.GONE);
                }

                // Toggles the back-fee checkbox. The icon and tag change at once and signPay sends
                // the new flag with a zero amount; the item itself changes only when the server
                // succeeds.
                helper.setOnClickListener(R.id.ll_detail_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (detail_iv.getTag().equals("ok")) {//当前选择后项费用
                            detail_iv.setImageResource(R.mipmap.detail_select);
                            detail_iv.setTag("no");
                            detail_iv_edit.setVisibility(View.GONE);
                            settlementActivity.mMoreRequestDialogUtil.show();
                            signPay(item.getId().get$oid(), false, 0, position);
                        } else {
                            detail_iv.setImageResource(R.mipmap.detail_select_ok);
                            detail_iv.setTag("ok");
                            //结算方式非洗后结算
                            if (settlementActivity.getOrdersBean().getSettlingMethod() != 2) {
                                if (!settlementActivity.programSource) {
                                    setTab(2);
                                    Toast.makeText(mContext, "结算方式将自动调整为洗后结算", Toast.LENGTH_SHORT).show();
                                }
                            }
                            detail_iv_edit.setVisibility(View.VISIBLE);
                            settlementActivity.mMoreRequestDialogUtil.show();

                            //更新服务器
                            signPay(item.getId().get$oid(), true, 0, position);
                        }
                    }
                });

                // Uses hasBackFee as it was read when the row was bound. With no fee it marks the
                // item as the checkbox does; with a fee it opens the amount keyboard.
                helper.setOnClickListener(R.id.detail_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OkLogger.i("--->detail_ll后项付费金额-->");
                        //当前没有后项费用
                        if (!hasBackFee) {
                            detail_iv.setImageResource(R.mipmap.detail_select_ok);
                            detail_iv.setTag("ok");
                            //结算方式非洗后结算
                            OrdersBean ordersBean = settlementActivity.getOrdersBean();
                            if (ordersBean.getSettlingMethod() != 2) {
                                if (!settlementActivity.programSource) {
                                    setTab(2);
                                    Toast.makeText(mContext, "结算方式将自动调整为洗后结算", Toast.LENGTH_SHORT).show();
                                }
                            }
                            detail_iv_edit.setVisibility(View.VISIBLE);
                            //更新服务器
                            settlementActivity.mMoreRequestDialogUtil.show();
                            signPay(item.getId().get$oid(), true, 0, position);
                        } else {
                            consequent(position);
                        }

                    }
                });
            }
        };


        // The header fields below are filled from the same order; a missing create time hides its
        // line.
        lv_detail.setAdapter(mCommonAdapter);
        OrdersBean ordersBean = settlementActivity.getOrdersBean();
        tv_order_number.setText("订单编号: " + ordersBean.getOrderNo());
        CreateTimeBean cReceivedTimeBean = ordersBean.getCreateTime();
        if (cReceivedTimeBean != null) {
            long date = cReceivedTimeBean.get$date();
            tv_eceivedTime.setText("开单时间: " + ToolsUtils.getData(date));
        } else {
            tv_eceivedTime.setVisibility(View.GONE);
        }
        int size = ordersBean.getClothes().size();
        tv_clother_number.setText("衣物数量: " + size + "件");

        long onVisitFeeBak = ordersBean.getOnVisitFeeBak();
        long onVisitFee = ordersBean.getOnVisitFee();
        if (onVisitFeeBak != 0) {
            try {
                detail_ll_foot.setVisibility(View.VISIBLE);
                mDetail_tv_delivery.setText(AmountUtils.changeF2Y(onVisitFeeBak));
                mDetail_tv_real_delivery.setText(AmountUtils.changeF2Y(onVisitFee));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            detail_ll_foot.setVisibility(View.GONE);
        }
        // The order total sums clothePrice only for items with at least one dryClean entry. For
        // example, 2000 and 1500 with entries plus 800 without give 3500. A zero total leaves the
        // previous text in place.
        List<ClothesBean> clothes = ordersBean.getClothes();
        long price = 0;
        for (ClothesBean clothesInfo : clothes) {
            if (clothesInfo.getDryClean() != null && clothesInfo.getDryClean().size() > 0) {
                price += clothesInfo.getClothePrice();
            }
        }
        //底部商品总额
        if (price != 0) {
            try {
                tv_order_money.setText("订单金额: ¥" + AmountUtils.changeF2Y(price));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        boolean urgent = ordersBean.isUrgent();
        long urgentFee = ordersBean.getUrgentFee();
        // The urgent row appears only when the order is urgent and the fee is positive; both
        // columns show the same amount.
        if (urgent && urgentFee > 0) {
            detail_ll_foot_urgent.setVisibility(View.VISIBLE);
            try {
                detail_tv_urgent.setText(AmountUtils.changeF2Y(urgentFee) + "元");
                detail_tv_real_urgent.setText(AmountUtils.changeF2Y(urgentFee) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            detail_ll_foot_urgent.setVisibility(View.GONE);
        }
    }

    /**
     * 后项金额
     *
     * @param position
     */
    private void consequent(final int position) {
        // Opens an amount keyboard for one item's back fee; the entered text is converted with
        // changeY2FLong and sent through signPay for the item at position.
        SerivceKeyboardDialog backFeeKeyboardDialog = new SerivceKeyboardDialog(getContext(), R.style.myDialogTheme, "后项费用", "", "元", false);
        backFeeKeyboardDialog.show();
        backFeeKeyboardDialog.setOnBackKeyClickListener(new SerivceKeyboardDialog.OnBackKeyClickListener() {
            @Override
            public void onSubmit(String data) {
                try {
                    Long amount = AmountUtils.changeY2FLong(data);
                    OrdersBean ordersBean = settlementActivity.getOrdersBean();
                    // Method 2 is set locally before signPay, so the request carries
                    // settlingMethod; the tabs are not restyled here. Text that fails to convert
                    // throws before this line, so nothing is changed or sent.
                    ordersBean.setSettlingMethod(2);
                    signPay(ordersBean.getClothes().get(position).getId().get$oid(), true, amount, position);//保存到服务器
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the views and cancels requests tagged with this fragment; every request in this
        // class is posted with tag(this).
        unbinder.unbind();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View view) {
        // The tabs and list rows have their own listeners, so only the fee row and the two
        // delivery options arrive here.
        switch (view.getId()) {
            case R.id.detail_ll_delivery:// 配送费
                editDetailllDelivery();
                break;
            case R.id.ll_delivertype1://上门
                // Type 1 is home delivery and 2 is store pickup; the icons and colours are swapped
                // locally before the server is told.
                settlementActivity.getOrdersBean().setDeliverType(1);
                img_delivertype1.setImageResource(R.mipmap.ic_selectbase);
                img_delivertype2.setImageResource(R.mipmap.detail_select);
                tv_delivertype1.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_delivertype2.setTextColor(getResources().getColor(R.color.color_title));
                delivertypeCheck();
                break;
            case R.id.ll_delivertype2://门店
                settlementActivity.getOrdersBean().setDeliverType(2);
                img_delivertype1.setImageResource(R.mipmap.detail_select);
                img_delivertype2.setImageResource(R.mipmap.ic_selectbase);
                tv_delivertype1.setTextColor(getResources().getColor(R.color.color_title));
                tv_delivertype2.setTextColor(getResources().getColor(R.color.colorAccent));
                delivertypeCheck();
                break;
        }
    }

    /**
     * 编辑上门取送费
     */
    private void editDetailllDelivery() {
        // Sets the order's onVisitFee in memory only, without a request, and then has the right
        // fragment reload. Input that fails to convert is swallowed and changes nothing.
        SerivceKeyboardDialog deliveryFeeKeyboardDialog = new SerivceKeyboardDialog(getContext(), R.style.myDialogTheme, "配送费", "", "元", false);
        deliveryFeeKeyboardDialog.show();
        deliveryFeeKeyboardDialog.setOnBackKeyClickListener(new SerivceKeyboardDialog.OnBackKeyClickListener() {
            @Override
            public void onSubmit(String data) {
                try {
                    settlementActivity.getOrdersBean().setOnVisitFee(AmountUtils.changeY2FLong(data));
                    getItemSettlementRightFragment().loadUserCard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates the delivery label and footer for the chosen type, then saves the type and reloads
     * the order in DELIVER_ORDER mode; that reload hides the footer again if the server's
     * onVisitFeeBak is 0.
     */
    private void delivertypeCheck() {
        int deliverType = settlementActivity.getOrdersBean().getDeliverType();
        if (deliverType == 1) {//上门
            tv_delivery.setText("交付方式：上门送件");
            detail_ll_foot.setVisibility(View.VISIBLE);
        } else if (deliverType == 2) {
            tv_delivery.setText("交付方式：门店自取");
            detail_ll_foot.setVisibility(View.GONE);
        }
        //更新服务器
        settlementActivity.mMoreRequestDialogUtil.show();
        updateOrder(DELIVER_ORDER);
    }

    /**
     * 修改订单交付类型
     */
    private void updateOrder(final int type) {
        // Sends the order and user ids, the original merchant id and deliverType. On success the
        // order is reloaded in the given mode, so the caller's mode decides what the reload
        // updates.
        final OrdersBean ordersBean = settlementActivity.getOrdersBean();

        PostRequest<LzyResponse<Void>> post = OkGo.post(Urls.URL_updateOrderInfo);
        post.tag(this)
                .params("orderId", ordersBean.get_id().get$oid())
                .params("userId", ordersBean.getUserId().get$oid())
                .params("originalMid", ordersBean.getOriginalMid(getActivity()))
                .params("deliverType", ordersBean.getDeliverType());

        post.execute(new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                loadOrderDetail(type);
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("更新订单失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick (LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });

    }

    /**
     * 修改订单结算方式
     */
    private void updateSettlingMethod() {
        // Posts the order's current settlingMethod, so callers must set it on the order before
        // calling.
        final OrdersBean ordersBean = settlementActivity.getOrdersBean();

        PostRequest<LzyResponse<OrdersBean>> post = OkGo.post(Urls.URL_setOrderSettlingMethod);
        post.tag(this)
                .params("orderId", ordersBean.get_id().get$oid())
                .params("settlingMethod", ordersBean.getSettlingMethod());

        post.execute(new JsonCallback<LzyResponse<OrdersBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<OrdersBean>> response) {
                // After settle-now is saved, any back fees are cleared before the right fragment
                // reloads; settle-after-wash reloads directly.
                if (ordersBean.getSettlingMethod() == 1) {//现在结算
                    clearConsequentPaid();
                } else {
                    getItemSettlementRightFragment().loadUserCard();
                }
            }

            @Override
            public void onError(Response<LzyResponse<OrdersBean>> response) {
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("更新结算方式", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick (LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });

    }

    /**
     * Saves one item's back-fee flag and amount. position indexes the order's clothes list and
     * must match cid, because the success handler writes to that index.
     */
    private void signPay(String cid, final boolean hasBackFee, final long backFee, final int position) {
        settlementActivity.mMoreRequestDialogUtil.show();
        PostRequest<LzyResponse<Void>> post = OkGo.post(Urls.URL_setClothesBakInfo);
        post.tag(this)
                .params("orderId", settlementActivity.getmOrderId())
                .params("cid", cid)
                .params("hasBackFee", hasBackFee);
        int settlingMethod = settlementActivity.getOrdersBean().getSettlingMethod();
        // settlingMethod is added only for method 2; for method 1 the request leaves it out.
        if (settlementActivity.getOrdersBean().getSettlingMethod() == 2) {//洗后结算要带上这个参数
            post.params("settlingMethod", settlingMethod);
        }
        post.params("backFee", backFee);
        post.params("originalMid", settlementActivity.getOrdersBean().getOriginalMid(getActivity()));

        // Uses DialogCallback with the activity rather than JsonCallback, unlike the other
        // requests here.
        post.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // The local item takes the values that were sent, so the row redraws with the new
                // flag and amount.
                List<ClothesBean> mClothes = settlementActivity.getOrdersBean().getClothes();
                mClothes.get(position).setHasBackFee(hasBackFee);
                mClothes.get(position).setBackFee(backFee);
                mCommonAdapter.notifyDataSetChanged();

                getItemSettlementRightFragment().loadUserCard();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                settlementActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("更新订单失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick (LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * The same tag lookup that setTab and findUserByParam do inline; callers use the result
     * without a null check.
     */
    private ItemSettlementRightFragment getItemSettlementRightFragment() {
        return (ItemSettlementRightFragment) getActivity().getSupportFragmentManager().findFragmentByTag("itemSettlementRightFragment");
    }
}
