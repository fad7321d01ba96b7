/*
 * Shows a login form whose submit button is enabled only while the phone and password fields both
 * pass the RegexUtils checks, then posts the credentials and acts on the mode in the reply. Mode 1
 * writes the returned ids through SPUtils and closes at once. Mode 2 picks a store, automatically
 * when there is one and otherwise through a single-choice AlertDialog, and calls a second endpoint
 * before writing the same keys. The caller learns the outcome through OnClickListener: success()
 * is called and the listener cleared before dismiss(), so dismiss() reports error() only when the
 * dialog closes without a completed login.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import com.brisatix.pad.constant.Urls;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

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
import com.brisatix.pad.R;
import com.brisatix.pad.bean.LoginBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.StoreBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.RegexUtils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.widget.ClearEditText;

import java.util.List;

/**
 * @desc 登录Dialog
 */
public class LoginDialog extends Dialog {

    @BindView(R.id.edt_phone)
    ClearEditText edtPhone;
    @BindView(R.id.edt_pwd)
    ClearEditText edtPwd;

    /**
     * Assigned only by the Activity constructor; every SPUtils write, request callback and the
     * store picker use it.
     */
    private Activity mContext;
    /**
     * Held until one outcome is reported, then cleared, so a listener hears at most one of
     * success() or error().
     */
    private OnClickListener onClickListener;
    private Unbinder unbinder;

    public LoginDialog(@NonNull Context context) {
        super(context);
    }

    public LoginDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        // Binding must follow setContentView so ButterKnife finds the views, including mLoginBtn;
        // the returned Unbinder is released in dismiss().
        unbinder = ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {
        addTextChangedListener();
    }

