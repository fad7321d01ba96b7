/*
 * Shows a full-screen, bottom-anchored dialog that confirms a phone number with a verification
 * code before returning control to the caller. The send button checks the displayed number and
 * requests a code with a signed GET. On success it starts a 60-second countdown that keeps the
 * button disabled until the timer finishes. The confirm button posts the phone and the entered
 * code for checking. If that succeeds, it dismisses the dialog and reports the keypad buffer to
 * the registered listener. A custom on-screen keypad writes its buffer into both the code field
 * and the shared data field.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.RegexUtils;
import com.brisatix.pad.widget.KayBoardLinearLayout;

public class ForgetPwdDialog extends Dialog {
    /**
     * Receives text from the keypad's change callback; its content is what the confirm button
     * sends for checking.
     */
    private final EditText edit_code;
    /**
     * Last buffer reported by the keypad, passed to the listener after a successful check; stays
     * null if the keypad never reports a change.
     */
    public String data;
    /**
     * One countdown reused across sends; it is started only after a send succeeds.
     */
    private final TimeCount time;
    /**
     * Send/resend button that also serves as the countdown label updated by TimeCount.
     */
    private TextView tv_unit;

    /**
     * Called only after the server accepts the code; if unset, a successful check leaves the
     * dialog open.
     */
    private OnBackKeyClickListener onBackKeyClickListener;
    private Activity mActivity;
    private final KayBoardLinearLayout mKayBoardLinearLayout;

    /**
     * Receives the keypad buffer held in data, not the phone number.
     */
    public interface OnBackKeyClickListener {
        void onSubmit(String buffer);
    }

    public interface OnPassClickListener {
        void pass(String phone);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.onBackKeyClickListener = onBackKeyClickListener;
    }

    /**
     * phone is shown read-only and re-read on each click; isNumber selects keypad type 1,
     * otherwise type 2 plus showPiont; theme goes to Dialog.
     */
    public ForgetPwdDialog(final String phone,Activity mActivity, int theme,boolean isNumber) {
        super(mActivity, theme);
        this.mActivity = mActivity;
        // With a null root the layout's own root size is not applied; the window size is set
        // explicitly at the end instead.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_updatepwd, null);
        mKayBoardLinearLayout = view.findViewById(R.id.kayBoardLinearLayout);
        tv_unit = view.findViewById(R.id.tv_unit);
        final TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        edit_code = view.findViewById(R.id.edit_code);
        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final TextView tv_ok = view.findViewById(R.id.tv_ok);
        // 60000 ms total with 1000 ms ticks, so the label counts down about once per second for
        // one minute.
        time = new TimeCount(60000, 1000);
        tv_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = tv_phone.getText().toString();
                // Validation reads the label's text, so if RegexUtils.isMobile rejects the shown
                // number no request is sent.
                if (RegexUtils.isMobile(tv_phone.getText().toString())) {
                    OkGo.<LzyResponse<Void>>get(Urls.URL_sendCheckCode).
                            params("phone", phone).
                            params("sign", MD5Utils.encode("YOUR_SIGN_SALT" + phone)).
                            execute(new DialogCallback<LzyResponse<Void>>(mActivity, "发送验证码...") {
                                @Override
                                public void onSuccess(Response<LzyResponse<Void>> response) {
                                    // The button is disabled after the timer starts, which blocks
                                    // another send until onFinish enables it again.
                                    time.start();
                                    tv_unit.setEnabled(false);
                                    Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(Response<LzyResponse<Void>> response) {
                                    // The server's error info becomes the dialog body; the single
                                    // close action only hides it.
                                    LemonHello.getErrorHello("发送验证码失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                            .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                                @Override
                                                public void onClick(@NonNull LemonHelloView helloView, @NonNull LemonHelloInfo helloInfo, @NonNull LemonHelloAction helloAction) {
                                                    helloView.hide(null);
                                                }
                                            }))
                                            .show(mActivity);
                                }
                            });
                } else {
                    Toast.makeText(mActivity, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = tv_phone.getText().toString();
                final String code = edit_code.getText().toString();
                // An empty field stops here with a toast and no request is made.
                if (code != null && code.length() > 0) {
                    OkGo.<LzyResponse<Void>>post(Urls.URL_checkCode).
                            params("phone", phone).
                            params("code", code).
                            execute(new DialogCallback<LzyResponse<Void>>(mActivity, "检验验证码...") {
                                @Override
                                public void onSuccess(Response<LzyResponse<Void>> response) {
                                    // Both the dismissal and the callback depend on a listener
                                    // being set.
                                    if (onBackKeyClickListener != null) {
                                        dismiss();
                                        // Sends data rather than code; the two match only when the
                                        // keypad was the last thing to change the field.
                                        onBackKeyClickListener.onSubmit(data);
                                    }
                                }

                                @Override
                                public void onError(Response<LzyResponse<Void>> response) {
                                    HttpErrorException errorException = HttpExceptionUtils.getHttpErrorException(response);
                                    // Here the error info is the title and the body is empty,
                                    // unlike the send-failure dialog.
                                    LemonHello.getErrorHello(errorException.getInfo(), "")
                                            .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                                @Override
                                                public void onClick(@NonNull LemonHelloView helloView, @NonNull LemonHelloInfo helloInfo, @NonNull LemonHelloAction helloAction) {
                                                    helloView.hide(null);
                                                }
                                            }))
                                            .show(mActivity);
                                }
                            });

                } else {
                    Toast.makeText(getContext(), "请输入有效验证码", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The back key and outside taps cannot close the dialog; only cancel or a successful check
        // with a listener dismisses it.
        setCancelable(false);


        // Accepts every non-negative change value and refuses every keypad submit.
        mKayBoardLinearLayout.setOnConditions(new KayBoardLinearLayout.OnConditions() {
            @Override
            public boolean onChange(int value) {
                return value >= 0;
            }

            @Override
            public boolean onSubmit(int value) {
                return false;
            }
        });
        if (isNumber) {
            mKayBoardLinearLayout.setType(1);
        } else {
            mKayBoardLinearLayout.setType(2);
            mKayBoardLinearLayout.showPiont();
        }
        // Keypad submit does nothing; confirmation goes only through the ok button.
        mKayBoardLinearLayout.setOnBackKeyClickListener(new KayBoardLinearLayout.OnBackKeyClickListener() {
            @Override
            public void onChange(String buffer) {
                // Every change overwrites both fields with the whole buffer, so the code field
                // mirrors the keypad.
                data = buffer;
                edit_code.setText(buffer);
            }

            @Override
            public void onSubmit(String buffer) {

            }

            @Override
            public void onHide(KayBoardLinearLayout kayBoardLinearLayout) {
                // GONE collapses the keypad so it no longer takes layout space.
                mKayBoardLinearLayout.setVisibility(View.GONE);
            }
        });
        // Window attributes are set after the content; MATCH_PARENT in both directions with BOTTOM
        // gravity fills the screen.
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Inner class so it can reach tv_unit and the dialog's context.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the minute has elapsed, the button becomes a clickable resend label again.
            tv_unit.setTextColor(getContext().getResources().getColor(R.color.color_title));
            tv_unit.setText("重新发送");
            tv_unit.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 45300 ms remaining shows "45s".
            tv_unit.setText(millisUntilFinished / 1000 + "s");
            tv_unit.setTextColor(getContext().getResources().getColor(R.color.color_title));
        }
    }
}
