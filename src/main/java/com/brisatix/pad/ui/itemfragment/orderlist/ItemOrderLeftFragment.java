/*
 * Shows a paged, pull-to-refresh list of orders filtered by one of five tabs, with a search box
 * and a hint line of counts above the list. onCreateView binds the views and builds the adapter,
 * and building the adapter starts the first load through defaultLoadTab, onRefresh and loadData.
 * loadData turns the `status` tab value into a request, and the shared jsonCallback either
 * replaces the adapter data or appends to it, then advances PageIndex. A first-page load also asks
 * count endpoints to fill the hint. Clicking a row asks the fragment tagged
 * "itemOrderRightFragment" to load details. Every request is tagged with this fragment, so a tab
 * switch, a new search or onDestroy can cancel them together.
 */
package com.brisatix.pad.ui.itemfragment.orderlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.NumberBean;
import com.brisatix.pad.bean.OrderListBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.StatusNumberBean;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.callback.MyTextWatcher;
import com.brisatix.pad.constant.OrderType;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.DateUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.ClearEditText;

import java.util.List;

/**
 * 订单列表
 */
public class ItemOrderLeftFragment extends Fragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.edit_clear)
    ClearEditText mEditSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.tv_view1)
    View tvView1;
    @BindView(R.id.tv_view2)
    View tvView2;
    @BindView(R.id.tv_view3)
    View tvView3;
    @BindView(R.id.tv_view4)
    View tvView4;
    @BindView(R.id.tv_view5)
    View tvView5;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.tv_tab5)
    TextView tvTab5;
    /**
     * Click target of the fifth tab. loadUrgentOrder shows it only while the server reports more
     * than zero urgent orders.
     */
    @BindView(R.id.rl_tab5)
    RelativeLayout rl_tab5;
    @BindView(R.id.tv_order_hint)
    TextView tv_order_hint;
    /**
     * Released in onDestroy. After that, ButterKnife sets the bound view fields back to null.
     */
    Unbinder unbinder;

    /**
     * Next page to request, starting at 1. onRefresh resets it to 1, and jsonCallback increments
     * it after each successful page, so a load-more after the first page asks for page 2.
     */
    private int PageIndex = 1;
    /**
     * A response with fewer rows than this ends paging in jsonCallback.
     */
    private int pageSize = 15;
    private BaseQuickAdapter<OrdersBean, BaseViewHolder> mQuickAdapter;
    /**
     * Besides choosing the request in loadData, this value changes how convert lays out a row and
     * which key an item click passes on. The tab4 view sets 4 and the rl_tab5 view sets 3.
     */
    private int status;//0全部订单；1未签收；2已签收；3加急订单；4补偿列表
    /**
     * Text typed while a list request was already running. jsonCallback replays it once that
     * request answers.
     */
    private String search;
    /**
     * Filter text that loadData sends as "cpo" on every page of the current list, load-more pages
     * included.
     */
    private String searchContext;
    /**
     * True from the moment a search-triggered refresh is sent until a list response or error
     * arrives.
     */
    private boolean isSearch;
    /**
     * Adapter position of the highlighted row, or -1 for none. It is reset on every refresh and
     * tab click because positions change when the data is replaced.
     */
    private int mSelectedPos = -1;

    /**
     * Takes no arguments; the fragment starts on tab 0 through defaultLoadTab.
     */
    public static ItemOrderLeftFragment newInstance() {
        ItemOrderLeftFragment fragment = new ItemOrderLeftFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_order_left, container, false);
        // Binding must come first because each init step below touches bound views. initView must
        // run before initListener, which registers listeners on the adapter that initView creates.
        unbinder = ButterKnife.bind(this, view);
        initSearch();
        initView();
        initListener();
        return view;
    }

    private void initSearch() {
        // MyTextWatcher passes the entered text to load.
        mEditSearch.addTextChangedListener(new MyTextWatcher(new MyTextWatcher.SearchData() {
            @Override
            public void load(String text) {
                // Both fields take the text: searchContext is what loadData sends, and search
                // marks text still waiting to run. Example: "ab" arrives while idle and is sent at
                // once. If "abc" arrives before that answer, search stays "abc", and jsonCallback
                // then refreshes with it.
                searchContext = text;
                search = text;
                // search is cleared here so the callback does not run the same text a second time.
                // isSearch stays true until a list response arrives. The first text cancels this
                // fragment's pending loads, so a page still on its way cannot land in the search.
                if (!isSearch) {
                    OkLogger.i("-->可进入--》");
                    search = null;
                    isSearch = true;
                    OkGo.getInstance().cancelTag(ItemOrderLeftFragment.this);
                    onRefresh();
                } else {
                    OkLogger.i("-->正在加载--》");
                }
            }
        }));
    }

    /**
     * Hooks load-more paging and row selection to the adapter.
     */
    private void initListener() {
        mQuickAdapter.setOnLoadMoreListener(this);
        //点击事件
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OkLogger.i("-itemOrderRightFragment--->onItemClick");
                // Clicking the row that is already highlighted does nothing, so the same details
                // are not loaded twice.
                if (mSelectedPos == position) return;
                try {
                    OrdersBean ordersBean = mQuickAdapter.getItem(position);
                    // The details fragment is found by tag in the hosting activity. Any exception
                    // in this body, such as a missing fragment or item, ends the click with no
                    // change.
                    ItemOrderRightFragment itemOrderRightFragment = (ItemOrderRightFragment) getActivity()
                            .getSupportFragmentManager()
                            .findFragmentByTag("itemOrderRightFragment");
                    // Rows on the compensation tab are opened by order number with a null id.
                    // Other rows are opened by the $oid of their id, with 0L as the number.
                    if (status == 4) {
                        itemOrderRightFragment.loadOrderDetails(null, ordersBean.getOrderNo());
                    } else {
                        itemOrderRightFragment.loadOrderDetails(ordersBean.get_id().get$oid(), 0L);
                    }
                    // Un-highlights the previous row. If its holder is on screen, the view is
                    // flipped directly. Otherwise the item is marked changed so convert rebinds it
                    // from the bean's select flag.
                    if (mSelectedPos != -1) {
                        BaseViewHolder viewByPosition = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                        //对之前选中的Item的T进行复原
                        if (viewByPosition != null) {
                            LinearLayout linearLayout = viewByPosition.getView(R.id.ll_background);
                            linearLayout.setSelected(false);
                        } else {
                            //记录该Item的状态，并更新该Item
                            mQuickAdapter.notifyItemChanged(mSelectedPos);
                        }
                        OrdersBean lastOrdersBean = mQuickAdapter.getItem(mSelectedPos);
                        if (lastOrdersBean != null) lastOrdersBean.setSelect(false);
                    }
                    // The new selection is stored on the bean as well as the view, so a recycled
                    // holder rebinds with the right highlight.
                    mSelectedPos = position;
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
        // Every request here is tagged with the fragment; none may answer into unbound views.
        OkGo.getInstance().cancelTag(this);
        // Unbinding happens after the cancel, so no cancelled callback reaches views that are
        // already unbound.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Sets up a vertical list, attaches the adapter, and routes pull-to-refresh to onRefresh.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // Besides creating the adapter, this call starts the first load through defaultLoadTab.
        initQuickAdapter();
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mQuickAdapter);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initQuickAdapter() {
        // Each row uses item_order_left, filled by convert from one OrdersBean and the current
        // tab.
        mQuickAdapter = new BaseQuickAdapter<OrdersBean, BaseViewHolder>(R.layout.item_order_left) {
            @Override
            protected void convert(BaseViewHolder helper, final OrdersBean item) {

                // The urgent badge shows for urgent orders, except on the compensation tab and for
                // orders whose status is order_status_finish.
                if (item.isUrgent() && status != 4 && item.getStatus() != OrderType.order_status_finish) {
                    helper.setVisibility(R.id.img_urgent, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.img_urgent, View.GONE);
                }
                LinearLayout linearLayout = helper.getView(R.id.ll_background);
                // The highlight comes from the bean's flag, so recycled holders do not keep
                // another row's selection.
                linearLayout.setSelected(item.isSelect());
                helper.setText(R.id.tv_order_1, "订单编号：" + item.getOrderNo());
                //手机号，联系人
                StringBuffer sb = new StringBuffer();
                String phone = item.getPhone();
                if (phone != null && phone.length() > 0) {
                    sb.append("手机号：" + phone);
                }
                String contact = item.getContact();
                if (contact != null && contact.length() > 0) {
                    sb.append("（" + contact + "）");
                }
                helper.setText(R.id.tv_order_2, sb.toString());
                //地址
                String address = item.getAddress();
                TextView tv_order_3 = helper.getView(R.id.tv_order_3);
                if (address != null && address.length() > 0) {
                    helper.setText(R.id.tv_order_3, "地址：" + address);
                    tv_order_3.setVisibility(View.VISIBLE);
                } else {
                    tv_order_3.setVisibility(View.GONE);
                }
                //预约时间
                final TextView tv_order_4 = helper.getView(R.id.tv_order_4);
                tv_order_4.setVisibility(View.GONE);
                //其他
                final TextView tv_order_5 = helper.getView(R.id.tv_order_5);
                tv_order_5.setVisibility(View.GONE);
                //订单备注
                TextView tv_order_6 = helper.getView(R.id.tv_order_6);
                tv_order_6.setVisibility(View.GONE);
                //预约时间
                if (item.getStatus() == OrderType.order_status_ordering) {//预约
                    String desc = item.getDesc();
                    if (desc != null && desc.length() > 0) {
                        tv_order_6.setVisibility(View.VISIBLE);
                        tv_order_6.setText("备注：" + item.getDesc());
                    }
                    try {
                        tv_order_4.setVisibility(View.VISIBLE);
                        tv_order_4.setText("预约时间：" + ToolsUtils.getData(item.getOrderStartTime().get$date())
                                + ToolsUtils.getTime(item.getOrderEndTime().get$date()));
                    } catch (Exception e) {

                    }
                    try {
                        tv_order_5.setVisibility(View.VISIBLE);
                        tv_order_5.setText(DateUtils.fromToday(ToolsUtils.getDateType(item.getCreateTime().get$date())));
                    } catch (Exception e) {
                    }
                } else if (item.getStatus() == OrderType.order_status_collect) {
                    try {
                        tv_order_4.setVisibility(View.VISIBLE);
                        tv_order_4.setText("预约时间：" + ToolsUtils.getData(item.getOrderStartTime().get$date())
                                + ToolsUtils.getTime(item.getOrderEndTime().get$date()));
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        tv_order_4.setVisibility(View.VISIBLE);
                        if (status == 2) {
                            tv_order_4.setText("签收：" + ToolsUtils.getData(item.getFinishTime().get$date()));
                        } else {
                            tv_order_4.setText("开单：" + ToolsUtils.getData(item.getCReceivedTime().get$date()));
                        }
                    } catch (Exception e) {
                    }

                }
                //衣物
                List<ClothesBean> clothes = item.getClothes();
                if (clothes != null && clothes.size() > 0) {
                    helper.setVisibility(R.id.tv_order_5, View.VISIBLE);
                    helper.setText(R.id.tv_order_5, "衣物: " + clothes.size() + "件");
                } else {
                    helper.setVisibility(R.id.tv_order_5, View.GONE);
                }

                //查询补偿列表
                if (status == 4) {
                    helper.setText(R.id.tv_order_2, "衣服品类: " + item.getClothes().get(0).getName());
                    helper.setText(R.id.tv_order_3, "操作类型: " + OrderType.getCompensateType(item.getCompensateType()));
                    helper.setVisibility(R.id.tv_order_5, View.VISIBLE);
                    helper.setText(R.id.tv_order_5, "赔偿方式: " + OrderType.getRechargetype(item.getRechargeType(), item.getCardName()));
                    String compensateDesc = item.getCompensateDesc();
                    if (compensateDesc != null && compensateDesc.length() > 0) {
                        helper.setVisibility(R.id.tv_order_7, View.VISIBLE);
                        helper.setText(R.id.tv_order_7, "备注:" + item.getCompensateDesc());
                    } else {
                        helper.setVisibility(R.id.tv_order_7, View.GONE);
                    }
                    helper.setVisibility(R.id.tv_order_6, View.VISIBLE);
                    helper.setText(R.id.tv_order_6, "赔偿时间: " + ToolsUtils.getData(item.getCreateTime().get$date()));
                    // A positive count is shown as a count; for example, 2 gives "赔偿次数: 2次". A
                    // count of zero falls back to the fee converted by AmountUtils.changeF2Y.
                    int compensateCount = item.getCompensateCount();
                    if (compensateCount > 0) {
                        helper.setVisibility(R.id.tv_order_4, View.VISIBLE);
                        helper.setText(R.id.tv_order_4, "赔偿次数: " + compensateCount + "次");
                    } else {
                        try {
                            helper.setVisibility(R.id.tv_order_4, View.VISIBLE);
                            helper.setText(R.id.tv_order_4, "赔偿金额: "
                                    + AmountUtils.changeF2Y(Long.valueOf(item.getCompensateFee())) + "元");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        //默认加载tab
        defaultLoadTab();
    }

    /**
     * Selects the first tab's text and indicator and shows the spinner before page 1 loads. The
     * separate loadUrgentOrder call is needed because a refresh on tab 0 asks for status counts,
     * not the urgent count that decides whether tab five is shown.
     */
    private void defaultLoadTab() {
        status = 0;
        tvTab1.setSelected(true);
        tvView1.setSelected(true);
        refreshLayout.setRefreshing(true);
        onRefresh();
        loadUrgentOrder();
    }

    /**
     * Shared by pull-to-refresh, tab clicks and searches. Resetting PageIndex to 1 makes
     * jsonCallback replace the list instead of appending.
     */
    @Override
    public void onRefresh() {
        mSelectedPos = -1;
        PageIndex = 1;
        loadData();
    }

    /**
     * The count only decides whether tab five is visible. The hint line is written only if the
     * urgent tab is selected when the answer arrives.
     */
    private void loadUrgentOrder() {
        OkGo.<LzyResponse<NumberBean>>post(Urls.URL_countUrgentOrder)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<NumberBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<NumberBean>> response) {
                        int count = response.body().data.getCount();
                        OkLogger.i("count:--->" + count);
                        if (count > 0) {
                            rl_tab5.setVisibility(View.VISIBLE);
                            tvView5.setVisibility(View.VISIBLE);
                        } else {
                            rl_tab5.setVisibility(View.GONE);
                            tvView5.setVisibility(View.GONE);
                        }
                        if (status == 3) {
                            tv_order_hint.setText("加急订单" + count + "个。数据2分钟刷新一次");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<NumberBean>> response) {
                        // On failure, an error dialog shows the decoded HTTP error, and the hint
                        // switches to a retry text once the dialog finishes hiding.
                        LemonHello.getErrorHello("查询失败"
                                , HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                tv_order_hint.setText("查询失败,请刷新");
                                            }
                                        });
                                    }
                                }))
                                .show(getContext());

                    }
                });
    }

    /**
     * Builds one list request from the current tab. Status codes go as a comma-separated string,
     * sortType is 1 on tabs 0 and 1 and 2 on tab 2, tab 3 adds isUrgent, and tab 4 uses the
     * compensation endpoint.
     */
    private void loadData() {
        HttpParams httpParams = new HttpParams();
        String loadUrl = Urls.URL_getOrderListByStatus;
        String statuss = null;
        if (status == 0) {
            statuss = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16";
            httpParams.put("sortType", 1);
        } else if (status == 1) {
            httpParams.put("sortType", 1);
            statuss = "1,2,3,4,5,6,7,8,9,10,11,12,13";
        } else if (status == 2) {
            httpParams.put("sortType", 2);
            statuss = "16";
        } else if (status == 3) {
            statuss = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15";
            httpParams.put("isUrgent", true);
        } else if (status == 4) {//补偿列表
            statuss = "14";
            loadUrl = Urls.URL_getCompensateOrderList;
        }
        // An empty or null filter sends no cpo, so clearing the search box lists the whole tab.
        if (searchContext != null && searchContext.length() > 0) {
            httpParams.put("cpo", searchContext);
        }
        httpParams.put("pageSize", pageSize);
        httpParams.put("pageIndex", PageIndex);
        httpParams.put("status", statuss);
        // All list requests share jsonCallback and this fragment's tag, so cancelTag(this) drops
        // any page still on its way.
        OkGo.<LzyResponse<OrderListBean>>post(loadUrl)
                .tag(this)
                .params(httpParams)
                .execute(jsonCallback);

        // Counts are refreshed only with the first page, so a load-more does not repeat them. Tab
        // 4 has no count and clears the hint.
        if (PageIndex == 1) {
            if (status == 3) {
                loadUrgentOrder();
            } else if (status == 0 || status == 1 || status == 2) {
                // The same code string is passed, so the counts match what the list requested.
                loadStatusNumber(statuss);
            } else {
                tv_order_hint.setText("");
            }
        }
    }

    /**
     * Reads PageIndex when a response arrives, not when the request was sent. The page number in
     * force at answer time decides whether rows replace or extend the list.
     */
    JsonCallback jsonCallback = new JsonCallback<LzyResponse<OrderListBean>>() {
        @Override
        public synchronized void onSuccess(Response<LzyResponse<OrderListBean>> response) {
            List<OrdersBean> ordersBeanList = response.body().getData().getOrders();
            // Page 1 replaces the adapter data; any later page is appended to it.
            if (PageIndex == 1) {
                mQuickAdapter.setNewData(ordersBeanList);
            } else {
                mQuickAdapter.addData(ordersBeanList);
            }
            // Example with pageSize 15: 15 rows means more may exist, so load-more stays open,
            // while 7 rows ends paging. The loadMoreEnd flag is true only when that short page was
            // the first one.
            if (ordersBeanList.size() < pageSize) {
                OkLogger.i("------>数据全部加载完毕");
                mQuickAdapter.loadMoreEnd(PageIndex == 1);
            } else {
                mQuickAdapter.loadMoreComplete();
            }
            // Incremented only after a successful answer, so a failed page is asked for again with
            // the same number.
            PageIndex++;
            // Clears the busy flag, then replays any text typed during this request as a new
            // page-1 search. The replay does not set isSearch, so a further keystroke starts its
            // own refresh.
            isSearch = false;
            if (search != null) {
                searchContext = search;
                search = null;
                onRefresh();
                OkLogger.i("-->在加载--》");
            }
        }

        @Override
        public void onError(Response<LzyResponse<OrderListBean>> response) {
            // Shows the exception message and marks load-more as failed so the adapter can retry
            // the same page. Any pending search text is kept but not replayed here.
            super.onError(response);
            Toast.makeText(getContext(), response.getException().getMessage(), Toast.LENGTH_SHORT).show();
            mQuickAdapter.loadMoreFail();
            isSearch = false;
        }

        @Override
        public void onFinish() {
            // Runs after success or error. The null check covers answers arriving after unbind has
            // cleared the field.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            super.onFinish();
        }
    };


    /**
     * Loads the next page with the current PageIndex and the current searchContext.
     */
    @Override
    public void onLoadMoreRequested() {
        loadData();
        OkLogger.i("------>加载更多");
    }

    /**
     * Maps tabs to status: tab1 gives 0, tab2 gives 1, tab3 gives 2, tab4 gives 4, and rl_tab5
     * gives 3. Each case selects only its own text and indicator.
     */
    @OnClick({R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4, R.id.rl_tab5})
    public void onViewClicked(View view) {
        mSelectedPos = -1;
        switch (view.getId()) {
            case R.id.tv_tab1:
                status = 0;
                tvTab1.setSelected(true);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);

                tvView1.setSelected(true);
                tvView2.setSelected(false);
                tvView3.setSelected(false);
                tvView4.setSelected(false);
                tvView5.setSelected(false);
                break;
            case R.id.tv_tab2:
                status = 1;
                tvTab1.setSelected(false);
                tvTab2.setSelected(true);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);

                tvView1.setSelected(false);
                tvView2.setSelected(true);
                tvView3.setSelected(false);
                tvView4.setSelected(false);
                tvView5.setSelected(false);
                break;
            case R.id.tv_tab3:
                status = 2;
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(true);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);

                tvView1.setSelected(false);
                tvView2.setSelected(false);
                tvView3.setSelected(true);
                tvView4.setSelected(false);
                tvView5.setSelected(false);
                break;
            case R.id.tv_tab4:
                status = 4;
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(true);
                tvTab5.setSelected(false);
                tvView1.setSelected(false);
                tvView2.setSelected(false);
                tvView3.setSelected(false);
                tvView4.setSelected(true);
                tvView5.setSelected(false);
                break;
            case R.id.rl_tab5:
                status = 3;
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(true);
                tvView1.setSelected(false);
                tvView2.setSelected(false);
                tvView3.setSelected(false);
                tvView4.setSelected(false);
                tvView5.setSelected(true);
                break;
        }
        // Search state is cleared and pending requests are cancelled before the refresh, so an
        // answer for the old tab or old filter cannot land in the new list.
        mEditSearch.setText("");
        isSearch = false;
        search = null;
        searchContext = null;
        OkGo.getInstance().cancelTag(this);
        // Scrolls back to the top only when there are rows to scroll.
        if (mQuickAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * The back control closes the hosting activity.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        getActivity().finish();
    }

    //查询分类订单个数
    private void loadStatusNumber(final String statusStr) {
        // Counts are summed only for entries whose status code appears in the requested code
        // string.
        OkGo.<LzyResponse<StatusNumberBean>>post(Urls.URL_getAllOrderCountByStatus)
                .tag(this)
                .params("status", statusStr)
                .execute(new JsonCallback<LzyResponse<StatusNumberBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<StatusNumberBean>> response) {
                        List<StatusNumberBean.ListBean> list = response.body().data.getList();
                        int countAll = 0;
                        int countOk = 0;
                        int countRepeal = 0;
                        // entryStatus is the server status of one entry; status stays the tab.
                        for (StatusNumberBean.ListBean listBean :
                                list) {
                            int entryStatus = listBean.getStatus();
                            if (statusStr.contains("" + entryStatus)) {
                                countAll += listBean.getCount();
                                if (entryStatus == OrderType.order_status_finish) {
                                    countOk += listBean.getCount();
                                }
                                if (entryStatus == OrderType.order_status_cancel) {
                                    countRepeal += listBean.getCount();
                                }
                            }
                        }
                        // Unsigned orders are everything except finished and cancelled ones.
                        // Example: 20 in all, 5 finished and 3 cancelled gives 12.
                        int countNo = countAll - countOk - countRepeal;
                        OkLogger.i("--->statusStr:" + statusStr + "----status:" + status);
                        // The signed tab goes on to fetch the unpaid count. The tab is checked
                        // again because the user may have switched tabs while this request ran.
                        if ("16".equals(statusStr) && status == 2) {
                            loadNoPayment(countOk);
                        } else {
                            try {
                                switch (status) {
                                    case 0:
                                        // Example: countNo 12, countOk 5 and countRepeal 0 give
                                        // "未签收12个，已签收5个。数据2分钟刷新一次".
                                        String hint = (countNo == 0 ? "" : ("未签收" + countNo + "个"))
                                                + (countOk == 0 ? "。" : ("，已签收" + countOk + "个"))
                                                + (countRepeal == 0 ? "。" : ("，已撤销" + countRepeal + "个。"))
                                                + "数据2分钟刷新一次";

                                        tv_order_hint.setText(hint);
                                        break;
                                    // Tab 1 shows only the unsigned count. Other tabs leave the
                                    // hint unchanged here.
                                    case 1:
                                        tv_order_hint.setText("未签收订单" + countNo + "个。数据2分钟刷新一次");
                                        break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<StatusNumberBean>> response) {
                        LemonHello.getErrorHello("查询失败"
                                , HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                tv_order_hint.setText("查询失败,请刷新");
                                            }
                                        });
                                    }
                                }))
                                .show(getActivity());
                    }
                });
    }

    /**
     * Joins the signed count passed in with the server's unpaid count. Example: countOk 5 and
     * count 2 give "已签收5个，未支付2个。数据2分钟刷新一次".
     */
    private void loadNoPayment(final int countOk) {
        OkGo.<LzyResponse<StatusNumberBean.ListBean>>post(Urls.URL_countNoPayAfterReceivedOrder)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<StatusNumberBean.ListBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<StatusNumberBean.ListBean>> response) {
                        int count = response.body().data.getCount();
                        tv_order_hint.setText((countOk == 0 ? "" : ("已签收" + countOk + "个"))
                                + (count == 0 ? "" : ("，未支付" + count + "个"))
                                + "。数据2分钟刷新一次");
                    }

                    @Override
                    public void onError(Response<LzyResponse<StatusNumberBean.ListBean>> response) {
                        // Same error handling as the other count requests: a dialog, then a retry
                        // hint once it is hidden.
                        LemonHello.getErrorHello("查询失败"
                                , HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                tv_order_hint.setText("查询失败,请刷新");
                                            }
                                        });
                                    }
                                }))
                                .show(getActivity());

                    }
                });
    }
}