    private void addTextChangedListener() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence is the phone field's new text, so only the password is read from
                // its view; the button is re-evaluated on every keystroke in either field.
                String pwd = edtPwd.getText().toString().trim();
                if (RegexUtils.isMobile(charSequence.toString()) && RegexUtils.isPassword(pwd)) {
                    // Background and enabled state change together, so the button looks pressed
                    // only when it can be clicked.
                    mLoginBtn.setBackgroundResource(R.drawable.shape_login_btn_pressed);
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setBackgroundResource(R.drawable.shape_login_btn_normal);
                    mLoginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the phone watcher: the password comes from charSequence and the phone
                // from its view, so whichever field changes last decides the state from both.
                String account = edtPhone.getText().toString().trim();
                if (RegexUtils.isPassword(charSequence.toString()) && RegexUtils.isMobile(account)) {
                    mLoginBtn.setBackgroundResource(R.drawable.shape_login_btn_pressed);
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setBackgroundResource(R.drawable.shape_login_btn_normal);
                    mLoginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 开始登陆
     */
    private void login() {
        // Both values are trimmed, as the watchers' checks are; the password is sent only as
        // MD5Utils.encode of the trimmed text.
        final String account = edtPhone.getText().toString().trim();
        final String pwd = MD5Utils.encode(edtPwd.getText().toString().trim());
        // tag(this) ties the request to this dialog for OkGo's tag-based cancellation; deviceNo
        // and deviceType come from AppUtils.
        OkGo.<LzyResponse<LoginBean>>post(Urls.URL_Login)//
                .tag(this)//
                .params("deviceNo", AppUtils.getIMEI(getContext()))//
                .params("phone", account)//
                .params("password", pwd)//
                .params("deviceType", AppUtils.isPadOrModelOrPhone(mContext))//
                .execute(new DialogCallback<LzyResponse<LoginBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginBean>> response) {
                        LoginBean loginBean = response.body().getData();
                        // account and the encoded pwd are passed on because mode 2 must resend
                        // them to the force-login endpoint.
                        checkLoginMode(loginBean, account, pwd);
                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginBean>> response) {
                        // The message text comes from HttpExceptionUtils; the login dialog stays
                        // open so the user can retry, and the close action only hides the message.
                        LemonHello.getErrorHello("登录失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                        helloView.hide(null);
                                    }
                                })).show(LoginDialog.this.getContext());
                    }
                });
    }

    /**
     * 检测登陆模式 mode=1 成功进入App，如果mode=2再选择门店，通过forceLogoutWithMutiMode 接口来强制登录
     */
    private void checkLoginMode(final LoginBean loginBean, final String account, final String pwd) {
        // pMid and role are read for both modes; a mode other than 1 or 2 does nothing, leaving
        // this dialog open and the listener untouched.
        int mode = loginBean.getMode();
        final String pMid = loginBean.getpMid().get$oid();
        final int role = loginBean.getRole();
        if (mode == 1) {
            SPUtils.put(mContext, "isLogin", true);//登录状态
            final String employeeId = loginBean.getEmployeeId().get$oid();
            final String merchantId = loginBean.getMerchantId().get$oid();
            SPUtils.put(mContext, "isHint", true);
            SPUtils.put(mContext, "employeeId", employeeId);
            SPUtils.put(mContext, "merchantId", merchantId);
            SPUtils.put(mContext, "pMid", pMid);
            SPUtils.put(mContext, "role", role);
            SPUtils.put(mContext, "LoginPhone", account);
            // The listener is cleared before dismiss(), otherwise dismiss() would also call
            // error() on it.
            if (onClickListener != null) {
                onClickListener.success();
                onClickListener = null;
            }
            dismiss();
        } else if (mode == 2) {
            // items holds shop names in list order, so a picker index i maps straight back to
            // store.get(i).
            final List<StoreBean> store = loginBean.getStore();
            final String[] items = new String[store.size()];
            for (int i = 0; i < store.size(); i++) {
                items[i] = store.get(i).getShopName();
            }
            // With exactly one store the picker is skipped and that store is used; with zero
            // stores the picker is shown with no items.
            if (store.size() == 1) {
                final String employeeId = loginBean.getEmployeeId().get$oid();
                // In mode 2 merchantId is the chosen store's _id, not the merchantId field of the
                // response.
                final String merchantId = store.get(0).get_id().get$oid();
                forceLogout(account, pwd, merchantId, employeeId, pMid, role);
                return;
            }
            // Passing -1 leaves nothing checked, so the first tap both selects a store and starts
            // the force login; the picker then closes itself.
            new AlertDialog.Builder(mContext).setTitle("你的账户对应多个门店，请选择一个要登录的门店").setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    final String employeeId = loginBean.getEmployeeId().get$oid();
                    final String merchantId = store.get(i).get_id().get$oid();
                    forceLogout(account, pwd, merchantId, employeeId, pMid, role);
                    dialogInterface.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * 强制登陆接口
     */
    private void forceLogout(final String account, final String pwd, final String merchantId, final String employeeId, final String pMid, final int role) {
        // Values are written only after this call succeeds, using the ids chosen in checkLoginMode
        // rather than anything in the new response.
        OkGo.<LzyResponse<LoginBean>>post(Urls.URL_forceLogoutWithMutiMode)//
                .tag(this)//
                .params("merchantId", merchantId)//
                .params("deviceType", AppUtils.isPadOrModelOrPhone(mContext))//
                .params("deviceNo", AppUtils.getIMEI(mContext))//
                .params("phone", account)//
                .params("password", pwd)//
                .execute(new DialogCallback<LzyResponse<LoginBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginBean>> response) {
                        SPUtils.put(mContext, "isLogin", true);
                        SPUtils.put(mContext, "isHint", true);
                        SPUtils.put(mContext, "employeeId", employeeId);
                        SPUtils.put(mContext, "merchantId", merchantId);
                        SPUtils.put(mContext, "LoginPhone", account);
                        SPUtils.put(mContext, "pMid", pMid);
                        SPUtils.put(mContext, "role", role);
                        if (onClickListener != null) {
                            onClickListener.success();
                            onClickListener = null;
                        }
                        LoginDialog.this.dismiss();
                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginBean>> response) {
                        // On failure nothing is written and the login dialog stays open for
                        // another attempt.
                        LemonHello.getErrorHello("登录失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                        helloView.hide(null);
                                    }
                                })).show(mContext);
                    }
                });
    }

    @OnClick(R.id.buttn_submit)
    public void onViewClicked() {
        login();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // A listener still set here means no success was reported, so the caller gets error(),
        // e.g. when the dialog is closed before logging in.
        if (onClickListener != null) {
            onClickListener.error();
            onClickListener = null;
        }
    }

    /**
     * Declared after the methods but bound by ButterKnife in onCreate like the fields at the top.
     */
    @BindView(R.id.buttn_submit)
    Button mLoginBtn;

    public interface OnClickListener {
        void success();

        void error();
    }
}
