/*
 * Shows a paged, pull-to-refresh list of orders fetched from the server with a fixed status
 * filter, a line summarising order counts, and a search box that narrows the list. onCreateView
 * binds the views, attaches the search watcher, builds the adapter (which starts the first
 * refresh) and wires the listeners. Each refresh cancels every request tagged with this fragment,
 * resets to page 1 and asks for both the list and the counts. Load-more reuses the shared
 * PageIndex, which only a successful list response advances. Clicking a row loads that order's
 * details into a fragment found by tag and moves a highlight kept both on the row view and on the
 * bean.
 */
package com.brisatix.pad.ui.itemfragment.deliveryfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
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
import com.brisatix.pad.bean.DeliveryStatusNumberBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.OrderListBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.callback.MyTextWatcher;
import com.brisatix.pad.constant.Constants;
import com.brisatix.pad.constant.OrderType;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.itemfragment.orderlist.ItemOrderRightFragment;
import com.brisatix.pad.utils.DisplayUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.ClearEditText;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DeliveryFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.edit_clear)
    ClearEditText mEditSearch;

    private BaseQuickAdapter<OrdersBean, BaseViewHolder> mQuickAdapter;
    /**
     * Next page to request, starting at 1; onRefresh resets it and onSuccess increments it after
     * each page arrives.
     */
    private int PageIndex = 1;
    /**
     * Rows per page; a response with fewer rows than this is taken as the last page.
     */
    private int pageSize = 15;

    /**
     * Adapter position of the highlighted row, or -1 when none is highlighted.
     */
    private int mSelectedPos = -1;
    Unbinder unbinder;
    /**
     * Set when search text starts a refresh, and cleared by the next list response or failure.
     */
    private boolean isSearch;
    /**
     * Latest search text typed while a search load was running; null when nothing is waiting to be
     * replayed.
     */
    private String search;
    /**
     * Text actually sent as the search parameter; loadData omits the parameter when this is null
     * or empty.
     */
    private String searchContext;
    @BindView(R.id.tv_order_hint)
    TextView tv_order_hint;


    /**
     * Creates the fragment with no arguments; all state starts from the field defaults.
     */
    public static DeliveryFragment newInstance() {

       return new DeliveryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_netabout_left, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The watcher is attached before the adapter exists, so a text change is only safe once
        // initView has run later in this method.
        initSearch();
        initView();
        initListener();
        return view;
    }


    private void initSearch() {

        mEditSearch.addTextChangedListener(new MyTextWatcher(new MyTextWatcher.SearchData() {

            @Override
            public void load(String text) {
                searchContext = text;
                search = text;
                // Only one search load runs at a time. The first keystroke cancels this fragment's
                // pending loads and starts a page-1 refresh with searchContext. Text typed while
                // isSearch is true stays in search, and onSuccess replays it once the running load
                // succeeds, so only the latest text is sent.
                if (!isSearch) {
                    OkLogger.i("-->可进入--》");
                    search = null;
                    isSearch = true;
                    OkGo.getInstance().cancelTag(DeliveryFragment.this);
                    onRefresh();
                } else {
                    OkLogger.i("-->正在加载--》");
                }
            }
        }));

    }

    private void initListener() {

        mQuickAdapter.setOnLoadMoreListener(this);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OkLogger.i("-itemOrderRightFragment--->onItemClick");
                // Clicking the row that is already highlighted does nothing, so the details are
                // not reloaded.
                if (mSelectedPos == position) {
                    return;
                }

                try {
                    OrdersBean ordersBean = mQuickAdapter.getItem(position);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    ItemOrderRightFragment itemOrderRightFragment =
                            (ItemOrderRightFragment) fragmentManager.findFragmentByTag("itemOrderRightFragment");
                    // Asks the detail fragment registered under this tag to load the clicked order
                    // by its id, passing 0L as the second argument.
                    itemOrderRightFragment.loadOrderDetails(ordersBean.get_id().get$oid(), 0L);

                    if (mSelectedPos != -1) {
                        //先前的位置
                        BaseViewHolder baseViewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                        if (baseViewHolder != null) {
                            LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_background);
                            linearLayout.setSelected(false);

                        } else {
                            mQuickAdapter.notifyItemChanged(mSelectedPos);
                        }
                        OrdersBean oldOrdersBean = mQuickAdapter.getItem(mSelectedPos);
                        oldOrdersBean.setSelect(false);
                    }

                    mSelectedPos = position;
                    // The flag is stored on the bean so the highlight survives when convert
                    // rebinds this row after scrolling.
                    mQuickAdapter.getItem(mSelectedPos).setSelect(true);
                    LinearLayout ll_background = view.findViewById(R.id.ll_background);
                    ll_background.setSelected(true);
                } catch (Exception e) {

                }

            }
        });


    }

    @Override
    public void onDestroy() {

        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Sets a vertical list layout and attaches the adapter. The refresh spinner uses a single
     * colour, and swiping it calls onRefresh.
     */
    private void initView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // Building the adapter also starts the first refresh. The request is asynchronous, so the
        // adapter is attached before its response is handled.
        initQuickAdapter();

        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mQuickAdapter);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);

    }

    private void initQuickAdapter() {

        mQuickAdapter = new BaseQuickAdapter<OrdersBean, BaseViewHolder>(R.layout.item_delivery_left) {
            @Override
            protected void convert(BaseViewHolder helper, OrdersBean item) {
                LinearLayout linearLayout = helper.getView(R.id.ll_background);
                linearLayout.setSelected(item.isSelect());

                // Joins the phone number and the contact name in brackets, leaving out either one
                // when it is null or empty.
                StringBuffer sb = new StringBuffer();

                /** 手机号： 添加名字*/
                String phone = item.getPhone();
                if (phone != null && phone.length() > 0) {
                    sb.append("手机号：" + phone);
                }

                String contact = item.getContact();
                if (contact != null && contact.length() > 0) {
                    sb.append("（" + contact + "）");
                }

                helper.setText(R.id.tv_order_1, "订单编号: " + item.getOrderNo());
                // tv_order_3 is made visible; tv_order_2 only receives the phone and contact text.
                TextView tv_order_3 = helper.getView(R.id.tv_order_3);
                helper.setText(R.id.tv_order_2, sb.toString());
                tv_order_3.setVisibility(View.VISIBLE);

                helper.getView(R.id.tv_order_5).setVisibility(View.GONE);
                TextView tv_order_6 = helper.getView(R.id.tv_order_6);

                tv_order_6.setVisibility(View.GONE);
                ImageView iv_tag = helper.getView(R.id.img_tag);
                // The icon depends on the delivery type: each of the two known types has its own
                // image, and any other type hides the icon.
                if (item.getDeliverType() == Constants.DeliverType1) {
                    iv_tag.setVisibility(View.VISIBLE);
                    iv_tag.setImageResource(R.mipmap.home);
                } else if (item.getDeliverType() == Constants.DeliverType2) {
                    iv_tag.setVisibility(View.VISIBLE);
                    iv_tag.setImageResource(R.mipmap.shop);
                } else {
                    iv_tag.setVisibility(View.GONE);
                }

                helper.setVisible(R.id.tv_type, false);
                // Cancelled orders never show the payment tag. For other orders, payFlag 4 shows
                // one label, any value other than 1 shows another, and 1 shows none.
                if (item.getStatus() != OrderType.order_status_cancel) {
                    int payFlag = item.getPayFlag();
                    if (payFlag == 4) {
                        helper.setVisible(R.id.tv_type, true);
                        helper.setText(R.id.tv_type, "有挂账");
                    } else if (payFlag != 1) {
                        helper.setVisible(R.id.tv_type, true);
                        helper.setText(R.id.tv_type, "未支付");
                    }
                }

                helper.setText(R.id.tv_order_3, "开单: " + ToolsUtils.getData(item.getCreateTime().get$date()));

                // Hides the clothes count when the list is null or empty; otherwise shows the
                // number of items.
                List<ClothesBean> clothes = item.getClothes();
                if (clothes == null || clothes.size() == 0) {
                    helper.setVisibility(R.id.tv_order_4, View.GONE);
                } else {
                    helper.setVisibility(R.id.tv_order_4, View.VISIBLE);
                    helper.setText(R.id.tv_order_4, "衣物: " + clothes.size() + "件");
                }

                /**
                 * 添加动态数量
                 *
                 * ll_guapai
                 * ll_tiepai
                 * ll_baipai
                 * ll_guadian
                 *
                 * ll_guapai_contain
                 * ll_tiepai_contain
                 * ll_baipai_contain
                 * ll_guadian_contain
                 */

                LinearLayout ll_guapai = helper.getView(R.id.ll_guapai);
                LinearLayout ll_tiepai = helper.getView(R.id.ll_tiepai);
                LinearLayout ll_baipai = helper.getView(R.id.ll_baipai);
                LinearLayout ll_guadian = helper.getView(R.id.ll_guadian);

                LinearLayout ll_guapai_contain = helper.getView(R.id.ll_guapai_contain);
                LinearLayout ll_tiepai_contain = helper.getView(R.id.ll_tiepai_contain);
                LinearLayout ll_baipai_contain = helper.getView(R.id.ll_baipai_contain);
                LinearLayout ll_guadian_contain = helper.getView(R.id.ll_guadian_contain);

                // Clears the four code rows and hides their containers first; a container becomes
                // visible again only when a code is actually added to its row.
                ll_guapai.removeAllViews();
                ll_tiepai.removeAllViews();
                ll_baipai.removeAllViews();
                ll_guadian.removeAllViews();

                ll_guapai_contain.setVisibility(View.GONE);
                ll_tiepai_contain.setVisibility(View.GONE);
                ll_baipai_contain.setVisibility(View.GONE);
                ll_guadian_contain.setVisibility(View.GONE);

                // Orders with the finish status show no codes at all. For other orders, each
                // clothes item adds its hanger code to the row chosen by its hanger type.
                if (item.getStatus() != OrderType.order_status_finish) {
                    boolean guapai = false, baipai = false, tiepai = false, guadian = false;
                    for (ClothesBean clothesBean : item.getClothes()) {

                        OkLogger.i("clothesBean.getHangerCode()" + clothesBean.getHangerCode());
                        // Child counts include the dividers, so 7 children means 4 codes (1, 3, 5,
                        // 7). The check runs at the start of the next item, so "..." is added once
                        // at 8 children and the flag stops later codes of that type. This only
                        // happens if another clothes item follows.
                        if (ll_guapai.getChildCount() == 7) {
                            TextView textOmit = new TextView(getContext());
                            textOmit.setText("...");
                            ll_guapai.addView(textOmit);
                            guapai = true;
                        }

                        if (ll_tiepai.getChildCount() == 7) {
                            TextView textOmit = new TextView(getContext());
                            textOmit.setText("...");
                            ll_tiepai.addView(textOmit);
                            tiepai = true;
                        }

                        // This row is capped at 2 codes (3 children: code, divider, code), and the
                        // baipai row below at 3 codes (5 children).
                        if (ll_guadian.getChildCount() == 3) {
                            TextView textOmit = new TextView(getContext());
                            textOmit.setText("...");
                            ll_guadian.addView(textOmit);
                            guadian = true;
                        }

                        if (ll_baipai.getChildCount() == 5) {
                            TextView textOmit = new TextView(getContext());
                            textOmit.setText("...");
                            ll_baipai.addView(textOmit);
                            baipai = true;
                        }

                        // Items with no hanger code, or whose own status is receiveClothes or
                        // finish, add nothing to any row.
                        if (clothesBean.getHangerCode() == null ||
                                clothesBean.getStatus() == OrderType.order_status_receiveClothes || clothesBean.getStatus() == OrderType.order_status_finish) {
                            helper.setVisibility(R.id.view_line, View.GONE);
                            continue;
                        }
                        String hangerCode = clothesBean.getHangerCode();

                        switch (clothesBean.getHangerType()) {
                            case 1:
                            {
                                if (tiepai) {
                                    break;
                                }

                                View view = createView();
                                TextView textHangercode = createTextView(hangerCode);

                                if (ll_tiepai_contain.getVisibility() == View.GONE) {
                                    ll_tiepai_contain.setVisibility(View.VISIBLE);
                                }
                                setHangerCode(ll_tiepai, view, textHangercode);
                                break;
                            }
                            case 2:
                            {
                                if (guadian) {
                                    break;
                                }
                                View view = createView();
                                // For this type the region is shown in front of the code,
                                // separated by two spaces.
                                hangerCode = clothesBean.getRegion() + "  " + hangerCode;
                                TextView textHangercode = createTextView(hangerCode);

                                if (ll_guadian_contain.getVisibility() == View.GONE) {
                                    ll_guadian_contain.setVisibility(View.VISIBLE);
                                }
                                setHangerCode(ll_guadian, view, textHangercode);

                                break;
                            }
                            case 3:
                            {
                                if (baipai) {
                                    break;
                                }
                                View view = createView();

                                /**  白牌  */
                                String textName = hangerCode.substring(0, hangerCode.length() - 2);
                                String textC = hangerCode.substring(hangerCode.length() - 2, hangerCode.length() - 1);
                                String textS = hangerCode.substring(hangerCode.length() - 1);

                                SpannableString spannableString = new SpannableString(textName + "  " + textC + "-" + textS);

                                TextView textHangercode = createTextView(hangerCode);
                                textHangercode.setText(spannableString);

                                if (ll_baipai_contain.getVisibility() == View.GONE) {
                                    ll_baipai_contain.setVisibility(View.VISIBLE);
                                }
                                setHangerCode(ll_baipai, view, textHangercode);
                                break;
                            }
                            case 4:
                            {
                                if (guapai) {
                                    break;
                                }
                                View view = createView();
                                TextView textHangercode = createTextView(hangerCode);
                                if (ll_guapai_contain.getVisibility() == View.GONE) {
                                    ll_guapai_contain.setVisibility(View.VISIBLE);
                                }
                                setHangerCode(ll_guapai, view, textHangercode);
                                break;
                            }
                        }

                        helper.setVisibility(R.id.view_line, View.GONE);
                    }
                } else {
                    helper.setVisibility(R.id.view_line, View.GONE);
                    ll_guapai_contain.setVisibility(View.GONE);
                    ll_tiepai_contain.setVisibility(View.GONE);
                    ll_baipai_contain.setVisibility(View.GONE);
                    ll_guadian_contain.setVisibility(View.GONE);
                }
            }
        };

        defaultLoadTab();
    }

    /**
     * Builds a centred code label with 8dp margins left and right, the title colour and size 18.
     * The label is then passed to AutoUtils.autoTextSize.
     */
    private TextView createTextView(String hangerCode) {
        TextView textHangercode = new TextView(getContext());
        textHangercode.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DisplayUtils.dip2px(getContext(), 8), 0, DisplayUtils.dip2px(getContext(), 8), 0);
        textHangercode.setLayoutParams(layoutParams);
        textHangercode.setTextColor(getResources().getColor(R.color.color_title));
        textHangercode.setTextSize(18);
        textHangercode.setText(hangerCode);
        AutoUtils.autoTextSize(textHangercode);
        return textHangercode;
    }

    /**
     * Builds a divider 1dp wide that fills the row's height, placed between two codes.
     */
    private View createView() {
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(getResources().getColor(R.color.view_bg));
        return view;
    }

    private void setHangerCode(LinearLayout row, View view, TextView textHangercode) {
        // A divider goes only between codes, never before the first one. This method fills all
        // four rows.
        if (row.getChildCount() >= 1) {
            row.addView(view);
        }
        row.addView(textHangercode);
    }


    // 默认加载模式
    private void defaultLoadTab() {
        // Shows the spinner by hand, because calling onRefresh directly does not start the swipe
        // animation.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {

        // Reset because page 1 replaces the whole list, so an old position would point at a
        // different order; a pending page of the old list is cancelled.
        OkGo.getInstance().cancelTag(this);
        mSelectedPos = -1;
        PageIndex = 1;
        loadData();
        // The counts are requested on every refresh, alongside page 1, so the summary line is
        // updated together with the list.
        loadStatusNumber();
    }

    private void loadData() {

        // Each call requests the page in PageIndex. A refresh sets that to 1; a load-more uses the
        // value onSuccess left after the previous page.
        HttpParams httpParams = new HttpParams();
        String url = Urls.URL_getOrderListByStatus;

        // 查询功能时，补充此参数
        if (searchContext != null && searchContext.length() > 0) {
            httpParams.put("cpo", searchContext);
        }
        httpParams.put("pageSize", pageSize);
        httpParams.put("pageIndex", PageIndex);
        // 送衣列表
        httpParams.put("status", "4,10,11,12,13");  // 送衣
        httpParams.put("sortType", 1);

        // Tagging the request with this fragment lets onRefresh, initSearch and onDestroy cancel
        // it with cancelTag.
        OkGo.<LzyResponse<OrderListBean>>post(url)
                .tag(this)
                .params(httpParams)
                .execute(jsonCallback);

    }

    /**
     * One shared callback handles both refresh and load-more responses; which one it is depends on
     * PageIndex when the response arrives.
     */
    JsonCallback jsonCallback = new JsonCallback<LzyResponse<OrderListBean>>() {
        @Override
        public synchronized void onSuccess(Response<LzyResponse<OrderListBean>> response) {

            // 填充数据
            List<OrdersBean> ordersBeanList = response.body().getData().getOrders();

            // Page 1 replaces the adapter's data, and later pages are appended to it.
            if (PageIndex == 1) {
                mQuickAdapter.setNewData(ordersBeanList);
            } else {
                mQuickAdapter.addData(ordersBeanList);
            }

            // With pageSize 15, a reply of 15 rows keeps load-more open, while 9 rows ends it. On
            // page 1 the argument is true, which hides the end footer when everything fits on one
            // page.
            if (ordersBeanList.size() < pageSize) {
                OkLogger.i("------>数据全部加载完毕");
                mQuickAdapter.loadMoreEnd(PageIndex == 1);
            } else {
                mQuickAdapter.loadMoreComplete();
            }
            // After page 1 arrives PageIndex becomes 2, so the next load-more asks for page 2.
            PageIndex++;
            isSearch = false;

            // Replays text typed during the load that just finished: it becomes the sent text and
            // starts a new page-1 refresh, which does not clear isSearch.
            if (search != null) {
                searchContext = search;
                search = null;
                onRefresh();
                OkLogger.i("-->在加载--》");
            }
        }

        @Override
        public void onError(Response<LzyResponse<OrderListBean>> response) {
            super.onError(response);
            // Reports the failure, marks load-more as failed so the user can retry, and clears
            // isSearch. Text waiting in search is not replayed here.
            Toast.makeText(getContext(), response.getException().getMessage(), Toast.LENGTH_SHORT).show();
            mQuickAdapter.loadMoreFail();
            isSearch = false;
        }

        @Override
        public void onFinish() {

            // The null check covers a callback that arrives after onDestroy, because ButterKnife's
            // unbind sets the bound fields to null.
            if (refreshLayout != null) {

                refreshLayout.setRefreshing(false);
            }
            super.onFinish();
        }
    };

    @Override
    public void onLoadMoreRequested() {

        // No reset is needed: PageIndex already points at the next page, and any search text in
        // searchContext is sent again.
        loadData();
        OkLogger.i("------>加载更多");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        getActivity().finish();
    }


    /**
     * Requests counts for three groups, shows them with a total in the hint line, and shows an
     * error dialog if the request fails.
     */
    private void loadStatusNumber() {
        OkGo.<LzyResponse<DeliveryStatusNumberBean>>post(Urls.URL_getDeliverOrderCount)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<DeliveryStatusNumberBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<DeliveryStatusNumberBean>> response) {

                        DeliveryStatusNumberBean data = response.body().data;
                        int atShop = data.getAtShop();
                        int onVisit = data.getOnVisit();
                        int other = data.getOther();
                        // Parts with a count of zero are left out. For example, onVisit 2, atShop
                        // 0 and other 1 gives a text with the parts for 2 and 1 and a total of 3.
                        int total = atShop + onVisit + other;
                        String text = (onVisit == 0 ? "" : "到家" + onVisit + "个，")
                                + (atShop == 0 ? "" : "到店" + atShop + "个，")
                                + (other == 0 ? "" : "其它" + other + "个，")
                                + "共" + total + "个。数据2分钟刷新一次";
                        tv_order_hint.setText(text);
                    }

                    @Override
                    public void onError(Response<LzyResponse<DeliveryStatusNumberBean>> response) {


                        // The dialog has one close action. The hint text is replaced with the
                        // failure message only after the dialog's hide animation has finished.
                        LemonHello.getErrorHello("查询失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {

                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                tv_order_hint.setText("查询失败,请刷新");
                                            }
                                        });
                                    }
                                })).show(getActivity());
                    }
                });
    }
}
