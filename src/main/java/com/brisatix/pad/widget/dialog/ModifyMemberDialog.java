/*
 * Shows a form prefilled from a MemberBean and posts the edited member details to the update
 * endpoint. onCreate inflates the layout, binds the views and calls init, which fills the fields,
 * builds the birthday picker and starts the district request through loadSpinner. Sex taps write
 * straight into the shared memberBean, and the address picker stores the chosen city, district and
 * service region in fields that updateUserInfo reads later. After a successful update the dialog
 * dismisses itself and calls the listener given to setOnClickListener, and dismiss releases the
 * view bindings.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import com.brisatix.pad.constant.Urls;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lzy.okgo.request.PostRequest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.DistrictBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.bean.ShopBean;
import com.brisatix.pad.bean.UserIdBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.RegexUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 修改会员弹窗
 */
public class ModifyMemberDialog extends Dialog {

    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_user_phone)
    EditText edt_user_phone;
    /**
     * Returned by ButterKnife.bind in onCreate; dismiss unbinds it once and then sets it to null.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_sex1)
    TextView tv_sex1;
    @BindView(R.id.tv_sex2)
    TextView tv_sex2;
    @BindView(R.id.edt_user_zuoji)
    EditText edt_user_zuoji;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_prefix_address)
    TextView tv_prefix_address;
    @BindView(R.id.edit_detailedaddress)
    EditText edit_detailedaddress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.img_2)
    ImageView img_2;
    @BindView(R.id.ll_sex_1)
    LinearLayout ll_sex_1;
    @BindView(R.id.ll_sex_2)
    LinearLayout ll_sex_2;
    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    /**
     * Built once in init and opened each time the birthday text is tapped.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Needs to be an Activity, because it is used for resources, toasts, pickers and the request
     * callbacks.
     */
    private Activity mContext;
    private MemberBean memberBean;
    private OnClickListener onClickListener;
    /**
     * The phone number as loaded, so that updateUserInfo can send the phone only when the edited
     * number differs from it.
     */
    private String oldPhone;

    /**
     * Only the other constructor supplies the member and activity that init reads when the dialog
     * is created.
     */
    public ModifyMemberDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The member reference itself is kept, so sex changes made in the dialog are written into the
     * caller's object.
     */
    public ModifyMemberDialog(MemberBean memberBean, @NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.memberBean = memberBean;
        this.mContext = context;
    }

    /**
     * The listener's success method runs after a successful update, once the confirmation bubble
     * has hidden.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_modify_member);
        // Binding has to follow setContentView so the ids resolve, and init relies on the bound
        // fields.
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {

        edt_name.setText(memberBean.getName());

        // Only 1 and 2 highlight an option; any other value, such as 0, leaves both options as the
        // layout draws them.
        int sex = memberBean.getSex();
        if (sex == 2) {
            tv_sex2.setTextColor(mContext.getResources().getColor(R.color.btn_bg_ok));
            img_2.setImageResource(R.mipmap.ic_member_sex_true);
        } else if (sex == 1) {
            tv_sex1.setTextColor(mContext.getResources().getColor(R.color.btn_bg_ok));
            img_1.setImageResource(R.mipmap.ic_member_sex_true);
        }

        oldPhone = memberBean.getPhone();
        edt_user_phone.setText(memberBean.getPhone());
        edt_user_zuoji.setText(memberBean.getFixedPhone());

        // A null or empty birth leaves the view's layout text in place.
        String birth = memberBean.getBirth();
        if (birth != null && birth.length() > 0) {
            tv_birthday.setText(birth);
        }

        String prefix = memberBean.getAllAddress();
        if (prefix != null && prefix.length() > 0) {
            tv_prefix_address.setText(prefix);
        }

        String address = memberBean.getAddress();
        if (address != null && address.length() > 0) {
            edit_detailedaddress.setText(address);
        }

        // The picker opens on today's date, not on the member's stored birthday.
        Calendar c = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so year 1990, month 2 and day 5 display as
                // "1990-03-05".
                tv_birthday.setText(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // Starts an asynchronous request; the address picker is not usable until it succeeds.
        loadSpinner();
    }

    /**
     * 处理提交、性别、生日和地址的点击
     */
    @OnClick({R.id.buttn_submit, R.id.ll_sex_1, R.id.ll_sex_2, R.id.tv_birthday, R.id.tv_prefix_address})
    public void onViewClicked(View view) {
        // Read before the switch so that tapping the option that is already selected does nothing.
        int sex = memberBean.getSex();
        switch (view.getId()) {
            case R.id.buttn_submit:
                String phone = edt_user_phone.getText().toString();
                // Only the phone is checked here; the empty-name check happens inside
                // updateUserInfo.
                if (RegexUtils.isMobile(phone)) {
                    updateUserInfo(phone);
                } else {
                    Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_sex_1:
                if (sex != 1) {
                    memberBean.setSex(1);
                    tv_sex1.setTextColor(mContext.getResources().getColor(R.color.btn_bg_ok));
                    img_1.setImageResource(R.mipmap.ic_member_sex_true);

                    // Returns the other option to the unselected colour and icon.
                    tv_sex2.setTextColor(mContext.getResources().getColor(R.color.colorGrayLight));
                    img_2.setImageResource(R.mipmap.ic_member_sex_fasle);
                }
                break;
            case R.id.ll_sex_2:
                if (sex != 2) {
                    memberBean.setSex(2);
                    tv_sex1.setTextColor(mContext.getResources().getColor(R.color.colorGrayLight));
                    img_1.setImageResource(R.mipmap.ic_member_sex_fasle);

                    tv_sex2.setTextColor(mContext.getResources().getColor(R.color.btn_bg_ok));
                    img_2.setImageResource(R.mipmap.ic_member_sex_true);
                }
                break;
            case R.id.tv_birthday:
                // The guard keeps repeated taps from showing an already visible picker again.
                if (!datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
                break;
            case R.id.tv_prefix_address:
                // The picker exists only once the districts have arrived.
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
        }
    }

    /**
     * 修改用户信息
     */
    private void updateUserInfo(String phone) {
        // Tagging with this dialog lets the request be found by its tag.
        PostRequest<LzyResponse<UserIdBean>> request = OkGo.<LzyResponse<UserIdBean>>post(Urls.URL_updateUserInfo)
                .tag(this);

        // The phone goes out only when it was edited or when no phone was loaded.
        if (oldPhone == null || !oldPhone.equals(phone)) {
            request.params("phone", phone);
        }
        request.params("userId", memberBean.getUserId().get$oid());
        request.params("originalMid", memberBean.getMerchantId().get$oid());

        String name = edt_name.getText().toString().trim();
        // A name that is empty after trimming stops here with a toast, before the request is
        // executed.
        if (name.length() == 0) {
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        int sex = memberBean.getSex();
        // A sex of 0 means neither option has been chosen, so the field is left out.
        if (memberBean.getSex() != 0) {
            request.params("sex", sex);
        }

        // Whatever the birthday view shows is sent, whether it came from the member or from the
        // picker.
        String birth = tv_birthday.getText().toString();
        if (birth != null && birth.length() > 0) {
            request.params("birth", birth);
        }

        String address = edit_detailedaddress.getText().toString();
        if (address != null && address.length() > 0) {
            request.params("address", address);
        }
        // These three fields are set only by a picker selection, so they are sent only after the
        // user picks an address; the district and region may be empty strings.
        if (mCity != null && mCity.length() > 0) {
            request.params("city", mCity);
            request.params("district", mArea);
            request.params("serviceRegion", mBuilding);
        }

        String zuoji = edt_user_zuoji.getText().toString();
        if (zuoji != null && zuoji.length() > 0) {
            request.params("fixedPhone", zuoji);
        }

        // The trimmed name is sent as the contact.
        request.params("contact", name);

        // DialogCallback is built with the activity so it can tie its progress display to the
        // screen.
        request.execute(new DialogCallback<LzyResponse<UserIdBean>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<UserIdBean>> response) {
                // Dismissing and notifying wait until the bubble has hidden, so the user sees the
                // confirmation first.
                LemonBubble.showRightAutoHide(mContext, "修改会员成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        ModifyMemberDialog.this.dismiss();
                        onClickListener.success();
                    }
                });
            }

            @Override
            public void onError(Response<LzyResponse<UserIdBean>> response) {
                // Closing the error only hides the message, which leaves the form open for another
                // try.
                LemonHello.getErrorHello("修改会员失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(mContext);
            }
        });
    }

    /**
     * Stays null until the district request succeeds; the address tap checks for this.
     */
    private OptionsPickerView pvNoLinkOptions;
    /**
     * The first picker column, holding only the shop's city.
     */
    private ArrayList<String> stringListCity;
    /**
     * The second column, filled with the district names the server returns.
     */
    private ArrayList<String> stringListType;
    /**
     * The third column, filled from the shop's comma-separated service regions.
     */
    private ArrayList<String> stringrgion;
    /**
     * Set by the picker's selection and read by updateUserInfo when the request is built.
     */
    private String mCity;
    private String mArea;
    private String mBuilding;

    /**
     * 加载区域
     */
    private void loadSpinner() {
        ShopBean shopBean = AppUtils.getShopBean(mContext);
        // With no shop the city is null, yet it is still added as the single first-column entry
        // and sent in the district request.
        String city = shopBean != null ? shopBean.getCity() : null;//所在城市默认
        stringListCity = new ArrayList<>();
        stringListCity.add(city);
        stringrgion = new ArrayList<>();

        if (shopBean != null) {
            String serviceRegion = shopBean.getServiceRegion();
            if (serviceRegion != null) {
                // A value such as "A,B" gives two region entries, and a value without a comma
                // gives one.
                String[] split = serviceRegion.split(",");
                for (int i = 0; i < split.length; i++) {
                    stringrgion.add(split[i]);
                }
            }
        }
        getDistrictByCity(city);
    }

    private void getDistrictByCity(String city) {

        OkGo.<LzyResponse<DistrictBean>>post(Urls.URL_getDistrictByCity)
                .tag(this)
                .params("city", city)
                .execute(new DialogCallback<LzyResponse<DistrictBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<DistrictBean>> response) {
                        // The list is rebuilt on each successful response, so districts from an
                        // earlier response are dropped.
                        stringListType = new ArrayList<>();
                        for (DistrictBean.District district : response.body().getData().getDistrict()) {
                            stringListType.add(district.getDistrict());
                        }

                        pvNoLinkOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // The columns are not linked, so each index selects from its own
                                // list on its own.
                                mCity = stringListCity.get(options1);
                                // Empty lists give empty strings, and the label then reads the
                                // city followed by blank parts joined with spaces.
                                mArea = stringListType.isEmpty() ? "" : stringListType.get(options2);
                                mBuilding = stringrgion.isEmpty() ? "" : stringrgion.get(options3);
                                tv_prefix_address.setText(mCity + " " + mArea + " " + mBuilding);
                            }
                        }).isDialog(true).build();
                        // setNPicker fills the three columns with separate lists rather than
                        // nested ones.
                        pvNoLinkOptions.setNPicker(stringListCity, stringListType, stringrgion);
                    }

                    @Override
                    public void onError(Response<LzyResponse<DistrictBean>> response) {
                        LemonHello.getErrorHello("地址获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        // A district failure closes the whole dialog after the
                                        // error has hidden, because the address cannot be picked
                                        // without the districts.
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                ModifyMemberDialog.this.dismiss();
                                            }
                                        });
                                    }
                                }))
                                .show(mContext);
                    }
                });
    }

    /**
     * Unbinding comes after the dialog is dismissed, and setting the field to null keeps a second
     * dismiss from unbinding again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Callback for the dialog's result; only success is called by this class.
     */
    public interface OnClickListener {
        void success();

        void error();
    }
}
