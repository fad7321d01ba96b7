/*
 * Builds the left pane of the order screen: a tab strip of service types above a list with one row
 * per sub type, each row holding a four-column grid of service buttons. It first requests the
 * commonly used services and then the service types, so the common group, when present, comes
 * first in `service`. setData then makes the tabs, loadGridView flattens every sub type into
 * subTypeList with running totals in subTypeCount, and initData attaches the adapter and the
 * scroll listener, in that order. Tabs and list are linked both ways: tapping a tab scrolls to its
 * first row, and scrolling selects the tab of the first visible row. A service picked from the
 * grid, the custom-name dialog or the search dialog is passed to the right fragment found under
 * the tag "itemOpenOrderRightFragment".
 */
package com.brisatix.pad.ui.itemfragment.openorderfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.GoodsTypeBean;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.ServiceBean;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.utils.UIUtils;
import com.brisatix.pad.utils.pinyin.SortModel;
import com.brisatix.pad.widget.AutoGridView;
import com.brisatix.pad.widget.dialog.SearchClothesDialog;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 开单左部分
 */

public class ItemOpenOrderLeftFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private AlertDialog mAlertDialog;
    /**
     * Flat list of every sub type in `service` order, and the ListView's backing list, so a row
     * position is an index into it.
     */
    private List<GoodsTypeBean.ServiceTypeBean.SubTypeBean> subTypeList = new ArrayList<>();
    /**
     * Types in display order: the common group, if any, then the server's types.
     */
    private List<GoodsTypeBean.ServiceTypeBean> service = new ArrayList<>();

    @BindView(R.id.listview)
    ListView mListview;
    private CommonAdapter<GoodsTypeBean.ServiceTypeBean.SubTypeBean> mListAdapter;
    /**
     * Running end index in subTypeList after each tabbed type; for types with 1, 3 and 2 sub types
     * it holds [1, 4, 6], so tab 1 covers rows 1 to 3.
     */
    private List<Integer> subTypeCount = new ArrayList<>();
    /**
     * The host activity; initView casts it, so this fragment needs an OpenOrderActivity host.
     */
    private OpenOrderActivity openOrderActivity;


    public ItemOpenOrderLeftFragment() {
        // 必须有个空的public构造器
    }

    public static ItemOpenOrderLeftFragment newInstance() {
        ItemOpenOrderLeftFragment fragment = new ItemOpenOrderLeftFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_open_order_left, container, false);
        // Binding comes before initView, whose request callbacks fill tabLayout and mListview.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        openOrderActivity = (OpenOrderActivity) getActivity();
        getCommUseService();
    }

    public void getCommUseService() {
        // The activity's request dialog is dismissed in either onError or at the end of
        // loadGridView.
        openOrderActivity.mMoreRequestDialogUtil.show();
        // Tagged with this fragment so cancelTag(this) in onDestroy drops it.
        PostRequest postRequest = OkGo.<LzyResponse<GoodsTypeBean.ServiceTypeBean.SubTypeBean>>post(Urls.URL_getCommUseService)
                .tag(this);
        postRequest.execute(new JsonCallback<LzyResponse<GoodsTypeBean.ServiceTypeBean.SubTypeBean>>() {

            @Override
            public void onSuccess(Response<LzyResponse<GoodsTypeBean.ServiceTypeBean.SubTypeBean>> response) {
                List<ServiceBean> commonServices = response.body().getData().getService();

                // A non-empty common list is wrapped in a type and a single sub type, both named
                // "常用" with id "-1", so it gets its own tab whose tag is "-1".
                if (commonServices != null && commonServices.size() > 0) {
                    GoodsTypeBean.ServiceTypeBean serviceTypeBean = new GoodsTypeBean.ServiceTypeBean();
                    serviceTypeBean.setName("常用");
                    serviceTypeBean.set_id(new IdBean("-1"));
                    List<GoodsTypeBean.ServiceTypeBean.SubTypeBean> subType = new ArrayList<>();
                    GoodsTypeBean.ServiceTypeBean.SubTypeBean subTypeBean = new GoodsTypeBean.ServiceTypeBean.SubTypeBean();
                    subTypeBean.setName("常用");
                    subTypeBean.set_id(new IdBean("-1"));
                    subTypeBean.setService(commonServices);

                    subType.add(subTypeBean);

                    serviceTypeBean.setSubType(subType);
                    service.add(serviceTypeBean);
                }
                // The type request starts only from here, which keeps the common group ahead of
                // the server types; it also runs when the common list is null or empty.
                loadDataMerchantServiceType();
            }

            @Override
            public void onError(Response<LzyResponse<GoodsTypeBean.ServiceTypeBean.SubTypeBean>> response) {
                // On failure the type request is never made, so no tabs or rows are built.
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("品类获取失败", response.getException().getMessage())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {
                                    }
                                });
                            }
                        }))
                        .show(getActivity());
            }
        });


    }

    @OnClick({R.id.ll_back, R.id.ll_search_clothes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The back button closes the whole host activity.
                    activity.finish();
                }
                break;
            case R.id.ll_search_clothes:
                selectClothesProduce();
                break;
        }
    }

    //搜索要洗的衣服
    private void selectClothesProduce() {
        SearchClothesDialog searchClothesDialog = new SearchClothesDialog(getActivity(), R.style.myDialogTheme);
        // The search result is placed by matching its parent id or sub id against the tab tags set
        // in setData.
        searchClothesDialog.setOnBackKeyClickListener(new SearchClothesDialog.OnBackKeyClickListener() {
            @Override
            public void onSubmit(SortModel data) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    String id = (String) tab.getTag();
                    // A tag equals a parent id for a tab of several sub types, or the sub id for a
                    // tab of one sub type; for a tab with subTypeCount [1, 4, 6] at position 1,
                    // the slice below is subList(1, 4).
                    if (id.equals(data.getParentId()) || id.equals(data.getSubId())) {
                        // The tab's own sub types: types without sub types have no tab, so the tab
                        // position is no index into service, but it is one into subTypeCount.
                        List<GoodsTypeBean.ServiceTypeBean.SubTypeBean> subType = subTypeList.subList
                                (i == 0 ? 0 : subTypeCount.get(i - 1), subTypeCount.get(i));
                        for (int j = 0; j < subType.size(); j++) {
                            GoodsTypeBean.ServiceTypeBean.SubTypeBean subTypeBean = subType.get
                                    (j);
                            // Selects the matching tab (setListViewSelection counts from the
                            // selected tab), scrolls to the matching sub type, then adds the
                            // chosen service to the order. The null text view tells the right
                            // pane there is no source view for this add.
                            if (subTypeBean.get_id().get$oid().equals(data.getSubId())) {
                                tab.select();
                                setListViewSelection(j);
                                ServiceBean serviceBean = new ServiceBean();
                                serviceBean.setName(data.getName());
                                serviceBean.set_id(new IdBean(data.getId()));
                                serviceBean.setDryCleanPrice(data.getDryCleanPrices());
                                addColthe(null, serviceBean);
                                break;
                            }
                        }
                        // Only the first matching tab is searched, even when none of its sub types
                        // matched.
                        break;
                    }
                }
            }
        });
    }

    /**
     * 获取品类
     */
    private void loadDataMerchantServiceType() {
        PostRequest postRequest = OkGo.<LzyResponse<GoodsTypeBean>>post(Urls.getServiceWithTypes).tag(this);

        postRequest.execute(new JsonCallback<LzyResponse<GoodsTypeBean>>() {

            @Override
            public void onSuccess(Response<LzyResponse<GoodsTypeBean>> response) {
                // Results that arrive after the fragment has left its activity are dropped.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Appended after the common group added by getCommUseService.
                    service.addAll(response.body().getData().getServiceType());
                    setData();
                }
            }

            @Override
            public void onError(Response<LzyResponse<GoodsTypeBean>> response) {
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("品类获取失败", response.getException().getMessage())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {
                                    }
                                });
                            }
                        }))
                        .show(UIUtils.getContext());
            }
        });
    }

    /**
     * Called once, from loadGridView, after subTypeList is filled.
     */
    private void initData() {

        mListAdapter = new CommonAdapter<GoodsTypeBean.ServiceTypeBean.SubTypeBean>(getActivity(), subTypeList, R.layout.item_clothes) {

            @Override
            public void convertPosition(ViewHolder helper, final GoodsTypeBean.ServiceTypeBean.SubTypeBean item, final int p) {
                //set menu item name
                String name = item.getParentTypeName();
                // The row title is "parent-name" when the sub type has a parent type name,
                // otherwise only its own name.
                if (name == null) {
                    helper.setText(R.id.tv_name, item.getName());
                } else {
                    helper.setText(R.id.tv_name, item.getParentTypeName() + "-" + item.getName());
                }

                AutoGridView gridView = helper.getView(R.id.gv_item);
                gridView.setNumColumns(4);
                final List<ServiceBean> serviceBeen = item.getService();
                OkLogger.i("-->serveicBeen:" + serviceBeen.toString());
                gridView.setAdapter(new CommonAdapter<ServiceBean>(getActivity(), serviceBeen, R.layout.item_service_select) {

                    @Override
                    public void convertPosition(ViewHolder helper, ServiceBean item, final int position) {
                        helper.setText(R.id.tv_type, item.getName());

                        final TextView tv_type = helper.getView(R.id.tv_type);
                        tv_type.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The service is read by position from the list captured for this
                                // row.
                                ServiceBean serviceBean = serviceBeen.get(position);
                                OkLogger.i("-->ServiceBean:" + serviceBean.toString());
                                // The service named "自定义" first asks for a custom name, and every
                                // other service is added at once.
                                if (serviceBean.getName().equals("自定义")) {
                                    hintEdit(tv_type, serviceBean);
                                } else {
                                    addColthe(tv_type, serviceBean);
                                }

                            }
                        });
                    }
                });


                LinearLayout ll_content = helper.getView(R.id.ll_content);

                // The last row is stretched to at least the list's height so setSelection can
                // bring it to the top; with an 800 px list and a 300 px row it becomes 800 px
                // high. Other rows are reset to wrap content because rows are recycled.
                if (p == subTypeList.size() - 1) {
                    int height = mListview.getHeight();
                    // measure(0, 0) passes UNSPECIFIED for both sides, which gives the row's
                    // natural height.
                    ll_content.measure(0, 0);
                    int measuredHeight = ll_content.getMeasuredHeight();
                    if (height > measuredHeight) {
                        ll_content.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    } else {
                        ll_content.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                } else {
                    ll_content.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        };
        mListview.setAdapter(mListAdapter);

        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                }

                // Returning false leaves normal scrolling and clicks to the list.
                return false;
            }
        });
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            // The previous first visible row, starting at 0, so the tabs are synced only when it
            // changes.
            int tempVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (tempVisibleItem != firstVisibleItem) {
                    synchronized (this) {
                        // firstVisibleItem is a row position and therefore an index into
                        // subTypeList.
                        GoodsTypeBean.ServiceTypeBean.SubTypeBean sBean = subTypeList.get(firstVisibleItem);
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            String id = (String) tab.getTag();
                            String parentId = null;
                            // A sub type without a parent id can only match a tab by its own id.
                            if(sBean.getParentId()!=null){
                                parentId = sBean.getParentId().get$oid();
                            }
                            if (id.equals(parentId) || id.equals(sBean.get_id().get$oid()))
                            {
                                // This selection is not a press, so onTabSelected does not scroll
                                // the list back.
                                tab.select();
                                break;
                            }
                        }
                    }
                }

                tempVisibleItem = firstVisibleItem;
            }
        });
    }


    /**
     * location is a row offset inside the selected tab; the tab's start index comes from
     * subTypeCount, so with [1, 4, 6], tab 2 and location 1 give row 4 + 1 = 5.
     */
    private void setListViewSelection(int location) {
        int add;
        int i = tabLayout.getSelectedTabPosition() - 1;
        if (i >= 0) {
            add = subTypeCount.get(i);

        } else {
            add = 0;
        }

        i = add + location;


        mListview.clearFocus();
        final int finalI = i;
        // Posting puts the selection after the work already queued on the UI thread, such as a
        // pending layout.
        mListview.post(new Runnable() {
            @Override
            public void run() {
                mListview.setSelection(finalI);
            }
        });
    }

    //设置左侧滑动和切换联动
    private void setData() {
        // Each type with a non-null sub type list gets one tab: a single sub type lends the tab
        // its name and id, and several sub types use the type's name and id.
        for (GoodsTypeBean.ServiceTypeBean serviceType : service) {

            List<GoodsTypeBean.ServiceTypeBean.SubTypeBean> subType = serviceType.getSubType();
            if (subType != null) {
                TabLayout.Tab tab = tabLayout.newTab();
                View view = View.inflate(getActivity(), R.layout.item_tabname, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                // An empty sub type list still adds a tab, but with no text and no tag.
                if (subType.size() == 1) {
                    tv_name.setText(subType.get(0).getName());
                    tab.setTag(subType.get(0).get_id().get$oid());
                } else if (subType.size() > 1) {
                    tv_name.setText(serviceType.getName());
                    tab.setTag(serviceType.get_id().get$oid());
                }
                tab.setCustomView(view);
                tabLayout.addTab(tab);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = (View) tab.getCustomView().getParent();
                // Only a real tap counts as pressed; selections made by the scroll listener and
                // the search dialog call tab.select(), which leaves the list where it is.
                if (tabView.isPressed()) {
                    setListViewSelection(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        loadGridView();
    }

    private void loadGridView() {

        // The same null check as setData keeps tab positions and subTypeCount entries in step.
        for (GoodsTypeBean.ServiceTypeBean bean : service) {
            List<GoodsTypeBean.ServiceTypeBean.SubTypeBean> subType = bean.getSubType();
            // types without sub types get no tab, so they are skipped here as well
            if (subType != null) {
                subTypeList.addAll(subType);
                subTypeCount.add(subTypeList.size());
            }
        }
        // The adapter is built only once both lists are complete, and the request dialog closes
        // here on success.
        initData();
        openOrderActivity.mMoreRequestDialogUtil.dismiss();
    }

    /**
     * 自定义衣物名称的dialog
     */
    private void hintEdit(final TextView tv_goods_name, final ServiceBean serviceBean) {
        // A new dialog is built for each call, and mAlertDialog refers to the latest one.
        final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
        // a new dialog each time, so the shown view carries this call's listeners
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setView(inflate)
                .create();
        mAlertDialog.show();
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("自定义");
        final EditText custom_dialog = inflate.findViewById(R.id.custom_dialog);

        custom_dialog.setHint("请输入名称");
        Button dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        Button dialog_ok = inflate.findViewById(R.id.dialog_ok);

        custom_dialog.setText("");
        //弹开键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls ask for the soft keyboard to be shown for the name field.
        imm.showSoftInput(custom_dialog, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //强制隐藏键盘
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
                // The trimmed text must not be empty; otherwise a toast shows and the dialog stays
                // open.
                String zdy = custom_dialog.getText().toString().trim();
                if (zdy == null || zdy.length() <= 0) {
                    Toast.makeText(UIUtils.getContext(), "请填入有效单品名称", Toast.LENGTH_SHORT).show();
                } else {
                    // The name is set on the grid's own ServiceBean, so it stays on that object
                    // for later taps.
                    serviceBean.setZdyName(zdy);

                    addColthe(tv_goods_name, serviceBean);
                    mAlertDialog.dismiss();

                }
            }
        });
    }

    /**
     * The host must hold the right fragment under this tag. textView is the source view for the
     * add, or null when the add comes from search.
     */
    private void addColthe(TextView textView, ServiceBean serviceBean) {
        //拿到右边的Fragment ItemOpenOrderRightFragment
        ItemOpenOrderRightFragment itemOpenOrderRightFragment = (ItemOpenOrderRightFragment) getActivity().getSupportFragmentManager().findFragmentByTag("itemOpenOrderRightFragment");
        itemOpenOrderRightFragment.addAnimationColthe(textView, serviceBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound and any request still running under this tag is cancelled, so no
        // callback reaches the released views.
        unbinder.unbind();
        OkGo.getInstance().cancelTag(this);
    }
}
