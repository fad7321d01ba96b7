/*
 * Shows one member's profile panel (contact details, balance and debt, the first membership card,
 * up to three coupons, a paged order list and a six-month order total) and runs actions on that
 * member. setUserMember stores the user and merchant ids and calls loadUser. Its success fills the
 * header, then starts the card, coupon, order and statistics requests, each of which reads the
 * shared userId field. Dialog success callbacks call loadUser again, so the panel refreshes after
 * a change. Requests are tagged with the fragment so onDestroy can cancel them before the views
 * are unbound.
 */
package com.brisatix.pad.ui.itemfragment.memberfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.squareup.picasso.Picasso;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.CouponsBean;
import com.brisatix.pad.bean.CouponsList;
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.bean.MCardBeanList;
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.bean.OrderListBean;
import com.brisatix.pad.bean.OrderStatisBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.WxInfoBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.dialog.CouponDetailDialog;
import com.brisatix.pad.widget.dialog.HandleCardDialog;
import com.brisatix.pad.widget.dialog.HandleCouponDialog;
import com.brisatix.pad.widget.dialog.HistoricalRecordDialog;
import com.brisatix.pad.widget.dialog.MemberCardListDialog;
import com.brisatix.pad.widget.dialog.MemberCouponListDialog;
import com.brisatix.pad.widget.dialog.ModifyMemberDialog;
import com.brisatix.pad.widget.dialog.RechargeCardDialog;
import com.brisatix.pad.widget.picassoholder.CircleTransform;

import java.text.NumberFormat;
import java.util.List;

/**
 * Implements RequestLoadMoreListener so that the order list adapter calls onLoadMoreRequested when
 * the user scrolls to the end of the loaded orders.
 */
