/*
 * Shows a merchant's regions in a pull-to-refresh list and lets the user add, edit and delete them
 * through server calls. The view setup builds an adapter over one shared list. onRefresh then
 * clears that list and posts a list request, and a shared callback appends the returned items and
 * stops the spinner. Add and edit both open EditAreaDialog and post to the same update endpoint,
 * with a null id marking a new region, while delete asks for confirmation first. After a
 * successful change a bubble is shown, and once it hides the whole list is reloaded from the
 * server.
 */
package com.brisatix.pad.ui.itemfragment.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.AreaBean;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.widget.EmptyLayout;
import com.brisatix.pad.widget.MoreListView;
import com.brisatix.pad.widget.dialog.EditAreaDialog;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the swipe-refresh listener and the load-more listener, so pulling down and
 * reaching the end of the list both lead to onLoadMoreList.
 */
public class ItemSettingAreaFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MoreListView.OnMoreListViewListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.lv_order)
    EmptyLayout mListView;
    /**
     * The adapter is built over listBeen, so rows change by mutating that list in place and
     * notifying the adapter; the list is never reassigned after initview.
     */
    private CommonAdapter commonAdapter;
    private List<AreaBean.ListBean> listBeen;
    /**
     * Set in onCreateView and released in onDestroy. After unbinding, ButterKnife nulls the bound
     * view fields, which the null checks on mListView and refreshLayout rely on.
     */
    Unbinder unbinder;

    /**
     * No argument Bundle is set, because the fragment needs no input; all of its data comes from
     * the list request.
     */
    public static ItemSettingAreaFragment newInstance() {
        ItemSettingAreaFragment fragment = new ItemSettingAreaFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_setting_area, container, false);
        // Binding must come before initview, which uses refreshLayout and mListView at once.
        unbinder = ButterKnife.bind(this, view);
        initview();
        return view;
    }

    private void initview() {
        listBeen = new ArrayList<>();
        // Each row shows the name, the note and a yes/no hang-point flag. The flag is drawn in the
        // title colour when set and in the plain text colour otherwise. The item is final so the
        // click listeners below act on the row they were bound for.
        commonAdapter = new CommonAdapter<AreaBean.ListBean>(getActivity(), listBeen, R.layout.item_editarea) {
            @Override
            public void convert(ViewHolder helper, final AreaBean.ListBean item) {
                helper.setText(R.id.tv_area, item.getName());
                helper.setText(R.id.tv_area_desc, item.getNote());
                if (item.isForHangPoint()) {
                    helper.setTextColor(R.id.tv_isguadian, getResources().getColor(R.color.color_title));
                    helper.setText(R.id.tv_isguadian, "是");
                } else {
                    helper.setTextColor(R.id.tv_isguadian, getResources().getColor(R.color.color_text));
                    helper.setText(R.id.tv_isguadian, "否");
                }
                helper.setOnClickListener(R.id.img_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The region's id goes into the dialog and comes back in pass, so
                        // updateMerchantRegion edits this region rather than creating a new one.
                        EditAreaDialog editAreaDialog = new EditAreaDialog(getActivity(), R.style.myDialogTheme, item.get_id().get$oid());
                        editAreaDialog.show();
                        // Prefills the dialog with the row's current name, note, flag and point
                        // count, after it is shown.
                        editAreaDialog.setData(item.getName(), item.getNote(), item.isForHangPoint(), item.getPointCount());
                        editAreaDialog.setOnPassClickListener(new EditAreaDialog.OnPassClickListener() {
                            @Override
                            public void pass(String id, String area, String desc, boolean isPoint, int point) {
                                updateMerchantRegion(id, area, desc, isPoint, point);
                            }
                        });
                    }
                });
                helper.setOnClickListener(R.id.img_eelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete request is sent only from the positive button; the negative
                        // button has no listener and just closes the dialog.
                        new AlertDialog.Builder(mContext)
                                .setNegativeButton("取消", null)
                                .setTitle("确定删除该" + item.getName() + "?")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delMerchantRegion(item.get_id().get$oid());
                                    }
                                }).show();
                    }
                });
            }
        };
        mListView.setAdapter(commonAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Giving the same colour three times keeps the spinner a single colour throughout its
        // animation.
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
        mListView.setOnMoreListViewListener(this, refreshLayout);
        // setRefreshing(true) does not call the refresh listener, so the spinner is turned on here
        // and onRefresh is called directly for the first load; jsonCallback.onFinish turns the
        // spinner off again.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }


    /**
     * Created along with the fragment and reused by every list request. onFinish runs after either
     * success or error, so the spinner stops whichever way the request ends.
     */
    JsonCallback jsonCallback = new JsonCallback<LzyResponse<AreaBean>>() {
        @Override
        public synchronized void onSuccess(Response<LzyResponse<AreaBean>> response) {
            // The list inside the response data is handed to updateUi, which appends it to the
            // current rows.
            updateUi(response.body().getData().getList());
        }

        @Override
        public void onError(Response<LzyResponse<AreaBean>> response) {
            // Shows the message taken from the failed response in a dialog with one close action;
            // the rows already on screen stay unchanged.
            LemonHello.getErrorHello("分区获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo()).addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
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
            refreshLayout.setRefreshing(false);
        }
    };

    /**
     * Appends rather than replaces, which is why onRefresh clears first. With 3 regions, a refresh
     * empties the list to 0 and the response brings it to 3; without the clear, a second refresh
     * would show 6. If the views are already unbound, the result is dropped.
     */
    private void updateUi(List<AreaBean.ListBean> bean) {
        if (null != mListView) {
            listBeen.addAll(bean);
            commonAdapter.notifyDataSetChanged();
            mListView.loadFinsh();
        }

    }

    @Override
    public void onLoadMoreList() {
        // The request carries no parameters; its tag ties it to this fragment so cancelTag in
        // onDestroy can stop it.
        PostRequest<LzyResponse<AreaBean>> post = OkGo.<LzyResponse<AreaBean>>post(Urls.URL_getMerchantRegionList).tag(this);
        post.execute(jsonCallback);
    }


    @Override
    public synchronized void onRefresh() {
        // The backing list and the list view's own state are both cleared before the request, and
        // notifyDataSetInvalidated drops the old rows right away instead of waiting for the
        // response.
        listBeen.clear();
        mListView.clearAll();
        commonAdapter.notifyDataSetInvalidated();
        onLoadMoreList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so a callback that arrives later finds refreshLayout or
        // mListView null.
        unbinder.unbind();
        // This cancels the pending OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 添加分区
     */
    @OnClick(R.id.tv_add_area)
    public void onViewClicked() {
        // A null id marks a new region, both for the dialog and for updateMerchantRegion, whose
        // success and error texts branch on the same null check.
        EditAreaDialog editAreaDialog = new EditAreaDialog(getActivity(), R.style.myDialogTheme, null);
        editAreaDialog.show();
        editAreaDialog.setOnPassClickListener(new EditAreaDialog.OnPassClickListener() {
            @Override
            public void pass(String id, String area, String desc, boolean isPoint, int point) {
                updateMerchantRegion(id, area, desc, isPoint, point);
            }
        });
    }

    //删除分区
    private void delMerchantRegion(String id) {
        // Only the region id is sent, and the request is tagged like the others so it is cancelled
        // with the fragment.
        PostRequest<LzyResponse<Void>> post = OkGo.<LzyResponse<Void>>post(Urls.URL_delMerchantRegion)
                .tag(this)
                .params("id", id)
                ;
        post.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // The list is reloaded only once the success bubble has hidden, not as soon as the
                // response arrives.
                LemonBubble.showRightAutoHide(getActivity(), "删除分区成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        // The screen may have been left while the bubble showed.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(true);
                            onRefresh();
                        }
                    }
                });
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                LemonHello.getErrorHello("删除分区失败", HttpExceptionUtils.getHttpErrorException(response).getInfo()).addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                })).show(getActivity());
            }
        });
    }

    // 修改分区信息 添加分区也调用此接口
    private void updateMerchantRegion(final String id, String area, String desc, boolean isPoint, int point) {
        // One endpoint both creates and updates. The id parameter is null for a new region and the
        // existing id for an edit, and name, note, point count and hang-point flag are sent with
        // it.
        PostRequest<LzyResponse<Void>> post = OkGo.<LzyResponse<Void>>post(Urls.URL_updateMerchantRegion)
                .tag(this)
                .params("id", id)
                .params("name", area)
                .params("note", desc)
                .params("pointCount", point)
                .params("forHangPoint", isPoint)
                ;
        post.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // id is final so both callbacks can read it; a null id picks the "added" message
                // and any other value picks the "changed" message.
                LemonBubble.showRightAutoHide(getActivity(), id == null ? "新增分区成功" : "修改分区成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        // As after a delete, the list is rebuilt from the server and not patched
                        // locally, unless the screen has been left.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(true);
                            onRefresh();
                        }
                    }
                });
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                // The error info comes from the failed response, and the dialog title again tells
                // adding apart from editing by whether id is null.
                HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                LemonHello.getErrorHello(id == null ? "新增分区失败" : "修改分区失败", httpErrorException.getInfo()).addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                })).show(getActivity());
            }
        });
    }
}
