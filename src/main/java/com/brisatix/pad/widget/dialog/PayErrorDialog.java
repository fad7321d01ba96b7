/*
 * Shows a hint message with two buttons and a close icon. Each button calls its matching listener
 * method, if a listener is set, and then dismisses. The close icon only dismisses. init also pads
 * the window and stretches it to the screen width with a height that fits its content.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.pad.R;
import com.brisatix.pad.utils.DisplayUtils;

public class PayErrorDialog extends Dialog implements View.OnClickListener {

    private String hint;

    /**
     * Returns the dialog so the call can be chained between construction and show().
     */
    public PayErrorDialog setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
        return this;
    }

    /**
     * May be null. onClick then just dismisses.
     */
    public OnSubmitClickListener onSubmitClickListener;


    public interface OnSubmitClickListener {
        void onClickBtn1();

        void onClickBtn2();
    }

    public PayErrorDialog(Context context) {
        super(context);
    }

    /**
     * hint is shown in tv_hint. The one-argument constructor leaves it null.
     */
    public PayErrorDialog(Context context, int theme, String hint) {
        super(context, theme);
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_error);
        init();
    }


    private void init() {



        ImageView img_close = findViewById(R.id.img_close);
        TextView btn_1 = findViewById(R.id.btn_1);
        TextView btn_2 = findViewById(R.id.btn_2);

        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        img_close.setOnClickListener(this);

        TextView tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setText(hint);

        //limit the window size
        Window win = getWindow();
        // Adds 30dp of padding on every side of the decor view. Combined with the full-width
        // layout, this leaves a 30dp margin on each side.
        win.getDecorView().setPadding(DisplayUtils.dip2px(getContext(), 30), DisplayUtils.dip2px(getContext(), 30), DisplayUtils.dip2px(getContext(), 30), DisplayUtils.dip2px(getContext(), 30));
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener runs before dismiss, so it still sees the dialog as showing.
            case R.id.btn_1:
                if (onSubmitClickListener != null) {
                    onSubmitClickListener.onClickBtn1();
                }
                dismiss();
                break;
            case R.id.btn_2:
                if (onSubmitClickListener != null) {
                    onSubmitClickListener.onClickBtn2();
                }
                dismiss();
                break;
            case  R.id.img_close:
                dismiss();
                break;

        }
    }
}
