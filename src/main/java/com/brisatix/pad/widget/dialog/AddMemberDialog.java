/*
 * A form dialog that gathers a new member's name, phone, sex, birthday, address and landline and
 * posts them to the create-member endpoint. onCreate binds the views with ButterKnife, builds a
 * date picker that starts at today, and loads the address options. The city comes from the stored
 * shop bean and the service regions from its comma list. Districts are fetched from the server,
 * and only when they arrive is the three-column address picker built. A successful submit shows a
 * bubble, then dismisses and calls the listener's success; dismiss also unbinds the views.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import com.brisatix.pad.constant.Urls;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.DistrictBean;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.ShopBean;
import com.brisatix.pad.bean.UserIdBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.RegexUtils;
import com.brisatix.pad.utils.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class AddMemberDialog extends Dialog {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.ll_sex_1)
    LinearLayout ll_sex_1;
    @BindView(R.id.ll_sex_2)
    LinearLayout ll_sex_2;
    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.img_2)
    ImageView img_2;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;
    @BindView(R.id.tv_prefix_address)
    TextView tv_prefix_address;
    @BindView(R.id.edit_detailedaddress)
    EditText edit_detailedaddress;
    @BindView(R.id.edt_user_phone)
    EditText edt_user_phone;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.edt_user_zuoji)
    EditText edt_user_zuoji;
    @BindView(R.id.tv_sex1)
    TextView tv_sex1;
    @BindView(R.id.tv_sex2)
    TextView tv_sex2;
    @BindView(R.id.tv_title)
    TextView tv_title;


    private Unbinder unbinder;
    private Activity mContext;
    /**
     * 0 means no sex chosen, and then the field is left out of the request; the two toggles set it
     * to 1 or 2.
     */
    private int sex;
    /**
     * The three address parts are set only by a picker selection; while mCity is null or empty,
     * none of them is sent.
     */
    private String mCity;
    private String mArea;
    private String mBuilding;



    /**
     * This constructor leaves mContext null, yet the date picker, toasts and requests all use it,
     * so the form depends on the Activity constructor.
     */
    public AddMemberDialog(@NonNull Context context) {
        super(context);
    }

    public AddMemberDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * success is called after the success bubble has hidden and the dialog has been dismissed.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void success();
        void error();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_member);
        unbinder = ButterKnife.bind(this);
        // Outside touches do not cancel, so the form closes only through the close button, a
        // successful create, or a failed district load.
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, so month 0 and day 7 come out as "-01-07"
                // after the year.
                tv_birthday.setText(year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", (day)));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        loadSpinner();
    }

    @OnClick({R.id.tv_close, R.id.ll_sex_1, R.id.ll_sex_2, R.id.tv_birthday, R.id.buttn_submit, R.id.tv_prefix_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.ll_sex_1:
                // Tapping the sex that is already chosen does nothing; choosing one also greys out
                // the other.
                if (sex != 1) {
                    sex = 1;
                    tv_sex1.setTextColor(mContext.getResources().getColor(R.color.btn_bg_ok));
                    img_1.setImageResource(R.mipmap.ic_member_sex_true);
                    tv_sex2.setTextColor(mContext.getResources().getColor(R.color.colorGrayLight));
                    img_2.setImageResource(R.mipmap.ic_member_sex_fasle);
                }
                break;
            case R.id.ll_sex_2:
                if (sex != 2) {
                    sex = 2;
                    tv_sex1.setTextColor(mContext.getResources().getColor(R.color.colorGrayLight));
                    img_1.setImageResource(R.mipmap.ic_member_sex_fasle);
                    tv_sex2.setTextColor(mContext.getResources().getColor(R.color.btn_bg_ok));
                    img_2.setImageResource(R.mipmap.ic_member_sex_true);
                }
                break;
            case R.id.tv_birthday:
                // Guards against opening the date picker a second time while it is shown.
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

            case R.id.buttn_submit:
                String phone=edt_user_phone.getText().toString();
                String name=edt_name.getText().toString();
                // The phone is optional: an empty value or one that passes isMobile goes on to
                // createMember, and anything else only shows a toast. The name is sent as typed,
                // even when empty.
                if(RegexUtils.isMobile(phone)||phone.length()==0){
                    createMember(name,phone);
                }else{

                    Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void createMember(String contact,String phone){
        String merchantId = (String) SPUtils.get(mContext, "merchantId", "");
        HttpParams params = new HttpParams();
        // The sign is the MD5 of a fixed prefix followed by the merchant id from preferences,
        // which is an empty string if none is stored.
        params.put("sign", MD5Utils.encode("SIGN_SALT_PLACEHOLDER" + merchantId));
        params.put("contact", contact);
        // Only a phone that passes isMobile is sent; an empty one is simply left out.
        if(phone!=null&&RegexUtils.isMobile(phone)){
            params.put("phone", phone);
        }else{
            if(phone.length()==0){
                // 非必填

            }else{
                Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                  return;
            }
        }
        // Each optional field below is added only when it has a value, so the server never gets
        // empty strings for them.
        if (sex != 0) {
            params.put("sex", sex);
        }
        String birth=tv_birthday.getText().toString();
        if(birth!=null&&birth.length()>0) {
            params.put("birth", birth);
        }
        String address=edit_detailedaddress.getText().toString();
        if(address!=null&&address.length()>0) {
            params.put("address", address);
        }
        if(mCity!=null&&mCity.length()>0){
            params.put("city", mCity);
            // District and region go with the city; either may be an empty string if its picker
            // column had no entries.
            params.put("district", mArea);
            params.put("serviceRegion", mBuilding);
        }
        String zuoji=edt_user_zuoji.getText().toString();
        if(zuoji!=null&&zuoji.length()>0){
            params.put("fixedPhone", zuoji);
        }


        // tag(this) ties the request to this dialog instance.
        OkGo.<LzyResponse<UserIdBean>>post(Urls.URL_createMember)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<UserIdBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserIdBean>> response) {
                        LemonBubble.showRightAutoHide(mContext, "新增会员成功", new LemonBubbleLifeCycleDelegate.Adapter(){
                            @Override
                            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                // Dismissing first unbinds the views, and only then is the caller
                                // told of the success.
                                dismiss();
                                onClickListener.success();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<LzyResponse<UserIdBean>> response) {
                        // On failure the warning is shown and the dialog stays open with its
                        // input, so the user can fix it and submit again.
                        HttpErrorException httpErrorException = HttpExceptionUtils.getHttpErrorException(response);
                        LemonHelloInfo info = LemonHello.getWarningHello(httpErrorException.getInfo(), "");
                        info.addAction(new LemonHelloAction("关闭", Color.RED, new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }));
                        info.show(mContext);
                    }
                });

    }


    private ArrayList<String> stringListCity;
    private ArrayList<String> stringrgion;
    private ArrayList<String> stringListType;
    private OptionsPickerView pvNoLinkOptions;

    /**
     * The city list always holds exactly one entry, which is null when no shop bean is stored. The
     * regions come from splitting the shop's service region on commas, so "A,B" gives two entries.
     */
    private void loadSpinner() {
        ShopBean shopBean = AppUtils.getShopBean(mContext);
        String city = shopBean != null ? shopBean.getCity() : null;
        stringListCity = new ArrayList<>();
        stringListCity.add(city);

        stringrgion = new ArrayList<>();

        if(shopBean!=null){
            String serviceScope=shopBean.getServiceRegion();
            if(serviceScope!=null){
                String[] arrscop=serviceScope.split(",");
                for(int i=0;i<arrscop.length;i++){
                    stringrgion.add(arrscop[i]);
                }
            }
        }

        //选项2
        getDistrictByCity(city);
    }

    /**
     * Fetches the districts for the city. Success builds the address picker; failure shows an
     * error and dismisses the whole dialog once that error is closed, because without districts
     * there is no picker to choose an address from.
     */
    private void getDistrictByCity(String city) {
        OkGo.<LzyResponse<DistrictBean>>post(Urls.URL_getDistrictByCity)
                .tag(this)
                .params("city", city)
                .execute(new DialogCallback<LzyResponse<DistrictBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<DistrictBean>> response) {
                        stringListType = new ArrayList<>();
                        for (DistrictBean.District district : response.body().getData().getDistrict()) {
                            stringListType.add(district.getDistrict());
                        }

                        pvNoLinkOptions = new OptionsPickerView.Builder(mContext,
                                new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                        // With a single city, options1 can only be 0; an empty
                                        // district or region list gives "" for that part instead
                                        // of indexing into it.
                                        mCity = stringListCity.get(options1);
                                        mArea = stringListType.isEmpty() ? "" : stringListType.get(options2);
                                        mBuilding = stringrgion.isEmpty() ? "" : stringrgion.get(options3);
                                        tv_prefix_address.setText(mCity+" "+mArea+" "+mBuilding);
                                    }
                                })
                                .isDialog(true)
                                .build();
                        // setNPicker makes the three columns independent, so any city, district
                        // and region can be combined.
                        pvNoLinkOptions.setNPicker(stringListCity, stringListType, stringrgion);
                    }

                    @Override
                    public void onError(Response<LzyResponse<DistrictBean>> response) {
                        LemonHello.getErrorHello("地址获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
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






    /**
     * Created in init, which onCreate calls, so it is null until the dialog has been created.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    public void dismiss() {
        super.dismiss();
        // Setting unbinder to null means a second dismiss call does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
