/*
 * Shows a paged, searchable list of orders in the clothes-received status, with a hint line giving
 * how many such orders there are. onRefresh resets to page 1 and sends both the list request and
 * the count request. The shared jsonCallback replaces the list on page 1, appends on later pages
 * and advances PageIndex, so load more simply asks for the next page. Typed keywords pass a gate:
 * while a search is in flight the latest keyword is held and sent when that page arrives. Tapping
 * a row marks it selected and asks the fragment tagged itemOrderRightFragment to load that order's
 * details.
 */
package com.brisatix.pad.ui.itemfragment.pincodefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.OrderListBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.StatusNumberBean;
import com.brisatix.pad.bean.event.UpDataListEvent;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.callback.MyTextWatcher;
import com.brisatix.pad.constant.OrderType;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.itemfragment.orderlist.ItemOrderRightFragment;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//衣物钉码
public class ItemPinCodeFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.edit_clear)
    ClearEditText mEditSearch;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_order_hint)
    TextView tv_order_hint;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    Unbinder unbinder;

    private BaseQuickAdapter<OrdersBean, BaseViewHolder> mQuickAdapter;
    /**
     * Page to request next. onRefresh sets it to 1 and each successful page adds one, so after a
     * refresh and one full page it is 2 and a load more asks for page 2.
     */
    private int PageIndex=1;
    private int pageSize=15;
    /**
     * Keyword typed while a search was in flight, waiting to be sent; null when nothing waits.
     */
    private String search;    //搜索的内容
    /**
     * True from sending a search until its page succeeds or fails; keywords arriving meanwhile
     * only update search.
     */
    private boolean isSearch; //是否开始查询
    /**
     * Adapter position of the selected row, or -1 for none; reset on every refresh because
     * positions from the old list no longer apply.
     */
    private int mSelectedPos = -1;
    /**
     * Keyword sent as the cpo parameter with every list request, load more pages included; null or
     * empty sends no filter.
     */
    private String searchContext;

    public static ItemPinCodeFragment newInstance() {
        ItemPinCodeFragment fragment = new ItemPinCodeFragment();

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_netabout_left, container, false);
        // Paired with unregister in onDestroy, so events arrive only while the fragment is
        // registered. A view made again for the same fragment finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Binding must come before the init calls, which use the bound views; initView also starts
        // the first load through initQuickAdapter.
        unbinder = ButterKnife.bind(this, view);

        initSearch();
        initView();
        initListener();
        return view;
    }


    /**
     * 初始化搜索框
     */
    private void initSearch() {
        mEditSearch.addTextChangedListener(new MyTextWatcher(new MyTextWatcher.SearchData() {
            @Override
            public void load(String keyword) {
                //根据参数查询数据
                // loadData sends searchContext as cpo, so it is set before onRefresh reads it.
                searchContext = keyword;
                search = keyword;
                // While a search runs, the keyword stays in search and onSuccess sends it later;
                // typing a, then b, then c during one request sends only c afterwards.
                if (!isSearch) {
                    OkLogger.i("-->可进入--》");

                    // This keyword is sent now, so nothing is left waiting; a page still on its way
                    // is cancelled so it cannot land in the search.
                    search = null;
                    isSearch = true;
                    OkGo.getInstance().cancelTag(ItemPinCodeFragment.this);
                    onRefresh();

                } else {
                    OkLogger.i("-->正在加载--》");
                }

            }
        }));
    }

    private void initListener() {
        mQuickAdapter.setOnLoadMoreListener(this);

        //点击效果,更改选中样式
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                OkLogger.i("-itemOrderRightFragment--->onItemClick");

                // Tapping the row already selected does nothing, so its details are not loaded
                // again.
                if(mSelectedPos == position){
                    return;
                }
                // Any exception inside, such as no fragment under that tag, is caught and the
                // click ends there.
                try {
                    OrdersBean ordersBean = mQuickAdapter.getItem(position);

                    // The order id goes to the fragment added under the tag
                    // itemOrderRightFragment, with 0L as the second argument.
                    ItemOrderRightFragment itemOrderRightFragment = (ItemOrderRightFragment) getActivity().getSupportFragmentManager().findFragmentByTag("itemOrderRightFragment");
                    itemOrderRightFragment.loadOrderDetails(ordersBean.get_id().get$oid(),0L);

                    if (mSelectedPos != -1) {
                        BaseViewHolder baseViewHolder = (BaseViewHolder)
                                mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);

                        // A visible old row is updated directly. An off-screen one is marked
                        // changed so its next bind reads the bean's flag, which is cleared just
                        // below, before that bind runs.
                        if(baseViewHolder != null){
                            LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_background);
                            linearLayout.setSelected(false);
                        }else {
                            mQuickAdapter.notifyItemChanged(mSelectedPos);
                        }
                        OrdersBean oldOrdersBean = mQuickAdapter.getItem(mSelectedPos);
                        if(oldOrdersBean != null){
                            oldOrdersBean.setSelect(false);
                        }
                    }

                    // The flag lives in the bean because rows are recycled: convert reads isSelect
                    // on each bind, while setSelected only changes the row on screen now.
                    mSelectedPos = position;
                    mQuickAdapter.getItem(mSelectedPos).setSelect(true);

                    LinearLayout ll_background = view.findViewById(R.id.ll_background);
                    ll_background.setSelected(true);

                }catch (Exception e){

                }

            }
        });
    }

    private void initView() {
        tv_title.setText("衣物钉码");

        //显示线性
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.setHasFixedSize(true);
        //添加动画
        initQuickAdapter();
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mQuickAdapter);

        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * One callback serves every list request, first pages and load more alike; PageIndex at the
     * time of the reply tells which it was.
     */
    JsonCallback jsonCallback= new JsonCallback<LzyResponse<OrderListBean>>() {
        @Override
        public synchronized void onSuccess(Response<LzyResponse<OrderListBean>> response) {

            List<OrdersBean> ordersBeanList = response.body().getData().getOrders();

            // Page 1 replaces the list; later pages are appended.
            if (PageIndex == 1) {
                mQuickAdapter.setNewData(ordersBeanList);
            } else {
                mQuickAdapter.addData(ordersBeanList);
            }

            // A page shorter than pageSize is the last. If it is page 1, say 8 of 15,
            // loadMoreEnd(true) hides the footer; if a later page comes back with 8, the end
            // footer is shown.
            if (ordersBeanList.size() < pageSize) {
                OkLogger.i("------>数据全部加载完毕");
                mQuickAdapter.loadMoreEnd(PageIndex == 1);
            } else {
                mQuickAdapter.loadMoreComplete();
            }

            // PageIndex moves on only after success, so a failed page is asked for again at the
            // same index.
            PageIndex++;
            isSearch = false;
            // A keyword held back during this search is now applied and a fresh page 1 is sent.
            // onRefresh does not set isSearch, so a keyword typed during that request starts its
            // own search.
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
            // The toast shows the exception's message, and the footer switches to its failed
            // state.
            Toast.makeText(getContext(),response.getException().getMessage(),Toast.LENGTH_SHORT).show();
            mQuickAdapter.loadMoreFail();
            // Opens the search gate again, as onSuccess does.
            isSearch = false;
        }

        @Override
        public void onFinish() {
            // The spinner stops on both outcomes; the null check covers a reply arriving after the
            // views were unbound.
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            super.onFinish();
        }
    };

    private void initQuickAdapter() {
        mQuickAdapter = new BaseQuickAdapter<OrdersBean, BaseViewHolder>(R.layout.item_netabout_left) {

            @Override
            protected void convert(BaseViewHolder helper, OrdersBean item) {

                // The type and verify views of this row layout are not used in this list and are
                // hidden.
                helper.setVisibility(R.id.tv_type,View.GONE);
                helper.setVisibility(R.id.iv_verify,View.GONE);

                LinearLayout linearLayout = helper.getView(R.id.ll_background);
                // Selection comes from the bean so a recycled row shows the right state.
                linearLayout.setSelected(item.isSelect());

                //拼接手机号和联系人
                StringBuffer sb = new StringBuffer();
                String phone = item.getPhone();
                if(phone != null && phone.length()>0){
                    sb.append("手机号："+phone) ;
                }

                String contact = item.getContact();
                if(contact != null && contact.length()>0){
                    sb.append("（"+contact+"）") ;
                }

                helper.setText(R.id.tv_order_1, "订单编号："+item.getOrderNo());
                helper.setText(R.id.tv_order_2, sb.toString());

                String address = item.getAddress();
                TextView tv_order_3 = helper.getView(R.id.tv_order_3);
                // The address line shows only when there is an address; otherwise it is hidden
                // again, since the row may be recycled.
                if(address != null && address.length()>0){
                    helper.setText(R.id.tv_order_3, "地址："+address);
                    tv_order_3.setVisibility(View.VISIBLE);
                }else {
                    tv_order_3.setVisibility(View.GONE);

                }

                TextView tv_order_4 = helper.getView(R.id.tv_order_4);
                // Hidden again on each bind and shown only for a non-empty remark, so a recycled
                // row drops an earlier remark.
                tv_order_4.setVisibility(View.GONE);
                TextView tv_order_5 = helper.getView(R.id.tv_order_5);

                if(null != item.getDesc()&& item.getDesc().length()>0){
                    tv_order_4.setVisibility(View.VISIBLE);
                    tv_order_4.setText("备注："+item.getDesc());
                }

                // A missing received time or a formatting failure is caught so the rest of the row
                // still binds.
                try {
                    tv_order_5.setVisibility(View.VISIBLE);
                    tv_order_5.setText("开单时间："+ ToolsUtils.getData(item.getCReceivedTime().get$date()));
                }catch (Exception e){
                }

                // The count is the size of the order's clothes list, which must not be null here.
                helper.setText(R.id.tv_order_6,"衣物: "+item.getClothes().size()+"件");
            }

        };
        // Starts the first load as soon as the adapter exists; the reply arrives later, after
        // initView has set the adapter and listeners.
        defaultLoadTab();
    }

    private void defaultLoadTab() {
        // The spinner is shown by hand because setRefreshing does not call onRefresh. This path
        // serves both the first load and refresh events.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    //刷新
    @Override public void onRefresh() {
        // Clearing the selection first keeps a later click from treating an old position as
        // selected.
        mSelectedPos = -1;
        PageIndex = 1;
        loadData();
        loadStatusNumber();

    }

    /**
     * 订单数量
     */
    private void loadStatusNumber() {

        // Sent with the same tag as the list request, so a single cancelTag stops both.
        OkGo.<LzyResponse<StatusNumberBean>>post(Urls.URL_getAllOrderCountByStatus)
                .tag(this)
                .params("status",OrderType.order_status_clothesReceived)
                .execute(new JsonCallback<LzyResponse<StatusNumberBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<StatusNumberBean>> response) {

                        List<StatusNumberBean.ListBean> list = response.body().data.getList();
                        // The hint uses the count of the first entry only, and is hidden when the
                        // list is empty or null.
                        if(list != null && list.size() >0){

                            tv_order_hint.setVisibility(View.VISIBLE);
                            tv_order_hint.setText(list.get(0).getCount() + "个订单待钉码。数据2分钟刷新一次");

                        }else {
                            tv_order_hint.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<StatusNumberBean>> response) {
                        // On failure an error dialog is shown; closing it leaves a message in the
                        // hint line asking the user to refresh.
                        LemonHello.getErrorHello("查询失败", HttpExceptionUtils.getHttpErrorException(response).getInfo()).addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {

                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {
                                        tv_order_hint.setText("查询失败,请刷新");
                                    }
                                });

                            }
                        })).show(getContext());
                    }
                });
    }

    /**
     * 加载数据
     */
    private void loadData(){
        HttpParams httpParams = new HttpParams();
        String url = Urls.URL_getOrderListByStatus;

        // cpo is left out for an empty keyword, so an empty search lists all orders in this status
        // again.
        if(searchContext != null && searchContext.length()>0){
            httpParams.put("cpo", searchContext);
        }
        httpParams.put("pageSize", pageSize);
        httpParams.put("pageIndex", PageIndex);
        httpParams.put("status", OrderType.order_status_clothesReceived);

        OkGo.<LzyResponse<OrderListBean>>post(url)
                .tag(this)
                .params(httpParams)
                .execute(jsonCallback);

    }

    /**
     * Asks for PageIndex, which the last successful page already advanced, and keeps the current
     * keyword.
     */
    @Override public void onLoadMoreRequested() {

        loadData();
        OkLogger.i("------>加载更多");

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        getActivity().finish();
    }


    @Subscribe
    public void onEvent(UpDataListEvent upDataListEvent) {

        // Only type 25 reloads the list; other types of this event are ignored here.
        if(upDataListEvent.getType()==25){
            defaultLoadTab();

        }

    }

    @Override public void onDestroy() {
        // Pending requests are cancelled, so no callback reaches the views unbound below.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
