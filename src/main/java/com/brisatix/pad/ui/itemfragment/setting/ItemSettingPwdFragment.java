/*
 * First step of a password change: the user either proves the current password or opens the
 * forgot-password dialog, and either route replaces the right-hand detail with
 * ItemSettingNewPwdFragment. The current password is checked on the server by posting the worker
 * id and its MD5Utils encoding. Only on success is the plain old password passed on, so the next
 * screen can reject reusing it; the forgot path passes null instead. Requests are tagged with the
 * fragment and cancelled in onDestroy.
 */
package com.brisatix.pad.ui.itemfragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.widget.dialog.ForgetPwdDialog;

public class ItemSettingPwdFragment extends Fragment {
    @BindView(R.id.edit_oldpwd)
    EditText edit_oldpwd;
    @BindView(R.id.tv_forgetPwd)
    TextView tv_forgetPwd;
    @BindView(R.id.tv_submint)
    TextView tv_submint;
    Unbinder unbinder;
    private String employeeId;

    public static ItemSettingPwdFragment newInstance() {
        ItemSettingPwdFragment fragment = new ItemSettingPwdFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_setting_right_updatepwd, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        //OKGO的数据访问层的请求
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.tv_forgetPwd, R.id.tv_submint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forgetPwd:
                String loginPhone = (String) SPUtils.get(getActivity(), "LoginPhone", "");
                // The dialog is built with the stored login phone. When it reports a submit, the
                // data it returns is ignored and the next screen opens with no old password.
                ForgetPwdDialog forgetPwdDialog = new ForgetPwdDialog(loginPhone, getActivity(), R.style.myDialogTheme, true);
                forgetPwdDialog.show();
                forgetPwdDialog.setOnBackKeyClickListener(new ForgetPwdDialog.OnBackKeyClickListener() {
                    @Override
                    public void onSubmit(String data) {
                        skip(null);
                    }
                });
                break;
            case R.id.tv_submint:
                checkOldPwd();
                break;
        }
    }

    private void checkOldPwd() {
        // employeeId is read again on every submit, not when the fragment is created.
        employeeId = (String) SPUtils.get(getActivity(), "employeeId", "");
        String oldpwd = edit_oldpwd.getText().toString();
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_checkOldPwd)
                .tag(this).params("workerId", employeeId).params("pwd", MD5Utils.encode(oldpwd));
        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // The callback captures oldpwd, and the plain value, not the encoded one, is
                // handed to the next screen.
                skip(oldpwd);
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                // On a wrong password or a failed request, an error dialog shows the message from
                // HttpExceptionUtils and the user stays on this screen.
                HttpErrorException exception = HttpExceptionUtils.getHttpErrorException(response);
                LemonHello.getErrorHello("错误", exception.getInfo()).addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                })).show(getActivity());
            }

        });
    }

    private void skip(String oldpwd) {
        ItemSettingNewPwdFragment itemSettingNewPwdFragment = ItemSettingNewPwdFragment.newInstance(oldpwd);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding to the back stack before replacing lets Back, or the next screen's back button,
        // return to this step.
        transaction.addToBackStack(null);//保存到回退栈
        transaction.replace(R.id.fl_setting_right_content, itemSettingNewPwdFragment, "itemSettingNewPwdFragment").commit();

    }
}
