/*
 * Second step of a password change: takes the old password from its arguments, has the user type
 * the new one twice, validates it and posts it to the server. The old password comes from
 * ItemSettingPwdFragment and is null when that screen was left through the forgot-password dialog.
 * After a successful update a bubble is shown, then all notifications are cleared, the login flags
 * are reset and the activity finishes, so the user must log in again. Requests are tagged with the
 * fragment and cancelled in onDestroy.
 */
package com.brisatix.pad.ui.itemfragment.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.lzy.okgo.request.PostRequest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.SPUtils;

/**
 * Description:修改密码
 */

public class ItemSettingNewPwdFragment extends Fragment {
    @BindView(R.id.edit_oldpwd1)
    EditText edit_oldpwd1;
    @BindView(R.id.edit_newpwd1)
    EditText edit_newpwd1;
    @BindView(R.id.tv_submint)
    TextView tv_submint;
    Unbinder unbinder;
    /**
     * Old password in plain text, used only to reject a new password equal to it; it is null after
     * the forgot-password path.
     */
    private String oldpwd;
    /**
     * Worker id read from shared preferences in initView and sent as workerId.
     */
    private String employeeId;

    /**
     * The old password travels in the arguments, so it survives the fragment being recreated.
     */
    public static ItemSettingNewPwdFragment newInstance(String oldpwd) {
        ItemSettingNewPwdFragment fragment = new ItemSettingNewPwdFragment();
        Bundle args = new Bundle();
        args.putString("oldpwd", oldpwd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_setting_right_updatenewpwd, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;

    }

    private void initView() {
        oldpwd = getArguments().getString("oldpwd");
        employeeId = (String) SPUtils.get(getActivity(), "employeeId", "");

        // Each field accepts at most six characters.
        edit_oldpwd1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edit_newpwd1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        tv_submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新密码
                String pwd = edit_oldpwd1.getText().toString();
                //确认密码
                String confirmpwd = edit_newpwd1.getText().toString();
                // Checks run in this order: the two entries must match, must not be empty, and
                // must differ from the old password. Example: both fields empty match each other,
                // so the empty check is the one that fires. With a null old password, equals
                // returns false and the last check never blocks.
                if (!pwd.equals(confirmpwd)) {
                    Toast.makeText(getActivity(), "2次密码不一致请认真填写后提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd.length() == 0) {
                    Toast.makeText(getActivity(), "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd.equals(oldpwd)) {
                    Toast.makeText(getActivity(), "不能使用原密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both strings are equal at this point, so passing either gives the same result.
                updatePwd(confirmpwd);
            }
        });
    }

    private void updatePwd(String confirmpwd) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("workerId", employeeId);
        // The password is sent as its MD5Utils encoding, not as typed; the checking screen encodes
        // the old password the same way.
        httpParams.put("pwd", MD5Utils.encode(confirmpwd));
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_updatePwd).tag(this).params(httpParams);
        request.execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // Logout runs only after the success bubble has hidden.
                LemonBubble.showRightAutoHide(getActivity(), "修改密码成功，请重新登录", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        super.alreadyHide(bubbleView, bubbleInfo);
                        logout();


                    }
                });

            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                // On failure the message from HttpExceptionUtils becomes the dialog title, and
                // nothing is changed locally.
                HttpErrorException exception = HttpExceptionUtils.getHttpErrorException(response);
                LemonHello.getErrorHello(exception.getInfo(), "").addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                })).show(getActivity());
            }
        });
    }

    /**
     * Cancels every notification this app has shown, through the system NotificationManager.
     */
    public void removeAllNotification() {
        NotificationManager mNotifyManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyManager.cancelAll();//删除所有通知栏消息
    }

    /**
     * Ends the session locally without any request: notifications are cleared, the isLogin and
     * isShopData flags are set to false, and the activity finishes.
     */
    private void logout() {
        removeAllNotification();
        SPUtils.put(getActivity(), "isLogin", false);
        SPUtils.put(getActivity(), "isShopData", false);
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        //OKGO的数据访问层的请求
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Pops the back stack entry that ItemSettingPwdFragment.skip added, which returns to the
        // old-password screen.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
