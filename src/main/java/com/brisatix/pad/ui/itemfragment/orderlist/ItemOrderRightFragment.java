/*
 * Shows one laundry order in a pane: it fetches the order by id or number, then fills a customer
 * header, a list of garments with a priced footer below it, and a row of action buttons that
 * depend on the order's status and payment state. loadOrderDetails is the entry point. Its success
 * stores ordersBean and orderId, which every later request, dialog and click handler reads, and
 * then calls updateUi, which rebuilds the adapter, the footer and the buttons. Actions such as
 * signing, status changes, write-offs, notes and extra tags post to the server and then either
 * reload the order or finish the activity. With index 1 the fragment can also run a scan mode:
 * barcodes arriving on EventBus are assigned, one garment at a time, as washing marks to garments
 * that still lack one. Every request is tagged with the fragment so that onDestroy can cancel them
 * together.
 */
package com.brisatix.pad.ui.itemfragment.orderlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.squareup.picasso.Picasso;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.CreateTimeBean;
import com.brisatix.pad.bean.DryCleanPriceBean;
import com.brisatix.pad.bean.FlawImgBwan;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.ServiceBean;
import com.brisatix.pad.bean.ServiceBean_Code;
import com.brisatix.pad.bean.SubCodeClothesBean;
import com.brisatix.pad.bean.UpDataOrderColtheBean;
import com.brisatix.pad.bean.WxInfoBean;
import com.brisatix.pad.bean.event.BarCodeBean;
import com.brisatix.pad.bean.event.UpDataListEvent;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.OrderType;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.SettlementActivity;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.DisplayUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.OrderUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.LabelView;
import com.brisatix.pad.widget.RoundTransform;
import com.brisatix.pad.widget.dialog.EditAddressDialog;
import com.brisatix.pad.widget.dialog.HintCodeDialog;
import com.brisatix.pad.widget.dialog.OutPictureDialog;
import com.brisatix.pad.widget.dialog.PayBackDialog;
import com.brisatix.pad.widget.dialog.PictureDialog;
import com.brisatix.pad.widget.dialog.SignDialog;
import com.brisatix.pad.widget.dialog.TabPayDialog;
import com.brisatix.pad.widget.dialog.WashingEffectDialog;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;
import com.brisatix.pad.widget.picassoholder.CircleTransform;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fields annotated with BindView are filled by ButterKnife in onCreateView and released in
 * onDestroy. The footer views declared as plain fields are looked up by hand in initView, because
 * the footer layout is inflated on its own and is never passed to ButterKnife.
 */
public class ItemOrderRightFragment extends Fragment {

