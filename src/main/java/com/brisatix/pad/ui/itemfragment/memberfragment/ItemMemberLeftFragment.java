/*
 * Shows a paged list of members filtered by one of three tabs and an optional phone-or-name
 * keyword, with pull-to-refresh and load-more, plus a one-line statistics summary. Tab clicks,
 * typing, pull-down, adding a member and the load-more listener all lead to loadData, which posts
 * mType, PageIndex, pageSize and searchContext. The single shared jsonCallback then either
 * replaces or appends the adapter data depending on PageIndex, and advances the page. Clicking a
 * row hands its user and merchant ids to the fragment tagged "itemMemberRightFragment" and moves
 * the highlight. onCreateView must bind views first, and initView must run before initListener
 * because initView creates the adapter and starts the first load.
 */
package com.brisatix.pad.ui.itemfragment.memberfragment;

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
import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.bean.MemberListBean;
import com.brisatix.pad.bean.MemberStaticInfo;
import com.brisatix.pad.bean.WxInfoBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.callback.MyTextWatcher;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.widget.ClearEditText;
import com.brisatix.pad.widget.dialog.AddMemberDialog;

import java.util.List;

public class ItemMemberLeftFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.edit_clear)
    ClearEditText mEditSearch;

    /**
     * One-based page number sent as pageIndex. onRefresh resets it to 1 and each successful page
     * adds one, so after the first page of 15 it is 2.
     */
    private int PageIndex = 1;
    private int pageSize = 15;
    /**
     * Keyword actually sent as phoneOrName. It is set as the user types, taken from search when a
     * held keyword is replayed, and cleared on a tab switch.
     */
    private String searchContext;
    //第一种本地搜索方案
    private boolean isSearch;
    /**
     * Keyword held back while a request is in flight and replayed by onSuccess; null when nothing
     * is waiting.
     */
    private String search;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_view1)
    View tvView1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_view2)
    View tvView2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_view3)
    View tvView3;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.tv_member_static)
    TextView tv_member_static;
    private BaseQuickAdapter<MemberBean, BaseViewHolder> mQuickAdapter;

    /**
     * Adapter position of the highlighted row, or -1 for none; reset whenever the list is reloaded
     * or the tab changes.
     */
    private int mSelectedPos = -1;//选中项
    /**
     * Tab type 1, 2 or 3, sent as the type parameter.
     */
    private int mType;

    public static ItemMemberLeftFragment newInstance() {
        ItemMemberLeftFragment fragment = new ItemMemberLeftFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_member_left, container, false);
        // Fields bound here stay valid until onDestroy calls unbinder.unbind().
        unbinder = ButterKnife.bind(this, view);
        initSearch();
        initView();
        // Needs mQuickAdapter, which only exists after initView has run.
        initListener();
        return view;
    }

    //初始化搜索控件
    private void initSearch() {
        mEditSearch.addTextChangedListener(new MyTextWatcher(new MyTextWatcher.SearchData() {
            @Override
            public void load(String keyword) {
                searchContext = keyword;
                search = keyword;
                // Only one search request runs at a time. The first keyword cancels this
                // fragment's pending requests, starts a refresh and sets isSearch. Later keywords
                // typed before that response only overwrite search, so after success a single
                // refresh runs with the latest one. Typing "a", "ab", "abc" quickly sends "a" and
                // then "abc".
                if (!isSearch) {
                    OkLogger.i("-->可进入--》");
                    // This keyword goes out now through searchContext, so search is cleared;
                    // otherwise onSuccess would replay the same keyword a second time.
                    search = null;
                    isSearch = true;
                    OkGo.getInstance().cancelTag(ItemMemberLeftFragment.this);
                    onRefresh();
                } else {
                    //防止加载过快，多次请求
                    OkLogger.i("-->正在加载--》");
                }
            }
        }));
    }

    private void initListener() {
        mQuickAdapter.setOnLoadMoreListener(this);
        //监听选择
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the row that is already highlighted does nothing, so the right-hand
                // fragment is not reloaded with the same member.
                if (mSelectedPos == position) {
                    return;
                }
                MemberBean memberBean = mQuickAdapter.getItem(position);
                // The member's ids are passed on before the highlight changes and outside the try
                // block below.
                ItemMemberRightFragment itemmemberRightFragment = (ItemMemberRightFragment) getActivity().getSupportFragmentManager().findFragmentByTag("itemMemberRightFragment");
                //获取到选中当前Item的变量信息的值
                itemmemberRightFragment.setUserMember(memberBean.getUserId().get$oid(), memberBean.getMerchantId().get$oid());
                try {
                    //之前选中的设置为未选中
                    if (mSelectedPos != -1) {
                        //取消选中RecyclerView的效果
                        BaseViewHolder baseViewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                        if (baseViewHolder != null) {
                            LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_background);
                            linearLayout.setSelected(false);
                        } else {
                            mQuickAdapter.notifyItemChanged(mSelectedPos);
                        }
                        //取消选中
                        MemberBean oldMemberBean = mQuickAdapter.getItem(mSelectedPos);
                        if (oldMemberBean != null) {
                            oldMemberBean.setSelect(false);
                        }
                    }
                    // Both the bean flag and the view state are set, so that a recycled or rebound
                    // row is drawn with the same highlight by convert.
                    mSelectedPos = position;
                    //选中现在点击的
                    mQuickAdapter.getItem(mSelectedPos).setSelect(true);
                    LinearLayout ll_background = view.findViewById(R.id.ll_background);
                    ll_background.setSelected(true);
                } catch (Exception e) {
                    // Any failure while moving the highlight is only logged.
                    OkLogger.i("Exception:" + e.toString());
                }
            }
        });

        //监听加号
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddMemberDialog addMemberDialog = new AddMemberDialog(getActivity(), R.style.myDialogTheme);
                addMemberDialog.show();
                addMemberDialog.setOnClickListener(new AddMemberDialog.OnClickListener() {
                    @Override
                    public void success() {
                        // After a member is added, the spinner is shown and page 1 is reloaded
                        // with the current tab and keyword.
                        refreshLayout.setRefreshing(true);
                        onRefresh();
                    }

                    @Override
                    public void error() {
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with this fragment, the statistics request included, before
        // the bound views are released.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        super.onDestroy();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        initQuickAdapter();
        // Rows scale in as they appear.
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mQuickAdapter);
        // 设置下拉刷新按钮
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(this);
    }

    private void initQuickAdapter() {
        // convert draws name and phone and restores the highlight from the bean. It shows img_wx
        // only when getWxInfo() is non-null and img_oldsys only when getPath() is 3.
        mQuickAdapter = new BaseQuickAdapter<MemberBean, BaseViewHolder>(R.layout.item_member_list) {
            @Override
            protected void convert(BaseViewHolder helper, MemberBean item) {
                helper.setText(R.id.tv_member_name, item.getName());
                helper.setText(R.id.tv_member_phone, item.getPhone());
                LinearLayout linearLayout = helper.getView(R.id.ll_background);
                linearLayout.setSelected(item.isSelect());
                WxInfoBean wxInfo = item.getWxInfo();
                ImageView img_wx = helper.getView(R.id.img_wx);
                if (wxInfo != null) {
                    img_wx.setVisibility(View.VISIBLE);
                } else {
                    img_wx.setVisibility(View.GONE);
                }
                int path = item.getPath();
                ImageView img_oldsys = helper.getView(R.id.img_oldsys);
                if (path == 3) {
                    img_oldsys.setVisibility(View.VISIBLE);
                } else {
                    img_oldsys.setVisibility(View.GONE);
                }
            }
        };
        // The first load and the statistics request start as soon as the adapter exists. Their
        // responses arrive after initView has attached the adapter.
        defaultLoadTab();
    }

    private void defaultLoadTab() {
        // Tab 1 is the default, matching the tv_tab1 case in onViewClicked.
        mType = 1;
        tvTab1.setSelected(true);
        tvView1.setSelected(true);
        /*单说明长时间任务时可触发刷新，默认刷新状态为false，当设置为true时将显示刷新的样式，在后台用户可执行其他操作，例如网络请求，当网络请求完成后可通过调用setRefreshing(false)来取消刷新的样式（刷新完成后setRefreshing不会自动变为false，需要手动调用）。*/
        refreshLayout.setRefreshing(true);
        onRefresh();
        // The statistics are requested only here, not on refresh or tab change.
        getMemberStatisticsInfo();
    }

    @Override
    public void onRefresh() {
        // Positions from the old list mean nothing after a reload, so the selection is cleared,
        // and a pending page of the old list is cancelled.
        OkGo.getInstance().cancelTag(this);
        // Page 1 is requested next, so onSuccess will replace the list rather than append to it.
        mSelectedPos = -1;
        PageIndex = 1;
        loadData();
    }

    /**
     * 请求会员列表
     */
    private void loadData() {
        // The request is tagged with this fragment so cancelTag(this) can drop it. With pageSize
        // 15 and PageIndex 2 it asks for rows 16 to 30 of the current type.
        PostRequest<LzyResponse<MemberListBean>> request = OkGo.<LzyResponse<MemberListBean>>post(Urls.URL_getMemberList)
                .tag(this)
                .params("pageSize", pageSize)
                .params("pageIndex", PageIndex)
                .params("type", mType);
        // A null or empty keyword sends no phoneOrName, so the whole tab is listed.
        if (searchContext != null && searchContext.length() > 0) {
            request.params("phoneOrName", searchContext);
        }
        request.execute(jsonCallback);
    }

    /**
     * 加载数据
     */
    JsonCallback jsonCallback = new JsonCallback<LzyResponse<MemberListBean>>() {
        // Runs for every page request, whether from refresh, load-more or a replayed search, and
        // tells them apart only through PageIndex.
        @Override
        public synchronized void onSuccess(Response<LzyResponse<MemberListBean>> response) {
            List<MemberBean> memberList = response.body().getData().getMemberList();
            // Page 1 replaces the list; later pages are appended.
            if (PageIndex == 1) {
                mQuickAdapter.setNewData(memberList);
            } else {
                mQuickAdapter.addData(memberList);
            }
            // A short page ends paging. If page 1 returns 9 rows, loadMoreEnd(true) is called. If
            // exactly 15 come back, loadMoreComplete runs and the next page, possibly empty, gives
            // loadMoreEnd(false).
            if (memberList.size() < pageSize) {
                OkLogger.i("------>数据全部加载完毕");
                mQuickAdapter.loadMoreEnd(PageIndex == 1);
            } else {
                mQuickAdapter.loadMoreComplete();
            }
            //搜索控制
            PageIndex++;
            // A response clears isSearch (a failure too, in onError); only a successful one
            // replays a keyword held in search.
            isSearch = false;
            // For a replay, onRefresh resets PageIndex to 1, overriding the increment just made.
            if (search != null) {
                //出现需要搜索的
                searchContext = search;
                search = null;
                onRefresh();
                OkLogger.i("-->在加载--》");
            }

        }

        @Override
        public void onError(Response<LzyResponse<MemberListBean>> response) {
            super.onError(response);
            // Shows the request exception's message as a toast.
            Toast.makeText(getContext(), response.getException().getMessage(), Toast.LENGTH_SHORT).show();
            // Marks load-more as failed, so the adapter's load-more footer can be used to request
            // the same PageIndex again.
            mQuickAdapter.loadMoreFail();
            isSearch = false;
        }

        @Override
        public void onFinish() {
            // The null check covers a response that finishes after unbind has cleared the bound
            // fields.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            super.onFinish();
        }
    };

    /**
     * 加载更多，数据
     */
    @Override
    public void onLoadMoreRequested() {
        // No reset here: PageIndex was already advanced by the last successful page.
        loadData();
        OkLogger.i("------>加载更多");
    }


    @OnClick({R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3})
    public void onViewClicked(View view) {
        // Switching tabs drops the highlight and the keyword, then reloads page 1 of the new type.
        mSelectedPos = -1;
        switch (view.getId()) {
            case R.id.tv_tab1:
                mType = 1;
                tvTab1.setSelected(true);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvView1.setSelected(true);
                tvView2.setSelected(false);
                tvView3.setSelected(false);
                break;
            case R.id.tv_tab2:
                mType = 2;
                tvTab1.setSelected(false);
                tvTab2.setSelected(true);
                tvTab3.setSelected(false);
                tvView1.setSelected(false);
                tvView2.setSelected(true);
                tvView3.setSelected(false);
                break;
            case R.id.tv_tab3:
                mType = 3;
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(true);
                tvView1.setSelected(false);
                tvView2.setSelected(false);
                tvView3.setSelected(true);
                break;
        }
        // The search fields are reset after clearing the box, which overwrites any keyword the
        // text watcher stored from this change.
        mEditSearch.setText("");
        //--搜索重置搜索控制--系列
        //第一种本地搜索方案
        isSearch = false;
        search = null;
        searchContext = null;
        OkGo.getInstance().cancelTag(this);
        // Scrolls only when there are rows to scroll to.
        if (mQuickAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // The back control closes the hosting activity.
        getActivity().finish();
    }

    /**
     * 获取会员统计信息
     */
    private void getMemberStatisticsInfo() {
        // Tagged with the fragment so onDestroy cancels it. The summary is built from getSum,
        // getCk, getSk and getGk of the response data.
        OkGo.<LzyResponse<MemberStaticInfo>>post(Urls.URL_getMemberStatisticsInfo).tag(this)
                .execute(new DialogCallback<LzyResponse<MemberStaticInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<MemberStaticInfo>> response) {
                        MemberStaticInfo info = response.body().getData();
                        tv_member_static.setText("会员共计" + info.getSum() + "，持卡" + info.getCk() + "个，散客" + info.getSk() + "个，其他" + info.getGk() + "个");
                    }

                    @Override
                    public void onError(Response<LzyResponse<MemberStaticInfo>> response) {
                        // On failure, an error dialog shows the message derived by
                        // HttpExceptionUtils, and its single action only hides the dialog.
                        LemonHello.getErrorHello("获取会员统计信息失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(null);
                                    }
                                })).show(getActivity());
                    }
                });
    }
}