public class ItemMemberRightFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_member_r_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.tv_userAddress)
    TextView tvUserAddress;
    @BindView(R.id.tv_userZuoJi)
    TextView tvUserZuoJi;
    @BindView(R.id.tv_userArrears)
    TextView tvUserArrears;
    @BindView(R.id.tv_userPrcie)
    TextView tvUserPrcie;
    /**
     * Holds the binding made in onCreateView; onDestroy releases it after cancelling pending
     * requests.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_staticInfo)
    TextView mTvStaticInfo;
    @BindView(R.id.tv_cardName)
    TextView tvCardName;
    @BindView(R.id.tv_cardHint)
    TextView tvCardHint;
    @BindView(R.id.tv_cardCount)
    TextView tvCardCount;
    @BindView(R.id.img_userTag)
    ImageView mImgUserType;
    @BindView(R.id.tv_copuonCount)
    TextView tvCopuonCount;
    @BindView(R.id.rv_member_r_couponlist)
    RecyclerView tvMemberRCouponlist;
    @BindView(R.id.tv_cardShow)
    TextView tvCardShow;
    @BindView(R.id.tv_copuonShow)
    TextView tvCopuonShow;
    @BindView(R.id.img_cardlogo)
    ImageView imgCardlogo;
    @BindView(R.id.ll_show_card)
    LinearLayout lLayoutShowCard;
    @BindView(R.id.tv_create_coupon)
    TextView tvCreateCoupon;
    @BindView(R.id.tv_create_card)
    TextView tvCreateCard;
    @BindView(R.id.tv_create_order)
    TextView tvCreateOrder;
    @BindView(R.id.tv_empty_card)
    TextView tvEmptyCard;
    @BindView(R.id.tv_delete_userd)
    TextView tv_delete_userd;
    @BindView(R.id.img_edit)
    ImageView imgEdit;


    /**
     * Drives the paged order list; created in initQuickAdapter, filled by the shared jsonCallback.
     */
    private BaseQuickAdapter mQuickAdapter;
    /**
     * Drives the coupon preview, which showUserCoupon limits to the first three coupons.
     */
    private BaseQuickAdapter mCouponQuickAdapter;

    /**
     * One-based number of the next order page to request. setUserIdOrders resets it to 1, and it
     * grows by one only after a page loads, so a failed page is requested again with the same
     * number.
     */
    private int PageIndex = 1;
    /**
     * Page size sent with each order request; a reply shorter than this marks the end of the list.
     */
    private int pageSize = 5;

    /**
     * Member being shown. Every request and dialog reads it, and onViewClicked blocks all actions
     * while it is null.
     */
    private String userId;
    /**
     * Member's merchant id as passed to setUserMember or reset in loadUser's error path; delMember
     * ignores it and reads its own value from preferences.
     */
    private String merchantId;

    /**
     * Result of the last successful loadUser; null until the first one. Dialogs and hintMember
     * read the name and phone from it.
     */
    private MemberBean memberBean;
    /**
     * Cards from the last successful showUserCard; the card list dialog and the recharge action
     * read it.
     */
    private List<MCardBean> cards;

    /**
     * Arguments stay empty: the member is supplied later through setUserMember, not through the
     * bundle.
     */
    public static ItemMemberRightFragment newInstance() {

        Bundle args = new Bundle();

        ItemMemberRightFragment fragment = new ItemMemberRightFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Views must be bound before initView and initCoupon, because both configure the bound
     * RecyclerViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_member_right, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initCoupon();
        return view;
    }

    /**
     * Builds the order list: layout manager, adapter, empty view and row click handling.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // Creates mQuickAdapter; the animation, empty view and adapter calls below need it to
        // exist first.
        initQuickAdapter();

        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // The empty view appears whenever the adapter holds no orders, for example before a member
        // is chosen or when the member has none.
        View viewEmpty = View.inflate(getContext(), R.layout.view_empty, null);
        LinearLayout llEmpty = viewEmpty.findViewById(R.id.ll_empty);
        llEmpty.setBackgroundResource(R.drawable.shape_member_empty);
        ImageView img_empty = viewEmpty.findViewById(R.id.img_empty);
        img_empty.setImageResource(R.mipmap.ic_member_order_empty);
        TextView tv_empty = viewEmpty.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无订单信息");
        mQuickAdapter.setEmptyView(viewEmpty);

        mRecyclerView.setAdapter(mQuickAdapter);

        // A tapped order opens OrderListActivity with that order's id and the fixed value 8 under
        // the "intent" key.
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                // position indexes the adapter's own data, so it points to the row that was
                // tapped, across all loaded pages.
                OrdersBean ordersBean = (OrdersBean) mQuickAdapter.getData().get(position);
                intent.putExtra("orderId", ordersBean.get_id().get$oid());
                intent.putExtra("intent", 8);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the coupon preview list, whose rows are drawn according to coupon type.
     */
    private void initCoupon() {
        tvMemberRCouponlist.setLayoutManager(new LinearLayoutManager(getContext()));
        tvMemberRCouponlist.setHasFixedSize(true);
        // Starts with no data; showUserCoupon supplies the list later through setNewData.
        mCouponQuickAdapter = new BaseQuickAdapter<CouponsBean, BaseViewHolder>
                (R.layout.item_member_coupon, null) {

            @Override
            protected void convert(BaseViewHolder helper, CouponsBean mCouponBean) {
                // The row title is the coupon name followed by how many of that coupon the member
                // holds, for example "name （2张）".
                int count = mCouponBean.getCount();
                helper.setText(R.id.tv_name, mCouponBean.getName() + " （" + count + "张）");

                TextView tv_startuseFee = helper.getView(R.id.tv_startuseFee);
                // Hidden first because row views are reused; only types 5, 1 and 3 with a positive
                // threshold show it again.
                tv_startuseFee.setVisibility(View.GONE);
                // Type 5 shows a discount figure: getDiscount is divided by 10, so 85 becomes
                // "8.5折", and NumberFormat drops a trailing zero, so 80 becomes "8折".
                if (mCouponBean.getType() == 5) {
                    helper.setText(R.id.tv_lname, "折\n扣\n券");
                    NumberFormat nf = NumberFormat.getInstance();
                    helper.setText(R.id.tv_maxname, nf.format(mCouponBean.getDiscount() / 10.0) + "折");
                    long startUseFee = mCouponBean.getStartUseFee();
                    // Shows the minimum spend only when it is above zero; the amount goes through
                    // AmountUtils.changeF2Y and gets "元可用" appended.
                    if (startUseFee > 0) {
                        try {
                            tv_startuseFee.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_startuseFee, "满" + AmountUtils.changeF2Y(Long.valueOf(startUseFee)) + "元可用");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mCouponBean.getType() == 1) {
                    helper.setText(R.id.tv_lname, "现\n金\n券");
                    try {
                        String price = AmountUtils.changeF2Y(Long.valueOf(mCouponBean.getFee())) + "元";

                        SpannableString ss = new SpannableString(price);
                        // Shrinks only the last character, the "元" unit, to 60% of the text size,
                        // so the amount stands out.
                        ss.setSpan(new RelativeSizeSpan(0.6f), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        helper.setText(R.id.tv_maxname, ss);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long startUseFee = mCouponBean.getStartUseFee();
                    if (startUseFee > 0) {
                        try {
                            tv_startuseFee.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_startuseFee, "满" + AmountUtils.changeF2Y(Long.valueOf(startUseFee)) + "元可用");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mCouponBean.getType() == 4) {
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
                            helper.setText(R.id.tv_startuseFee, "满" + AmountUtils.changeF2Y(Long.valueOf(startUseFee)) + "元可用");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                helper.setText(R.id.tv_desc, mCouponBean.getDesc());
                // The validity range runs from the coupon's creation date to its end date, both
                // formatted by ToolsUtils.getDataYMD.
                helper.setText(R.id.tv_date,
                        "有效期：" + ToolsUtils.getDataYMD(mCouponBean.getCreateTime().get$date()) +
                                "～" + ToolsUtils.getDataYMD(mCouponBean.getEndTime().get$date()) + "   券使用详情>");

            }

        };

        mCouponQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        View viewEmpty = View.inflate(getContext(), R.layout.view_empty, null);
        LinearLayout llEmpty = viewEmpty.findViewById(R.id.ll_empty);
        llEmpty.setBackgroundResource(R.drawable.shape_member_empty);
        ImageView img_empty = viewEmpty.findViewById(R.id.img_empty);
        img_empty.setImageResource(R.mipmap.ic_member_coupon_empty);
        TextView tv_empty = viewEmpty.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无优惠券");
        mCouponQuickAdapter.setEmptyView(viewEmpty);

        tvMemberRCouponlist.setAdapter(mCouponQuickAdapter);

        // A tapped coupon opens its detail dialog with the holding count, the coupon id and the
        // current member's name and phone; success reloads the whole member.
        mCouponQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponsBean couponsBean = (CouponsBean) mCouponQuickAdapter.getData().get(position);
                CouponDetailDialog couponDetailDialog =
                        new CouponDetailDialog(getActivity(), R.style.myDialogTheme,
                                userId,
                                couponsBean.getCount(),
                                couponsBean.get_id().get$oid(),
                                memberBean.getName(), memberBean.getPhone()
                        );
                couponDetailDialog.show();
                couponDetailDialog.setOnClickListener(new CouponDetailDialog.OnClickListener() {
                    @Override
                    public void success() {
                        loadUser();
                    }

                    @Override
                    public void error() {

                    }
                });
            }
        });

    }


    /**
     * Creates the order adapter; each row shows order number, open time, number of clothes and
     * order amount.
     */
    private void initQuickAdapter() {
        mQuickAdapter = new BaseQuickAdapter<OrdersBean, BaseViewHolder>
                (R.layout.item_member_orderlist, null) {

            @Override
            protected void convert(BaseViewHolder helper, OrdersBean item) {
                helper.setText(R.id.tv_orderNo, "订单编号  " + item.getOrderNo());
                helper.setText(R.id.tv_orderTime, "开单时间  " + ToolsUtils.getData(item.getCreateTime().get$date()));
                // The count of items is the size of the order's clothes list, so an order with
                // three items reads "3件".
                helper.setText(R.id.tv_orderClothes, "衣物件数  " + item.getClothes().size() + "件");
                try {
                    // A failed amount conversion is only logged, and the row keeps its other
                    // fields.
                    helper.setText(R.id.tv_orderPrcie, "订单金额  " + AmountUtils.changeF2YAndZero(Long.valueOf(item.getPrice())) + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        // Lets the adapter call onLoadMoreRequested when the user reaches the end of the list.
        mQuickAdapter.setOnLoadMoreListener(this);

    }

    /**
     * Restarts the order list at page 1; loadUser's success calls it so the list matches the
     * member just loaded.
     */
    public void setUserIdOrders() {
        PageIndex = 1;
        loadData();
    }

    /**
     * Requests page PageIndex of the member's orders, restricted to the fixed status list and with
     * sort type 1. The reply goes to the shared jsonCallback, which reads PageIndex again.
     */
    private void loadData() {
        String statuss = "3,4,5,6,7,8,9,10,11,12,13,14,15,16";

        HttpParams params = new HttpParams();
        params.put("pageSize", pageSize);
        params.put("pageIndex", PageIndex);
        params.put("status", statuss);
        params.put("userId", userId);
        params.put("sortType", 1);

        OkGo.<LzyResponse<OrderListBean>>post(Urls.URL_getOrderListByStatus)
                .tag(this)
                .params(params)
                .execute(jsonCallback);
    }

    /**
     * Shared by every order page request. The first page replaces the list and later pages append
     * to it, so PageIndex must not change between the request and its reply.
     */
    JsonCallback jsonCallback = new JsonCallback<LzyResponse<OrderListBean>>() {
        @Override
        public void onSuccess(Response<LzyResponse<OrderListBean>> response) {
            List<OrdersBean> orders = response.body().getData().getOrders();
            if (PageIndex == 1) {
                mQuickAdapter.setNewData(orders);
            } else {
                mQuickAdapter.addData(orders);
            }
            // A short page ends paging. On page 1 the end footer is also hidden, so with 2 orders
            // the list shows just those 2. A full page of 5 keeps paging open.
            if (orders.size() < pageSize) {
                mQuickAdapter.loadMoreEnd(PageIndex == 1);
            } else {
                mQuickAdapter.loadMoreComplete();
            }
            // Advances only on success: after pages 1 to 3 each return 5 orders, the next request
            // asks for page 4.
            PageIndex++;
        }

        @Override
        public void onError(Response<LzyResponse<OrderListBean>> response) {
            super.onError(response);
            // Marks the load as failed so the adapter can offer a retry; PageIndex is unchanged,
            // so the retry asks for the same page.
            mQuickAdapter.loadMoreFail();
        }
    };

    /**
     * Asks for the next page at the current PageIndex.
     */
    @Override
    public void onLoadMoreRequested() {

        loadData();

    }

    /**
     * Entry point from outside: records which member and merchant to show, then loads everything
     * through loadUser.
     */
    public void setUserMember(String userId, String merchantId) {
        this.userId = userId;
        this.merchantId = merchantId;

        loadUser();


    }

    /**
     * Fetches the member by userId and originalMid. It is also the single refresh path that every
     * action dialog calls after a success.
     */
    private void loadUser() {
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("originalMid", merchantId);
        OkGo.<LzyResponse<MemberBean>>post(Urls.URL_findUserByParam)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LzyResponse<MemberBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<MemberBean>> response) {
                        // Stores the member first: the header uses it directly, and the dialogs
                        // opened later read it.
                        memberBean = response.body().getData();

                        showUserData(memberBean);

                        // The card, coupon, order and statistics requests start together and read
                        // the userId field; they may finish in any order.
                        showUserCard();

                        showUserCoupon();

                        setUserIdOrders();

                        showCountPrice();

                        // The delete button shows only when the member's merchant id equals the
                        // merchantId saved in preferences. If the member has no merchant id, the
                        // button keeps its earlier visibility.
                        IdBean merchantIds = memberBean.getMerchantId();
                        if (merchantIds != null) {
                            String OwerMid = (String) SPUtils.get(getActivity(), "merchantId", "");
                            if (!OwerMid.equals(merchantIds.get$oid())){
                                tv_delete_userd.setVisibility(View.GONE);
                            }else {
                                tv_delete_userd.setVisibility(View.VISIBLE);
                            }
                        }


                    }

                    @Override
                    public void onError(Response<LzyResponse<MemberBean>> response) {
                        // Actions keep to the member still shown, or to none.
                        userId = memberBean == null ? null : memberBean.getUserId().get$oid();
                        // With no member loaded, both ids become null, and onViewClicked then
                        // refuses every action.
                        merchantId = memberBean == null || memberBean.getMerchantId() == null ? null : memberBean.getMerchantId().get$oid();
                        // Reports the request's exception message in a short toast.
                        Toast.makeText(getContext(), response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Fills the header: avatar, name, phone, address, landline, debt, balance and member type
     * badge.
     */
    private void showUserData(MemberBean memberBean) {

        //微信头像
        WxInfoBean wxInfo = memberBean.getWxInfo();
        // The avatar is loaded only from a URL starting with "http". A null or other URL leaves
        // the image as it was; a missing wxInfo resets it to the default head.
        if (wxInfo != null) {
            String avatarUrl = wxInfo.getAvatarUrl();
            if (avatarUrl != null) {
                if (avatarUrl.startsWith("http")) {

                    try {
                        // Picasso shows the default head while loading, then draws the avatar at
                        // 100 by 100, cropped to a circle.
                        Picasso.with(getContext())
                                .load(avatarUrl)
                                .placeholder(R.mipmap.ic_img_head)
                                .resize(100, 100)
                                .transform(new CircleTransform())
                                .into(imgWx);
                    } catch (Exception e) {
                        imgWx.setImageResource(R.mipmap.ic_img_head);
                    }

                }

            }
        } else {
            imgWx.setImageResource(R.mipmap.ic_img_head);
        }

        // Drops the "其它" text from the area and appends the detailed address, so "某市某区其它" plus
        // "某路1号" gives "某市某区某路1号".
        String address = memberBean.getAllAddress();
        address = address.replace("其它", "");
        address = address + (memberBean.getAddress() == null ? "" : memberBean.getAddress());

        String fiexphone = memberBean.getFixedPhone();

        tvUserName.setText(memberBean.getName());
        tvUserPhone.setText(memberBean.getPhone());

        // After the concatenation address can be empty but not null; an empty address hides the
        // line with INVISIBLE, keeping its space in the layout.
        if (address != null && address.length() > 0) {
            tvUserAddress.setVisibility(View.VISIBLE);
            tvUserAddress.setText("地址：" + address);
        } else {
            tvUserAddress.setVisibility(View.INVISIBLE);
        }

        if (fiexphone != null && fiexphone.length() > 0) {
            tvUserZuoJi.setVisibility(View.VISIBLE);
            tvUserZuoJi.setText("座机：" + fiexphone);
        } else {
            tvUserZuoJi.setVisibility(View.INVISIBLE);
        }

        long debt = memberBean.getDebtFee();
        // A zero debt is shown as is; any other value gets a leading "-", so 500 is shown as "-"
        // plus the converted 500.
        if (debt == 0) {
            try {
                tvUserArrears.setText(AmountUtils.changeF2YAndZero(Long.valueOf(debt)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                tvUserArrears.setText("-" + AmountUtils.changeF2YAndZero(Long.valueOf(debt)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Balance is shown through the same conversion and has no sign added.
        long balance = memberBean.getBalance();
        try {
            tvUserPrcie.setText(AmountUtils.changeF2YAndZero(Long.valueOf(balance)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //userType
        int type = memberBean.getType();
        // Only types 1, 2 and 3 set a badge; any other type leaves the image shown before.
        switch (type) {
            case 1:
                mImgUserType.setImageResource(R.mipmap.img_usertype1);
                break;
            case 2:
                mImgUserType.setImageResource(R.mipmap.img_usertype2);
                break;
            case 3:
                mImgUserType.setImageResource(R.mipmap.img_usertype3);
                break;
        }


    }

    /**
     * Fetches the member's cards with GET, shows their count, and shows details of the first card
     * only.
     */
    private void showUserCard() {

        OkGo.<LzyResponse<MCardBeanList>>get(Urls.URL_getMemberCards)
                .tag(this)
                .params("userId", userId)
                .execute(new JsonCallback<LzyResponse<MCardBeanList>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<MCardBeanList>> response) {
                        cards = response.body().getData().getCards();
                        // A null card list counts as zero, so the label reads "会员卡 （0）".
                        tvCardCount.setText("会员卡 （" + (cards == null ? 0 : cards.size()) + "）");

                        // With at least one card, the "show all" link and the card block appear
                        // and the empty text is hidden.
                        if (cards != null && cards.size() > 0) {
                            if (cards.size() > 0) {
                                tvCardShow.setVisibility(View.VISIBLE);
                            } else {
                                tvCardShow.setVisibility(View.INVISIBLE);
                            }

                            // Only the first card in the reply is shown here; the full list is
                            // kept in cards for the card list dialog.
                            MCardBean mCardBean = cards.get(0);
                            tvCardName.setText(mCardBean.getCardName());
                            try {
                                StringBuffer stringBuffer = new StringBuffer();
                                // Type 1 and types 2 or 3 show the card balance, each with its own
                                // logo; every other type shows the remaining use count.
                                if (mCardBean.getCardType() == 1) {
                                    imgCardlogo.setImageResource(R.mipmap.ic_member_card_c);
                                    stringBuffer.append("卡余额：" + AmountUtils.changeF2Y(Long.valueOf(mCardBean.getBalance())));
                                } else if (mCardBean.getCardType() == 2 || mCardBean.getCardType() == 3) {
                                    imgCardlogo.setImageResource(R.mipmap.ic_member_card_z);
                                    stringBuffer.append("卡余额：" + AmountUtils.changeF2Y(Long.valueOf(mCardBean.getBalance())));
                                } else {
                                    imgCardlogo.setImageResource(R.mipmap.ic_member_card_cika);
                                    stringBuffer.append("剩余次数：" + mCardBean.getRemainCount());
                                }

                                // Discount values are divided by 100 and joined with "、", so [95,
                                // 88] adds "    折扣率：0.95、0.88".
                                List<DiscountBean> discountList = mCardBean.getDiscountList();
                                if (discountList != null && discountList.size() > 0) {
                                    stringBuffer.append("    折扣率：");
                                    int size = discountList.size();
                                    NumberFormat nf = NumberFormat.getInstance();
                                    for (int i = 0; i < size; i++) {
                                        DiscountBean discountBean = discountList.get(i);
                                        stringBuffer.append(nf.format(discountBean.getDiscount() / 100.0));
                                        if (i != size - 1) {
                                            stringBuffer.append("、");
                                        }
                                    }
                                }
                                tvCardHint.setText(stringBuffer.toString());
                            } catch (Exception e) {

                            }


                            lLayoutShowCard.setVisibility(View.VISIBLE);
                            tvEmptyCard.setVisibility(View.INVISIBLE);
                        } else {
                            tvCardShow.setVisibility(View.GONE);
                            lLayoutShowCard.setVisibility(View.INVISIBLE);
                            tvEmptyCard.setVisibility(View.VISIBLE);
                        }

                    }

                    // Errors are ignored, so the card section keeps whatever it showed before.
                    @Override
                    public void onError(Response<LzyResponse<MCardBeanList>> response) {

                    }
                });


    }

    /**
     * Fetches the member's coupons, shows their count, previews the first three, and wires the
     * "show all" link to the full list.
     */
    private void showUserCoupon() {

        OkGo.<LzyResponse<CouponsList>>post(Urls.URL_getCouponListByUserId)
                .tag(this)
                .params("userId", userId)
                .execute(new JsonCallback<LzyResponse<CouponsList>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CouponsList>> response) {
                        final List<CouponsBean> couponList = response.body().getData().getCoupons();
                        tvCopuonCount.setText("优惠券 （" + (couponList == null ? 0 : couponList.size()) + "）");

                        // A null list updates only the count label; the preview and the link
                        // handler stay from the last successful load.
                        if (couponList != null) {
                            int size = couponList.size();
                            // The "show all" link appears only when there are more than three
                            // coupons.
                            if (size > 3) {
                                tvCopuonShow.setVisibility(View.VISIBLE);
                            } else {
                                tvCopuonShow.setVisibility(View.INVISIBLE);
                            }
                            // Previews at most three: with 5 coupons, items 0 to 2 are shown, the
                            // link is visible, and the dialog receives all 5.
                            mCouponQuickAdapter.setNewData(couponList.subList(0, couponList.size() <= 3 ? couponList.size() : 3));

                            // The handler is set again on every load so that the dialog opens with
                            // the latest full list, and a success there reloads the member.
                            tvCopuonShow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MemberCouponListDialog memberCouponListDialog =
                                            new MemberCouponListDialog(couponList,
                                                    getActivity(), R.style.myDialogTheme,
                                                    userId, memberBean.getName(),
                                                    memberBean.getPhone()
                                            );
                                    memberCouponListDialog.show();
                                    memberCouponListDialog.setOnClickListener(new MemberCouponListDialog.OnClickListener() {
                                        @Override
                                        public void success() {
                                            loadUser();
                                        }

                                        @Override
                                        public void error() {

                                        }
                                    });
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<CouponsList>> response) {

                    }
                });

    }

    /**
     * Fetches the member's order statistics and writes the order count (tc) and total amount (tp)
     * into the six-month summary line.
     */
    public void showCountPrice() {
        OkGo.<LzyResponse<OrderStatisBean>>post(Urls.URL_getOrderStatisticsInfo)
                .tag(this)
                .params("userId", userId)
                .execute(new JsonCallback<LzyResponse<OrderStatisBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<OrderStatisBean>> response) {
                        OrderStatisBean orderStatisBean = response.body().getData();
                        try {
                            mTvStaticInfo.setText("近6个月共计" +
                                    orderStatisBean.getTc() + "个订单，涉及订单金额" +
                                    AmountUtils.changeF2YAndZero(Long.valueOf(orderStatisBean.getTp())) + "元");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<OrderStatisBean>> response) {
                        // Reports the request's exception message in a short toast.
                        Toast.makeText(getContext(),response.getException().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Cancels every request tagged with this fragment, so no callback can write to views after
     * unbind releases them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }


    /**
     * One handler serves all eight action views. Each dialog's success calls loadUser, so the
     * whole panel shows the result.
     */
    @OnClick({R.id.tv_create_coupon, R.id.tv_create_card, R.id.tv_create_order, R.id.tv_cardShow,R.id.ll_arrears,R.id.tv_recharge,R.id.img_edit,R.id.tv_delete_userd})
    public void onViewClicked(View view) {
        // Blocks every action until a member is loaded; loadUser's error path sets userId to null
        // when no member is shown.
        if (userId == null ) {
            Toast.makeText(getActivity(),"请选择会员后操作",Toast.LENGTH_SHORT).show();
            return;
        }


        switch (view.getId()) {
            case R.id.tv_create_coupon:
                HandleCouponDialog handleCouponDialog = new HandleCouponDialog(userId, getActivity(), R.style.myDialogTheme);
                handleCouponDialog.show();
                handleCouponDialog.setOnClickListener(new HandleCouponDialog.OnClickListener() {
                    @Override
                    public void success() {
                        OkLogger.i("--->刷新");
                        loadUser();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.tv_create_card:
                // Card creation also receives merchantId, which coupon creation does not.
                HandleCardDialog handleCardDialog = new HandleCardDialog(userId,merchantId, getActivity(), R.style.myDialogTheme);
                handleCardDialog.show();
                handleCardDialog.setOnClickListener(new HandleCardDialog.OnClickListener() {
                    @Override
                    public void success() {
                        OkLogger.i("--->刷新");
                        loadUser();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            // Opens the order screen for this member and closes the host activity.
            case R.id.tv_create_order:
                Intent intent = new Intent(getActivity(), OpenOrderActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("merchantId", merchantId);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.tv_cardShow:
                // The card list dialog receives the cards from the last showUserCard success.
                MemberCardListDialog memberCardListDialog = new MemberCardListDialog(userId,merchantId, cards, getActivity(), R.style.myDialogTheme);
                memberCardListDialog.show();
                memberCardListDialog.setOnClickListener(new MemberCardListDialog.OnClickListener() {
                    @Override
                    public void success() {
                        loadUser();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.ll_arrears:
                // The debt row opens the history dialog with the whole member object rather than
                // the ids.
                HistoricalRecordDialog historicalRecordDialog =new HistoricalRecordDialog(getActivity(), R.style.myDialogTheme,memberBean);
                historicalRecordDialog.show();
                historicalRecordDialog.setOnClickListener(new HistoricalRecordDialog.OnClickListener() {
                    @Override
                    public void success() {
                        OkLogger.i("--->刷新");
                        loadUser();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.tv_recharge:  //充值需求
                // Recharge always targets the first card in cards, the same card shown in the card
                // block.
                RechargeCardDialog rechargeCardDialog = new RechargeCardDialog(userId, merchantId,cards.get(0).get_id().get$oid(), getActivity(), R.style.myDialogTheme);
                rechargeCardDialog.show();
                rechargeCardDialog.setOnClickListener(new RechargeCardDialog.OnClickListener() {
                    @Override
                    public void success() {
                        OkLogger.i("--->刷新");
                        loadUser();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.img_edit:
                // The edit dialog works on the loaded memberBean; success reloads the member to
                // show the saved changes.
                ModifyMemberDialog modifyMemberDialog = new ModifyMemberDialog(memberBean,getActivity(),R.style.myDialogTheme);
                modifyMemberDialog.show();
                modifyMemberDialog.setOnClickListener(new ModifyMemberDialog.OnClickListener() {
                    @Override
                    public void success() {
                        loadUser();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.tv_delete_userd:
                // Deletion needs the "app_del_member" permission, checked through
                // ToolsUtils.getPermissions; without it a toast is shown and nothing else happens.
                String permissions = "app_del_member";
                if (!ToolsUtils.getPermissions(getActivity(),permissions)) {
                    Toast.makeText(getActivity(),"抱歉您无该操作权限!",Toast.LENGTH_SHORT).show();
                    return;
                }
                hintMember();
                break;
        }
    }

    /**
     * Asks for confirmation before deleting. The member is named by name, by phone when the name
     * is empty, or not at all when both are empty.
     */
    private void hintMember(){
        StringBuffer stringBuffer = new StringBuffer("您正在删除会员");
        String name = memberBean.getName();
        if (name != null && name.length()>0){
            stringBuffer.append("（"+memberBean.getName()+"）");
        }else {
            String phone = memberBean.getPhone();
            if (phone != null && phone.length()>0){
                stringBuffer.append("（"+memberBean.getPhone()+"）");
            }
        }

        stringBuffer.append("，删除将会导致当前会员的所有信息永久删除，无法恢复，是否确定进行当前操作？");
        LemonHello.getInformationHello(stringBuffer.toString(), "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // Cancel only hides the prompt; nothing is sent.
                        helloView.hide(null);
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // Deletion starts in the hide-end callback, so the request begins only
                        // after the prompt has finished hiding.
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                delMember();
                            }
                        });
                    }
                }))
                .show(getActivity());
    }

    /**
     * Deletes the member. merchantId here is the value saved in preferences, which shadows the
     * field of the same name.
     */
    private void delMember(){
        String merchantId = (String) SPUtils.get(getActivity(),"merchantId","");
        // The sign is the MD5Utils.encode result for a fixed prefix followed by the preference
        // merchantId and the userId, in that order.
        String sign = "SIGN_SALT_PLACEHOLDER" + merchantId + userId;
        OkGo.<LzyResponse<Void>>post(Urls.URL_member_delMember)
                .tag(this)
                .params("sign",MD5Utils.encode(sign))
                .params("userId", userId)
                .execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // On success, a confirmation bubble shows and the host activity finishes
                        // once it has hidden.
                        LemonBubble.showRightAutoHide(getActivity(), "删除成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                            @Override
                            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                getActivity().finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // On failure, an error dialog shows the message that HttpExceptionUtils
                        // derives from the response, with a close button that only hides it.
                        LemonHello.getErrorHello("失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
}