    /**
     * The common header (customer name, phone and avatar) and the pin-code header (order number,
     * contact and open time) share the top of the pane. initView shows exactly one of them,
     * depending on index.
     */
    @BindView(R.id.ll_common_head)
    LinearLayout ll_common_head;
    @BindView(R.id.autolist)
    ListView mListView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * The top action row. showTab hides all six of these views on every refresh and then shows
     * only those that fit the current order, so a reload never leaves a button from the previous
     * order on screen.
     */
    @BindView(R.id.tv_take_pictuce)
    TextView tv_take_pictuce;
    @BindView(R.id.tv_look_pictuce)
    TextView tv_look_pictuce;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_show_sign)
    TextView tv_show_sign;
    @BindView(R.id.tv_delete_order)
    TextView tv_delete_order;
    @BindView(R.id.tv_charge_offs)
    TextView tv_charge_offs;

    /**
     * tv_clothe_size shows the garment count and rl_cloth_size wraps it. netAbout hides the
     * wrapper for booking-stage orders, and updateUi shows it again for every other status.
     */
    @BindView(R.id.tv_clothe_size)
    TextView tv_clothe_size;
    @BindView(R.id.rl_cloth_size)
    RelativeLayout rl_cloth_size;




    /**
     * Filled either from the member record that loadUserData fetches or, when the order has no
     * userId, from the order's own phone and contact fields.
     */
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_userPhone)
    TextView tv_userPhone;
    @BindView(R.id.img_accpet)
    ImageView img_accpet;
    /**
     * The footer rows below. initView looks each one up from item_footer after the footer has been
     * inflated, and updateFooter sets their visibility and text on every load.
     */
    private LinearLayout foot_ll;
    private LinearLayout foot_line1;
    private LinearLayout foot_line2;
    private RelativeLayout foot_rl_payment;
    private View item_footer;
    private RelativeLayout rl_orderprice;
    private RelativeLayout foot_rl_deliver;
    private RelativeLayout foot_rl_urgent;
    private TextView foot_tv_deliver;
    private TextView foot_tv_urgent;
    private TextView foot_tv_oderprice;
    private RelativeLayout foot_rl_coupon;
    private TextView foot_tv_coupon;
    private RelativeLayout foot_rl_discount;
    private TextView foot_tv_discount;
    private RelativeLayout foot_rl_activity;
    private TextView foot_tv_activity;
    private RelativeLayout foot_rl_card;
    private TextView foot_tv_card;
    private RelativeLayout foot_rl_status;
    private LinearLayout foot_rl_status_group;
    private TextView foot_tv_status_group;

    private TextView foot_tv_status;
    private LinearLayout foot_ll_money;
    private TextView foot_tv_coupon_content;
    private TextView foot_tv_money;
    private TextView foot_tv_payment;
    private LinearLayout foot_rl_guazhang;
    private TextView foot_tv_guazhang;
    private LinearLayout foot_rl_guamenthod;
    private TextView foot_tv_guamenthod;

    /**
     * The label and value views of the numbered footer rows. In each pair the view without the
     * extra underscore and the one with it (foot_tv6 and foot_tv_6, for example) are shown or
     * hidden together, and only the underscored view receives text.
     */
    private TextView foot_tv2;
    private TextView foot_tv3;
    private TextView foot_tv4;
    private TextView foot_tv5;
    private TextView foot_tv6;
    private TextView foot_tv7;
    private TextView foot_tv8;
    private TextView foot_tv9;
    private TextView foot_tv10;
    private TextView foot_tv11;
    private TextView foot_tv12;
    private TextView foot_tv13;
    private TextView foot_tv_1;
    private TextView foot_tv_2;
    private TextView foot_tv_3;
    private TextView foot_tv_4;
    private TextView foot_tv_5;
    private TextView foot_tv_6;
    private TextView foot_tv_7;
    private TextView foot_tv_8;
    private TextView foot_tv_9;
    private TextView foot_tv_10;
    private TextView foot_tv_11;
    private TextView foot_tv_12;
    private TextView foot_tv_13;

    /**
     * Built again on each updateUi call around the order's clothes list. Click handlers in the
     * popup and dialogs call notifyDataSetChanged on it after they change a garment locally.
     */
    private CommonAdapter<ClothesBean> commonAdapter;
    /**
     * The order most recently returned by loadOrderDetails. It is replaced even when the response
     * carries no data. Almost every method here reads it without a null check, so those methods
     * run only after a successful load.
     */
    private OrdersBean ordersBean;
    /**
     * Set from the loaded order's _id. Every follow-up request (cancel, delete, status, notes,
     * tags, photos, write-off) sends this value, and reloads call loadOrderDetails with it.
     */
    private String orderId;
    Unbinder unbinder;
    /**
     * Read from the arguments in initView. The value 1 selects the pin-code header and allows scan
     * mode. Any other value selects the common header.
     */
    private int index;
    /**
     * Assigned in updateFooter to the same list object that ordersBean.getClothes() returns, so
     * the reordering done there also changes what the adapter shows.
     */
    private List<ClothesBean> mClothes;
    /**
     * The footer's main button. Its text doubles as state: the click handler reads the text back
     * to decide between opening settlement and confirming that all items are signed.
     */
    private TextView tv_next_pay;

    /**
     * The order-note dialog. editDesc creates it on the first call only and keeps it for later
     * calls. updateOrderDesc dismisses it after a successful save.
     */
    private AlertDialog mAlertDialog;
    /**
     * The member behind the order, stored by loadUserData. updateOrderStatus reads it when it
     * opens the order screen after a pickup mark.
     */
    private MemberBean memberBean;



    /**
     * Ten single-character boxes that show the scanned code. bindView fills one character per box.
     * The tenth box gets a trailing "…" when the code is longer than ten characters.
     */
    @BindView(R.id.tv_code_1)
    TextView tv_code_1;
    @BindView(R.id.tv_code_2)
    TextView tv_code_2;
    @BindView(R.id.tv_code_3)
    TextView tv_code_3;
    @BindView(R.id.tv_code_4)
    TextView tv_code_4;
    @BindView(R.id.tv_code_5)
    TextView tv_code_5;
    @BindView(R.id.tv_code_6)
    TextView tv_code_6;
    @BindView(R.id.tv_code_7)
    TextView tv_code_7;
    @BindView(R.id.tv_code_8)
    TextView tv_code_8;
    @BindView(R.id.tv_code_9)
    TextView tv_code_9;
    @BindView(R.id.tv_code_10)
    TextView tv_code_10;

    @BindView(R.id.ll_pincode_head)
    LinearLayout ll_pincode_head;
    @BindView(R.id.view_pincode_footer)
    LinearLayout view_pincode_footer;
    @BindView(R.id.tv_pincode_OrderNo)
    TextView tv_pincode_OrderNo;
    @BindView(R.id.tv_pincode_namephone)
    TextView tv_pincode_namephone;
    @BindView(R.id.tv_pincode_opentime)
    TextView tv_pincode_opentime;
    /**
     * Position, in ordersBean.getClothes(), of the garment that the next accepted scan is written
     * to. The value -1 means no garment, and then the barcode subscriber drops every scan. Both
     * loadOrderDetails and startPinCode set it back to -1 before any new assignment.
     */
    private int beginIndex = -1;

    /**
     * The scan panel. startPinCode shows it. updateUi, the close button and the delayed task after
     * the last mark hide it.
     */
    @BindView(R.id.view_wash)
    View view_wash;
    @BindView(R.id.buttn_pincode)
    Button buttn_pincode;

    /**
     * Two scan-panel states: tv_scan_1 is the waiting prompt before the first code, and ll_scan_2
     * holds the digit boxes, the status hint and the recent-marks list shown once a code arrives.
     */
    @BindView(R.id.tv_scan_1)
    TextView tv_scan_1;
    @BindView(R.id.ll_scan_2)
    LinearLayout ll_scan_2;
    @BindView(R.id.img_hint)
    ImageView img_hint;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.ll_child_scan_2)
    LinearLayout ll_child_scan_2;
    /**
     * Holds three rows, and each row's first child is a TextView. bindView and updateWashingMark
     * fill these rows with up to three existing marks and hide the unused rows.
     */
    @BindView(R.id.ll_child_view)
    LinearLayout ll_child_view;


    @BindView(R.id.tv_count_size)
    TextView tv_count_size;

    /**
     * The booking footer that netAbout fills for orders still at the ordering or collect status,
     * in place of the garment list.
     */
    @BindView(R.id.view_netabout_footer)
    LinearLayout view_netabout_footer;
    @BindView(R.id.tv_order_desc)  //请求更新订单备注
    TextView tv_order_desc;


    /**
     * Created again for each tap on a garment's more button. The click handler hides entries in
     * mOtherContentView after createOtherCode_Pop returns, and setSubCode dismisses the popup once
     * an extra tag is saved.
     */
    private PopupWindow otherCodePop;
    private View mOtherContentView;
    /**
     * Gate for scan input. bindView clears it as soon as a code arrives, so further scans are
     * ignored until that code is rejected or its request ends and scanning continues.
     */
    private boolean isNextWaskCode;

    /**
     * The index goes into the arguments bundle, not a field, so initView can still read it after
     * the system recreates the fragment.
     */
    public static ItemOrderRightFragment newInstance(int index) {
        ItemOrderRightFragment fragment = new ItemOrderRightFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds the views and registers for events before initView runs,
        // because initView uses the bound views right away.
        View view = inflater.inflate(R.layout.item_fragment_order_right, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy; a view made again for the same fragment
        // finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unbinds the views, stops event delivery, then cancels every pending request built with
        // tag(this) in this class. Callbacks that still run later check getActivity, getContext or
        // a bound field before touching views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void initView() {
        // getArguments must hold "index", which newInstance always sets. A fragment created
        // without newInstance fails here.
        index = getArguments().getInt("index");
        if (index == 1) {
            ll_common_head.setVisibility(View.GONE);
            ll_pincode_head.setVisibility(View.VISIBLE);
        } else {
            ll_common_head.setVisibility(View.VISIBLE);
            ll_pincode_head.setVisibility(View.GONE);
        }
        // The empty-state view stays visible until an order loads. updateUi hides it, and the
        // delayed task after the last scan shows it again.
        ll_empty.setVisibility(View.VISIBLE);
        // The footer is added once, before any adapter is set. On older Android versions a
        // ListView accepts footers only before setAdapter, and updateUi sets a new adapter each
        // time.
        item_footer = View.inflate(getActivity(), R.layout.item_footer, null);
        mListView.addFooterView(item_footer);


        // Every lookup below searches item_footer, not the fragment's view, because these ids live
        // in the separately inflated footer layout.
        rl_orderprice = item_footer.findViewById(R.id.rl_orderprice);

        foot_rl_deliver = item_footer.findViewById(R.id.foot_rl_deliver);
        foot_rl_urgent = item_footer.findViewById(R.id.foot_rl_urgent);
        foot_tv_deliver = item_footer.findViewById(R.id.foot_tv_deliver);
        foot_tv_urgent = item_footer.findViewById(R.id.foot_tv_urgent);
        foot_tv_oderprice = item_footer.findViewById(R.id.foot_tv_oderprice);

        foot_rl_coupon = item_footer.findViewById(R.id.foot_rl_coupon);
        foot_tv_coupon = item_footer.findViewById(R.id.foot_tv_coupon);

        foot_rl_discount = item_footer.findViewById(R.id.foot_rl_discount);
        foot_tv_discount = item_footer.findViewById(R.id.foot_tv_discount);

        foot_rl_activity = item_footer.findViewById(R.id.foot_rl_activity);
        foot_tv_activity = item_footer.findViewById(R.id.foot_tv_activity);

        foot_rl_card = item_footer.findViewById(R.id.foot_rl_card);
        foot_tv_card = item_footer.findViewById(R.id.foot_tv_card);
        foot_rl_status = item_footer.findViewById(R.id.foot_rl_status);
        foot_rl_status_group = item_footer.findViewById(R.id.foot_rl_status_group);
        foot_tv_status_group = item_footer.findViewById(R.id.foot_tv_status_group);
        foot_tv_status = item_footer.findViewById(R.id.foot_tv_status);
        foot_ll_money = item_footer.findViewById(R.id.foot_ll_money);

        foot_tv_coupon_content = item_footer.findViewById(R.id.foot_tv_coupon_content);

        foot_tv_money = item_footer.findViewById(R.id.foot_tv_money);

        foot_rl_payment = item_footer.findViewById(R.id.foot_rl_payment);
        foot_tv_payment = item_footer.findViewById(R.id.foot_tv_payment);

        foot_rl_guazhang = item_footer.findViewById(R.id.foot_rl_guazhang);
        foot_tv_guazhang = item_footer.findViewById(R.id.foot_tv_guazhang);

        foot_rl_guamenthod = item_footer.findViewById(R.id.foot_rl_guamenthod);
        foot_tv_guamenthod = item_footer.findViewById(R.id.foot_tv_guamenthod);


        foot_tv2 = item_footer.findViewById(R.id.foot_tv2);
        foot_tv3 = item_footer.findViewById(R.id.foot_tv3);
        foot_tv4 = item_footer.findViewById(R.id.foot_tv4);
        foot_tv5 = item_footer.findViewById(R.id.foot_tv5);
        foot_tv6 = item_footer.findViewById(R.id.foot_tv6);
        foot_tv7 = item_footer.findViewById(R.id.foot_tv7);
        foot_tv8 = item_footer.findViewById(R.id.foot_tv8);
        foot_tv9 = item_footer.findViewById(R.id.foot_tv9);
        foot_tv10 = item_footer.findViewById(R.id.foot_tv10);
        foot_tv11 = item_footer.findViewById(R.id.foot_tv11);
        foot_tv12 = item_footer.findViewById(R.id.foot_tv12);
        foot_tv13 = item_footer.findViewById(R.id.foot_tv13);


        foot_tv_1 = item_footer.findViewById(R.id.foot_tv_1);
        foot_tv_2 = item_footer.findViewById(R.id.foot_tv_2);
        foot_tv_3 = item_footer.findViewById(R.id.foot_tv_3);
        foot_tv_4 = item_footer.findViewById(R.id.foot_tv_4);
        foot_tv_5 = item_footer.findViewById(R.id.foot_tv_5);
        foot_tv_6 = item_footer.findViewById(R.id.foot_tv_6);
        foot_tv_7 = item_footer.findViewById(R.id.foot_tv_7);
        foot_tv_8 = item_footer.findViewById(R.id.foot_tv_8);
        foot_tv_9 = item_footer.findViewById(R.id.foot_tv_9);
        foot_tv_10 = item_footer.findViewById(R.id.foot_tv_10);
        foot_tv_11 = item_footer.findViewById(R.id.foot_tv_11);
        foot_tv_12 = item_footer.findViewById(R.id.foot_tv_12);
        foot_tv_13 = item_footer.findViewById(R.id.foot_tv_13);


        // foot_ll and foot_line2 wrap the payment part of the footer. updateFooter shows them for
        // paid or on-account orders and hides them otherwise.
        foot_ll = item_footer.findViewById(R.id.foot_ll);
        foot_line1 = item_footer.findViewById(R.id.foot_line1);
        foot_line2 = item_footer.findViewById(R.id.foot_line2);
        tv_next_pay = item_footer.findViewById(R.id.tv_next_pay);
    }

    /**
     * Public entry point. Internal reloads pass the current orderId with orderNo 0. A lookup by
     * number passes a null orderId. When orderId is not null it wins and orderNo is not sent at
     * all.
     */
    public void loadOrderDetails(String orderId, long orderNo) {

        HttpParams httpParams = new HttpParams();
        if (orderId != null) {
            httpParams.put("orderId", orderId);
        } else {
            httpParams.put("orderNo", orderNo);
        }

        PostRequest<LzyResponse<OrdersBean>> request = OkGo.<LzyResponse<OrdersBean>>post(Urls.URL_getOrderById)
                .tag(this)
                .params(httpParams);


        // DialogCallback is built with the activity. The success handler returns early when the
        // fragment has already left its activity, since the rest touches views and shows toasts.
        request.execute(new DialogCallback<LzyResponse<OrdersBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<OrdersBean>> response) {
                if (ItemOrderRightFragment.this.getActivity()==null) {
                    return;
                }
                // Stored before the checks, so a missing order still replaces the previous
                // ordersBean even though the screen keeps showing the old one.
                ItemOrderRightFragment.this.ordersBean = response.body().getData();

                if (ordersBean != null) {
                    IdBean id = ordersBean.get_id();
                    if (id != null) {
                        ItemOrderRightFragment.this.orderId = id.get$oid();
                        // Dropped back to -1 so that no scan can be assigned to a garment index
                        // taken from the previous order's list.
                        beginIndex = -1;
                        updateUi();
                    } else {
                        Toast.makeText(getActivity(), "订单不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "订单不存在", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<LzyResponse<OrdersBean>> response) {
                // The error text comes from HttpExceptionUtils. The only action closes the dialog
                // and does nothing else, so the screen keeps its previous content.
                LemonHello.getErrorHello("订单详情获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {

                                    }
                                });
                            }
                        })).show(getActivity());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadUserData(String userId, String originalMid) {


        // Looks up the member by userId and the merchant id that updateUi gets from
        // getOriginalMid. A plain JsonCallback is used here, unlike the order load.
        PostRequest<LzyResponse<MemberBean>> request = OkGo.<LzyResponse<MemberBean>>post(Urls.URL_findUserByParam).
                tag(this).
                params("userId", userId).
                params("originalMid", originalMid);

        request.execute(new JsonCallback<LzyResponse<MemberBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MemberBean>> response) {
                // Also fills the header. The name falls back from the member name to the WeChat
                // nickname and then to a placeholder. The phone falls back to an empty string.
                memberBean = response.body().getData();

                // memberBean is also read later by the pickup-mark action.
                String name = memberBean.getName();
                WxInfoBean wxInfo = memberBean.getWxInfo();
                String phone = memberBean.getPhone();
                // A missing or empty phone clears the field, so no number from an earlier order
                // stays on screen.
                if (phone != null && phone.length() > 0) {
                    tv_userPhone.setText(phone);
                } else {
                    tv_userPhone.setText("");
                }
                // Example: name null and nickname "Jo" gives "Jo". Name null and no wxInfo gives
                // the placeholder text.
                if (name != null && name.length() > 0) {
                    tv_userName.setText(name);
                } else {
                    if (wxInfo != null) {
                        String nickName = wxInfo.getNickName();
                        if (nickName != null && nickName.length() > 0) {
                            tv_userName.setText(nickName);
                        } else {
                            tv_userName.setText("暂无姓名");
                        }

                    } else {
                        tv_userName.setText("暂无姓名");
                    }
                }
                //设置头像
                if (wxInfo != null) {
                    // The avatar is loaded only when the URL starts with "http:". Any other URL
                    // leaves img_wx unchanged, and Picasso shows the placeholder while loading and
                    // the same image on error.
                    String avatarUrl = wxInfo.getAvatarUrl();
                    if (avatarUrl != null) {
                        if (avatarUrl.startsWith("http:")) {
                            Picasso.with(getActivity())
                                    .load(avatarUrl)
                                    .resize(56, 56)
                                    .error(R.mipmap.ic_img_head)
                                    .placeholder(R.mipmap.ic_img_head)
                                    .transform(new CircleTransform())
                                    .into(img_wx);
                        }
                    }
                }

            }

            @Override
            public void onError(Response<LzyResponse<MemberBean>> response) {
                LemonHello.getErrorHello("用户信息获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).show(getActivity());
            }

        });

    }

    @BindView(R.id.img_wx)
    ImageView img_wx;

    /**
     * Redraws the whole pane from ordersBean. Callers are the successful load and single-garment
     * signing; the latter changes one status locally and calls this instead of reloading.
     */
    private void updateUi() {
        ll_empty.setVisibility(View.GONE);

        // Hides the scan panel, since a new or refreshed order ends any scan in progress.
        // startPinCode opens it again.
        view_wash.setVisibility(View.GONE);

        showTab();


        // A member order loads the member asynchronously, while a booking without a member uses
        // the phone and contact stored on the order itself.
        IdBean userId = ordersBean.getUserId();
        if (userId != null) {
            loadUserData(userId.get$oid(), ordersBean.getOriginalMid(getActivity()));
        } else {
            String phone = ordersBean.getPhone();
            if (phone != null && phone.length() > 0) {
                tv_userPhone.setText(phone);
            } else {
                tv_userPhone.setText("");
            }
            String contact = ordersBean.getContact();
            if (contact != null && contact.length() > 0) {
                tv_userName.setText(contact);
            } else {
                tv_userName.setText("暂无姓名");
            }
        }

        // The adapter and updateFooter both work on this same list object, so the parent-child
        // reordering in updateFooter also changes the adapter's rows.
        final List<ClothesBean> clothes = ordersBean.getClothes();
        // convertPosition runs for every visible row. Rows are recycled, so each branch below sets
        // visibility and text on both sides instead of relying on layout defaults.
        commonAdapter = new CommonAdapter<ClothesBean>(getActivity(), clothes, R.layout.item_order_right) {
            @Override
            public void convertPosition(ViewHolder helper, final ClothesBean item, int position) {


                // The thumbnail is hidden when the garment has no name images. Otherwise the first
                // image is loaded below.
                if(item.getNameAllImg().size() == 0){
                    helper.setVisibility(R.id.iv_img,View.GONE);
                }else {
                    helper.setVisibility(R.id.iv_img,View.VISIBLE);
                }

                ImageView iv_imgscroll = helper.getView(R.id.iv_img);

                List<FlawImgBwan> imgListName = item.getNameAllImg();
                if (imgListName != null && imgListName.size() > 0) {
                    FlawImgBwan imgNameBean = imgListName.get(0);

                    // Loads only the first image, at 64dp square, with rounded corners and RGB_565
                    // pixels. The tag is the full URL, so Picasso requests can be grouped by
                    // image.
                    Picasso.with(getActivity())
                            .load(Urls.ImgSERVER + imgNameBean.getImg())
                            .resize(DisplayUtils.dip2px(getActivity(), 64), DisplayUtils.dip2px(getActivity(), 64))
                            .placeholder(R.mipmap.ic_loading)
                            .transform(new RoundTransform(10))
                            .error(R.mipmap.ic_loading)
                            .config(Bitmap.Config.RGB_565) //设置像素
                            .tag(Urls.ImgSERVER + imgNameBean.getImg())
                            .into(iv_imgscroll);
                }
                // Opens the picture dialog for the whole garment, so it can show more than the
                // single thumbnail drawn here.
                iv_imgscroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PictureDialog pictureDialog = new PictureDialog(getActivity(), R.style.myDialogTheme, item);
                        pictureDialog.show();
                    }
                });

                String itemWshMark = item.getWashingMark();
                // Only a mark of exactly nine characters is shown, split 5, 1 and 3. For example
                // "ABCDEFGHI" shows as "ABCDE", "F" and "GHI". Any other length hides the whole
                // block.
                if (itemWshMark != null && itemWshMark.length() == 9) {
                    helper.setVisibility(R.id.ll_washcode, View.VISIBLE);
                    helper.setText(R.id.tv_washcode1, itemWshMark.substring(0, 5));
                    helper.setText(R.id.tv_washcode2, itemWshMark.substring(5, 6));
                    helper.setText(R.id.tv_washcode3, itemWshMark.substring(6, 9));
                } else {
                    helper.setVisibility(R.id.ll_washcode, View.GONE);
                }

                // The urgent badge needs both the garment's urgent flag and a status below 13.
                // Higher statuses hide the badge even on urgent garments.
                if (item.isUrgent() && item.getStatus() < 13) {
                    helper.setVisibility(R.id.iv_urgent, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.iv_urgent, View.GONE);
                }

                // Only the appended suffix is colored red: the span starts at the name's length
                // and ends at the string's end. A name of five characters plus the five-character
                // suffix colors positions 5 to 10.
                if (item.isCompensated()) {
                    SpannableString code = new SpannableString(item.getName() + "(已赔偿)");
                    code.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), item.getName().length(), code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_order1, code);
                } else {
                    helper.setText(R.id.tv_order1, item.getName());
                }

                helper.setVisibility(R.id.tv_tag, View.VISIBLE);
                //设置衣服标签
                LabelView tv_tag = helper.getView(R.id.tv_tag);
                int status = item.getStatus();
                // The label starts from the generic status text. The status branches further down
                // replace it for the hang-brand, on-shelves and signed statuses, or hide it.
                tv_tag.setText(OrderType.getStutsMode(status));

                String dryCleanName = item.getDryCleanName();
                boolean hasBackFee = item.isHasBackFee();
                long backFee = item.getBackFee();
                // The service line appears only when the garment has a service name. The back fee
                // is appended only when hasBackFee is set and the amount is above zero. A failing
                // conversion is caught and only logged.
                if (dryCleanName != null && dryCleanName.length() > 0) {

                    if (hasBackFee) {
                        if (backFee > 0) {
                            try {
                                String backFeeY = AmountUtils.changeF2Y(Long.valueOf(backFee));
                                helper.setText(R.id.tv_order3, "服务: " + dryCleanName + " [后项付费] ¥" + backFeeY);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            helper.setText(R.id.tv_order3, "服务: " + dryCleanName);

                        }

                    } else {
                        helper.setText(R.id.tv_order3, "服务: " + dryCleanName);

                    }
                    helper.setVisibility(R.id.tv_order3, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.tv_order3, View.GONE);
                }


                // Color, wash effects and flaws each have their own row. Each row is hidden when
                // its value is null or empty and otherwise shows its label followed by the value.
                String color = item.getColor();
                if (color != null && color.length() > 0) {
                    helper.setVisibility(R.id.tv_colors, View.VISIBLE);
                    helper.setText(R.id.tv_colors, "颜色: " + color);
                } else {
                    helper.setVisibility(R.id.tv_colors, View.GONE);
                }


                // Wash effects are joined with commas, for example ["a","b"] becomes "a,b".
                List<String> washEffects = item.getWashEffect();

                if (washEffects != null && washEffects.size() != 0) {
                    helper.setVisibility(R.id.tv_order4, View.VISIBLE);
                    helper.setText(R.id.tv_order4, "洗后效果: " + ToolsUtils.listToString(washEffects, ","));

                } else {
                    helper.setVisibility(R.id.tv_order4, View.GONE);

                }

                List<String> flaw = item.getFlaw();

                if (flaw != null && flaw.size() > 0) {
                    helper.setVisibility(R.id.tv_flaw_name, View.VISIBLE);
                    helper.setText(R.id.tv_flaw_name, "瑕疵: " + ToolsUtils.listToString(flaw, ","));

                } else {
                    helper.setVisibility(R.id.tv_flaw_name, View.GONE);

                }


                String hangerCode = item.getHangerCode();
                int hangerType = item.getHangerType();
                // The hanger row appears only for a non-empty code. hangerType chooses the prefix,
                // and type 3 reformats the code using the order's getCode and clothes count.
                if (!TextUtils.isEmpty(hangerCode)) {
                    helper.setVisibility(R.id.tv_order2, View.VISIBLE);
                    switch (hangerType) {
                        case 1:

                            helper.setText(R.id.tv_order2, "贴牌: " + hangerCode);
                            break;
                        case 2:
                            helper.setText(R.id.tv_order2, "挂点: " + hangerCode);
                            break;
                        case 3:
                            // For white tags the code is split into the order's getCode, two
                            // spaces, a middle part, "-" and a tail. tailStart is the length of
                            // getCode plus the number of digits in the clothes count. For example,
                            // with 12 clothes tailStart = 4 + 2 = 6 for a four-character getCode.
                            StringBuilder stringBuilder = new StringBuilder();
                            String getCode = ordersBean.getGetCode();
                            String clothesCount = ordersBean.getClothes().size() + "";

                            int tailStart = getCode.length() + clothesCount.length();
                            int extraLength = hangerCode.length() - getCode.length();
                            // Two extra characters: "ABCD12" with getCode "ABCD" becomes "ABCD
                            // 1-2". More than two: with 12 clothes tailStart is 6, so "ABCD0105"
                            // becomes "ABCD  01-05". Fewer than two extra characters leave the
                            // builder empty, and only the prefix is shown.
                            if (extraLength == 2) {
                                stringBuilder.append(hangerCode.substring(0, getCode.length()));
                                stringBuilder.append("  ");
                                stringBuilder.append(hangerCode.substring(getCode.length(), hangerCode.length() - 1));
                                stringBuilder.append("-");
                                stringBuilder.append(hangerCode.substring(hangerCode.length() - 1));
                            } else if (extraLength > 2) {
                                stringBuilder.append(hangerCode.substring(0, getCode.length()));
                                stringBuilder.append("  ");
                                stringBuilder.append(hangerCode.substring(getCode.length(), tailStart));
                                stringBuilder.append("-");
                                stringBuilder.append(hangerCode.substring(tailStart));
                            }


                            helper.setText(R.id.tv_order2, "白牌: " + stringBuilder.toString());
                            break;
                        case 4:
                            helper.setText(R.id.tv_order2, "挂牌: " + hangerCode);
                            break;

                    }

                } else {
                    helper.setVisibility(R.id.tv_order2, View.GONE);
                    helper.setText(R.id.tv_order2, "");

                }
                // The wash-effect editor icon starts hidden on every row. The status branches
                // below show it only for the clothes-received and press-code statuses.
                helper.setVisibility(R.id.img_washEffects, View.GONE);

                helper.setOnClickListener(R.id.img_washEffects, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog gets the row position, the garment id, the order id and the
                        // current effects. On success the new list is written into the item
                        // locally and the list is redrawn, with no reload of the order.
                        WashingEffectDialog washingEffectDialog = new WashingEffectDialog(getActivity(), R.style.myDialogTheme, position, item.getId().get$oid(), orderId, item.getWashEffect());
                        washingEffectDialog.show();

                        washingEffectDialog.setOnClickListener(new WashingEffectDialog.OnClickListener() {
                            @Override
                            public void success(int position, List<String> newWashEffectList) {
                                item.setWashEffect(newWashEffectList);
                                commonAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void error() {

                            }
                        });

                    }
                });
                //更多信息
                helper.setOnClickListener(R.id.img_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is built first and then trimmed: the extra-name entry stays
                        // only for press-code garments without a parent, and the signature entry
                        // stays only when signatures exist.
                        createOtherCode_Pop(item);
                        if (item.getStatus() != OrderType.order_status_pressCode || item.getPid() != null) {
                            mOtherContentView.findViewById(R.id.tv_other_code).setVisibility(View.GONE);

                        }
                        // Compensation is offered only for a garment that is not already
                        // compensated, has no parent, and is at the hang-brand, on-shelves, send,
                        // receive or finish status.
                        if (!item.isCompensated() && (item.getStatus() == OrderType.order_status_hangBrand || item.getStatus() == OrderType.order_status_onShelves || item.getStatus() == OrderType.order_status_sendClothes || item.getStatus() == OrderType.order_status_receiveClothes || item.getStatus() == OrderType.order_status_finish)
                                && item.getPid() == null) {
                            mOtherContentView.findViewById(R.id.tv_compensation).setVisibility(View.VISIBLE);
                        } else {
                            mOtherContentView.findViewById(R.id.tv_compensation).setVisibility(View.GONE);
                        }
                        List<FlawImgBwan> autograph = item.getAutograph();//签名图片的对象集合
                        if (autograph == null || autograph.size() == 0) {
                            mOtherContentView.findViewById(R.id.tv_signature).setVisibility(View.GONE);
                        }
                        // The content is measured with unspecified specs to get its natural size
                        // before showing. Example: a button at x 600 that is 80 wide, a popup 300
                        // by 200, button top 900: the popup goes to x 490, y 700.
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        mOtherContentView.measure(0, 0);
                        // 水平居中于按钮，显示在按钮上方
                        otherCodePop.showAtLocation(v, Gravity.NO_GRAVITY,
                                location[0] + (v.getWidth() / 2) - mOtherContentView.getMeasuredWidth() / 2,
                                location[1] - mOtherContentView.getMeasuredHeight());

                        // Dims the activity window to 70% while the popup is open. The dismiss
                        // listener sets it back to full opacity.
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 0.7f;
                        getActivity().getWindow().setAttributes(lp);

                        otherCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                                lp.alpha = 1f;
                                getActivity().getWindow().setAttributes(lp);
                            }
                        });
                    }
                });
                // These defaults apply before the status branches run, so a recycled row never
                // keeps the buttons or icons of the garment it last showed.
                helper.setVisibility(R.id.tv_orderCode, View.INVISIBLE);
                helper.setVisibility(R.id.tv_sign, View.INVISIBLE);
                tv_tag.setVisibility(View.VISIBLE);
                helper.setVisibility(R.id.img_pincode, View.GONE);


                // payOrder comes from OrderUtils using the order's pay flag and on-account fee. It
                // applies to all rows and decides whether per-garment signing is offered.
                long onAccountFee = ordersBean.getOnAccountFee();
                int payFlag = ordersBean.getPayFlag();
                boolean payOrder = OrderUtils.isPayOrder(payFlag, onAccountFee);

                // Status decides what each row offers: the editor icon, the pin-code icon and the
                // tag button, or a fixed tag text for later statuses. Any other status hides the
                // tag and shows signing only for paid orders.
                if (item.getStatus() == OrderType.order_status_clothesReceived) {
                    helper.setVisibility(R.id.img_washEffects, View.VISIBLE);
                    helper.setVisibility(R.id.tv_sign, View.INVISIBLE);
                    helper.setVisibility(R.id.tv_orderCode, View.INVISIBLE);
                } else if (item.getStatus() == OrderType.order_status_pressCode) {
                    helper.setVisibility(R.id.img_washEffects, View.VISIBLE);
                    helper.setVisibility(R.id.img_pincode, View.VISIBLE);
                    helper.setVisibility(R.id.tv_tag, View.INVISIBLE);
                    helper.setVisibility(R.id.tv_sign, View.VISIBLE);
                    helper.setText(R.id.tv_orderCode, "挂  牌");
                    helper.setVisibility(R.id.tv_orderCode, View.VISIBLE);
                    helper.setOnClickListener(R.id.tv_orderCode, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HintCodeDialog hintCodeDialog = new HintCodeDialog(getActivity(), R.style.myDialogTheme, "挂  牌");
                            hintCodeDialog.show();
                        }
                    });
                } else if (item.getStatus() == OrderType.order_status_hangBrand) {
                    helper.setVisibility(R.id.tv_sign, View.VISIBLE);
                    tv_tag.setText("  已挂牌");

                    helper.setVisibility(R.id.tv_orderCode, View.INVISIBLE);
                } else if (item.getStatus() == OrderType.order_status_onShelves) {
                    helper.setVisibility(R.id.tv_orderCode, View.INVISIBLE);
                    helper.setVisibility(R.id.tv_sign, View.VISIBLE);
                    tv_tag.setText("  已上架");

                } else if (item.getStatus() == OrderType.order_status_finish || item.getStatus() == OrderType.order_status_receiveClothes) {
                    tv_tag.setText(" 已签收");
                    helper.setVisibility(R.id.tv_sign, View.INVISIBLE);
                    helper.setVisibility(R.id.tv_orderCode, View.INVISIBLE);
                } else {

                    tv_tag.setVisibility(View.INVISIBLE);

                    if (payOrder) {
                        helper.setVisibility(R.id.tv_sign, View.VISIBLE);
                    } else {
                        helper.setVisibility(R.id.tv_sign, View.INVISIBLE);
                    }
                    helper.setVisibility(R.id.tv_orderCode, View.INVISIBLE);
                }



                // Applied after the branches, so an unpaid order never shows the sign button, even
                // for the hang-brand and on-shelves statuses that turned it on above.
                if(!payOrder){
                    helper.setVisibility(R.id.tv_sign, View.INVISIBLE);
                }
                // Signing one garment goes through a confirmation dialog first. See hintSomeSign
                // and signClothes.
                helper.setOnClickListener(R.id.tv_sign, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintSomeSign(item);
                    }
                });

            }
        };
        mListView.setAdapter(commonAdapter);
        // Runs right after the adapter is set. It reorders the list the adapter holds and fills
        // the footer totals.
        updateFooter();


        int status = ordersBean.getStatus();
        // Booking-stage orders replace the garment list with booking details. Every other status
        // shows the list, the footer and the count again, undoing an earlier netAbout.
        if (status == OrderType.order_status_ordering || status == OrderType.order_status_collect) {
            netAbout();
        } else {

            view_netabout_footer.setVisibility(View.GONE);
            item_footer.setVisibility(View.VISIBLE);
            rl_cloth_size.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
        // The pin-code footer appears only in the index-1 pane for an order at the
        // clothes-received status. It replaces the normal footer, which is removed from the
        // ListView.
        if (index == 1 && status == OrderType.order_status_clothesReceived) {
            tv_pincode_OrderNo.setText(ordersBean.getOrderNo() + "");
            // Contact and phone are joined with "|" only when both exist, for example "A|B".
            // Either one alone is shown without the separator.
            StringBuffer sb = new StringBuffer();
            String contact = ordersBean.getContact();
            if (contact != null && contact.length() > 0) {
                sb.append(contact);
            }
            String phone = ordersBean.getPhoneNo();
            if (sb != null && sb.length() > 0) {
                if (phone != null && phone.length() > 0) {
                    sb.append("|");
                }
            }
            if (phone != null && phone.length() > 0) {
                sb.append(phone);
            }
            tv_pincode_namephone.setText(sb.toString());

            // getCReceivedTime is read without a null check. An order at this status is expected
            // to carry that time.
            tv_pincode_opentime.setText("开单时间：" + ToolsUtils.getData(ordersBean.getCReceivedTime().get$date()));

            mListView.removeFooterView(item_footer);
            view_pincode_footer.setVisibility(View.VISIBLE);
            // The button only starts scan mode. The scanned codes themselves arrive later through
            // the BarCodeBean subscriber.
            buttn_pincode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getContext(),"扫码开始",Toast.LENGTH_SHORT).show();
                    startPinCode();
                }
            });
        } else {
            view_pincode_footer.setVisibility(View.GONE);
        }

    }

    /**
     * Starts pin coding at the first garment whose washing mark is null or empty. If every garment
     * already has a mark, beginIndex is -1, so onEvent ignores all scans.
     */
    private void startPinCode() {
        List<ClothesBean> clothes = ordersBean.getClothes();
        beginIndex = -1;
        for (int i = 0; i < clothes.size(); i++) {
            ClothesBean clothesBean = clothes.get(i);
            String washingMark = clothesBean.getWashingMark();
            if (washingMark == null || washingMark.length() == 0) {
                beginIndex = i;
                break;
            }
        }
        // Scan mode opens in its waiting state: input is accepted, the prompt is shown and the
        // digit area stays hidden until the first code.
        isNextWaskCode = true;
        view_wash.setVisibility(View.VISIBLE);
        tv_scan_1.setVisibility(View.VISIBLE);
        ll_scan_2.setVisibility(View.GONE);

    }

    /**
     * Builds a new popup with its own content view for one garment. Every listener captures that
     * garment, so the popup must be rebuilt for each tap.
     */
    private void createOtherCode_Pop(final ClothesBean item) {
        mOtherContentView = LayoutInflater.from(getActivity()).inflate(R.layout.other_code_popwindow, null);     //popwindow布局控件初始化
        // Width fills the parent and the popup is focusable, so it takes touches and the back key
        // while open.
        otherCodePop = new PopupWindow(mOtherContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        otherCodePop.setContentView(mOtherContentView);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, which also restores the dimmed window.
        otherCodePop.setBackgroundDrawable(new BitmapDrawable());

        otherCodePop.setOutsideTouchable(true);
        TextView tv_other_code = mOtherContentView.findViewById(R.id.tv_other_code);
        TextView tv_time = mOtherContentView.findViewById(R.id.tv_time);
        TextView tv_signatures = mOtherContentView.findViewById(R.id.tv_signature);
        final TextView tv_compensation = mOtherContentView.findViewById(R.id.tv_compensation);


        // The extra-name entry opens hintEdit in edit mode. The name then goes through
        // loadMerchantZdyService and setSubCode.
        tv_other_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //附件名称
                hintEdit(1, item);
            }
        });
        // Opens hintEdit in view mode, which lists the press-code, hang-brand, on-shelves and sign
        // times that the garment has.
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看时间: 钉码时间、挂牌时间、上架时间、签收时间
                hintEdit(2, item);
            }
        });
        //签名
        tv_signatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //签名图片的对象集合
                List<FlawImgBwan> autograph = item.getAutograph();
                // Checked again here even though the entry is hidden without signatures, so a tap
                // with an empty list does nothing.
                if (autograph == null || autograph.size() == 0) return;
                //查看签名
                SignDialog signDialog = new SignDialog(getActivity(), R.style.myDialogTheme, "查看签名", autograph);
                signDialog.show();
            }
        });
        tv_compensation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first so the compensation dialog is not shown behind it.
                otherCodePop.dismiss();

                // Needs the order's userId. The dialog receives the order number, garment name,
                // user, garment and order ids.
                PayBackDialog payBackDialog = new PayBackDialog(getActivity(), R.style.myDialogTheme,
                        ordersBean.getOrderNo(),
                        item.getName(),
                        ordersBean.getUserId().get$oid(),
                        item.getId().get$oid(),ordersBean.get_id().get$oid());
                payBackDialog.show();
                payBackDialog.setOnClickListener(new PayBackDialog.OnClickListener() {
                    @Override
                    public void success() {
                        // A successful compensation marks the garment locally and redraws. The red
                        // "(已赔偿)" suffix and the hidden compensation entry follow from this flag.
                        item.setCompensated(true);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 查看时间/上传与修改附加名称
     */
    private void hintEdit(int type, final ClothesBean item) {
        // One layout serves both modes. type 1 shows the edit area and type 2 shows the time list,
        // and the other area stays at its layout default.
        final View view = View.inflate(getActivity(), R.layout.dialog_other_code, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();


        TextView tvName = view.findViewById(R.id.tv_name);
        if (type == 1) {//上传与修改附加名称
            tvName.setText("衣物附件名称");
            LinearLayout ll_edit = view.findViewById(R.id.ll_edit);
            final EditText et_other_code = view.findViewById(R.id.et_other_code);
            TextView tv_cancle = view.findViewById(R.id.tv_cancle);
            TextView tv_ok = view.findViewById(R.id.tv_ok);
            ll_edit.setVisibility(View.VISIBLE);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name keeps the dialog open, clears the field and refocuses it. A
                    // valid name starts the service lookup and closes the dialog right away,
                    // before the server answers.
                    String strName = et_other_code.getText().toString();
                    if (TextUtils.isEmpty(strName)) {
                        Toast.makeText(getActivity(), "名称不能为空,请重新输入", Toast.LENGTH_SHORT).show();
                        et_other_code.requestFocus();
                        et_other_code.setText("");
                    } else {
                        loadMerchantZdyService(strName, item);
                        alertDialog.dismiss();
                    }
                }
            });
            // Asks for the soft keyboard whenever the dialog window is shown, so the name can be
            // typed at once.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        } else {
            // The title uses the garment name when it has one. Otherwise the layout's own title
            // text stays.
            if (item.getName() != null)
                tvName.setText(item.getName());

            //查看时间
            LinearLayout ll_time = view.findViewById(R.id.ll_time);
            TextView tv_code_time = view.findViewById(R.id.tv_code_time);
            TextView tv_mark = view.findViewById(R.id.tv_mark);
            TextView tv_putaway = view.findViewById(R.id.tv_putaway);
            TextView tv_sign_time = view.findViewById(R.id.tv_sign_time);
            ImageView iv_close = view.findViewById(R.id.iv_close);

            ll_time.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            // Each time row is hidden when its time is null. Otherwise it shows the date formatted
            // by ToolsUtils.getData.
            CreateTimeBean pressCodeTimeBean = item.getPressCodeTime();
            if (pressCodeTimeBean == null) {
                tv_code_time.setVisibility(View.GONE);
            } else {
                tv_code_time.setText("钉码时间: " + ToolsUtils.getData(pressCodeTimeBean.get$date()));
            }

            CreateTimeBean hangBrandTimeBean = item.getHangBrandTime();
            if (hangBrandTimeBean == null) {
                tv_mark.setVisibility(View.GONE);
            } else {
                tv_mark.setText("挂牌时间: " + ToolsUtils.getData(hangBrandTimeBean.get$date()));
            }

            CreateTimeBean onShelvesTimeBean = item.getOnShelvesTime();
            if (onShelvesTimeBean == null) {
                tv_putaway.setVisibility(View.GONE);
            } else {
                tv_putaway.setText("上架时间: " + ToolsUtils.getData(onShelvesTimeBean.get$date()));
            }

            // The sign time prefers the receive time. The finish time is used only when there is
            // no receive time, and the row is hidden when neither exists.
            CreateTimeBean receiveClothesTime = item.getReceiveClothesTime();
            CreateTimeBean finishTime = item.getFinishTime();
            if (receiveClothesTime == null) {
                if (finishTime == null) {
                    tv_sign_time.setVisibility(View.GONE);
                } else {
                    tv_sign_time.setText("签收时间: " + ToolsUtils.getData(finishTime.get$date()));
                }
            } else {
                tv_sign_time.setText("签收时间: " + ToolsUtils.getData(receiveClothesTime.get$date()));
            }

        }
        alertDialog.show();

    }

    /**
     * 获取商家自定义服务并且给予衣服绑定
     */
    private void loadMerchantZdyService(final String name, final ClothesBean item) {
        // Fetches the merchant's custom service, builds a sub-garment from it under the given
        // name, and sends the result to setSubCode. With no data in the response nothing is sent.
        GetRequest<LzyResponse<ServiceBean_Code>> request = OkGo.<LzyResponse<ServiceBean_Code>>get(Urls.URL_getMerchantZdyService)
                .tag(this);
        request.execute(new DialogCallback<LzyResponse<ServiceBean_Code>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<ServiceBean_Code>> response) {
                ServiceBean_Code serviceBean_code = response.body().getData();
                if (serviceBean_code != null) {
                    ServiceBean service = serviceBean_code.getService();
                    SubCodeClothesBean bean = new SubCodeClothesBean();

                    //1.获取商家自定义服务中的价格
                    DryCleanPriceBean dryCleanBean = service.getDryCleanPrice().get(0);
                    // Only the first price entry of the service is copied into the new
                    // sub-garment's list, as a single-item list.
                    List<SubCodeClothesBean.DryCleanPriceBean> list = new ArrayList<>();
                    // DryCleanPriceBean here is an inner class of SubCodeClothesBean, so it is
                    // created through the bean instance. It is a different type from the top-level
                    // DryCleanPriceBean read above.
                    SubCodeClothesBean.DryCleanPriceBean dryCleanPriceBean = bean.new DryCleanPriceBean();
                    dryCleanPriceBean.setDcpId(dryCleanBean.getId());
                    dryCleanPriceBean.setDcName(dryCleanBean.getName());
                    dryCleanPriceBean.setPrice(dryCleanBean.getPrice());
                    dryCleanPriceBean.setType(dryCleanBean.getType());
                    list.add(dryCleanPriceBean);
                    //2.封装自定义服务
                    bean.setName(name);
                    bean.setDryCleanBean(list);
                    // cId is the custom service's id and pId is the garment the sub-garment is
                    // attached to. That parent link is what updateFooter later uses to place the
                    // child right after its parent.
                    bean.setcId(service.get_id());
                    bean.setpId(item.getId());
                    // Serialized with a default Gson, so the JSON keys follow the bean's field
                    // names.
                    String subClothes = new Gson().toJson(bean);
                    //3.挂牌添加的自定义服务
                    setSubCode(subClothes);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ServiceBean_Code>> response) {
                LemonHello.getErrorHello("获取服务失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).show(getActivity());
            }
        });
    }
    /**
     * 设置其他挂点的接口
     * {orderId：XX, subClothes: XX}
     */
    private void setSubCode(String subClothes) {


        // Sends the serialized sub-garment with the order id.
        PostRequest<LzyResponse<ServiceBean>> request = OkGo.<LzyResponse<ServiceBean>>post(Urls.URL_setSubCode).
                tag(this).
                params("orderId", orderId).
                params("subClothes", subClothes);

        request.execute(new DialogCallback<LzyResponse<ServiceBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<ServiceBean>> response) {
                // Reloads the order so the new sub-garment appears, then closes the popup it was
                // started from.
                loadOrderDetails(orderId, 0);
                otherCodePop.dismiss();
            }

            @Override
            public void onError(Response<LzyResponse<ServiceBean>> response) {
                LemonHello.getErrorHello("获取服务失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).show(getActivity());
            }
        });

    }

    /**
     * 状态为1、2的订单：显示预约信息
     */
    private void netAbout() {
        // Hides the garment list, its footer and the count, and fills the booking footer from the
        // order's booking fields.
        item_footer.setVisibility(View.GONE);
        rl_cloth_size.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);

        view_netabout_footer.setVisibility(View.VISIBLE);
        View view_tooka = view_netabout_footer.findViewById(R.id.view_tooka);

        LinearLayout ll_tooka = view_netabout_footer.findViewById(R.id.ll_tooka); //取件标记

        LinearLayout ll_completeaddress = view_netabout_footer.findViewById(R.id.ll_completeaddress);//完善地址

        TextView tv_aboutnet_v1 = view_netabout_footer.findViewById(R.id.tv_aboutnet_v1);

        TextView tv_aboutnet_v2 = view_netabout_footer.findViewById(R.id.tv_aboutnet_v2);
        TextView tv_aboutnet_v3 = view_netabout_footer.findViewById(R.id.tv_aboutnet_v3);
        TextView tv_aboutnet_v4 = view_netabout_footer.findViewById(R.id.tv_aboutnet_v4);

        TextView tv_aboutnet_5 = view_netabout_footer.findViewById(R.id.tv_aboutnet_5);

        TextView tv_aboutnet_v5 = view_netabout_footer.findViewById(R.id.tv_aboutnet_v5);

        TextView tv_aboutnet_6 = view_netabout_footer.findViewById(R.id.tv_aboutnet_6);
        TextView tv_aboutnet_v6 = view_netabout_footer.findViewById(R.id.tv_aboutnet_v6);

        Button buttn_startColthe = view_netabout_footer.findViewById(R.id.buttn_startColthe);

        // The expected-count row starts hidden on every call and is shown further down only when
        // the order has an expected count.
        tv_aboutnet_6.setVisibility(View.GONE);
        tv_aboutnet_v6.setVisibility(View.GONE);


        tv_aboutnet_v1.setText(ordersBean.getOrderNo() + "");

        // Both booking rows read the order start and end times without a null check. The second
        // row shows the start date followed by the end time.
        tv_aboutnet_v2.setText(ToolsUtils.getData(ordersBean.getOrderStartTime().get$date()));

        tv_aboutnet_v3.setText(ToolsUtils.getData(ordersBean.getOrderStartTime().get$date()) + ToolsUtils.getTime(ordersBean.getOrderEndTime().get$date()));

        tv_aboutnet_v4.setText(ordersBean.getAddress());
        String desc = ordersBean.getDesc();
        if (desc != null && desc.length() > 0) {
            tv_aboutnet_5.setVisibility(View.VISIBLE);
            tv_aboutnet_v5.setVisibility(View.VISIBLE);
            tv_aboutnet_v5.setText(desc);
        } else {
            tv_aboutnet_5.setVisibility(View.GONE);
            tv_aboutnet_v5.setVisibility(View.GONE);
        }

        String aboutClothesNum = ordersBean.getAboutClothesNum();
        if (aboutClothesNum != null && aboutClothesNum.length() > 0) {
            tv_aboutnet_6.setVisibility(View.VISIBLE);
            tv_aboutnet_v6.setVisibility(View.VISIBLE);
            tv_aboutnet_v6.setText(aboutClothesNum + "件");
        }

        // The pickup-mark action is offered only at the ordering status. At the collect status the
        // mark has already been made.
        if (ordersBean.getStatus() == OrderType.order_status_ordering) {
            view_tooka.setVisibility(View.VISIBLE);
            ll_tooka.setVisibility(View.VISIBLE);
        } else {
            view_tooka.setVisibility(View.GONE);
            ll_tooka.setVisibility(View.GONE);
        }
        ll_tooka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the order to the collect status. After the success bubble hides,
                // updateOrderStatus opens the order screen.
                updateOrderStatus(OrderType.order_status_collect, "揽件标记");

            }
        });

        ll_completeaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing the address needs a loaded orderId and the order's userId. A successful
                // edit reloads the order to show the new address.
                if (orderId != null) {
                    EditAddressDialog editAddressDialog = new EditAddressDialog(getActivity(), R.style.myDialogTheme, orderId, ordersBean.getUserId().get$oid());
                    editAddressDialog.show();

                    editAddressDialog.setOnClickListener(new EditAddressDialog.OnClickListener() {
                        @Override
                        public void success() {
                            loadOrderDetails(orderId, 0);
                        }

                        @Override
                        public void error() {

                        }
                    });
                }
            }
        });
        buttn_startColthe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the order screen for this booking and closes the current activity, so
                // going back does not return to a stale booking.
                Intent intent = new Intent(getActivity(), OpenOrderActivity.class);
                intent.putExtra("orderId", orderId);
                // The order's own member: memberBean may still hold an earlier order's member
                // until loadUserData answers. A booking without a member passes none.
                if (ordersBean.getUserId() != null) {
                    intent.putExtra("userId", ordersBean.getUserId().get$oid());
                }
                intent.putExtra("merchantId", ordersBean.getOriginalMid(getActivity()));
                startActivity(intent);

                getActivity().finish();
            }
        });


    }

    /**
     * Decides which top buttons the order gets. It runs from updateUi and again after a photo
     * update, so it starts by hiding everything.
     */
    private void showTab() {
        tv_take_pictuce.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        tv_look_pictuce.setVisibility(View.GONE);
        tv_show_sign.setVisibility(View.GONE);
        tv_delete_order.setVisibility(View.GONE);
        tv_charge_offs.setVisibility(View.GONE);

        final long onAccountFee = ordersBean.getOnAccountFee();


        // Write-off is offered when an on-account amount exists and the pay flag is not 1. The
        // click handler captures the amount as it was when the buttons were drawn.
        if (onAccountFee > 0 && ordersBean.getPayFlag() != 1) {
            tv_charge_offs.setVisibility(View.VISIBLE);
            tv_charge_offs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    writeOffOnAccountOrder(onAccountFee);
                }
            });
        }

        final List<FlawImgBwan> clothesImg = ordersBean.getClothesImg();//订单已上传的图片集合
        if (clothesImg != null && clothesImg.size() > 0) {
            tv_look_pictuce.setVisibility(View.VISIBLE);
            tv_look_pictuce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The order's photos are wrapped in a temporary garment as its front images,
                    // because OutPictureDialog takes a garment.
                    ClothesBean clothesBean = new ClothesBean();
                    clothesBean.setFrontImg(clothesImg);
                    OutPictureDialog pictureDialog = new OutPictureDialog(getActivity(), R.style.myDialogTheme, clothesBean);
                    pictureDialog.show();

                }
            });
        }

        final List<FlawImgBwan> autograph = ordersBean.getAutograph();
        if (autograph != null && autograph.size() > 0) {
            tv_show_sign.setVisibility(View.VISIBLE);
            tv_show_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看签名
                    SignDialog signDialog = new SignDialog(getActivity(), R.style.myDialogTheme, "查看签名", autograph);
                    signDialog.show();
                }
            });
        }

        //请求更新订单备注
        tv_order_desc.setVisibility(View.VISIBLE);
        // The note button is always shown. editDesc handles input and updateOrderDesc saves the
        // note.
        tv_order_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDesc();
            }
        });

        int status = ordersBean.getStatus();
        // Booking-stage orders can only be cancelled. Every other status gets the photo push and
        // delete buttons instead.
        if (status == OrderType.order_status_ordering || status == OrderType.order_status_collect) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel runs only from the red confirm action, after the dialog has finished
                    // hiding.
                    LemonHello.getInformationHello("您确定要取消该订单吗？", "")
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
                                            cancelOrder();
                                        }
                                    });
                                }
                            }))
                            .show(getActivity());
                }
            });
        } else {
            tv_take_pictuce.setVisibility(View.VISIBLE);
            tv_delete_order.setVisibility(View.VISIBLE);

            tv_delete_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion needs the "app_del_order" permission from ToolsUtils. Without it a
                    // toast appears and no dialog opens.
                    if (!ToolsUtils.getPermissions(getActivity(), "app_del_order")) {
                        Toast.makeText(getActivity(), "抱歉您无该操作权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    LemonHello.getInformationHello("您确定要删除该订单吗？", "")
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
                                            deleteOrder();
                                        }
                                    });
                                }
                            }))
                            .show(getActivity());
                }
            });
            tv_take_pictuce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The photo button pushes a photo task for this order and does not open a
                    // camera here.
                    pushOrder();
                }
            });
        }

    }

    /**
     * Posts the order id to the photo-task endpoint. Success shows a bubble that hides itself, and
     * failure shows an error dialog with a close action only.
     */
    private void pushOrder() {
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_sendPhotoTask)
                .tag(this)
                .params("orderId", orderId);

        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                LemonBubble.showRightAutoHide(getActivity(), "推送成功", null);
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                LemonHello.getErrorHello("推送成功失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {

                                    }
                                });
                            }
                        })).show(getActivity());
            }
        });
    }

    /**
     * Builds the write-off request from the open on-account amount, the member id and the order
     * id. It reads ordersBean.getUserId without a null check, so the order must belong to a
     * member.
     */
    private void writeOffOnAccountOrder(long debtFee) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("fee", debtFee);
        httpParams.put("userId", ordersBean.getUserId().get$oid());
        httpParams.put("oid", orderId);
        // Type 5 tells the pay dialog to use the write-off endpoints. The full open amount is sent
        // as the fee, and the order is reloaded on success.
        TabPayDialog tabPayDialog = new TabPayDialog(5, httpParams, Urls.URL_writeOffOnAccountOrder, Urls.URL_qrPay_writeOffOnAccountOrder, getActivity(), R.style.myDialogTheme);

        tabPayDialog.show();

        tabPayDialog.setOnClickListener(new TabPayDialog.OnClickListener() {
            @Override
            public void success() {
                loadOrderDetails(orderId, 0);
            }

            @Override
            public void error() {

            }
        });
    }

    //衣服逐件签收
    private void hintSomeSign(final ClothesBean item) {
        // Confirmation for signing one garment. OK starts the request and closes the dialog right
        // away, and cancel only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign, null);

        TextView tv_content = inflate.findViewById(R.id.tv_content);
        Button btn_cancle = inflate.findViewById(R.id.btn_cancle);
        Button btn_ok = inflate.findViewById(R.id.btn_ok);
        builder.setView(inflate);
        tv_content.setText("是否签收该衣服");
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signClothes(item);
                alertDialog.dismiss();
            }
        });
    }

    private void signClothes(final ClothesBean bean) {

        // Sets this one garment to the receive-clothes status. The order id comes from ordersBean
        // rather than orderId, which holds the same value after a successful load.
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_updateClothesStatus)
                .tag(this)
                .params("orderId", ordersBean.get_id().get$oid())
                .params("clothesId", bean.getId().get$oid())
                .params("status", OrderType.order_status_receiveClothes);
        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                LemonBubble.showRightAutoHide(getActivity(), "签收成功");
                // The status is changed locally and the pane redrawn through updateUi, so no
                // reload is needed. updateUi also requests the member data again.
                bean.setStatus(OrderType.order_status_receiveClothes);
                updateUi();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                LemonHello.getErrorHello("签收失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).show(getActivity());
            }
        });

    }

    //更新订单状态（揽件标记、全部签收）
    private void updateOrderStatus(final int status, final String hint) {

        // Shared by the pickup mark and the sign-all action. status and hint stay final so the
        // callbacks can use them to choose the follow-up and to build the messages.
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_updateOrderStatus)
                .tag(this)
                .params("orderId", orderId)
                .params("status", status);


        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(final Response<LzyResponse<Void>> response) {

                // The follow-up waits until the success bubble has hidden. A collect status then
                // opens the order screen and finishes the activity, and any other status reloads
                // the order.
                LemonBubble.showRightAutoHide(getActivity(), hint + "成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        super.alreadyHide(bubbleView, bubbleInfo);
                        //如果是揽件标记，直接跳转到开单界面
                        if (OrderType.order_status_collect == status) {
                            Intent intent = new Intent(getActivity(), OpenOrderActivity.class);
                            intent.putExtra("orderId", orderId);
                            // The order's own member: memberBean may still hold an earlier
                            // order's. Without a member the intent goes out with only orderId.
                            try {
                                intent.putExtra("userId", ordersBean.getUserId().get$oid());
                                intent.putExtra("merchantId", ordersBean.getOriginalMid(getActivity()));
                                intent.putExtra("name", memberBean.getName());
                                intent.putExtra("phone", memberBean.getPhone());
                                WxInfoBean wxInfo = memberBean.getWxInfo();
                                if (wxInfo != null) {
                                    intent.putExtra("wxname", wxInfo.getNickName());
                                }
                            } catch (Exception e) {

                            }
                            startActivity(intent);

                            getActivity().finish();
                        } else {
                            // Reloads with the current orderId so that statuses, labels and the
                            // footer button reflect the new order status.
                            loadOrderDetails(orderId, 0);
                            OkLogger.i("--->刷新");
                        }
                    }


                });


            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                LemonHello.getErrorHello(hint + "失败", httpErrorException.getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).show(getActivity());
            }
        });
    }

    /**
     * Marks the order invalid on the server. After the success bubble hides, the activity
     * finishes, since the deleted order has no screen left to show.
     */
    private void deleteOrder() {
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_setOrderInvalid)
                .tag(this)
                .params("orderId", orderId);


        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                LemonBubble.showRightAutoHide(getActivity(), "删除成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        super.alreadyHide(bubbleView, bubbleInfo);
                        getActivity().finish();
                    }
                });

            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                LemonHello.getErrorHello("删除订单失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {

                                    }
                                });
                            }
                        })).show(getActivity());
            }
        });
    }

    private void cancelOrder() {
        // Sends a fixed cancel reason with the order id. After the success bubble hides, the
        // activity finishes.
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_cancelOrder)
                .tag(this)
                .params("orderId", orderId)
                .params("cancelReason", "店员取消订单");
        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(final Response<LzyResponse<Void>> response) {
                LemonBubble.showRightAutoHide(getActivity(), "取消成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {

                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                LemonHello.getErrorHello("撤单失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).show(getActivity());
            }
        });
    }

    /**
     * 请求更新订单备注
     */
    private void editDesc() {

        // A new content view is inflated on every call and the fields below are looked up in it,
        // while mAlertDialog is built only when it is still null.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(getActivity()).
                    setView(inflate).
                    create();
        }
        mAlertDialog.show();
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("订单备注");
        final EditText custom_dialog = inflate.findViewById(R.id.custom_dialog);
        custom_dialog.setHint("请输入备注");
        final Button dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        final Button dialog_ok = inflate.findViewById(R.id.dialog_ok);
        custom_dialog.setText("");
        // Forces the soft keyboard up for the note field as the dialog opens.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(custom_dialog, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons hide the keyboard first, using the field's window token, and clear
                // the field.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(custom_dialog.getWindowToken(), 0);
                custom_dialog.setText("");
                mAlertDialog.dismiss();
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(custom_dialog.getWindowToken(), 0);
                // The note is trimmed. A blank note shows a toast and closes the dialog. Otherwise
                // the dialog stays open until updateOrderDesc dismisses it on success.
                String note = custom_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(note)) {
                    updateOrderDesc(note);
                    custom_dialog.setText("");
                } else {
                    Toast.makeText(getActivity(), "备注不能为空", Toast.LENGTH_SHORT).show();
                    custom_dialog.setText("");
                    mAlertDialog.dismiss();
                }

            }
        });
    }

    /**
     * Fills the footer from ordersBean: info rows, then the price breakdown, payment state,
     * on-account rows and the bottom button. It also reorders the clothes list in place.
     */
    private void updateFooter() {

        long onAccountFee = ordersBean.getOnAccountFee();
        int payType = ordersBean.getPayType();
        int payFlag = ordersBean.getPayFlag();
        boolean isPayOrder = OrderUtils.isPayOrder(payFlag, onAccountFee);
        int subCashType = ordersBean.getSubCashType();


        // OrderType maps the code to text. The text "其它" is treated as no value and hides the row,
        // for the deliver type and settling method alike.
        String deliverType = OrderType.getDeliverType(ordersBean.getDeliverType());
        if (deliverType.equals("其它")) {
            foot_tv6.setVisibility(View.GONE);
            foot_tv_6.setVisibility(View.GONE);
        } else {
            foot_tv6.setVisibility(View.VISIBLE);
            foot_tv_6.setVisibility(View.VISIBLE);
            foot_tv_6.setText(deliverType);
        }

        String immediatelyPay = OrderType.getIsImmediatelyPay(ordersBean.getSettlingMethod());
        if (immediatelyPay.equals("其它")) {
            foot_tv7.setVisibility(View.GONE);
            foot_tv_7.setVisibility(View.GONE);
        } else {
            foot_tv7.setVisibility(View.VISIBLE);
            foot_tv_7.setVisibility(View.VISIBLE);
            foot_tv_7.setText(immediatelyPay);
        }
        // Rows 8 and 10 are always hidden. Row 9, the sign date, may be shown again further down.
        foot_tv8.setVisibility(View.GONE);
        foot_tv_8.setVisibility(View.GONE);
        foot_tv9.setVisibility(View.GONE);
        foot_tv_9.setVisibility(View.GONE);
        foot_tv_10.setVisibility(View.GONE);
        foot_tv10.setVisibility(View.GONE);

        mClothes = ordersBean.getClothes();

        String billingNote = ordersBean.getBillingNote();
        if (billingNote != null && billingNote.length() > 0) {
            foot_tv11.setVisibility(View.VISIBLE);
            foot_tv_11.setVisibility(View.VISIBLE);
            foot_tv_11.setText(billingNote);
        } else {
            foot_tv11.setVisibility(View.GONE);
            foot_tv_11.setVisibility(View.GONE);
        }

        String orderNote = ordersBean.getOrderNote(); //订单备注
        if (orderNote != null && orderNote.length() > 0) {
            foot_tv12.setVisibility(View.VISIBLE);
            foot_tv_12.setVisibility(View.VISIBLE);
            foot_tv_12.setText(orderNote);
        } else {
            foot_tv12.setVisibility(View.GONE);
            foot_tv_12.setVisibility(View.GONE);
        }

        String gatherNote = ordersBean.getGatherNote(); //收款备注
        OkLogger.i("--收款备注：" + gatherNote);
        if (gatherNote != null && gatherNote.length() > 0) {
            foot_tv13.setVisibility(View.VISIBLE);
            foot_tv_13.setVisibility(View.VISIBLE);
            foot_tv_13.setText(gatherNote);
        } else {
            foot_tv13.setVisibility(View.GONE);
            foot_tv_13.setVisibility(View.GONE);
        }
        // servicedCount counts the garments that have a service. Every later comparison with
        // mClothes.size() asks whether every garment has been given a service.
        int servicedCount = 0;


        // Walks the clothes and does two jobs in one pass. It counts the garments that have a
        // non-empty dryClean list into servicedCount. It also moves every child garment
        // (non-null pid) so that it sits right after its parent. This reorders, in place, the list
        // that ordersBean.getClothes() returns, and updateUi handed that list to the adapter just
        // before calling this method.
        for (int i = 0; i < mClothes.size(); i++) {
            // A garment counts as serviced when its dryClean list is non-null and non-empty.
            ClothesBean bean = mClothes.get(i);
            List<DryCleanPriceBean> dryClean = bean.getDryClean();
            if (dryClean != null && dryClean.size() > 0) {
                servicedCount++;
            }

            //把子衣物移到其父衣物的后一位
            if (bean.getPid() != null) {//如果衣服的pid不为空，则证明这件衣服为子衣服
                // Searches the whole list for the parent by matching ids. Only the first match is
                // used, and each branch ends the search.
                for (int j = 0; j < mClothes.size(); j++) {
                    if (bean.getPid().get$oid().equals(mClothes.get(j).getId().get$oid())) {//此时 mClothes.get(j) 是父衣服

                        // Parent before child, for example [P, A, C]: C is removed from index 2
                        // and inserted at 1, giving [P, C, A]. A child already right after its
                        // parent is left as it is.
                        if (i > j) {//如果i的下标大于j,这个时候让子衣服插入到父衣服的后一位
                            if (j + 1 == i) {//是否跟父衣服就在相邻 位置，在则不排序
                                break;
                            }
                            mClothes.remove(i);
                            mClothes.add(j + 1, bean);
                            break;
                        } else if (i < j) {//如果i的下标小于j,这个时候让子衣服插入在j的后一位
                            mClothes.add(j + 1, bean);
                            mClothes.remove(i);
                            i--;
                            break;
                        }
                        // Reached only when i equals j, meaning a garment whose pid matches its
                        // own id. Nothing moves.
                        break;

                    }

                }

            }
        }


        // Collects each garment's non-zero receive and finish times, so the footer can show the
        // earliest sign date.
        if (mClothes != null && mClothes.size() > 0) {
            List<Long> receiveClothesTimeBeans = new ArrayList<>();
            List<Long> finishTimeBeans = new ArrayList<>();
            for (ClothesBean clothe : mClothes) {
                CreateTimeBean receiveClothesTimeBean = clothe.getReceiveClothesTime();
                if (receiveClothesTimeBean != null) {
                    long aLong = receiveClothesTimeBean.get$date();
                    if (aLong != 0) {
                        receiveClothesTimeBeans.add(aLong);
                    }
                }
                CreateTimeBean finishTime = clothe.getFinishTime();
                if (finishTime != null) {
                    long aLong = finishTime.get$date();
                    if (aLong != 0) {
                        finishTimeBeans.add(aLong);
                    }
                }
            }


            // Sorting ascending puts the earliest time first. For example [300, 100, 200] shows
            // 100. Finish times are used only when no garment has a receive time.
            if (receiveClothesTimeBeans != null && receiveClothesTimeBeans.size() > 0) {
                Collections.sort(receiveClothesTimeBeans);
                foot_tv9.setVisibility(View.VISIBLE);
                foot_tv_9.setVisibility(View.VISIBLE);
                foot_tv_9.setText(ToolsUtils.getData(receiveClothesTimeBeans.get(0)));
            } else if (finishTimeBeans != null && finishTimeBeans.size() > 0) {
                Collections.sort(finishTimeBeans);
                foot_tv9.setVisibility(View.VISIBLE);
                foot_tv_9.setVisibility(View.VISIBLE);
                foot_tv_9.setText(ToolsUtils.getData(finishTimeBeans.get(0)));
            } else {
                // With no garment times, the order-level receive time is used. A present but zero
                // time leaves the row as it was just set, which is hidden.
                CreateTimeBean receiveClothesTimeBean = ordersBean.getReceiveClothesTime();
                if (receiveClothesTimeBean != null) {
                    long aLong = receiveClothesTimeBean.get$date();
                    if (aLong != 0) {
                        foot_tv9.setVisibility(View.VISIBLE);
                        foot_tv_9.setVisibility(View.VISIBLE);
                        foot_tv_9.setText(ToolsUtils.getData(aLong));
                    }
                } else {
                    foot_tv9.setVisibility(View.GONE);
                    foot_tv_9.setVisibility(View.GONE);
                }
            }

        }


        if (!isPayOrder
                && ordersBean.getStatus() != 2
                && ordersBean.getStatus() != 1
                && ordersBean.getStatus() != 14
                && ordersBean.getStatus() < 4
                && ordersBean.getStatus() == 3) {
            if (mClothes != null) {
                for (ClothesBean bean : mClothes) {
                    List<DryCleanPriceBean> dryClean = bean.getDryClean();
                    if (dryClean != null && dryClean.size() != 0) {
                        continue;
                    }
                    break;
                }
            }
        }


        // The address row is hidden for a null or empty address.
        if (ordersBean.getAddress() == null || ordersBean.getAddress().length() == 0) {
            foot_tv4.setVisibility(View.GONE);
            foot_tv_4.setVisibility(View.GONE);
        } else {
            foot_tv4.setVisibility(View.VISIBLE);
            foot_tv_4.setVisibility(View.VISIBLE);
            foot_tv_4.setText(ordersBean.getAddress());
        }
        foot_tv_1.setText(ordersBean.getOrderNo() + "");

        // Booking rows appear only for pathFlag 2. A failure while formatting the times is caught
        // and the rows stay shown, with whatever text they held.
        if (ordersBean.getPathFlag() != 2) {
            foot_tv2.setVisibility(View.GONE);
            foot_tv_2.setVisibility(View.GONE);
            foot_tv3.setVisibility(View.GONE);
            foot_tv_3.setVisibility(View.GONE);
        } else {
            foot_tv2.setVisibility(View.VISIBLE);
            foot_tv_2.setVisibility(View.VISIBLE);
            foot_tv3.setVisibility(View.VISIBLE);
            foot_tv_3.setVisibility(View.VISIBLE);
            try {
                foot_tv_2.setText(ToolsUtils.getData(ordersBean.getOrderStartTime().get$date()));
                foot_tv_3.setText(ToolsUtils.getData(ordersBean.getOrderStartTime().get$date()) + ToolsUtils.getTime(ordersBean.getOrderEndTime().get$date()));
            } catch (Exception e) {

            }
        }

        // The open-time row follows getCReceivedTime: hidden when null, otherwise the formatted
        // date.
        if (ordersBean.getCReceivedTime() == null) {
            foot_tv5.setVisibility(View.GONE);
            foot_tv_5.setVisibility(View.GONE);
        } else {
            foot_tv5.setVisibility(View.VISIBLE);
            foot_tv_5.setVisibility(View.VISIBLE);
            foot_tv_5.setText(ToolsUtils.getData(ordersBean.getCReceivedTime().get$date()));
        }

        String discountTitle = ordersBean.getDiscountName();//活动名称
        // The campaign name appears only when there is a name and the visit fee is zero.
        if (discountTitle != null && discountTitle.length() > 0 && ordersBean.getOnVisitFee() == 0) {
            foot_rl_activity.setVisibility(View.VISIBLE);
            foot_tv_activity.setText(discountTitle);

        } else {
            foot_rl_activity.setVisibility(View.GONE);
        }

        // The order price appears only when every garment has a service, that is when
        // servicedCount equals the list size.
        if (servicedCount != mClothes.size()) {
            rl_orderprice.setVisibility(View.GONE);
        } else {
            rl_orderprice.setVisibility(View.VISIBLE);

            try {
                String priceY = AmountUtils.changeF2Y(Long.valueOf(ordersBean.getPrice()));
                foot_tv_oderprice.setText("¥ " + priceY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A modified visit fee shows the new amount and the original from the backup value. An
        // unmodified fee shows the backup amount when it is non-zero and hides the row otherwise.
        if (ordersBean.isVisitFeeModify()) {//上门费用
            try {
                String deliveryY = AmountUtils.changeF2Y(Long.valueOf(ordersBean.getOnVisitFee()));
                String deliveryY_old = AmountUtils.changeF2Y(Long.valueOf(ordersBean.getOnVisitFeeBak()));


                foot_tv_deliver.setText("¥ " + deliveryY + "(原费用: ¥ " + deliveryY_old + ")");
                foot_rl_deliver.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            long onVisitFeeBak = ordersBean.getOnVisitFeeBak();
            if (onVisitFeeBak != 0) {
                try {
                    String deliveryY = AmountUtils.changeF2Y(Long.valueOf(ordersBean.getOnVisitFeeBak()));
                    foot_tv_deliver.setText("¥ " + deliveryY);
                    foot_rl_deliver.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                foot_rl_deliver.setVisibility(View.GONE);
            }
        }

        // The urgent row appears for urgent orders. A conversion failure is only logged, and the
        // row is still shown.
        boolean isUrgent = ordersBean.isUrgent();// 加急
        if (isUrgent) {
            try {
                String amount = AmountUtils.changeF2Y(Long.valueOf(ordersBean.getUrgentFee()));//加急费
                foot_tv_urgent.setText("¥ " + amount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            foot_rl_urgent.setVisibility(View.VISIBLE);
        } else {
            foot_rl_urgent.setVisibility(View.GONE);
        }

        String couponName = ordersBean.getCouponName();//优惠券名称
        // The coupon row shows its name. The discount amount is a separate note next to it and
        // appears only when the amount is above zero.
        if (couponName != null && couponName.length() > 0) {
            foot_rl_coupon.setVisibility(View.VISIBLE);
            foot_tv_coupon.setText(couponName);
        } else {
            foot_rl_coupon.setVisibility(View.GONE);
        }


        long giftDcardFee = ordersBean.getDiscountMoney();//优惠券抵扣金额
        if (giftDcardFee > 0) {

            try {
                String discountFee = AmountUtils.changeF2Y(Long.valueOf(giftDcardFee));
                foot_tv_coupon_content.setVisibility(View.VISIBLE);
                foot_tv_coupon_content.setText("（已优惠 ¥ " + discountFee + "）");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            foot_tv_coupon_content.setVisibility(View.GONE);
        }


        List<Double> cardDiscountList = ordersBean.getCardDiscount();
        // Each card discount is divided by 100 and formatted, and the values are joined with "/".
        // For example [85.0, 90.0] gives "0.85/0.9" under the default locale.
        if (cardDiscountList != null && cardDiscountList.size() > 0) {
            foot_rl_discount.setVisibility(View.VISIBLE);
            String discount = "";
            NumberFormat nf = NumberFormat.getInstance();
            for (int i = 0; i < cardDiscountList.size(); i++) {

                if (i == cardDiscountList.size() - 1) {
                    discount += nf.format(cardDiscountList.get(i) / 100); //格式转换
                } else {
                    discount += nf.format(cardDiscountList.get(i) / 100) + "/";
                }
            }
            foot_tv_discount.setText(discount);
        } else {
            foot_rl_discount.setVisibility(View.GONE);
        }

        // The status row starts shown and the combined-payment line hidden. The branches below
        // fill them in.
        foot_rl_status.setVisibility(View.VISIBLE);
        foot_rl_status_group.setVisibility(View.GONE);

        try {

            // Pay flags 1 and 4 with every garment serviced show the paid layout. Pay types 7, 10,
            // 11 and 12 also get the combined-payment line.
            if ((payFlag == 1 || payFlag == 4) && servicedCount == mClothes.size()) {
                if (payType == 7 || payType == 10 || payType == 11 || payType == 12) {
                    foot_rl_status_group.setVisibility(View.VISIBLE);


                    // Example: realFee 10000, divFee 6000, onAccountFee 0 gives cloudFee 6000 and
                    // cardFee 4000. The line lists the non-card part, unless payType is 12, then
                    // the card part.
                    long cloudFee = ordersBean.getDivFee() - ordersBean.getOnAccountFee();
                    long cardFee = ordersBean.getRealFee() - ordersBean.getDivFee();

                    StringBuffer tv_group_hint = new StringBuffer();


                    // Pay type 7 picks its label from subCashType (2, 3 or any other value). Type
                    // 10 and type 11 each have their own label. Each label is followed by
                    // cloudFee.
                    if (payType != 12) {
                        if (payType == 7) {
                            if (subCashType == 2) {
                                tv_group_hint.append("现金/微信个人码¥");
                            } else if (subCashType == 3) {
                                tv_group_hint.append("现金/支付宝个人码¥");
                            } else {
                                tv_group_hint.append("现金支付¥");
                            }

                        } else if (payType == 10) {
                            tv_group_hint.append("微信二维码支付¥");
                        } else {
                            tv_group_hint.append("支付宝二维码支付¥");
                        }
                        tv_group_hint.append(AmountUtils.changeF2Y(Long.valueOf(cloudFee)) + ", ");
                    }
                    // Card type 4 reports a count of uses, taken from getCardSubCount. Other card
                    // types report the cardFee amount.
                    int cardType = ordersBean.getCardType();
                    if (cardType == 4) {
                        tv_group_hint.append("会员卡抵扣" + ordersBean.getCardSubCount() + "次");
                    } else {
                        tv_group_hint.append("会员卡支付¥ " + AmountUtils.changeF2Y(Long.valueOf(cardFee)));
                    }
                    foot_tv_status_group.setText(tv_group_hint.toString());
                }
                // A fully paid order names its pay type through OrderType.getNowPayType. Other
                // flags use the generic text from getPayFlag.
                if (payFlag == 1) {//已支付
                    foot_tv_status.setText("已支付（" + OrderType.getNowPayType(payType, subCashType) + "）");
                } else {
                    foot_tv_status.setText(OrderType.getPayFlag(payFlag));
                }
                foot_ll.setVisibility(View.VISIBLE);
                foot_line2.setVisibility(View.VISIBLE);
                foot_tv_coupon_content.setVisibility(giftDcardFee > 0 ? View.VISIBLE : View.GONE);
                String realAmount = AmountUtils.changeF2Y(Long.valueOf(ordersBean.getRealFee()));
                foot_tv_money.setText("¥ " + realAmount);
            } else {
                // Orders that are not paid and have no on-account amount show the pending text in
                // place of an amount. Those with an on-account amount show the real fee.
                if (onAccountFee <= 0) {
                    foot_tv_status.setText(OrderType.getPayFlag(payFlag));
                    foot_ll.setVisibility(View.GONE);
                    foot_line2.setVisibility(View.GONE);
                    foot_tv_money.setText("待结算");
                    foot_tv_coupon_content.setVisibility(View.GONE);
                } else {
                    foot_tv_status.setText(OrderType.getPayFlag(payFlag));
                    foot_ll.setVisibility(View.VISIBLE);
                    foot_line2.setVisibility(View.VISIBLE);
                    String realAmount = AmountUtils.changeF2Y(Long.valueOf(ordersBean.getRealFee()));
                    foot_tv_money.setText("¥ " + realAmount);
                }

            }
            // Sets the count as a plain garment total, for example "(共12件)" for 12 garments. It
            // sits inside the try, so an earlier exception skips it.
            tv_clothe_size.setText("(共" + ordersBean.getClothes().size() + "件)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String cardName = ordersBean.getCardName();
        if (cardName != null && cardName.length() > 0) {
            foot_rl_card.setVisibility(View.VISIBLE);
            foot_tv_card.setText(cardName);
        } else {
            foot_rl_card.setVisibility(View.GONE);
        }


        // Cancelled and booking-stage orders hide every price and payment row. For the rest, the
        // money block depends only on whether every garment has a service.
        if (ordersBean.getStatus() != OrderType.order_status_cancel
                && ordersBean.getStatus() != OrderType.order_status_ordering
                && ordersBean.getStatus() != OrderType.order_status_collect) {
            if (servicedCount == mClothes.size()) { //订单包含的所有衣物都分配服务
                foot_ll_money.setVisibility(View.VISIBLE);
            } else {
                foot_ll_money.setVisibility(View.GONE);
            }
        } else {
            rl_orderprice.setVisibility(View.GONE);
            foot_rl_deliver.setVisibility(View.GONE);
            foot_rl_urgent.setVisibility(View.GONE);
            foot_line1.setVisibility(View.GONE);
            foot_rl_coupon.setVisibility(View.GONE);
            foot_rl_discount.setVisibility(View.GONE);
            foot_rl_activity.setVisibility(View.GONE);
            foot_rl_card.setVisibility(View.GONE);
            foot_line2.setVisibility(View.GONE);
            foot_rl_status.setVisibility(View.GONE);
            foot_ll_money.setVisibility(View.GONE);
        }


        //挂账与支付方式
        foot_rl_guazhang.setVisibility(View.GONE);
        // The on-account, write-off method and payment rows start hidden and are shown below only
        // for orders with an on-account amount.
        foot_rl_guamenthod.setVisibility(View.GONE);
        foot_rl_payment.setVisibility(View.GONE);


        if (onAccountFee > 0) {
            // Pay flag 4 shows the part paid so far (realFee minus onAccountFee) with the pay
            // type, and the open on-account amount. Example: 10000 and 3000 give 7000 paid and
            // 3000 open.
            if (payFlag == 4) {
                try {
                    foot_rl_payment.setVisibility(View.VISIBLE);
                    foot_rl_guazhang.setVisibility(View.VISIBLE);
                    String suffix = "（" + OrderType.getNowPayType(payType, subCashType) + "）";
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder("¥" + AmountUtils.changeF2Y(Long.valueOf(ordersBean.getRealFee() - onAccountFee)) + suffix);
                    // The first span colors the amount and the second colors the bracketed suffix.
                    // Both are measured from the end using suffix.length(), so the boundary moves if
                    // the suffix text changes.
                    stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title)), 0, stringBuilder.length() - suffix.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextGrayLight)), stringBuilder.length() - suffix.length(), stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    foot_tv_payment.setText(stringBuilder);//支付方式
                    foot_tv_guazhang.setText("¥" + AmountUtils.changeF2Y(Long.valueOf(onAccountFee)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (payFlag == 1) {

                try {
                    // Pay flag 1 means the on-account amount was written off. It is shown with a
                    // suffix, and the write-off method appears in its own row.
                    String suffix = "（已销账）";
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder("¥" + AmountUtils.changeF2Y(Long.valueOf(onAccountFee)) + suffix);
                    stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_goldcoins)), 0, stringBuilder.length() - suffix.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextGrayLight)), stringBuilder.length() - suffix.length(), stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                    foot_rl_guazhang.setVisibility(View.VISIBLE);
                    foot_tv_guazhang.setText(stringBuilder);

                    foot_rl_guamenthod.setVisibility(View.VISIBLE);

                    foot_tv_guamenthod.setText(OrderUtils.getWriteOffPayType(ordersBean.getWriteOffPayType()));//销账方式

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Any other pay flag shows only the on-account amount.
                try {
                    foot_rl_guazhang.setVisibility(View.VISIBLE);
                    foot_tv_guazhang.setText("¥" + AmountUtils.changeF2Y(Long.valueOf(onAccountFee)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Paid orders offer sign-all, except at the finish, collect and clothes-received statuses.
        // Unpaid orders always offer settle now.
        if (isPayOrder) {
            if (!(ordersBean.getStatus() == OrderType.order_status_finish || ordersBean.getStatus() == OrderType.order_status_collect || ordersBean.getStatus() == OrderType.order_status_clothesReceived)) {
                tv_next_pay.setVisibility(View.VISIBLE);
                tv_next_pay.setText("全部签收");
            } else {
                tv_next_pay.setVisibility(View.GONE);
            }
        } else {
            tv_next_pay.setVisibility(View.VISIBLE);
            tv_next_pay.setText("立即结算");
        }
        // The click handler reads the button's text instead of a flag, so a text change above must
        // be matched here.
        tv_next_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = tv_next_pay.getText().toString();
                if ("立即结算".equals(text)) {
                    Intent intent = new Intent(getActivity(), SettlementActivity.class);
                    intent.putExtra("programSource", true);
                    intent.putExtra("mOrderId", orderId);
                    startActivity(intent);
                } else if ("全部签收".equals(text)) {
                    hintSign();

                }

            }
        });
    }

    /**
     * Saves the note and then updates the note row locally, without reloading the order. The
     * dialog closes only on success, and failure shows a toast with the server's text.
     */
    private void updateOrderDesc(final String orderNote) {

        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_updateOrderDesc).
                tag(this).
                params("orderId", orderId).
                params("orderNote", orderNote);

        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity(), "更新备注信息...") {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                LemonBubble.showRightAutoHide(getActivity(), "更新订单备注成功");
                foot_tv12.setVisibility(View.VISIBLE);
                foot_tv_12.setVisibility(View.VISIBLE);
                foot_tv_12.setText(orderNote);
                mAlertDialog.dismiss();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                Toast.makeText(getActivity(), "更新订单备注失败\n" + httpErrorException.getInfo(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Event type 17 reloads the current order. Other types are ignored here.
     */
    @Subscribe
    public void onEvent(UpDataListEvent upDataListEvent) {
        switch (upDataListEvent.getType()) {
            case 17:
                loadOrderDetails(orderId, 0);
                break;
        }
    }

    @Subscribe
    public void onEvent(BarCodeBean barCodeBean) {
        // A scan is dropped unless a garment is selected, the event carries a code and input is
        // open. bindView closes input as soon as it takes a code.
        if (beginIndex < 0) return;

        if (barCodeBean == null) {
            return;
        }
        if (!isNextWaskCode) {
            return;
        }
        bindView(barCodeBean.getCode());
    }

    /**
     * Confirmation for signing the whole order. OK sets the finish status through
     * updateOrderStatus, which then reloads the order.
     */
    private void hintSign() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign, null);

        TextView tv_content = inflate.findViewById(R.id.tv_content);
        Button btn_cancle = inflate.findViewById(R.id.btn_cancle);
        Button btn_ok = inflate.findViewById(R.id.btn_ok);
        builder.setView(inflate);
        tv_content.setText("是否全部签收");
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateOrderStatus(OrderType.order_status_finish, "全部签收");
                alertDialog.dismiss();
            }
        });
    }

    private void updateWashingMark(final String washingMark) {
        // Does nothing without a selected garment. The garment is captured before the request, so
        // its callback updates the same object even if beginIndex changes meanwhile.
        if (beginIndex < 0) {
            return;
        }
        final List<ClothesBean> clothes = ordersBean.getClothes();
        final ClothesBean clothesBean = clothes.get(beginIndex);
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_updateWashingMark)
                .tag(this)
                .params("clothesId", clothes.get(beginIndex).getId().get$oid())
                .params("orderId", ordersBean.get_id().get$oid())
                .params("washingMark", washingMark);

        request.execute(new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // The mark and press-code status are set on the local garment, so the adapter
                // shows them without a reload.
                clothesBean.setWashingMark(washingMark);
                clothesBean.setStatus(OrderType.order_status_pressCode);
                // Lists the marks in list order, then reverses them. Example: marks [m1, m2, m3,
                // m4] show as m4, m3 and m2, with the count 4.
                final List<String> washCode = new ArrayList<>();
                for (ClothesBean bean : clothes) {
                    String mark = bean.getWashingMark();
                    if (mark != null && mark.length() > 0) {
                        washCode.add(mark);
                    }
                }
                Collections.reverse(washCode);

                for (int i = 0; i < 3; i++) {
                    LinearLayout childAt = (LinearLayout) ll_child_view.getChildAt(i);
                    if (i < washCode.size()) {
                        childAt.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) childAt.getChildAt(0);
                        textView.setText(washCode.get(i));
                    } else {
                        childAt.setVisibility(View.INVISIBLE);
                    }
                }
                tv_count_size.setText("已分配" + washCode.size() + "件");
                // The next garment still without a mark. When there is none, scanning stops
                // (isNextWaskCode stays false), and after one second the panel closes and event 25
                // is posted for other subscribers.
                int next = beginIndex + 1;
                // Example: marks [x, empty, y, empty] with beginIndex 1: next starts at 2, skips
                // y, and stops at 3.
                while (next < clothes.size() && !TextUtils.isEmpty(clothes.get(next).getWashingMark())) {
                    next++;
                }
                if (next == clothes.size()) {
                    //扫码完成
                    Context context = getContext();
                    // The fragment may have left its context while the request ran. Returning here
                    // also skips the delayed close.
                    if (context == null) {
                        return;
                    }
                    img_accpet.setVisibility(View.VISIBLE);
                    ll_child_scan_2.setVisibility(View.GONE);
                    img_hint.clearAnimation();
                    img_hint.setVisibility(View.GONE);
                    tv_hint.setText("当前订单扫码完成");
                    isNextWaskCode = false;
                    tv_hint.setTextColor(getResources().getColor(R.color.color_text));

                    // The Handler is created here, inside the callback, and posts to that thread's
                    // looper, so the close runs one second later on the same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The screen was left meanwhile: its views are unbound.
                            if (ll_empty == null) {
                                return;
                            }
                            ll_empty.setVisibility(View.VISIBLE);
                            view_wash.setVisibility(View.GONE);
                            EventBus.getDefault().post(new UpDataListEvent(25));
                        }
                    }, 1000);

                } else {
                    // Moves to that garment. The digit boxes are then cleared for the next scan.
                    beginIndex = next;
                    img_hint.clearAnimation();
                    img_hint.setVisibility(View.GONE);
                    tv_hint.setText("请继续扫码");
                    tv_hint.setTextColor(getResources().getColor(R.color.color_text));
                    tv_code_1.setText("");
                    tv_code_2.setText("");
                    tv_code_3.setText("");
                    tv_code_4.setText("");
                    tv_code_5.setText("");
                    tv_code_6.setText("");
                    tv_code_7.setText("");
                    tv_code_8.setText("");
                    tv_code_9.setText("");
                    tv_code_10.setText("");
                    isNextWaskCode = true;
                }
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                // A rejected mark reopens input so the next scan can retry the same garment.
                // beginIndex does not change.
                Context context = getContext();
                if (context == null) {
                    return;
                }
                isNextWaskCode = true;
                HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                String info = httpErrorException.getInfo();
                // All nine digit boxes turn red. bindView sets them back to gray on the next scan.
                for (int i = 0; i < 9; i++) {
                    LinearLayout childAt = (LinearLayout) ll_child_scan_2.getChildAt(i);

                    View childAt1 = childAt.getChildAt(1);
                    childAt1.setBackgroundColor(getResources().getColor(R.color.red));
                }
                img_hint.clearAnimation();
                img_hint.setVisibility(View.VISIBLE);
                img_hint.setImageResource(R.mipmap.ic_scan_waring);
                tv_hint.setTextColor(getResources().getColor(R.color.red));
                // Two known server messages are replaced with retry prompts. Any other message is
                // shown as it is.
                if ("水洗唛已使用".equals(info)) {
                    tv_hint.setText("码已使用，请重新扫码");
                } else if ("非本商家水洗唛".equals(info)) {
                    tv_hint.setText("非本商家水洗唛，请重新扫码");
                } else {
                    tv_hint.setText(info);
                }
            }
        });
    }

    //订单照片数据
    @Subscribe
    public void onEvent(UpDataOrderColtheBean coltheBean) {
        // Photo updates come in through EventBus and are sent straight on to updateOrderImg.
        updateOrderImg(coltheBean.getBitmapsFilePath());
    }

    private void bindView(String code) {
        // Closes input first, so the scanner cannot start a second assignment before this code is
        // checked.
        isNextWaskCode = false;
        tv_scan_1.setVisibility(View.GONE);
        ll_scan_2.setVisibility(View.VISIBLE);
        img_accpet.setVisibility(View.GONE);

        ll_child_scan_2.setVisibility(View.VISIBLE);
        //重置扫描的水洗唛号码
        for (int i = 0; i < 9; i++) {
            // Clears the nine boxes and sets their backgrounds to gray, undoing a red error state
            // from the last failure.
            LinearLayout childAt = (LinearLayout) ll_child_scan_2.getChildAt(i);

            TextView textView = (TextView) childAt.getChildAt(0);
            View childAt1 = childAt.getChildAt(1);
            textView.setText("");
            childAt1.setBackgroundColor(getResources().getColor(R.color.gray_2));

        }


        // Each box gets the character at its position, for as many characters as the code has.
        // Shorter codes leave the remaining boxes as they were before this scan.
        if (code.length() > 0)
            tv_code_1.setText(code.substring(0, 1));
        if (code.length() > 1)
            tv_code_2.setText(code.substring(1, 2));
        if (code.length() > 2)
            tv_code_3.setText(code.substring(2, 3));
        if (code.length() > 3)
            tv_code_4.setText(code.substring(3, 4));
        if (code.length() > 4)
            tv_code_5.setText(code.substring(4, 5));
        if (code.length() > 5)
            tv_code_6.setText(code.substring(5, 6));
        if (code.length() > 6)
            tv_code_7.setText(code.substring(6, 7));
        if (code.length() > 7)
            tv_code_8.setText(code.substring(7, 8));
        if (code.length() > 8)
            tv_code_9.setText(code.substring(8, 9));
        // A code longer than ten characters shows its tenth character with "…". Shorter codes
        // clear the tenth box.
        if (code.length() > 9) {
            tv_code_10.setText(code.substring(9, 10) + "…");
        } else {
            tv_code_10.setText("");
        }

        img_hint.clearAnimation();

        // Redraws the recent-marks list before the length check, so it is current even when the
        // code is rejected.
        final List<ClothesBean> clothes = ordersBean.getClothes();

        List<String> washCode = new ArrayList<>();
        for (ClothesBean bean : clothes) {
            String mark = bean.getWashingMark();
            if (mark != null && mark.length() > 0) {
                washCode.add(mark);
            }
        }
        Collections.reverse(washCode);


        for (int i = 0; i < 3; i++) {
            LinearLayout childAt = (LinearLayout) ll_child_view.getChildAt(i);
            if (i < washCode.size()) {
                childAt.setVisibility(View.VISIBLE);
                TextView textView = (TextView) childAt.getChildAt(0);
                textView.setText(washCode.get(i));

            } else {
                childAt.setVisibility(View.INVISIBLE);
            }
        }
        tv_count_size.setText("已分配" + washCode.size() + "件");
        // Only codes of exactly nine characters are sent. Shorter and longer codes show the same
        // red prompt and reopen input.
        if (code.length() < 9) {

            img_hint.setImageResource(R.mipmap.ic_scan_waring);
            tv_hint.setText("非标准码，请重新扫码");
            tv_hint.setTextColor(getResources().getColor(R.color.red));
            isNextWaskCode = true;
        } else if (code.length() > 9) {
            img_hint.setImageResource(R.mipmap.ic_scan_waring);
            tv_hint.setText("非标准码，请重新扫码");
            tv_hint.setTextColor(getResources().getColor(R.color.red));
            isNextWaskCode = true;
        } else {
            img_hint.setImageResource(R.mipmap.ic_scan_loading);
            tv_hint.setText("标准码，自动分配中");
            tv_hint.setTextColor(getResources().getColor(R.color.color_text));
            // The spinner runs until updateWashingMark's callback clears it, on success or
            // failure.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_progress);
            img_hint.startAnimation(animation);


            updateWashingMark(code);

        }
    }

    private void updateOrderImg(final List<FlawImgBwan> flawImgBwanList) {

        // A null list is ignored. An empty list is sent as "[]", so clearing all photos is a valid
        // update.
        if (flawImgBwanList == null) {
            return;
        }
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_photoTask_changeOrderPhoto)
                .tag(this)
                .params("orderId", orderId);
        Gson gson = new Gson();
        if (flawImgBwanList.size() > 0) {
            request.params("photoImg", gson.toJson(flawImgBwanList));
        } else {
            request.params("photoImg", "[]");
        }

        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity(), "订单衣服信息更新中...") {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                LemonBubble.showRightAutoHide(getActivity(), "更新成功");

                // Copies the list into a new ArrayList before storing it on the order, then
                // redraws the buttons so the view-photos button matches the new photos.
                List<FlawImgBwan> flawImgBwans = new ArrayList<>();
                flawImgBwans.addAll(flawImgBwanList);
                ordersBean.setClothesImg(flawImgBwans);
                showTab();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                LemonHello.getErrorHello("订单衣服信息更新失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).show(getActivity());
            }
        });
    }

    /**
     * Closes the scan panel and redraws the list so marks assigned during the scan appear.
     * isNextWaskCode and beginIndex are left unchanged.
     */
    @OnClick({R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                view_wash.setVisibility(View.GONE);
                commonAdapter.notifyDataSetChanged();
                break;
        }
    }
}
