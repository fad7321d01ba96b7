/*
 * Lets the user pick a city, district and service region for an order, then posts the new address.
 * onCreate binds views through ButterKnife and calls loadSpinner, which builds the city and region
 * columns from the stored shop data and then requests the district list. Only that reply builds
 * the three-column picker. Picking fills mCity, mArea and mBuilding, which updateOrderAdress sends
 * along with the typed detail, orderId and userId. A failed district request closes the dialog
 * after its error notice is closed.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import com.brisatix.pad.constant.Urls;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.brisatix.pad.R;
import com.brisatix.pad.bean.DistrictBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.ShopBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址编辑对话框
 */
public class EditAddressDialog extends Dialog {

    /**
     * Told of a successful update after the confirmation bubble has hidden, just before the dialog
     * closes.
     */
    private OnClickListener onClickListener;

    @BindView(R.id.edt_address_1)
    TextView edt_address_1;
    @BindView(R.id.edt_address_2)
    TextView edt_address_2;
    @BindView(R.id.edt_address_3)
    TextView edt_address_3;
    @BindView(R.id.ll_editaddress)
    LinearLayout ll_editaddress;

    private Unbinder unbinder;
    /**
     * Three-column picker of city, district and region; it stays null until the district request
     * succeeds.
     */
    private OptionsPickerView pvNoLinkOptions;
    /**
     * District names from the server reply, in reply order; they fill the picker's second column.
     */
    private ArrayList<String> stringListType;
    /**
     * Service regions split from the shop's comma-separated value; they fill the third column,
     * which may be empty.
     */
    private ArrayList<String> stringrgion;
    /**
     * Holds exactly one entry, the shop's city, which is null when no shop data is stored.
     */
    private ArrayList<String> stringListCity;
    /**
     * Last picked values. mCity stays null until a pick is made, and submission checks for that.
     */
    private String mCity;
    private String mArea;
    private String mBuilding;
    @BindView(R.id.edit_detailedaddress)
    EditText edit_detailedaddress;

    /**
     * Kept as an Activity because the bubbles, error notices and request callbacks all take it.
     * Only the four-argument constructor sets it and both ids; the one-argument constructor leaves
     * all three null.
     */
    private Activity mContext;
    private String orderId;
    private String userId;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public EditAddressDialog(@NonNull Context context) {
        super(context);
    }

    public EditAddressDialog(@NonNull Activity context, @StyleRes int themeResId, String orderId,String userId) {
        super(context, themeResId);
        this.mContext = context;
        this.orderId = orderId;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editaddress);
        this.unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        //加载 spinner 数据
        loadSpinner();
    }

    @OnClick({R.id.tv_close, R.id.buttn_submit, R.id.ll_editaddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.buttn_submit:
                updateOrderAdress();
                break;
            case R.id.ll_editaddress:
                // The picker is built only after getDistrictByCity succeeds, so it is null until
                // that reply arrives and a tap before then opens nothing.
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
        }
    }

    /**
     * 更新地址
     */
    private void updateOrderAdress() {
        //详细地址
        String address = edit_detailedaddress.getText().toString().trim();
        // A pick is required before sending. mArea and mBuilding may be empty strings when their
        // columns had no entries.
        if (mCity != null) {
            OkGo.<LzyResponse<Void>>post(Urls.URL_updateOrderInfo)
                    .tag(this).params("orderId", orderId)
                    .params("userId", userId)
                    .params("address", address)
                    .params("city", mCity)
                    .params("district", mArea)
                    .params("serviceRegion", mBuilding)
                    .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                        @Override
                        public void onSuccess(Response<LzyResponse<Void>> response) {
                            // The listener is told and the dialog closed only once the success
                            // bubble has finished hiding, not when the reply arrives.
                            LemonBubble.showRightAutoHide(mContext, "添加地址成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                                @Override
                                public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                    super.alreadyHide(bubbleView, bubbleInfo);
                                    onClickListener.success();
                                    dismiss();
                                }
                            });

                        }

                        @Override
                        public void onError(Response<LzyResponse<Void>> response) {
                            // On failure the dialog stays open with the picked values, so the user
                            // can submit again after closing the notice.
                            LemonHello.getErrorHello("添加地址失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                    .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                            helloView.hide(null);
                                        }
                                    }))
                                    .show(mContext);
                        }
                    });
        } else {
            Toast.makeText(mContext, "请选择地址", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 根据店铺信息加载 spinner 数据
     */
    private void loadSpinner() {
        ShopBean shopBean = AppUtils.getShopBean(mContext);
        //获取基础信息
        String city = shopBean != null ? shopBean.getCity() : null;
        //初始化列表
        this.stringListCity = new ArrayList<>();
        this.stringListCity.add(city);
        this.stringrgion = new ArrayList<>();
        // 服务小区
        if (shopBean != null) {
            String service_region = shopBean.getServiceRegion();
            if (service_region != null) {
                // Empty pieces between commas are kept, but String.split drops trailing ones; for
                // example, A,,B, gives A, an empty entry and B.
                String[] split = service_region.split(",");
                for (int i = 0; i < split.length; i++) {
                    stringrgion.add(split[i]);
                }
            }
        }
        //开始查询最新的地址信息
        this.getDistrictByCity(city);
    }

    /**
     * 根据 城市获取 对应的 服务分区
     *
     * @param city 城市
     */
    private void getDistrictByCity(String city) {
        OkGo.<LzyResponse<DistrictBean>>post(Urls.URL_getDistrictByCity)
                .tag(this).params("city", city).execute(new DialogCallback<LzyResponse<DistrictBean>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<DistrictBean>> response) {
                // The reply body, its data and the district list are read without null checks, so
                // a successful reply must carry a district list.
                LzyResponse<DistrictBean> body = response.body();
                DistrictBean data = body.getData();
                stringListType = new ArrayList<>();
                List<DistrictBean.District> districtList = data.getDistrict();
                for (DistrictBean.District district : districtList) {
                    stringListType.add(district.getDistrict());
                }
                // Built only here, so the picker always has the district data when it appears.
                // Each selection reads the three lists at the chosen indices.
                pvNoLinkOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mCity = stringListCity.get(options1);
                        // An empty district or region list yields an empty string instead of an
                        // index lookup.
                        mArea = stringListType.isEmpty() ? "" : stringListType.get(options2);
                        mBuilding = stringrgion.isEmpty() ? "" : stringrgion.get(options3);
                        edt_address_1.setText(mCity);
                        edt_address_2.setText(mArea);
                        edt_address_3.setText(mBuilding);
                    }
                }).isDialog(true).build();
                pvNoLinkOptions.setNPicker(stringListCity, stringListType, stringrgion);
            }

            @Override
            public void onError(Response<LzyResponse<DistrictBean>> response) {
                LemonHello.getErrorHello("地址获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                // Closing this notice also closes the dialog, since without
                                // districts the picker is never built.
                                helloView.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {
                                        dismiss();
                                    }
                                });
                            }
                        })).show(mContext);

            }
        });
    }

    public interface OnClickListener {
        void success();
        void error();
    }

    /**
     * Bindings are released on the first dismiss; a later one unbinds nothing. A Dialog runs
     * onCreate only once, so the instance should not be shown again after dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
