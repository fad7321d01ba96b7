/*
 * Right-hand panel of the order-opening screen: it shows the garments added to the current order,
 * the chosen member, and an optional urgent-fee footer. Garments arrive through
 * addAnimationColthe, which creates the order on the server when needed, adds the garment, then
 * updates the list, in that order. A drawer in the host activity is filled here with a member
 * search that either selects an existing member or creates a new one. isBrightOpenOrder stores in
 * tvOpenOrder's tag whether every rule is met. Tapping that button then runs the urgent update (if
 * the footer is open), then the order update, then opens SettlementActivity.
 */
package com.brisatix.pad.ui.itemfragment.openorderfragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dialog.hqbubble.LemonBubble;
import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.squareup.picasso.Picasso;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.ContainIdBean;
import com.brisatix.pad.bean.DryCleanBean;
import com.brisatix.pad.bean.DryCleanPriceBean;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.bean.MemberListBean;
import com.brisatix.pad.bean.OrderIdInfo;
import com.brisatix.pad.bean.ServiceBean;
import com.brisatix.pad.bean.UserIdBean;
import com.brisatix.pad.bean.WxInfoBean;
import com.brisatix.pad.bean.request.ClothesInfo;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.callback.MyTextWatcher;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.SettlementActivity;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.RegexUtils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.utils.UIUtils;
import com.brisatix.pad.widget.FlowLayout;
import com.brisatix.pad.widget.SerivceLinearLayout;
import com.brisatix.pad.widget.dialog.ColorsDialog;
import com.brisatix.pad.widget.dialog.FlawDialog;
import com.brisatix.pad.widget.dialog.SerivceKeyboardDialog;
import com.brisatix.pad.widget.dialog.WashingEffectDialog;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;
import com.brisatix.pad.widget.picassoholder.CircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemOpenOrderRightFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.rl_no_member)
    RelativeLayout rlNoMember;
    @BindView(R.id.btn_select_member)
    TextView btnSelectMember;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_phone)
    TextView tvMemberPhone;
    @BindView(R.id.rl_member)
    RelativeLayout rlMember;
    @BindView(R.id.ll_none)
    LinearLayout llNone;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_open_order)
    TextView tvOpenOrder;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.btn_change_member)
    TextView btnChangeMember;
    @BindView(R.id.lv_order_detail)
    ListView lvOrderDetail;
    /**
     * Adapter for the garment rows. It reads clothesInfoList directly, so any change to that list
     * must be followed by notifyDataSetChanged.
     */
    private CommonAdapter<ClothesBean> orderDetailAdapter;
    /**
     * Garments in the current order, in the order they were added. A row's position in this list
     * is the index deleteClothe removes. isBrightOpenOrder and the urgent footer also read this
     * list.
     */
    private List<ClothesBean> clothesInfoList = new ArrayList<>();
    /**
     * Member currently attached to the order. It stays null until one comes from findBalance, a
     * drawer pick or createMember; while it is null, showLoalUser shows the "no member" block.
     */
    private MemberBean memberBean;
    /**
     * Id of the selected member, read by the open-order check and sent with every order update. It
     * is null until a member is chosen, unless one was passed in newInstance.
     */
    private String userId;
    private String merchantId;
    /**
     * Server id of the order. It is null until createOrder succeeds, and it is sent with every
     * garment, urgent and update request.
     */
    private String orderId;
    private FrameLayout fl_openorder_right;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout right_drawer_layout;
    private ImageView mIvCustomUserBack;
    private ImageView mIvCustomUserHeader;
    private TextView mTvCustomUserName;
    private TextView mTvCustomUserPhone;
    private EditText mEdCustomUserNumber;
    private ImageView mIvCustomUserDelete;
    private TextView mTvCustonUserStatistics;
    private ListView mLvCustomUser;
    /**
     * Backing list for memberAdapter. Each search clears it and refills it with the results, and a
     * drawer row click reads it by position.
     */
    private ArrayList<MemberBean> memberBeanList = new ArrayList<>();
    private CommonAdapter<MemberBean> memberAdapter;
    private TextView tv_custom_user_ok;
    private LinearLayout ll_user;
    private LinearLayout ll_no_user;
    private TextView tv_custom_user_empty_text;
    private LinearLayout ll_custom_new_user;
    private EditText ed_custom_user_phone;
    private EditText ed_custom_user_name;
    /**
     * Host activity, cast in initView. Its shared progress dialog, mMoreRequestDialogUtil, is
     * shown and dismissed across the order request chains here.
     */
    private OpenOrderActivity openOrderActivity;
    private FlowLayout flow_contain;
    private LinearLayout ll_urgent;
    private ImageView iv_urgent;
    private TextView tv_urgent;
    private Unbinder unbinder;
    private RelativeLayout rl_contain_openfragment;

    /**
     * Factory that packs the three ids into the arguments bundle, where initView reads them back
     * under the same keys. Any of the ids may be null; a null orderId makes the first added
     * garment create a new order.
     */
    public static ItemOpenOrderRightFragment newInstance(String merchantId, String userId, String orderId) {
        ItemOpenOrderRightFragment itemOpenOrderRightFragment = new ItemOpenOrderRightFragment();
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", merchantId);
        bundle.putString("userId", userId);
        bundle.putString("orderId", orderId);
        itemOpenOrderRightFragment.setArguments(bundle);
        return itemOpenOrderRightFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_open_order_right, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Reads the arguments and finds the activity-level views this fragment works with (the drawer,
     * its right pane, and the container used for the fly-in animation). These lookups only succeed
     * if the host activity's layout holds those ids, and the cast fails if the host is not an
     * OpenOrderActivity.
     */
    public void initView() {
        userId = getArguments().getString("userId");
        orderId = getArguments().getString("orderId");
        merchantId = getArguments().getString("merchantId");
        openOrderActivity = (OpenOrderActivity) getActivity();
        fl_openorder_right = getActivity().findViewById(R.id.fl_openorder_right);
        mDrawerLayout = getActivity().findViewById(R.id.drawer_layout);
        rl_contain_openfragment = getActivity().findViewById(R.id.rl_contain_openfragment);
        right_drawer_layout = getActivity().findViewById(R.id.right_drawer_layout);

        // initData runs first because it creates ll_urgent and the list adapter. The drawer's
        // close handler, set up in initDrawLayout, calls isBrightOpenOrder, which reads ll_urgent.
        initData();
        initDrawLayout();
    }

    /**
     * Inflates the member search layout into the activity's right drawer, wires its buttons and
     * search box, and sizes the drawer. It then sets up the member list, which may load the member
     * passed in the arguments.
     */
    private void initDrawLayout() {
        View rightDrawerLayout = View.inflate(getActivity(), R.layout.right_drawer_layout, null);
        mIvCustomUserBack = rightDrawerLayout.findViewById(R.id.iv_custom_user_back);
        mIvCustomUserHeader = rightDrawerLayout.findViewById(R.id.iv_custom_user_header);
        mTvCustomUserName = rightDrawerLayout.findViewById(R.id.tv_custom_user_name);
        mTvCustomUserPhone = rightDrawerLayout.findViewById(R.id.tv_custom_user_phone);
        mEdCustomUserNumber = rightDrawerLayout.findViewById(R.id.ed_custom_user_number);
        mIvCustomUserDelete = rightDrawerLayout.findViewById(R.id.iv_custom_user_delete);
        mTvCustonUserStatistics = rightDrawerLayout.findViewById(R.id.tv_custon_user_statistics);
        mLvCustomUser = rightDrawerLayout.findViewById(R.id.lv_custom_user);


        ll_user = rightDrawerLayout.findViewById(R.id.ll_user);
        ll_no_user = rightDrawerLayout.findViewById(R.id.ll_no_user);
        tv_custom_user_empty_text = rightDrawerLayout.findViewById(R.id.tv_custom_user_empty_text);
        ll_custom_new_user = rightDrawerLayout.findViewById(R.id.ll_custom_new_user);
        ed_custom_user_phone = rightDrawerLayout.findViewById(R.id.ed_custom_user_phone);
        ed_custom_user_name = rightDrawerLayout.findViewById(R.id.ed_custom_user_name);
        tv_custom_user_ok = rightDrawerLayout.findViewById(R.id.tv_custom_user_ok);


        mIvCustomUserBack.setOnClickListener(this);
        mIvCustomUserDelete.setOnClickListener(this);
        tv_custom_user_ok.setOnClickListener(this);
        // Search callback. Non-empty text queries the server. Empty text hides the result count,
        // shows the empty block, hides the new-member form, restores the hint and drops the old
        // results.
        MyTextWatcher myTextWatcher = new MyTextWatcher(new MyTextWatcher.SearchData() {
            @Override
            public void load(String searchText) {
                if (searchText != null && searchText.length() > 0) {
                    selectMemberList(searchText);
                } else {
                    mTvCustonUserStatistics.setVisibility(View.GONE);
                    ll_no_user.setVisibility(View.VISIBLE);
                    ll_user.setVisibility(View.GONE);
                    ll_custom_new_user.setVisibility(View.GONE);
                    mEdCustomUserNumber.setHint("请输入姓名、手机号");
                    // Only the backing list is cleared here. The ListView shows the change once
                    // the adapter is next notified, on the next search result.
                    memberBeanList.clear();
                }
            }
        });
        mEdCustomUserNumber.addTextChangedListener(myTextWatcher);


        // The inflated view is added as a child of right_drawer_layout, so it opens and closes
        // with that drawer.
        right_drawer_layout.addView(rightDrawerLayout);

        // Sizes the drawer once to match fl_openorder_right's measured width. The width is only
        // known after the first layout pass, so it is set from a layout listener rather than here.
        final ViewGroup.LayoutParams params = right_drawer_layout.getLayoutParams();
        fl_openorder_right.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from resizing the drawer
                // again.
                fl_openorder_right.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = fl_openorder_right.getWidth();
                params.width = width;
                right_drawer_layout.setLayoutParams(params);
            }
        });


        // Only the close event is used. It may follow a member change made in the drawer, so it
        // refreshes the member card and the open-order button state.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                showLoalUser();
                isBrightOpenOrder();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        initCustomUserData();
    }

    /**
     * Builds the drawer's member list. Each row shows name, phone and WeChat nickname only when
     * that value is non-empty, plus a round avatar or the default head image.
     */
    private void initCustomUserData() {
        memberAdapter = new CommonAdapter<MemberBean>(getContext(), memberBeanList, R.layout.item_select_customer) {
            // Binds one result row. Because rows are reused, each branch sets visibility both
            // ways; otherwise a hidden field from an earlier member would stay hidden or show
            // stale text.
            @Override
            public void convert(ViewHolder helper, MemberBean item) {
                String name = item.getName();
                if (name != null && name.length() > 0) {
                    helper.setText(R.id.item_sc_tv_name, name);
                    helper.setVisibility(R.id.item_sc_tv_name, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.item_sc_tv_name, View.GONE);
                }
                String phone = item.getPhone();
                if (phone != null && phone.length() > 0) {
                    helper.setText(R.id.item_sc_tv_phone, phone);
                    helper.setVisibility(R.id.item_sc_tv_phone, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.item_sc_tv_phone, View.GONE);
                }
                WxInfoBean wxInfo = item.getWxInfo();
                if (wxInfo != null) {
                    String nickName = wxInfo.getNickName();
                    if (nickName != null && nickName.length() > 0) {
                        helper.setText(R.id.item_sc_tv_wechatid, "微信号: " + nickName);
                        helper.setVisibility(R.id.item_sc_tv_wechatid, View.VISIBLE);
                    } else {
                        helper.setVisibility(R.id.item_sc_tv_wechatid, View.GONE);
                    }
                    String avatarUrl = wxInfo.getAvatarUrl();
                    if (avatarUrl != null && avatarUrl.length() > 0) {
                        ImageView item_sc_header = helper.getView(R.id.item_sc_header);
                        // Loads the avatar scaled to 100×100 and cropped round by CircleTransform.
                        Picasso.with(mContext).load(avatarUrl).resize(100, 100).transform(new CircleTransform()).into(item_sc_header);
                    } else {
                        helper.setImageResource(R.id.item_sc_header, R.mipmap.ic_img_head);
                    }
                } else {
                    helper.setVisibility(R.id.item_sc_tv_wechatid, View.GONE);
                    helper.setImageResource(R.id.item_sc_header, R.mipmap.ic_img_head);
                }
            }
        };
        mLvCustomUser.setAdapter(memberAdapter);
        // Picking a result makes it the order's member and takes the user and merchant ids from
        // it. The keyboard is hidden, then openRightLayout closes the open drawer, and the close
        // handler redraws the member card.
        mLvCustomUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                memberBean = memberBeanList.get(position);
                userId = memberBean.getUserId().get$oid();
                merchantId = memberBean.getMerchantId().get$oid();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                openRightLayout();

            }
        });
        // When the fragment was opened with a userId, that member is loaded at once so the card is
        // filled without the drawer.
        if (userId != null) {
            findBalance(userId);
        }
    }

    /**
     * Loads one member by userId and merchantId and shows it on the card. On error it dismisses
     * the activity's shared dialog and shows the exception message in a dialog with a close
     * button.
     */
    private void findBalance(String userId) {
        PostRequest<LzyResponse<MemberBean>> request = OkGo.<LzyResponse<MemberBean>>post(Urls.URL_findUserByParam).tag(this)
                .params("userId", userId)
                .params("originalMid", merchantId);
        request.execute(new DialogCallback<LzyResponse<MemberBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<MemberBean>> response) {
                memberBean = response.body().data;
                showLoalUser();
            }

            @Override
            public void onError(Response<LzyResponse<MemberBean>> response) {
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("用户信息获取失败", response.getException().getMessage())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * Toggles the member drawer. When opening, it clears the search box and fills the drawer
     * header with the current member, if there is one.
     */
    public void openRightLayout() {
        if (mDrawerLayout.isDrawerOpen(right_drawer_layout)) {
            mDrawerLayout.closeDrawer(right_drawer_layout);
        } else {
            mDrawerLayout.openDrawer(right_drawer_layout);
            mEdCustomUserNumber.setText("");
            //显示用户数据
            showUserDrawerData();
        }
    }

    /**
     * Draws the member card on the main panel from memberBean. It falls back to the default head
     * image when there is no WeChat info or avatar URL, to a "no name" label for an empty name,
     * and to blank for a phone that fails RegexUtils.isMobile. With no member it shows the
     * select-member block instead.
     */
    private void showLoalUser() {
        if (memberBean != null) {
            String name = memberBean.getName();
            String phone = memberBean.getPhone();
            WxInfoBean wxInfo = memberBean.getWxInfo();
            if (wxInfo != null) {
                String avatarUrl = wxInfo.getAvatarUrl();
                if (avatarUrl != null && avatarUrl.length() > 0) {
                    Picasso.with(getActivity()).load(avatarUrl).resize(100, 100).transform(new CircleTransform()).
                            error(R.mipmap.ic_img_head).placeholder(R.mipmap.ic_img_head).into(ivHeader);
                } else {
                    ivHeader.setImageResource(R.mipmap.ic_img_head);
                }
            } else {
                ivHeader.setImageResource(R.mipmap.ic_img_head);
            }
            if (name != null && name.length() > 0) {
                tvMemberName.setText(name);
            } else {
                tvMemberName.setText("暂无姓名");
            }
            // A stored phone that fails the mobile check is shown as blank rather than as raw
            // text.
            if (phone != null && phone.length() > 0 && RegexUtils.isMobile(phone)) {
                tvMemberPhone.setText(phone);
            } else {
                tvMemberPhone.setText("");
            }
            rlMember.setVisibility(View.VISIBLE);
            rlNoMember.setVisibility(View.GONE);
        } else {
            rlMember.setVisibility(View.GONE);
            rlNoMember.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules as showLoalUser, but writes into the drawer header views. With no member it
     * changes nothing, so the header keeps whatever it showed before.
     */
    private void showUserDrawerData() {
        if (memberBean != null) {
            WxInfoBean wxInfo = memberBean.getWxInfo();
            if (wxInfo != null) {
                String avatarUrl = wxInfo.getAvatarUrl();
                if (avatarUrl != null && avatarUrl.length() > 0) {
                    Picasso.with(getActivity()).load(avatarUrl).resize(100, 100).transform(new CircleTransform()).
                            error(R.mipmap.ic_img_head).placeholder(R.mipmap.ic_img_head).into(mIvCustomUserHeader);
                } else {
                    mIvCustomUserHeader.setImageResource(R.mipmap.ic_img_head);
                }
            } else {
                mIvCustomUserHeader.setImageResource(R.mipmap.ic_img_head);
            }
            String name = memberBean.getName();
            String phone = memberBean.getPhone();
            if (name != null && name.length() > 0) {
                mTvCustomUserName.setText(name);
            } else {
                mTvCustomUserName.setText("暂无姓名");
            }
            if (phone != null && phone.length() > 0 && RegexUtils.isMobile(phone)) {
                mTvCustomUserPhone.setText(phone);
            } else {
                mTvCustomUserPhone.setText("");
            }
        }
    }

    /**
     * Searches members by phone or name and passes the result to updateMemberUi. A blank search
     * sends no phoneOrName filter. pageSize is fixed at 30, so at most one page of that size is
     * requested per query.
     */
    private void selectMemberList(final String searchContext) {
        PostRequest<LzyResponse<MemberListBean>> postRequest = OkGo.<LzyResponse<MemberListBean>>post(Urls.URL_getMemberList).tag(this);
        if (searchContext != null && searchContext.length() > 0) {
            postRequest.params("phoneOrName", searchContext);
        }
        postRequest.params("pageSize", 30).execute(new JsonCallback<LzyResponse<MemberListBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MemberListBean>> response) {
                // No onError override here, so a failed search leaves the previous results on
                // screen.
                MemberListBean memberListBeanList = response.body().getData();
                List<MemberBean> memberList = memberListBeanList.getMemberList();
                updateMemberUi(memberList, searchContext);
            }
        });

    }


    /**
     * Redraws the drawer for a search result. When there are results, the count and the list are
     * shown. When there are none, the input decides what comes next: a mobile number opens the
     * new-member form with the phone filled in, text with Chinese characters opens it with the
     * name filled in, and anything else shows a "no such member" message.
     */
    private void updateMemberUi(List<MemberBean> memberList, String searchContext) {
        // A null list counts as size 0 and takes the no-results branch.
        int size = memberList != null ? memberList.size() : 0;
        memberBeanList.clear();
        if (memberList != null && size > 0) {
            mTvCustonUserStatistics.setVisibility(View.VISIBLE);
            // For example, 3 matches give "查找出3个会员" ("found 3 members").
            mTvCustonUserStatistics.setText("查找出" + size + "个会员");
            ll_no_user.setVisibility(View.GONE);
            ll_custom_new_user.setVisibility(View.GONE);
            ll_user.setVisibility(View.VISIBLE);
            memberBeanList.addAll(memberList);
            memberAdapter.notifyDataSetChanged();
        } else {
            // The list was cleared above; the shown list must learn it too.
            memberAdapter.notifyDataSetChanged();
            if (RegexUtils.isMobile(searchContext)) {
                mTvCustonUserStatistics.setVisibility(View.GONE);
                ll_no_user.setVisibility(View.GONE);
                ll_custom_new_user.setVisibility(View.VISIBLE);
                ll_user.setVisibility(View.VISIBLE);
                // Splits the number into 3-4-4 groups, so 13812345678 becomes 138-1234-5678. This
                // needs at least 11 characters. createMember strips the dashes back out before
                // sending.
                String formattedPhone = searchContext.substring(0, 3) + "-";
                formattedPhone += searchContext.substring(3, 7) + "-";
                formattedPhone += searchContext.substring(7, 11);
                ed_custom_user_phone.setText(formattedPhone);
                ed_custom_user_name.setText("");
                ed_custom_user_name.requestFocus();
            } else if (RegexUtils.isContainsCn2(searchContext)) {
                mTvCustonUserStatistics.setVisibility(View.GONE);
                ll_no_user.setVisibility(View.GONE);
                ll_custom_new_user.setVisibility(View.VISIBLE);
                ed_custom_user_phone.requestFocus();
                ed_custom_user_phone.setText("");
                ed_custom_user_name.setText(searchContext);
            } else {
                mTvCustonUserStatistics.setVisibility(View.GONE);
                ll_no_user.setVisibility(View.VISIBLE);
                ll_custom_new_user.setVisibility(View.GONE);
                ll_user.setVisibility(View.VISIBLE);
                tv_custom_user_empty_text.setText("暂无该会员信息");
            }
        }
    }

    /**
     * Wires the panel buttons and builds the garment list adapter. Each row opens the color, flaw,
     * wash-effect and delete dialogs for its garment. The urgent-fee footer is also added.
     */
    private void initData() {
        btnSelectMember.setOnClickListener(this);
        tvOpenOrder.setOnClickListener(this);
        btnChangeMember.setOnClickListener(this);
        orderDetailAdapter = new CommonAdapter<ClothesBean>(getContext(), clothesInfoList, R.layout.item_order_detai) {
            // Binds one garment row. The dialog callbacks write straight into the row's
            // ClothesBean and then refresh the whole list; the bean is the only local copy of that
            // garment's details.
            @Override
            public void convertPosition(final ViewHolder helper, final ClothesBean item, final int position) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setOnClickListener(R.id.ll_clothes_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets the row position, the garment's server id and the order
                        // id.
                        ColorsDialog colorsDialog = new ColorsDialog(getActivity(), R.style.myDialogTheme, position, item.getId().get$oid(), orderId);
                        colorsDialog.show();
                        colorsDialog.setOnClickListener(new ColorsDialog.OnClickListener() {
                            @Override
                            public void success(int position, String color) {
                                item.setColor(color);
                                orderDetailAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void error() {

                            }
                        });
                    }
                });
                helper.setOnClickListener(R.id.ll_clothes_flaw, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flaw dialog starts from the garment's current flaw notes, and its
                        // callback replaces them with the new list.
                        FlawDialog mFlawDialog = new FlawDialog(getActivity(), R.style.myDialogTheme, orderId, item.getId().get$oid(), item.getFlaw());
                        mFlawDialog.show();
                        mFlawDialog.setFlawDialogDismissListener(new FlawDialog.FlawDialogDismissListener() {
                            @Override
                            public void onChangeDate(List<String> notes) {
                                item.setFlaw(notes);
                                orderDetailAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                helper.setOnClickListener(R.id.ll_clothes_wash, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog starts from the garment's current wash effects, and success
                        // replaces them with the list it returns.
                        WashingEffectDialog washingEffectDialog = new WashingEffectDialog(getActivity(), R.style.myDialogTheme, position, item.getId().get$oid(), orderId, item.getWashEffect());
                        washingEffectDialog.show();
                        washingEffectDialog.setOnClickListener(new WashingEffectDialog.OnClickListener() {
                            @Override
                            public void success(int position, List<String> newWashEffectList) {
                                item.setWashEffect(newWashEffectList);
                                orderDetailAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void error() {

                            }
                        });
                    }
                });

                // The service line and the ll_huajia block appear only when the garment has a
                // non-empty dry-clean name.
                String dryCleanName = item.getDryCleanName();
                if (dryCleanName != null && dryCleanName.length() > 0) {
                    helper.setVisibility(R.id.ll_huajia, View.VISIBLE);
                    helper.setText(R.id.tv_clothes_services, "服务: " + dryCleanName);
                    helper.setVisibility(R.id.tv_clothes_services, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.ll_huajia, View.GONE);
                    helper.setVisibility(R.id.tv_clothes_services, View.GONE);
                }
                String color = item.getColor();
                if (color != null && color.length() > 0) {
                    helper.setVisibility(R.id.tv_colors, View.VISIBLE);
                    helper.setText(R.id.tv_colors, "颜色: " + color);
                } else {
                    helper.setVisibility(R.id.tv_colors, View.GONE);
                }
                List<String> washEffect = item.getWashEffect();
                if (washEffect != null && washEffect.size() > 0) {
                    helper.setVisibility(R.id.tv_wash_name, View.VISIBLE);
                    // Multi-value fields are joined with commas for display, for example flaws
                    // ["a","b"] show as "瑕疵: a,b".
                    helper.setText(R.id.tv_wash_name, "洗后效果: " + ToolsUtils.listToString(washEffect, ","));
                } else {
                    helper.setVisibility(R.id.tv_wash_name, View.GONE);
                }
                List<String> flaw = item.getFlaw();
                if (flaw != null && flaw.size() > 0) {
                    helper.setVisibility(R.id.tv_flaw_name, View.VISIBLE);
                    helper.setText(R.id.tv_flaw_name, "瑕疵: " + ToolsUtils.listToString(flaw, ","));
                } else {
                    helper.setVisibility(R.id.tv_flaw_name, View.GONE);
                }
                // The service picker always shows. It gets the chosen dry-clean list and the
                // original offered prices, and changes made in it go to the server through
                // updateClothesDryClean.
                SerivceLinearLayout sll_serivce = helper.getView(R.id.sll_serivce);
                sll_serivce.setVisibility(View.VISIBLE);
                sll_serivce.setViewData(item.getDryClean(), item.getOrgDryClean());
                sll_serivce.setOnDismissClickListener(new SerivceLinearLayout.OnDismissClickListener() {
                    @Override
                    public void onBack(List<DryCleanBean> dryClean) {
                        //修改后
                        updateClothesDryClean(item, dryClean);
                    }
                });

                // Delete asks for confirmation first. The server call runs only after the confirm
                // dialog's hide animation ends.
                helper.setOnClickListener(R.id.iv_delete_clothes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LemonHello.getInformationHello("确定删除衣服？", "").addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {
                                        // The position captured at bind time is the list index
                                        // that deleteClothe removes on success.
                                        deleteClothe(item.getId().get$oid(), position);
                                    }
                                });
                            }
                        })).show(mContext);
                    }
                });
            }
        };
        lvOrderDetail.setAdapter(orderDetailAdapter);
        // The urgent footer is inflated once and kept for the fragment's life. Its toggle and fee
        // views are stored in fields that the open-order checks read.
        View foot_urgent = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_urgent, null);
        iv_urgent = foot_urgent.findViewById(R.id.iv_urgent);
        flow_contain = foot_urgent.findViewById(R.id.flow_contain);
        tv_urgent = foot_urgent.findViewById(R.id.tv_urgent);
        ll_urgent = foot_urgent.findViewById(R.id.ll_urgent);

        lvOrderDetail.addFooterView(foot_urgent);

        iv_urgent.setOnClickListener(this);
        tv_urgent.setOnClickListener(this);
    }

    /**
     * Rebuilds one check entry per garment in the urgent footer, but only while the footer is
     * open. The icon's enabled state mirrors the garment's urgent flag, and tapping an entry flips
     * both the icon and the flag.
     */
    private void showUrgentItem() {
        int visibility = ll_urgent.getVisibility();
        if (visibility == View.VISIBLE) {
            // Clearing first keeps repeated calls from adding duplicate entries.
            flow_contain.removeAllViews();
            for (final ClothesBean bean : clothesInfoList) {
                String name = bean.getName();
                final LinearLayout ll_contain = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.urgent_check_box, null);
                final ImageView img_check = (ImageView) ll_contain.getChildAt(0);
                final TextView tv_check = (TextView) ll_contain.getChildAt(1);
                tv_check.setText(name);
                boolean urgent = bean.isUrgent();
                if (urgent) {
                    img_check.setEnabled(true);
                    tv_check.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    img_check.setEnabled(false);
                    tv_check.setTextColor(getResources().getColor(R.color.color_label));
                }
                ll_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean enabled = img_check.isEnabled();
                        if (enabled) {
                            img_check.setEnabled(false);
                            bean.setUrgent(false);
                            tv_check.setTextColor(getResources().getColor(R.color.color_label));

                        } else {
                            tv_check.setTextColor(getResources().getColor(R.color.colorAccent));
                            img_check.setEnabled(true);
                            bean.setUrgent(true);
                        }
                    }
                });

                flow_contain.addView(ll_contain);
            }
        }
    }

    /**
     * Shared click handler for the panel, drawer and footer views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_member:
            case R.id.btn_select_member:
                openRightLayout();
                break;
            // With the drawer open, this toggle closes it.
            case R.id.iv_custom_user_back:
                openRightLayout();
                break;
            // Only clears the search box; no request is sent from here.
            case R.id.iv_custom_user_delete:
                mEdCustomUserNumber.setText("");
                break;
            case R.id.iv_urgent:
                // Opening the urgent footer marks every garment urgent and clears the fee, so a
                // fee must be entered again. Closing only hides the footer: the flags stay set but
                // are ignored while it is hidden.
                if (ll_urgent.getVisibility() == View.GONE) {
                    iv_urgent.setImageResource(R.mipmap.open_urgent);
                    ll_urgent.setVisibility(View.VISIBLE);
                    if (clothesInfoList != null && clothesInfoList.size() > 1) {
                        // Setting false then true forces the list to re-apply bottom stacking,
                        // because the ListView only acts on a change of this value. This keeps the
                        // opened footer in view when there are several garments.
                        lvOrderDetail.setStackFromBottom(false);
                        lvOrderDetail.setStackFromBottom(true);
                    }
                    tv_urgent.setText("");
                    for (ClothesBean bean : clothesInfoList) {
                        bean.setUrgent(true);
                    }
                    showUrgentItem();
                } else {
                    iv_urgent.setImageResource(R.mipmap.close_urgent);
                    ll_urgent.setVisibility(View.GONE);
                }
                // Opening the footer with an empty fee turns the open-order button gray until a
                // fee is entered.
                isBrightOpenOrder();
                break;
            case R.id.tv_custom_user_ok:
                createMember();
                break;
            case R.id.tv_open_order:
                // Checks run in this order: member chosen, then, with the footer open, at least
                // one garment ticked and a fee entered, then every garment priced. The first
                // failure shows a centered toast and stops.
                if (userId == null) {
                    Toast toast = Toast.makeText(getActivity(), "请选择会员", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                //是否显示加急费
                if (ll_urgent.getVisibility() == View.VISIBLE) {
                    // Only reached while the footer is open; with it hidden, urgent flags and fee
                    // are not checked.
                    String price = tv_urgent.getText().toString();
                    boolean isUrgentNext = false;
                    for (ClothesBean bean : clothesInfoList) {
                        boolean urgent = bean.isUrgent();
                        if (urgent) {
                            isUrgentNext = true;
                            break;
                        }
                    }
                    if (!isUrgentNext) {
                        Toast toast = Toast.makeText(getActivity(), "至少勾选一件加急的衣物", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    if (TextUtils.isEmpty(price)) {
                        Toast toast = Toast.makeText(getActivity(), "加急价格不能为空", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                }
                //是否全部划价
                boolean tag = Boolean.TRUE.equals(tvOpenOrder.getTag());
                // The tag is written by isBrightOpenOrder. A missing tag counts as false, so the
                // button does nothing until that method has run at least once.
                if (!tag) {
                    Toast toast = Toast.makeText(getActivity(), "请完成每件衣物的划价", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The shared dialog is shown here and dismissed by whichever request in the chain
                // ends it: ensureOrder on either outcome, or updateUrgentOrder on error.
                openOrderActivity.mMoreRequestDialogUtil.show();
                if (ll_urgent.getVisibility() == View.VISIBLE) {
                    updateUrgentOrder();
                } else {
                    ensureOrder();
                }
                break;
            case R.id.tv_urgent:
                // Opens a keypad dialog seeded with the current fee.
                final String price = tv_urgent.getText().toString();
                final SerivceKeyboardDialog urgentKeyboardDialog = new SerivceKeyboardDialog(getContext(), R.style.myDialogTheme, "费用", price, "元", false);
                urgentKeyboardDialog.show();
                urgentKeyboardDialog.setOnBackKeyClickListener(new SerivceKeyboardDialog.OnBackKeyClickListener() {
                    @Override
                    public void onSubmit(String data) {
                        try {
                            // The typed value is run through AmountUtils and formatted back. A
                            // result of "0.00" clears the field, so a zero fee counts as no fee in
                            // the open-order checks. Input that fails to convert only prints the
                            // stack trace and leaves the field as it was.
                            Long amount = AmountUtils.changeY2FLong(data);

                            String price = AmountUtils.changeF2YAndZero(amount);
                            if ("0.00".equals(price)) {
                                tv_urgent.setText("");
                            } else {
                                tv_urgent.setText(price);
                            }
                            isBrightOpenOrder();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Creates a member from the drawer's new-member form, then selects it for this order and
     * closes the drawer.
     */
    private void createMember() {
        // The merchant id comes from stored preferences, not from the merchantId field.
        String mId = (String) SPUtils.get(getActivity(), "merchantId", "");
        PostRequest<LzyResponse<UserIdBean>> postRequest = OkGo.<LzyResponse<UserIdBean>>post(Urls.URL_createMember).tag(this);
        String tokenSign = "SIGN_SALT_PLACEHOLDER" + mId;
        // The sign parameter is the MD5Utils encoding of a fixed string followed by the stored
        // merchant id.
        String sign = MD5Utils.encode(tokenSign);
        postRequest.params("sign", sign);

        // Removes the dashes that updateMemberUi added. The phone is sent only when it passes the
        // mobile check, and the name only when it is non-empty, so either may be missing from the
        // request.
        String phone = ed_custom_user_phone.getText().toString().replace("-", "");
        if (phone != null && phone.length() > 0 && RegexUtils.isMobile(phone)) {
            postRequest.params("phone", phone);
        }
        final String name = ed_custom_user_name.getText().toString();
        if (name != null && name.length() > 0) {
            postRequest.params("contact", name);
        }
        // Final copy so the callback can store the phone as it was at submit time.
        final String finalPhone = phone;
        postRequest.execute(new DialogCallback<LzyResponse<UserIdBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<UserIdBean>> response) {
                // The new member is built locally from the returned user id and the form values.
                // It has no WeChat info, so the card shows the default head image.
                IdBean userId = response.body().getData().getUserId();
                memberBean = new MemberBean();
                memberBean.setUserId(userId);
                memberBean.setPhone(finalPhone);
                memberBean.setName(name);

                // The qualified name is needed because the local userId above hides the field.
                ItemOpenOrderRightFragment.this.userId = userId.get$oid();
                merchantId = mId;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                // The drawer is open here, so this closes it, and the close handler draws the new
                // member on the card.
                openRightLayout();
            }

            @Override
            public void onError(Response<LzyResponse<UserIdBean>> response) {
                LemonHello.getErrorHello("新增用户失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * Final update before settlement: sends the order id, billing mode 1, member and merchant. On
     * success it dismisses the shared dialog and opens settlement; on error it shows the server's
     * error info.
     */
    private void ensureOrder() {
        PostRequest<LzyResponse<Void>> postRequest = OkGo.post(Urls.URL_updateOrderInfo);
        postRequest.tag(this)
                .params("orderId", orderId)
                .params("billingMode", 1)
                .params("userId", userId)
                .params("originalMid", merchantId);

        postRequest.execute(new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                nextSettleFragment();

            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("更新订单失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * Opens SettlementActivity with the order id under the extra key mOrderId.
     */
    private void nextSettleFragment() {
        Intent intent = new Intent(getActivity(), SettlementActivity.class);
        intent.putExtra("mOrderId", orderId);
        startActivity(intent);
    }

    /**
     * Entry point for adding a garment, given the tapped service view (used as the start point of
     * the fly-in animation) and its service data. It shows the shared dialog, which the request
     * chain dismisses.
     */
    public void addAnimationColthe(TextView textView, ServiceBean serviceBean) {
        openOrderActivity.mMoreRequestDialogUtil.show();
        OkLogger.i("-->暴露方法，添加单品到集合" + serviceBean.toString());
        //1.创建一个clothesInfo;
        ClothesInfo clothesInfo = new ClothesInfo();
        clothesInfo.setCid(serviceBean.get_id().get$oid());
        // A service named "自定义" (custom) takes its garment name from getZdyName; all others use
        // getName.
        if (serviceBean.getName().equals("自定义")) {
            clothesInfo.setName(serviceBean.getZdyName());
        } else {
            clothesInfo.setName(serviceBean.getName());
        }
        //创建订单还是修改订单
        if (orderId == null || clothesInfoList.size() == 0) {
            // With no order yet, or no garments in it, createOrder runs first and then adds the
            // garment. Otherwise the garment is added to the existing order directly.
            createOrder(textView, clothesInfo, serviceBean.getDryCleanPrice());
        } else {
            //修改订单
            addClothesByOrderId(textView, clothesInfo, serviceBean.getDryCleanPrice());
        }
    }

    /**
     * Adds a garment to the local list after the server has accepted it, under the server id. Its
     * chosen dry-clean list starts empty, which keeps the open-order button gray until it is
     * priced; the offered prices are kept as orgDryClean.
     */
    private void bindDataClothe(TextView textView, ClothesInfo clothesInfo, List<DryCleanPriceBean> dryCleanPriceBeans, String id) {
        ClothesBean clothesBean = new ClothesBean();
        clothesBean.setName(clothesInfo.getName());
        clothesBean.setId(new IdBean(id));
        clothesBean.setOrgDryClean(dryCleanPriceBeans);
        clothesInfoList.add(clothesBean);
        // The fly-in animation needs API 21 (setElevation). A null view or an older device updates
        // the count straight away; otherwise the update waits for the animation to end.
        if (textView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addCart(textView);
        } else {
            upCountUi();
        }
    }

    /**
     * Refreshes everything that depends on the garment count: the "共N件" (N items) label, list or
     * empty block, the urgent entries and the button state. For example, deleting the last garment
     * shows the empty block and turns the button gray.
     */
    private void upCountUi() {
        int size = clothesInfoList.size();
        tvNumber.setText("共" + size + "件");
        if (size > 0) {
            // The list is made visible only if it was hidden, so the empty block is hidden only on
            // the change from zero to some.
            if (lvOrderDetail.getVisibility() == View.GONE) {
                lvOrderDetail.setVisibility(View.VISIBLE);
                llNone.setVisibility(View.GONE);
            }
            orderDetailAdapter.notifyDataSetChanged();
        } else {
            lvOrderDetail.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        }
        showUrgentItem();

        isBrightOpenOrder();
    }

    /**
     * Sends the urgent fee and the ids of the ticked garments, then chains into ensureOrder on
     * success. For example, garments a, b and c with a and c ticked send clothesId "a,c".
     */
    private void updateUrgentOrder() {
        String price = tv_urgent.getText().toString();
        // The fee text is run through AmountUtils to get the Long value that is sent. The
        // open-order checks make sure the text is non-empty before this runs.
        Long urgentFee = AmountUtils.changeY2FLong(price);
        List<String> clothesId = new ArrayList<>();
        for (ClothesBean clothesBean : clothesInfoList) {
            boolean urgent = clothesBean.isUrgent();
            if (urgent) {
                clothesId.add(clothesBean.getId().get$oid());
            }
        }
        PostRequest<LzyResponse<Void>> postRequest = OkGo.<LzyResponse<Void>>post(Urls.URL_setOrderUrgent).tag(this)
                .params("orderId", orderId)
                .params("clothesId", ToolsUtils.listToString(clothesId, ","))
                .params("urgentFee", urgentFee.longValue());

        postRequest.execute(new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // The shared dialog stays up into ensureOrder, which dismisses it.
                ensureOrder();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("订单加急失败", response.getException().getMessage())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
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

    /**
     * Adds one garment, sent as JSON, to the order in orderId. The server returns the new
     * garment's id, which bindDataClothe stores with the local copy.
     */
    private void addClothesByOrderId(final TextView textView, final ClothesInfo clothesInfo, final List<DryCleanPriceBean> dryCleanPriceBeen) {
        Gson gson = new Gson();
        PostRequest<LzyResponse<ContainIdBean>> postRequest = OkGo.<LzyResponse<ContainIdBean>>post(Urls.URL_addClothesByOrderId).tag(this)
                .params("orderId", orderId)
                .params("clothesInfo", gson.toJson(clothesInfo));
        postRequest.execute(new JsonCallback<LzyResponse<ContainIdBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ContainIdBean>> response) {
                // The dialog is dismissed before bindDataClothe, so it is already gone while the
                // fly-in animation plays.
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                String id = response.body().getData().getId().get$oid();
                bindDataClothe(textView, clothesInfo, dryCleanPriceBeen, id);
            }

            @Override
            public void onError(Response<LzyResponse<ContainIdBean>> response) {
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                LemonHello.getErrorHello("添加失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    /**
     * Flies a garment icon from the tapped service view to the count label, then updates the
     * count. All coordinates are made relative to rl_contain_openfragment, where the icon is
     * added.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void addCart(final TextView mTvselectColthe) {
        final ImageView goods = new ImageView(UIUtils.getContext());
        goods.setImageResource(R.mipmap.yifu_rca);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AutoUtils.getPercentWidthSize(100), AutoUtils.getPercentHeightSize(100));
        rl_contain_openfragment.addView(goods, params);
        // Raises the icon above the other views in the container during the flight.
        goods.setElevation(35);
        final int[] parentLocation = new int[2];
        rl_contain_openfragment.getLocationInWindow(parentLocation);
        int[] startLoc = new int[2];
        mTvselectColthe.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        tvNumber.getLocationInWindow(endLoc);
        // Starts at the center of the tapped view and ends one fifth of the way across the top
        // edge of the count label. For example, container at (0,0), tapped view at (100,380) sized
        // 40×40, label at (700,50) sized 100 wide: start (120,400), end (720,50).
        float startX = startLoc[0] - parentLocation[0] + mTvselectColthe.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + mTvselectColthe.getHeight() / 2;
        float toX = endLoc[0] - parentLocation[0] + tvNumber.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];
        // The control point sits halfway across horizontally at the start height, giving an arc.
        // With the example above it is (420,400).
        Path path = new Path();
        path.moveTo(startX, startY);
        // 二阶贝塞尔，实现抛物线效果
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path from 0 to its full length over 500 ms at constant
        // speed. Each frame turns that distance into a point with getPosTan.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float[] mCurrentPosition = new float[2];
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // The icon sits at the container's top-left corner, so its translation equals the
                // path point.
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        // The listener is added just after start(); that is fine, because the end event fires
        // later on the UI thread.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the temporary icon before updating the count, so repeated adds don't
                // leave icons behind.
                rl_contain_openfragment.removeView(goods);

                upCountUi();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Decides whether the order can be opened and stores the answer in tvOpenOrder's tag, blue
     * when true and gray when false. All four must hold: at least one garment, every garment has a
     * chosen dry-clean list, a non-empty userId, and either the footer closed or a ticked garment
     * with a fee.
     */
    private void isBrightOpenOrder() {
        boolean flag = true;
        boolean isUrgentNext = false;
        // For example, two garments where one has no dry-clean choice set flag to false, and the
        // button goes gray whatever else holds.
        for (ClothesBean clothesBean : clothesInfoList) {
            List<DryCleanPriceBean> dryClean = clothesBean.getDryClean();
            if (dryClean == null || dryClean.size() == 0) {
                flag = false;
            }
            boolean urgent = clothesBean.isUrgent();
            if (urgent) {
                isUrgentNext = true;
            }
        }
        // With the footer hidden the urgent rule always passes. With it open, an empty fee fails
        // it even if garments are ticked.
        if (ll_urgent.getVisibility() == View.VISIBLE) {
            String price = tv_urgent.getText().toString();
            if (TextUtils.isEmpty(price)) {
                isUrgentNext = false;
            }
        } else {
            isUrgentNext = true;
        }
        if (flag && !TextUtils.isEmpty(userId) && isUrgentNext && clothesInfoList.size() > 0) {
            tvOpenOrder.setTag(true);
            tvOpenOrder.setBackground(getResources().getDrawable(R.drawable.btn_shape_bg_blue));
        } else {
            tvOpenOrder.setTag(false);
            tvOpenOrder.setBackground(getResources().getDrawable(R.drawable.btn_shape_bg_gray));
        }
    }

    /**
     * Saves a garment's new dry-clean choices on the server. Only on success does it copy them
     * into the local bean, refresh the row and re-check the button, so a failed save keeps the old
     * prices.
     */
    private void updateClothesDryClean(final ClothesBean clothesBean, final List<DryCleanBean> dryClean) {
        Gson gson = new Gson();
        String dryCleanInfo = gson.toJson(dryClean);
        OkLogger.i("-dryCleanInfo->" + dryCleanInfo);
        PostRequest<LzyResponse<Void>> postRequest = OkGo.<LzyResponse<Void>>post(Urls.URL_updateClothesDryClean).tag(this)
                .params("orderId", orderId)
                .params("clothesId", clothesBean.getId().get$oid())
                .params("dryCleanInfo", dryCleanInfo);
        postRequest.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                OkLogger.i("更新衣服洗护方式-------");
                List<DryCleanPriceBean> dryCleanPriceBeen = new ArrayList<>();
                // Converts each chosen DryCleanBean into the DryCleanPriceBean form that
                // isBrightOpenOrder and the row read, taking the id from dcpId.
                for (DryCleanBean dcb : dryClean) {
                    DryCleanPriceBean dryCleanPriceBean = new DryCleanPriceBean();
                    dryCleanPriceBean.setPrice(dcb.getPrice());
                    dryCleanPriceBean.setDcName(dcb.getDcName());
                    dryCleanPriceBean.setId(new IdBean(dcb.getDcpId()));
                    dryCleanPriceBeen.add(dryCleanPriceBean);
                }
                clothesBean.setDryClean(dryCleanPriceBeen);
                orderDetailAdapter.notifyDataSetChanged();
                isBrightOpenOrder();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                LemonHello.getErrorHello("更新失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getContext());
            }
        });
    }

    /**
     * Creates the order with an empty garment array, or sends the existing orderId when there is
     * one. On success it stores the returned order id and chains into addClothesByOrderId with the
     * same garment.
     */
    private void createOrder(final TextView textView, final ClothesInfo clothesInfo, final List<DryCleanPriceBean> dryCleanPriceBeen) {
        PostRequest<LzyResponse<OrderIdInfo>> postRequest = OkGo.<LzyResponse<OrderIdInfo>>post(Urls.URL_createOrder).tag(this)
                .params("clothesInfo", "[]");
        if (orderId != null) {
            postRequest.params("orderId", orderId);
        }
        postRequest.execute(new JsonCallback<LzyResponse<OrderIdInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<OrderIdInfo>> response) {
                OrderIdInfo data = response.body().getData();
                // Stored before the chained call, so addClothesByOrderId sends this id.
                orderId = data.getOrderId().get$oid();
                //添加单品进入订单中
                addClothesByOrderId(textView, clothesInfo, dryCleanPriceBeen);
            }

            @Override
            public void onError(Response<LzyResponse<OrderIdInfo>> response) {
                openOrderActivity.mMoreRequestDialogUtil.dismiss();
                // The error title depends on whether an order id was already set ("update failed"
                // versus "create failed").
                LemonHello.getErrorHello(orderId != null ? "订单更新失败" : "订单创建失败", response.getException().getMessage())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getContext());
            }
        });
    }

    /**
     * Removes a garment on the server, then at the given list index locally. The count, footer
     * entries and button state are then refreshed through upCountUi.
     */
    private void deleteClothe(String clothesId, final int position) {
        PostRequest<LzyResponse<Void>> postRequest = OkGo.<LzyResponse<Void>>post(Urls.URL_delClothesById).tag(this)
                .params("orderId", orderId)
                .params("clothesId", clothesId);
        postRequest.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                LemonBubble.showRightAutoHide(getContext(), "删除成功");
                // Removal is by index, so it relies on the list being unchanged since this row was
                // bound.
                clothesInfoList.remove(position);
                orderDetailAdapter.notifyDataSetChanged();
                upCountUi();
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                LemonHello.getErrorHello("删除失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(getActivity());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this fragment, then releases the ButterKnife bindings
        // made in onCreateView.
        OkGo.getInstance().cancelTag(this);
        // Unbinds after the requests are cancelled, so their callbacks can no longer reach the
        // released views.
        unbinder.unbind();
    }
}
