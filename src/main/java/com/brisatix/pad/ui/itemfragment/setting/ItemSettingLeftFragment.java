/*
 * Shows the settings menu on the left of the settings screen and swaps the matching detail
 * fragment into the right-hand container when an entry is tapped. onCreateView binds the views,
 * then initView builds the four entries and the adapter, and only after that does initListener
 * attach the click handler, because the handler uses mQuickAdapter. The selected row is tracked
 * twice, in mSelectedPos and in each bean's select flag, so rows rebound by scrolling keep their
 * highlight. The back and logout buttons are wired through annotated clicks; logout asks for
 * confirmation, posts to the server and, on success, clears the login flags and closes the
 * activity.
 */
package com.brisatix.pad.ui.itemfragment.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.SetttingBean;
import com.brisatix.pad.bean.ShopBean;
import com.brisatix.pad.bean.event.FinshEvent;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemSettingLeftFragment extends Fragment {
    @BindView(R.id.rv_setting_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_shop_phone)
    TextView tv_shop_phone;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    Unbinder unbinder;
    private BaseQuickAdapter<SetttingBean, BaseViewHolder> mQuickAdapter;
    private List<SetttingBean> beans;
    /**
     * Layout position of the highlighted row; -1 means no row has been selected yet, and the click
     * handler checks for it before clearing an old highlight.
     */
    private int mSelectedPos = -1;

    public static ItemSettingLeftFragment newInstance() {
        ItemSettingLeftFragment fragment = new ItemSettingLeftFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_setting_left, container, false);
        // Binding must come before initView, which uses mRecyclerView and both text views; the
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        return view;
    }

    private void initListener() {

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order of beans in initView: 0 is the password entry, 1 the
                // update check, 2 the hanger mode and 3 the region mode. Position 1 has no branch,
                // so tapping it only moves the highlight.
                if (position == 0) {
                    //修改登录密码
                    ItemSettingPwdFragment itemSettingPwdFragment = ItemSettingPwdFragment.newInstance();
                    // Replace keeps a single detail fragment in the right container, and no back
                    // stack entry is added here.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_setting_right_content, itemSettingPwdFragment, "itemSettingPwdFragment").commit();

                } else if (position == 2) {
                    // Without the named permission the handler returns here, before the highlight
                    // code, so the selection stays where it was.
                    if (!ToolsUtils.getPermissions(getActivity(), "app_config_hanger_code_mode")) {
                        Toast.makeText(getActivity(), "抱歉您无该操作权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //    配置挂牌方式
                    ItemSettingHandFragment itemSettingHandFragment = ItemSettingHandFragment.newInstance();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_setting_right_content, itemSettingHandFragment, "itemSettingHandFragment").commit();

                } else if (position == 3) {
                    if (!ToolsUtils.getPermissions(getActivity(), "app_config_region_mode")) {
                        Toast.makeText(getActivity(), "抱歉您无该操作权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //   配置分区方式
                    ItemSettingAreaFragment itemSettingAreaFragment = ItemSettingAreaFragment.newInstance();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_setting_right_content, itemSettingAreaFragment, "itemSettingAreaFragment").commit();

                }
                // Clears the old highlight. If that row is on screen, its view is updated
                // directly. Otherwise notifyItemChanged makes the adapter rebind it, and convert
                // then reads the bean flag cleared just below. Example: row 0 is selected and row
                // 3 is tapped, so row 0 loses its highlight and its flag, and mSelectedPos becomes
                // 3. Tapping the already selected row clears it and then sets it again, so it
                // stays highlighted.
                if (mSelectedPos != -1) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                    if (baseViewHolder != null) {
                        LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_background);
                        linearLayout.setSelected(false);
                    } else {
                        mQuickAdapter.notifyItemChanged(mSelectedPos);
                    }
                    mQuickAdapter.getItem(mSelectedPos).setSelect(false);
                }
                // Both the bean flag and the clicked view are set, so the highlight shows at once
                // and also survives later rebinding.
                mSelectedPos = position;
                mQuickAdapter.getItem(mSelectedPos).setSelect(true);
                LinearLayout ll_background = view.findViewById(R.id.ll_background);
                ll_background.setSelected(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are tagged with this fragment, so cancelTag drops a logout call that is still
        // pending when the fragment is destroyed.
        unbinder.unbind();
        //OKGO的数据访问层的请求
        OkGo.getInstance().cancelTag(this);
    }

    private void initView() {
        // The order of these entries defines the positions the click handler switches on, so
        // reordering them means changing those branches too.
        beans = new ArrayList<>();
        beans.add(new SetttingBean(R.mipmap.ic_setting_1, "修改登录密码"));
        beans.add(new SetttingBean(R.mipmap.ic_setting_2, "检查更新"));
        beans.add(new SetttingBean(R.mipmap.ic_setting_3, "配置挂牌方式"));
        beans.add(new SetttingBean(R.mipmap.ic_setting_4, "配置分区方式"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        initQuickAdapter();
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mQuickAdapter);
        mQuickAdapter.setNewData(beans);
        // The list is fixed, so loading more is ended at once.
        mQuickAdapter.loadMoreEnd(true);

        // The header shows the stored login phone and the shop name from AppUtils.getShopBean. The
        // phone falls back to the default given here when nothing was stored.
        String loginPhone = (String) SPUtils.get(getActivity(), "LoginPhone", "");
        ShopBean shopBean = AppUtils.getShopBean(getActivity());
        tv_shop_phone.setText(loginPhone);
        tv_shop.setText(shopBean.getShopName());
    }

    private void initQuickAdapter() {
        // convert runs for every bound row and sets the background's selected state from the bean
        // flag, which keeps the highlight correct after rows are recycled.
        mQuickAdapter = new BaseQuickAdapter<SetttingBean, BaseViewHolder>(R.layout.item_setting_list) {
            @Override
            protected void convert(BaseViewHolder helper, SetttingBean item) {
                helper.setImageResource(R.id.img_setting_icon, item.getIconId());
                helper.setText(R.id.tv_setting_text, item.getName());
                LinearLayout linearLayout = helper.getView(R.id.ll_background);
                linearLayout.setSelected(item.isSelect());
            }

        };
    }

    @OnClick({R.id.ll_back, R.id.ll_outloign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back finishes the hosting activity, not just this fragment.
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.ll_outloign:
                // Logout needs confirmation. The cancel action only hides the dialog, while the
                // red confirm action starts logout only after the hide animation ends, through the
                // HideEndBack callback.
                LemonHello.getInformationHello("您确定要退出吗？", "").addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        view.hide(null);
                    }
                })).addAction(new LemonHelloAction("我要退出", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        view.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                logout();
                            }
                        });
                    }
                })).show(getActivity());

                break;
        }

    }

    /**
     * Posts to the logout URL with no parameters. The request is tagged with this fragment so that
     * onDestroy can cancel it.
     */
    private void logout() {
        //请求数据访问层的网络数据
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_logout).tag(this);
        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // Local state is reset only after the success bubble has hidden. The login and
                // shop-data flags are set to false, a FinshEvent naming MainActivity is posted on
                // EventBus for its subscribers, and this activity finishes.
                LemonBubble.showRightAutoHide(getActivity(), "注销成功，欢迎您下次登录", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        super.alreadyHide(bubbleView, bubbleInfo);
                        SPUtils.put(getActivity(), "isLogin", false);
                        SPUtils.put(getActivity(), "isShopData", false);
                        //发送广播结束
                        EventBus.getDefault().post(new FinshEvent("MainActivity"));
                        getActivity().finish();
                    }
                });

            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                // On failure the default bubble is hidden before the error dialog, whose message
                // comes from the exception that HttpExceptionUtils builds from the response. The
                // stored login flags are left unchanged.
                LemonBubbleView.defaultBubbleView().hide();
                HttpErrorException exception = HttpExceptionUtils.getHttpErrorException(response);
                LemonHello.getErrorHello("退出失败", exception.getInfo()).addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                })).show(getActivity());
            }

        });
    }

}
