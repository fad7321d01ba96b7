/*
 * Shows a dialog that cannot be cancelled, with a title from the caller and a fixed hint text, and
 * it closes through its close view. ButterKnife binds the views in onCreate and init fills them.
 * Dismissing releases the binding, then tells an optional listener that the dialog has closed.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brisatix.pad.R;

public class HintCodeDialog extends Dialog {
    private Activity mContext;
    /**
     * Text for tv_title. The single-argument constructor leaves it null, so init then passes null
     * to setText.
     */
    private String title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    private Unbinder unbinder;
    /**
     * Optional. It is called from dismiss after the window and the binding are gone.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public HintCodeDialog(@NonNull Context context) {
        super(context);
    }

    public HintCodeDialog(@NonNull Activity context, @StyleRes int themeResId, String title) {
        super(context, themeResId);
        this.mContext = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hintcode);
        // Binding has to follow setContentView, because ButterKnife looks up tv_title and tv_hint
        // in the inflated layout, and init reads them next.
        unbinder = ButterKnife.bind(this);
        init();
        // With cancelable set to false, the back key and outside touches do not close the dialog.
        // Only tv_close or a direct dismiss call ends it.
        setCancelable(false);
    }

    private void init() {
        tv_title.setText(title);
        String pend = "\u63d0\u793a\uff1a\u8bf7\u7528\u624b\u673a\u6216\u8005\u4f18\u535a\u8baf\u767b\u5f55\u660e\u901f\u6d17\u8863APP\uff0c\u5b8c\u6210\u626b\u7801\u6302\u724c";
        tv_hint.setText(pend);
    }


    @OnClick(R.id.tv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinding comes after super.dismiss, and the listener is notified last, once the dialog
        // is already hidden.
        unbinder.unbind();
        if (onClickListener != null) {
            onClickListener.dismiss();
        }
    }


    public interface OnClickListener {
        void dismiss();
    }
}
