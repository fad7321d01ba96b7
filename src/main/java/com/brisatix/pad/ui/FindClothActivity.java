/*
 * Looks up a laundry order from a hanger code or from the last four digits of a wash mark, and
 * opens OrderListActivity with the order id it finds and the extra "intent" set to 8. On start it
 * fetches the merchant's hanging-mode configuration, moves the default mode to the front and shows
 * the modes as tabs. The type of the selected tab (1 to 4) decides which display row is visible
 * and how the entered code is echoed. Both input fields are made non-focusable, so codes come only
 * from a KeyBoardDialog opened on tap, and each submitted value starts a request. Type 2 codes
 * first need a region, which is taken directly when one hang-point region exists and otherwise
 * chosen in radioDialog, which then uses the code saved in handCode.
 */
package com.brisatix.pad.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.AreaBean;
import com.brisatix.pad.bean.ClotheListBean;
import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.HangBeanList;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.DisplayUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.widget.DivisionEditText;
import com.brisatix.pad.widget.dialog.KeyBoardDialog;
import com.brisatix.pad.widget.dialog.RadioDialog;
import com.brisatix.pad.widget.dialog.SelectWashMarkDialog;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class FindClothActivity extends AutoLayoutActivity {

    @BindView(R.id.tv_handercode4)
    TextView tv_handercode4;
    @BindView(R.id.tl_sign)
    SegmentTabLayout tabLayout;
    @BindView(R.id.ll_hangcode1)
    LinearLayout mLlHangcode1;
    @BindView(R.id.ll_hangcode2)
    LinearLayout mLlHangcode2;
    @BindView(R.id.ll_hangcode3)
    LinearLayout mLlHangcode3;
    @BindView(R.id.ll_hangcode4)
    LinearLayout mLlHangcode4;
    @BindView(R.id.edit_hanger_code)
    DivisionEditText mEditHangerCode;
    @BindView(R.id.edit_washing_code)
    DivisionEditText mEditWashingCode;
    @BindView(R.id.tv_hangcode1)
    TextView tv_hangcode1;
    @BindView(R.id.tv_hangcode_1)
    TextView tv_hangcode_1;
    @BindView(R.id.tv_hangcode2)
    TextView tv_hangcode2;
    @BindView(R.id.tv_hangcode3)
    TextView tv_hangcode3;


    /**
     * Configuration record id from loadConfiguration, passed to SettingActivity. It is only
     * assigned when the response carries an id, so it can stay null or keep an earlier value.
     */
    private String id;
    /**
     * Hanging modes in tab order after the default has been moved to the front. A tab position is
     * used directly as an index into this list, so the two must stay in the same order.
     */
    private List<HangBeanList.HangBean> hangBeanList;
    /**
     * Type of the currently shown mode, set only by onChageSHow. It stays 0 until a configuration
     * has loaded, and in that state the hanger-code tap passes a null hint.
     */
    private int hangType;
    private Unbinder unbinder;
    private RadioDialog<AreaBean.ListBean> radioDialog;
    /**
     * Stripped hanger code kept across the asynchronous region choice, so the radioDialog callback
     * can still query with it.
     */
    private String handCode;
    /**
     * Starts at -1 and is set to the tab position of the last type-4 mode found in
     * loadConfiguration.
     */
    private int typeHange = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_cloth);
        // Views must be bound before initView runs, because initView and everything it starts use
        // the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();

    }

    /**
     * Builds the region picker once, and getMerchantRegionList refills and shows it each time it
     * is needed.
     */
    private void initRadioDialog() {
        //选择分组配置对话型
        radioDialog = new RadioDialog<>(this, R.style.myDialogTheme, "请选择挂点所在分区");
        radioDialog.setOnPassClickListener(new RadioDialog.OnPassClickListener<AreaBean.ListBean>() {
            @Override
            public void pass(AreaBean.ListBean iRadioData) {
                radioDialog.dismiss();
                // The type is fixed at 2 because this dialog only opens from the type-2 region
                // lookup. The region sent is the picked entry's picker text.
                getOrderByHangerCode(handCode, 2, iRadioData.getPickerViewText());
            }
        });
    }

    private void initView() {
        initRadioDialog();

        // Hint for the wash-mark field, with its size set to 16sp through an absolute span.
        SpannableString hint = new SpannableString("输入水洗唛后四位数字");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.sp2px(this, 16));
        hint.setSpan(sizeSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditWashingCode.setHint(new SpannedString(hint)); // 一定要进行转换,否则属性会消失
        mEditWashingCode.setSizeBack(4);
        // With focus disabled on both fields the system keyboard never opens, so input arrives
        // only through the KeyBoardDialogs started by the click listeners below.
        mEditHangerCode.setCursorVisible(false);
        mEditHangerCode.setFocusable(false);
        mEditHangerCode.setFocusableInTouchMode(false);
        mEditWashingCode.setCursorVisible(false);
        mEditWashingCode.setFocusable(false);
        mEditWashingCode.setFocusableInTouchMode(false);
        // The configuration loads asynchronously. The tab listener is registered right away, but
        // the tabs only get data once the response arrives.
        loadConfiguration();
        initTabLayout();

        mEditHangerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String hintType = null;
                // Picks the keyboard dialog hint from the current mode. Any type other than 1 to
                // 4, including the initial 0, leaves the hint null.
                if (hangType == 1) {
                    hintType = "贴牌";
                } else if (hangType == 2) {
                    hintType = "挂点";
                } else if (hangType == 3) {
                    hintType = "白牌";
                } else if (hangType == 4) {
                    hintType = "挂牌";
                }
                editHangCode(hintType);
            }
        });
        mEditWashingCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editWashMark();
            }
        });

    }

    private void initTabLayout() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps the tab position back to its mode, which works only because
                // loadConfiguration built the tab titles from hangBeanList in the same order.
                HangBeanList.HangBean hangBean = hangBeanList.get(position);
                int type = hangBean.getType();
                onChageSHow(type);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Switches the screen to one hanging mode. It records the type, hides all four display rows,
     * clears every echoed code, shows the row for this type and installs a matching echo listener.
     */
    private void onChageSHow(int type) {
        // Must be set before any submit, because editHangCode reads hangType to choose between the
        // region lookup and the direct query.
        hangType = type;
        mLlHangcode1.setVisibility(View.GONE);
        mLlHangcode2.setVisibility(View.GONE);
        mLlHangcode3.setVisibility(View.GONE);
        mLlHangcode4.setVisibility(View.GONE);
        // Clearing the input and all echo views keeps a code entered under the previous mode from
        // staying on screen.
        mEditHangerCode.setText("");
        tv_hangcode1.setText("");
        tv_hangcode_1.setText("");
        tv_hangcode2.setText("");
        tv_hangcode3.setText("");
        tv_handercode4.setText("");
        SpannableString hint = null;
        switch (type) {
            case 1:
                hint = new SpannableString("请输入贴牌4位数字");
                mLlHangcode1.setVisibility(View.VISIBLE);
                // Each call replaces the field's echo listener, so only the row of the current
                // mode receives the text.
                mEditHangerCode.setOnChangeFinshText(new DivisionEditText.OnChangeFinshText() {
                    @Override
                    public void back(String text) {
                        // Type 1 splits the code. For "1234", tv_hangcode1 shows "1" and
                        // tv_hangcode_1 shows "234". For "1", the second view is cleared. For an
                        // empty text, both are cleared.
                        if (text.length() >= 1) {
                            tv_hangcode1.setText(text.substring(0, 1));
                        } else {
                            tv_hangcode1.setText("");
                        }
                        if (text.length() >= 2) {
                            tv_hangcode_1.setText(text.substring(1, text.length()));
                        } else {
                            tv_hangcode_1.setText("");

                        }
                    }
                });
                break;
            case 2:
                hint = new SpannableString("请输入挂点数字");
                mLlHangcode2.setVisibility(View.VISIBLE);
                mEditHangerCode.setOnChangeFinshText(new DivisionEditText.OnChangeFinshText() {
                    @Override
                    public void back(String text) {
                        tv_hangcode2.setText(text);
                    }
                });
                break;
            case 3:
                hint = new SpannableString("白牌5位取前3,6位取前4");
                mLlHangcode3.setVisibility(View.VISIBLE);
                mEditHangerCode.setOnChangeFinshText(new DivisionEditText.OnChangeFinshText() {
                    @Override
                    public void back(String text) {
                        tv_hangcode3.setText(text);
                    }
                });
                break;
            case 4:
                hint = new SpannableString("请输入挂牌3位数字");
                mLlHangcode4.setVisibility(View.VISIBLE);
                mEditHangerCode.setOnChangeFinshText(new DivisionEditText.OnChangeFinshText() {
                    @Override
                    public void back(String text) {
                        tv_handercode4.setText(text);
                    }
                });
                break;
        }
        // For a type outside 1 to 4 no row is shown and hint stays null, so the field keeps its
        // previous hint.
        if (hint != null) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.sp2px(this, 14));
            hint.setSpan(sizeSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditHangerCode.setHint(new SpannedString(hint));
        }
    }

    /**
     * Fetches the merchant's regions and keeps only those flagged for hang points. With exactly
     * one region it queries at once. With several it stores the code and lets the user choose.
     * With none it does nothing further and shows no message.
     */
    private void getMerchantRegionList(String hangerCode, int hangType) {
        OkGo.<LzyResponse<AreaBean>>get(Urls.URL_getMerchantRegionList)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<AreaBean>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<AreaBean>> response) {
                        List<AreaBean.ListBean> list = response.body().getData().getList();
                        List<AreaBean.ListBean> hangPointRegions = new ArrayList<>();
                        for (AreaBean.ListBean bean : list) {
                            // Regions not flagged for hang points are skipped, so they never reach
                            // the query or the picker.
                            if (bean.isForHangPoint()) {
                                hangPointRegions.add(bean);
                            }
                        }
                        int size = hangPointRegions.size();
                        if (size != 0) {
                            if (size == 1) {
                                String name = hangPointRegions.get(0).getName();
                                getOrderByHangerCode(hangerCode, hangType, name);
                            } else {
                                // The code has to be saved here because the order query only runs
                                // later, from the radioDialog pass callback.
                                handCode = hangerCode;
                                radioDialog.setRadioDatas(hangPointRegions);
                                radioDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<AreaBean>> response) {
                        // A failed region fetch shows an error whose close action finishes the
                        // activity once the dialog has finished hiding.
                        LemonHello.getErrorHello("分区获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                finish();
                                            }
                                        });
                                    }
                                }))
                                .show(FindClothActivity.this);
                    }
                });
    }

    /**
     * Posts the hanger code, its type, the region and a fixed flag of 1. The region is null for
     * every type except 2. On success it opens OrderListActivity for the returned order.
     */
    private void getOrderByHangerCode(String hangerCode, int hangerType, String region) {
        OkGo.<LzyResponse<OrdersBean>>post(Urls.URL_getOrderByHangerCode)
                .tag(this)
                .params("hangerCode", hangerCode)
                .params("hangerType", hangerType)
                .params("region", region)
                .params("flag", 1)
                .execute(new DialogCallback<LzyResponse<OrdersBean>>(this, "牌号找衣查询中..") {
                    @Override
                    public void onSuccess(Response<LzyResponse<OrdersBean>> response) {
                        OrdersBean ordersBean = response.body().getData();
                        Intent intent = new Intent(FindClothActivity.this, OrderListActivity.class);
                        // The order id string comes from the nested id object's get$oid(), and the
                        // same key and "intent" value of 8 are used by both wash-mark paths.
                        intent.putExtra("orderId", ordersBean.get_id().get$oid());
                        intent.putExtra("intent", 8);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Response<LzyResponse<OrdersBean>> response) {
                        LemonHello.getErrorHello("牌号找衣查询失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        // Hiding with no callback keeps this screen open so
                                        // another code can be tried, unlike the configuration and
                                        // region failures, which close it.
                                        helloView.hide(null);
                                    }
                                }))
                                .show(FindClothActivity.this);
                    }
                });
    }

    //获取挂点配置
    private void loadConfiguration() {
        OkGo.<LzyResponse<HangBeanList>>post(Urls.URL_getMerchantHangere)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<HangBeanList>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HangBeanList>> response) {
                        // The id is copied only when present, so a response without one leaves the
                        // field unchanged.
                        IdBean idBean = response.body().getData().getId();
                        if (idBean != null)
                            id = response.body().getData().getId().get$oid();
                        hangBeanList = response.body().getData().getHangerMode();

                        // An empty mode list means nothing can be searched by hanger code yet, so
                        // the user is offered the settings screen instead of tabs.
                        if (hangBeanList.size() == 0) {
                            hintConfiguration();
                        } else {
                            //处理默认
                            int index = 0;
                            // Finds the default mode. If several are flagged, the last one wins.
                            // If none is flagged, index stays 0 and the order is unchanged.
                            for (int i = 0; i < hangBeanList.size(); i++) {
                                HangBeanList.HangBean hangBean = hangBeanList.get(i);
                                if (hangBean.isDef()) {
                                    index = i;
                                }
                            }
                            // Moves the default to the front. For example, [A, B(def), C] becomes
                            // [B, A, C], so tab 0 is always the default.
                            if (index != 0) {
                                HangBeanList.HangBean hangBean = hangBeanList.get(index);
                                hangBeanList.remove(index);
                                hangBeanList.add(0, hangBean);
                            }
                            List<String> mTitle = new ArrayList<>();
                            for (int i = 0; i < hangBeanList.size(); i++) {
                                HangBeanList.HangBean hangBean = hangBeanList.get(i);
                                mTitle.add(hangBean.getName());
                                // Scans after the reorder, so typeHange holds the position in the
                                // new order. For [B, A(type 4), C] it becomes 1.
                                if (hangBean.getType() == 4) {
                                    typeHange = i;
                                }
                            }
                            String[] mTitles = mTitle.toArray(new String[mTitle.size()]);
                            tabLayout.setTabData(mTitles);
                            if (mTitles.length > 0) {
                                // Selects the first tab and applies its type directly through
                                // onChageSHow, so the screen shows the default mode without
                                // waiting for a tab click.
                                tabLayout.setCurrentTab(0);
                                HangBeanList.HangBean hangBean = hangBeanList.get(0);
                                int type = hangBean.getType();
                                onChageSHow(type);
                            }
                            // With a single mode the tab bar is hidden because there is nothing to
                            // switch to.
                            if (mTitles.length == 1) {
                                tabLayout.setVisibility(View.GONE);
                            } else {
                                tabLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<HangBeanList>> response) {
                        // Without a configuration the screen cannot work, so closing the error
                        // dialog also finishes the activity.
                        LemonHello.getErrorHello("获取挂牌配置失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                finish();
                                            }
                                        });

                                    }
                                }))
                                .show(FindClothActivity.this);
                    }
                });
    }

    /**
     * Shown when no hanging mode is configured. Cancel closes the screen. The configure action
     * opens SettingActivity with the configuration id once the dialog has finished hiding; on the
     * way back onActivityResult loads the configuration again.
     */
    private void hintConfiguration() {
        LemonHelloInfo info = new LemonHelloInfo()
                .setTitle("暂无挂牌方式，请进行配置。")
                .setContent("")
                .addAction(new LemonHelloAction("取消", getResources().getColor(R.color.color_text), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                finish();
                            }
                        });

                    }
                })).addAction(new LemonHelloAction("去配置", getResources().getColor(R.color.colorAccent), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                Intent intent = new Intent(FindClothActivity.this, SettingActivity.class);
                                intent.putExtra("id", id);
                                // Request code 23 is the value onActivityResult checks before
                                // reloading the configuration.
                                startActivityForResult(intent, 23);
                            }
                        });
                    }
                }));
        info.show(this);
    }

    /**
     * Opens the numeric keyboard for a hanger code. On submit it shows the code in the field, then
     * either starts the type-2 region lookup with the stripped code or queries directly with the
     * code as typed.
     */
    private void editHangCode(String handhint) {
        KeyBoardDialog keyboardDialog = new KeyBoardDialog(this, R.style.myDialogTheme, handhint, "", true);
        keyboardDialog.show();
        keyboardDialog.setOnBackKeyClickListener(new KeyBoardDialog.OnBackKeyClickListener() {
            @Override
            public void onSubmit(String data) {
                try {
                    mEditHangerCode.setText(data);
                    // Removes leading zeros: "00120" becomes "120", and "000" becomes an empty
                    // string. Only the type-2 path uses the stripped value.
                    String strippedCode = data.replaceAll("^(0+)", "");//去前导0
                    if (hangType == 2) {
                        getMerchantRegionList(strippedCode, hangType);
                    } else {
                        getOrderByHangerCode(data, hangType, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the numeric keyboard for the wash-mark digits and sends whatever is submitted straight
     * to getOrderByWashMark, with no length check here.
     */
    private void editWashMark() {
        KeyBoardDialog keyboardDialog = new KeyBoardDialog(this, R.style.myDialogTheme, "水洗唛后四位", "", true);
        keyboardDialog.show();
        keyboardDialog.setOnBackKeyClickListener(new KeyBoardDialog.OnBackKeyClickListener() {
            @Override
            public void onSubmit(String data) {
                try {
                    mEditWashingCode.setText(data);
                    getOrderByWashMark(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the wash-mark digits, and the response lists every garment that matches.
     */
    private void getOrderByWashMark(String washMark) {
        OkGo.<LzyResponse<ClotheListBean>>post(Urls.URL_getOrderByWashMark)
                .tag(this)
                .params("washMark", washMark)
                .execute(new DialogCallback<LzyResponse<ClotheListBean>>(this, "水洗唛查衣中..") {
                    @Override
                    public void onSuccess(Response<LzyResponse<ClotheListBean>> response) {
                        List<ClothesBean> clothes = response.body().getData().getClothes();
                        // A null or empty list is shown as "no matching order" with the digits in
                        // the title. Exactly one match opens its order directly. Several matches
                        // go to SelectWashMarkDialog, and the chosen garment's order id opens
                        // OrderListActivity the same way.
                        if (clothes != null && clothes.size() > 0) {
                            if (clothes.size() == 1) {
                                ClothesBean clothesBean = clothes.get(0);
                                Intent intent = new Intent(FindClothActivity.this, OrderListActivity.class);
                                intent.putExtra("orderId", clothesBean.getOrderId().get$oid());
                                intent.putExtra("intent", 8);
                                startActivity(intent);
                            } else {
                                //点击显示
                                new SelectWashMarkDialog(FindClothActivity.this, R.style.myDialogTheme, clothes, new SelectWashMarkDialog.OnClickDissmsListener() {
                                    @Override
                                    public void dissms(ClothesBean clothesBean) {
                                        Intent intent = new Intent(FindClothActivity.this, OrderListActivity.class);
                                        intent.putExtra("orderId", clothesBean.getOrderId().get$oid());
                                        intent.putExtra("intent", 8);
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        } else {
                            LemonHello.getErrorHello("水洗唛后四位" + washMark + "无对应订单", "")
                                    .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                            helloView.hide(null);
                                        }
                                    }))
                                    .show(FindClothActivity.this);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<ClotheListBean>> response) {
                        // A request failure only shows the error and leaves the screen open for
                        // another attempt.
                        LemonHello.getErrorHello("水洗唛查衣失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(null);
                                    }
                                }))
                                .show(FindClothActivity.this);
                    }
                });
    }

    /**
     * Back from SettingActivity opened by hintConfiguration: the configuration is loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked and resultCode is ignored, so coming back from settings
        // reloads the configuration even if nothing was saved.
        if (requestCode == 23) {
            loadConfiguration();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's pending requests, then releases the ButterKnife view bindings
        // made in onCreate.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }


    /**
     * The back control in the layout simply closes this screen.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
