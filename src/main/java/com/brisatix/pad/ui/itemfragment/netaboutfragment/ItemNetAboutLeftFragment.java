/*
 * Shows a paged, searchable list of network-booked orders with statuses "1,2", and hands a tapped
 * order's id to a sibling detail fragment. Creating the view binds the widgets, wires the search
 * box, builds the adapter and starts onRefresh right away. onRefresh resets to page 1 and sends a
 * list request and a count request, both tagged with this fragment so they can be cancelled
 * together. One shared jsonCallback handles every page, replacing or appending rows by PageIndex.
 * The isSearch flag and the search/searchContext pair keep typing in step with in-flight loads.
 */
package com.brisatix.pad.ui.itemfragment.netaboutfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MessageBean;
import com.brisatix.pad.bean.OrderListBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.callback.MyTextWatcher;
import com.brisatix.pad.constant.OrderType;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.itemfragment.orderlist.ItemOrderRightFragment;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.ClearEditText;

import java.util.List;

public class ItemNetAboutLeftFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroy releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_order_hint)
    TextView tv_order_hint;
    @BindView(R.id.edit_clear)
    ClearEditText mEditSearch;

    private BaseQuickAdapter<OrdersBean, BaseViewHolder> mQuickAdapter;

    /**
     * 1-based page number sent as pageIndex; onRefresh resets it to 1 and each successful page
     * increments it, so it always names the next page to request.
     */
    private int PageIndex = 1;
    /**
     * Also the end test: a reply with fewer than 15 orders counts as the last page.
     */
    private int pageSize = 15;
    /**
     * Adapter position of the highlighted order; -1 means none.
     */
    private int mSelectedPos = -1;


    public static ItemNetAboutLeftFragment newInstance() {
        ItemNetAboutLeftFragment fragment = new ItemNetAboutLeftFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_netabout_left, container, false);
        // Binding must come first because the three init calls below read the bound views.
        unbinder = ButterKnife.bind(this, view);
        initSearch();
        // Must run before initListener: initView creates mQuickAdapter, which initListener
        // attaches listeners to.
        initView();
        initListener();
        return view;
    }

    private void initSearch() {
        mEditSearch.addTextChangedListener(new MyTextWatcher(new MyTextWatcher.SearchData() {
            @Override
            public void load(String text) {
                // Latest text becomes the filter for the next request. If a load is in flight it
                // is also kept in search, and onSuccess replays it once the current load returns.
                // Typing several times during one load triggers only one extra refresh, using the
                // last text. A new search first cancels this fragment's pending loads.
                searchContext = text;
                search = text;
                if (!isSearch) {
                    OkLogger.i("-->可进入--》");
                    // searchContext already holds the text, so search is cleared and only keeps
                    // text that must be replayed after a busy load.
                    search = null;
                    isSearch = true;
                    // Cancels both the list and the count request still tagged to this fragment.
                    OkGo.getInstance().cancelTag(ItemNetAboutLeftFragment.this);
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
                // Tapping the already highlighted row does nothing, so details are not reloaded.
                if (mSelectedPos == position) return;
                try {
                    OrdersBean ordersBean = mQuickAdapter.getItem(position);
                    // Looks up the detail fragment by its tag; any exception from here on, such as
                    // a missing fragment, ends the handler through the empty catch with the
                    // selection unchanged.
                    ItemOrderRightFragment itemOrderRightFragment = (ItemOrderRightFragment) getActivity().getSupportFragmentManager().findFragmentByTag("itemOrderRightFragment");
                    itemOrderRightFragment.loadOrderDetails(ordersBean.get_id().get$oid(), 0L);
                    if (mSelectedPos != -1) {
                        // A visible old row is unhighlighted directly; an off-screen one is
                        // rebound, and convert then reads the bean flag cleared just below.
                        BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                        if (viewHolder != null) {
                            LinearLayout linearLayout = viewHolder.getView(R.id.ll_background);
                            linearLayout.setSelected(false);
                        } else {
                            mQuickAdapter.notifyItemChanged(mSelectedPos);
                        }
                        OrdersBean oldOrdersBean = mQuickAdapter.getItem(mSelectedPos);
                        if (oldOrdersBean != null) {
                            oldOrdersBean.setSelect(false);
                        }
                    }
                    mSelectedPos = position;
                    //当前选中的
                    mQuickAdapter.getItem(mSelectedPos).setSelect(true);
                    // view is the tapped row, so it is highlighted without waiting for a rebind.
                    LinearLayout ll_background = view.findViewById(R.id.ll_background);
                    ll_background.setSelected(true);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancel before unbinding so late callbacks find no pending request to deliver into
        // cleared views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        super.onDestroy();
    }

    private void initView() {
        tv_title.setText("网约订单");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        initQuickAdapter();
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mQuickAdapter);

        // All three spinner colours are the same accent.
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initQuickAdapter() {
        // Binds one order row; rows are recycled, so every optional view is set either shown or
        // hidden on each call.
        mQuickAdapter = new BaseQuickAdapter<OrdersBean, BaseViewHolder>(R.layout.item_netabout_left) {
            @Override
            protected void convert(BaseViewHolder helper, OrdersBean item) {
                helper.setText(R.id.tv_type, "网约");
                helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_getcode_btn_yellow);

                ImageView iv_verify = helper.getView(R.id.iv_verify);
                // The verify icon shows only for status order_status_collect.
                if (item.getStatus() == OrderType.order_status_collect) {
                    iv_verify.setVisibility(View.VISIBLE);
                } else {
                    iv_verify.setVisibility(View.GONE);
                }
                LinearLayout linearLayout = helper.getView(R.id.ll_background);
                // The highlight comes from the bean, so a recycled view shows the right selection.
                linearLayout.setSelected(item.isSelect());

                // Phone "P" with contact "C" gives "手机号：P（C）"; contact alone gives "（C）"; neither
                // gives an empty line.
                StringBuffer sb = new StringBuffer();
                String phone = item.getPhone();
                if (phone != null && phone.length() > 0) {
                    sb.append("手机号：" + phone);
                }
                String contact = item.getContact();
                if (contact != null && contact.length() > 0) {
                    sb.append("（" + contact + "）");
                }
                helper.setText(R.id.tv_order_1, sb.toString());

                String address = item.getAddress();
                TextView tv_order_2 = helper.getView(R.id.tv_order_2);
                if (address != null && address.length() > 0) {
                    helper.setText(R.id.tv_order_2, "揽件地址：" + address);
                    tv_order_2.setVisibility(View.VISIBLE);
                } else {
                    tv_order_2.setVisibility(View.GONE);
                }

                // The four optional lines are hidden first, then shown only when their data
                // exists.
                TextView tv_order_3 = helper.getView(R.id.tv_order_3);
                tv_order_3.setVisibility(View.GONE);
                TextView tv_order_4 = helper.getView(R.id.tv_order_4);
                tv_order_4.setVisibility(View.GONE);
                TextView tv_order_5 = helper.getView(R.id.tv_order_5);
                tv_order_5.setVisibility(View.GONE);
                TextView tv_order_6 = helper.getView(R.id.tv_order_6);
                tv_order_6.setVisibility(View.GONE);
                if (item.getDesc() != null && item.getDesc().length() > 0) {
                    tv_order_3.setVisibility(View.VISIBLE);
                    tv_order_3.setText("备注：" + item.getDesc());
                }

                // Joins ToolsUtils.getData of the start time and ToolsUtils.getTime of the end
                // time with no separator; a null time throws into the empty catch.
                try {
                    tv_order_4.setVisibility(View.VISIBLE);
                    tv_order_4.setText("预约时间：" + ToolsUtils.getData(item.getOrderStartTime().get$date()) + ToolsUtils.getTime(item.getOrderEndTime().get$date()));
                } catch (Exception e) {
                }

                tv_order_6.setText("订单编号：" + item.getOrderNo());
            }
        };
        // Starts the first load while the adapter is built, before it is set on the RecyclerView.
        defaultLoadTab();
    }

    private void defaultLoadTab() {
        // The spinner is switched on here because calling onRefresh from code does not show it.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A new first page replaces the list, so any old selection index would point at a
        // different order, and a pending page of the old list is cancelled.
        OkGo.getInstance().cancelTag(this);
        mSelectedPos = -1;
        PageIndex = 1;
        loadData();
        countOrderByStatus();
    }

    private boolean isSearch;
    private String searchContext, search;

    /**
     * Requests page PageIndex with the current filter; the shared jsonCallback handles the reply.
     */
    private void loadData() {
        HttpParams httpParams = new HttpParams();
        String url = Urls.URL_getOrderListByStatus;

        // cpo is sent only for non-empty text, so clearing the search box removes the filter.
        if (searchContext != null && searchContext.length() > 0) {
            httpParams.put("cpo", searchContext);
        }
        httpParams.put("pageSize", pageSize);
        httpParams.put("pageIndex", PageIndex);
        // Same status set as countOrderByStatus, so the hint total matches this list.
        httpParams.put("status", "1,2");

        OkGo.post(url).tag(this)
                .params(httpParams).execute(jsonCallback);
    }

    /**
     * One instance serves every page, so PageIndex at reply time decides whether rows replace or
     * append.
     */
    JsonCallback jsonCallback = new JsonCallback<LzyResponse<OrderListBean>>() {
        @Override
        public synchronized void onSuccess(Response<LzyResponse<OrderListBean>> response) {
            List<OrdersBean> ordersBeanList = response.body().getData().getOrders();

            if (PageIndex == 1) {
                mQuickAdapter.setNewData(ordersBeanList);
            } else {
                mQuickAdapter.addData(ordersBeanList);
            }
            // With pageSize 15, a first page of 9 rows calls loadMoreEnd(true); a third page of 15
            // calls loadMoreComplete and PageIndex becomes 4.
            if (ordersBeanList.size() < pageSize) {
                OkLogger.i("------>数据全部加载完毕");
                mQuickAdapter.loadMoreEnd(PageIndex == 1);
            } else {
                mQuickAdapter.loadMoreComplete();
            }
            PageIndex++;

            // Clears the busy flag (onError clears it too). Any text typed during this load
            // triggers one fresh search from page 1.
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
            super.onError(response);
            Toast.makeText(getContext(), response.getException().getMessage(), Toast.LENGTH_SHORT).show();
            // PageIndex is not advanced on failure, so a retried load-more asks for the same page.
            mQuickAdapter.loadMoreFail();
            isSearch = false;
        }

        @Override
        public void onFinish() {
            // Runs after success or error; the null check covers a view already unbound by
            // onDestroy.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            super.onFinish();
        }
    };

    @Override
    public void onLoadMoreRequested() {
        // Does not cancel or reset, so it fetches the page PageIndex currently names.
        loadData();
        OkLogger.i("------>加载更多");
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // The close icon finishes the whole host activity.
        getActivity().finish();
    }

    /**
     * Fetches the total for statuses "1,2" under the same tag as the list, so it is cancelled with
     * it; a null data body leaves the hint unchanged.
     */
    private void countOrderByStatus() {
        OkGo.<LzyResponse<MessageBean>>post(Urls.URL_countOrderByStatus).tag(this)
                .params("status", "1,2").execute(new JsonCallback<LzyResponse<MessageBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MessageBean>> response) {

                MessageBean messageBean = response.body().getData();
                if (messageBean != null) {
                    int count = messageBean.getCount();
                    tv_order_hint.setText("网约订单共计" + count + "个");
                }
            }
        });
    }

}
