/*
 * Collects a refund amount and a free-text note in a dialog that cannot be cancelled. The confirm
 * label needs a non-empty amount; it then passes both texts to the listener and dismisses. The
 * other label only dismisses.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brisatix.pad.R;

public class StopCardDialog extends Dialog {


    private OnClickListener onClickListener;
    /**
     * hintparamete becomes the placeholder of the content field, but only when it is not null.
     */
    private String hint,hintparamete;

    public StopCardDialog(@NonNull Context context) {
        super(context);
    }

    public StopCardDialog(@NonNull Context context, @StyleRes int themeResId, String hint, String hintparamete) {
        super(context, themeResId);
        this.hint=hint;
        this.hintparamete=hintparamete;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stopcard);
        getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {
        // These locals are read later by the confirm listener, so they must stay effectively
        // final.
        EditText edit_price = findViewById(R.id.edit_price);
        EditText edit_content = findViewById(R.id.edit_content);
        if(hintparamete!=null){
            edit_content.setHint(hintparamete);
        }

        edit_price.setHint("退款金额");
        TextView tvBackPay = findViewById(R.id.tv_back_pay);
        TextView tvCredLine = findViewById(R.id.tv_credline);
        tvBackPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCredLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = edit_price.getText().toString();
                String eContent = edit_content.getText().toString();

                // getText().toString() gives a string, so the length test is what catches empty
                // input. Whitespace such as "  " passes, and the amount is sent as raw text, not
                // parsed.
                if (price==null || price.length()<=0){
                    Toast.makeText(getContext(), "请填写退款金额", Toast.LENGTH_SHORT).show();
                } else {
                    // With no listener set, the amount is dropped but the dialog still closes.
                    if (onClickListener != null) {
                        onClickListener.backCredLint(price, eContent);
                    }
                    dismiss();
                }
            }
        });
        // Back presses and outside taps are ignored, so one of the two labels has to close the
        // dialog.
        setCancelable(false);
    }

    public interface OnClickListener {
        void backCredLint(String price, String eContent);
    }
}
