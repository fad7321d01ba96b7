/*
 * Shows a confirm dialog whose title text is given by the caller, with a cancel button and a
 * submit button. Each button reports its choice to the listener passed to the constructor, false
 * for cancel and true for submit, and then closes the dialog. The listener is called before
 * dismiss. Touching outside the dialog does not cancel it, so only the buttons close it.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brisatix.pad.R;

public class CombinationPayDialog extends Dialog {

    private Button btn_dete_cancel, btn_dete_submit;

    private String title;

    private OnClickDissmsListener onClickDissmsListener;

    /**
     * Title and listener are stored here and used only when onCreate builds the views; the
     * listener must be non-null because both buttons call it.
     */
    public CombinationPayDialog(Context context, int theme, String title, OnClickDissmsListener onClickDissmsListener) {
        super(context, theme);
        this.title = title;
        this.onClickDissmsListener = onClickDissmsListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_combinationpay);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        btn_dete_cancel = findViewById(R.id.btn_dete_cancel);
        btn_dete_submit = findViewById(R.id.btn_dete_submit);
        // The view with id textView2 shows the title passed to the constructor.
        TextView mTvTitle = findViewById(R.id.textView2);
        mTvTitle.setText(title);
        btn_dete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDissmsListener.dissms(false);
                dismiss();
            }
        });
        btn_dete_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDissmsListener.dissms(true);
                dismiss();
            }
        });
    }

    public interface OnClickDissmsListener {
        /**
         * The value is true only for the submit button and false for cancel.
         */
        void dissms(boolean isSubmit);
    }
}
