/*
 * Lets a merchant choose which hang modes are in use and which one is the default. onCreateView
 * binds the views and calls loadId, which reads the record id and passes it to loadData. loadData
 * builds the adapters and starts loadConfiguration, which fills mSelectHangList and then calls
 * getAllHangerCode. getAllHangerCode puts every catalogue mode not already selected into
 * mNoSelectHangList. The two grids show these two lists, and clicks move modes between them; in
 * edit mode the user can set the default or delete modes. onDestroy posts the selected list back
 * to the server.
 */
package com.brisatix.pad.ui.itemfragment.setting;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.AreaBean;
import com.brisatix.pad.bean.HangBeanList;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.widget.AutoGridView;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂牌信息配置
 */
public class ItemSettingHandFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released first thing in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Record id read in loadId and sent with the save in updateMerchantHanger; it stays null when
     * the response carries no id object.
     */
    private String id;
    @BindView(R.id.gv_method)
    AutoGridView mGvMethod;
    @BindView(R.id.gv_add)
    AutoGridView mGvAdd;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;

    /**
     * mMethodAdapter and mEditAdapter both render mSelectHangList, so a change made through one
     * shows in the other after a notify; mGvMethod switches between them in initEdit.
     */
    private CommonAdapter<HangBeanList.HangBean> mMethodAdapter;
    private CommonAdapter<HangBeanList.HangBean> mAddAdapter;
    private CommonAdapter<HangBeanList.HangBean> mEditAdapter;

    /**
     * Full catalogue of modes; getAllHangerCode replaces the reference rather than appending, and
     * it is the source for rebuilding mNoSelectHangList.
     */
    private List<HangBeanList.HangBean> mAllhangBeanList = new ArrayList<>();
    /**
     * Modes in use, filled from the server and changed by add and delete clicks; this is the list
     * serialized on save.
     */
    private List<HangBeanList.HangBean> mSelectHangList =  new ArrayList<>();
    /**
     * Catalogue modes not in mSelectHangList, shown in the add grid; it is rebuilt from
     * mAllhangBeanList when edit mode is left.
     */
    private List<HangBeanList.HangBean> mNoSelectHangList =  new ArrayList<>();

    public static ItemSettingHandFragment newInstance() {
        ItemSettingHandFragment fragment = new ItemSettingHandFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to happen before loadId, because its success path reaches loadData, which
        // configures the bound grids.
        View view = inflater.inflate(R.layout.item_fragment_setting_right_hand, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadId();
        return view;
    }

    private void loadId() {
        OkGo.<LzyResponse<HangBeanList>>post(Urls.URL_getMerchantHangere)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<HangBeanList>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HangBeanList>> response) {
                        // getData().getId() may return null; id then stays null and is passed on
                        // as null.
                        IdBean idBean = response.body().getData().getId();
                        String id = null;
                        if(idBean != null){
                            id = idBean.get$oid();
                        }
                        loadData(id);
                    }

                    @Override
                    public void onError(Response<LzyResponse<HangBeanList>> response) {
                        LemonHello.getErrorHello("配置进入失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(null);
                                    }
                                })).show(getActivity());
                    }
                });
    }

    private void loadData(String id) {
        this.id = id;
        // Both grids are laid out in two columns.
        mGvMethod.setNumColumns(2);
        mGvAdd.setNumColumns(2);
        // Read-only row: the imageView is hidden and tv_isselect marks the default mode.
        mMethodAdapter = new CommonAdapter<HangBeanList.HangBean>(getActivity(),mSelectHangList,R.layout.item_editallotsign) {
            @Override
            public void convertPosition(ViewHolder helper, HangBeanList.HangBean item, int position) {
                helper.setText(R.id.tv_type,item.getName());
                helper.setVisibility(R.id.imageView, View.GONE);
                helper.setVisibility(R.id.tv_isselect, item.isDef() ? View.VISIBLE : View.GONE);
            }
        };
        mGvMethod.setAdapter(mMethodAdapter);

        // Row in the add grid: the imageView is always shown and the default marker is never
        // shown.
        mAddAdapter = new CommonAdapter<HangBeanList.HangBean>(getActivity(), mNoSelectHangList,R.layout.item_editallotsign) {
            @Override
            public void convertPosition(ViewHolder helper, HangBeanList.HangBean item, int position) {
                helper.setText(R.id.tv_type,item.getName());
                helper.setVisibility(R.id.imageView,View.VISIBLE);
                helper.setVisibility(R.id.tv_isselect,View.GONE);

            }
        };
        mGvAdd.setAdapter(mAddAdapter);

        mGvAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mNoSelectHangList directly, since that list backs mAddAdapter.
                HangBeanList.HangBean hangBean = mNoSelectHangList.get(position);
                // Type 2 modes are added only after a server check for hang-point regions; any
                // other type moves at once.
                if(hangBean.getType() == 2){
                    isIntentAdd(hangBean,position);
                }else{
                    // The move appends the mode to the selected list, removes it from the add
                    // list, refreshes both grids and updates the edit button.
                    mSelectHangList.add(hangBean);
                    mNoSelectHangList.remove(position);
                    mAddAdapter.notifyDataSetChanged();
                    mMethodAdapter.notifyDataSetChanged();
                    upDataUi();
                }
            }
        });

        // Built here but attached to mGvMethod only when edit mode is entered.
        mEditAdapter = new CommonAdapter<HangBeanList.HangBean>(getActivity(), mSelectHangList,R.layout.item_editallotsign_copy) {
            @Override
            public void convertPosition(final ViewHolder helper, final HangBeanList.HangBean item, final int position) {
                helper.setText(R.id.tv_type, item.getName());
                TextView tv_defalut = helper.getView(R.id.tv_defalut);
                helper.setText(R.id.tv_defalut, item.isDef() ? "默认" : "设置默认");
                Drawable drawable;
                if (item.isDef()) {
                    tv_defalut.setTextColor(getResources().getColor(R.color.red));
                    drawable = getResources().getDrawable(R.mipmap.ic_def_true);
                }else {
                    tv_defalut.setTextColor(getResources().getColor(R.color.color_line));
                    drawable = getResources().getDrawable(R.mipmap.ic_def_false);
                }
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_defalut.setCompoundDrawables(drawable, null, null, null);
                helper.setOnClickListener(R.id.tv_defalut, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting this item's flag leaves exactly one
                        // default among the selected modes.
                        for (HangBeanList.HangBean hangBean : mSelectHangList) {
                            hangBean.setDef(false);
                        }
                        item.setDef(true);
                        mEditAdapter.notifyDataSetChanged();
                    }
                });
                helper.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At least one mode must remain: with two modes, one can be deleted; with
                        // one, a toast is shown instead. mNoSelectHangList is not updated here.
                        if (mSelectHangList.size() > 1) {
                            mSelectHangList.remove(position);
                            mEditAdapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(getActivity(),"最少保留一个挂牌方式",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        // The edit toggle is registered before the loading chain starts; loadConfiguration then
        // fills the lists.
        initEdit();
        loadConfiguration();
    }




    /**
     * 加载配置
     */
    private void loadConfiguration() {
        // Same endpoint as loadId, but this callback reads the hangerMode list instead of the id.
        OkGo.<LzyResponse<HangBeanList>>post(Urls.URL_getMerchantHangere)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<HangBeanList>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HangBeanList>> response) {
                        List<HangBeanList.HangBean> hangBeanList = response.body().getData().getHangerMode();
                        // The list is appended, not replaced. getAllHangerCode runs only after
                        // this, so its filter sees the selected modes.
                        mSelectHangList.addAll(hangBeanList);
                        getAllHangerCode();
                    }

                    @Override
                    public void onError(Response<LzyResponse<HangBeanList>> response) {
                        LemonHello.getErrorHello("获取挂牌配置失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
     * 加载所有挂牌方式
     */
    private void getAllHangerCode() {
        OkGo.<LzyResponse<HangBeanList>>post(Urls.URL_getAllHangerCode)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<HangBeanList>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HangBeanList>> response) {
                        mAllhangBeanList = response.body().getData().getHangerMode();
                        for (HangBeanList.HangBean hangBean : mAllhangBeanList) {
                            // contains relies on HangBean's equals to recognise a catalogue mode
                            // that is already selected.
                            if(!mSelectHangList.contains(hangBean)){
                                mNoSelectHangList.add(hangBean);
                            }
                        }
                        // Both adapters are refreshed because both lists may have changed;
                        // upDataUi then reflects the loaded count.
                        mAddAdapter.notifyDataSetChanged();
                        mMethodAdapter.notifyDataSetChanged();
                        upDataUi();
                    }
                    @Override
                    public void onError(Response<LzyResponse<HangBeanList>> response) {
                        LemonHello.getErrorHello("分配挂牌失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
     * 编辑
     */
    private void initEdit() {
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mode is read from the button's own label, "编辑" in view mode and "完成"
                // in edit mode.
                if (tv_edit.getText().toString().equals("编辑")) {
                    tv_edit.setText("完成");
                    // Entering edit mode puts the edit adapter on the same grid and hides the add
                    // area.
                    mGvMethod.setAdapter(mEditAdapter);
                    ll_add.setVisibility(View.GONE);
                }else {
                    tv_edit.setText("编辑");
                    ll_add.setVisibility(View.VISIBLE);
                    // Deletions in edit mode only touch mSelectHangList, so the add list is
                    // rebuilt in catalogue order. For example, with catalogue A, B, C and selected
                    // A, B, deleting B gives an add list of B, C.
                    mNoSelectHangList.clear();
                    for (HangBeanList.HangBean hangBean : mAllhangBeanList) {
                        if(!mSelectHangList.contains(hangBean)){
                            mNoSelectHangList.add(hangBean);
                        }
                    }
                    mGvMethod.setAdapter(mMethodAdapter);
                    mAddAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //获取商家挂点信息
    private void isIntentAdd(HangBeanList.HangBean hangBean, int position) {
        // Runs for type 2 modes; the mode moves only if at least one of the merchant's regions is
        // marked for hang points.
        OkGo.<LzyResponse<AreaBean>>get(Urls.URL_getMerchantRegionList)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<AreaBean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<AreaBean>> response) {
                        List<AreaBean.ListBean> listBean = response.body().getData().getList();
                        boolean noHangPointRegion = true;
                        // noHangPointRegion stays true when no region is marked for hang points,
                        // and also when the region list is empty.
                        for (AreaBean.ListBean item : listBean) {
                            if(item.isForHangPoint()){
                                noHangPointRegion = false;
                                break;
                            }
                        }
                        // With no such region, a prompt is shown and the mode stays in the add
                        // grid.
                        if (noHangPointRegion) {
                            hintConfiguration();
                        }else {
                            // Same move as the direct path in the click handler, using the
                            // position captured at click time.
                            mSelectHangList.add(hangBean);
                            mNoSelectHangList.remove(position);
                            mAddAdapter.notifyDataSetChanged();
                            mMethodAdapter.notifyDataSetChanged();
                            upDataUi();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<AreaBean>> response) {
                        LemonHello.getErrorHello("商家挂点查询失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
     *  提示配置分区
     */
    private void hintConfiguration() {
        // Prompt with two actions, each of which hides the dialog.
        LemonHelloInfo info = new LemonHelloInfo()
                .setTitle("您需要进入分区管理配置挂点专用分区，否则无法配置挂点这种方式。")
                .setContent("")
                .addAction(new LemonHelloAction("取消", getResources().getColor(R.color.color_text), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                }))
                .addAction(new LemonHelloAction("去配置", getResources().getColor(R.color.colorAccent), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                            }
                        });
                    }
                }));
        info.show(getActivity());
    }

    /**
     * The edit button is shown only when more than one mode is selected: two gives visible, while
     * one or zero gives hidden.
     */
    private void upDataUi() {
        if (mSelectHangList.size() > 1) {
            tv_edit.setVisibility(View.VISIBLE);
        }else {
            tv_edit.setVisibility(View.GONE);
        }
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onDestroy() {
        // Nulls the bound view fields; the steps after this use only the lists and the id.
        unbinder.unbind();
        super.onDestroy();
        // Cancels this fragment's loads still pending. The save is posted after this call, so it
        // is not cancelled.
        OkGo.getInstance().cancelTag(this);
        // The selected modes, with the default flags set in edit mode, are saved on leaving,
        // whether or not anything was changed; not while they have not loaded yet.
        if (!mSelectHangList.isEmpty()) {
            updateMerchantHanger();
        }
    }

    /**
     * Posts the id and a Gson JSON array of mSelectHangList, including each mode's default flag. A
     * JsonCallback is used, which needs no activity, and both result callbacks are empty, so the
     * outcome is not reported.
     */
    private void updateMerchantHanger() {
        Gson gson = new Gson();
        OkGo.<LzyResponse<Void>>post(Urls.URL_updateMerchantHanger)
                .tag(this)
                .params("id",id)
                .params("hangerMode",gson.toJson(mSelectHangList))
                .execute(new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {

                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {

                    }
                });
    }
}
