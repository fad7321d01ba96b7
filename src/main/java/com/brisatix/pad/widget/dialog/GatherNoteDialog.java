/*
 * Collects a non-empty note from the user and passes it to a listener. The constructor stores the
 * texts and onCreate applies them, so the views exist before init reads them. Confirm reports the
 * note and closes, and the back button closes without reporting. Empty input only shows a toast.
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

public class GatherNoteDialog extends Dialog {
    /**
     * Title text for tv_hint; may be null.
     */
    private String hint;
    /**
     * Placeholder for the input; when null the layout's default hint stays.
     */
    private String hintparamete;
    private GatherNoteDialog.OnClickListener onClickListener;
    private Context context;

    public void setOnClickListener(GatherNoteDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * This constructor leaves hint and hintparamete null, so tv_hint gets null text and the input
     * keeps its layout hint.
     */
    public GatherNoteDialog(@NonNull Context context) {
        super(context);
    }

    public GatherNoteDialog(@NonNull final Context context, @StyleRes int themeResId, String hint, String hintparamete) {
        super(context, themeResId);
        this.context = context;
        this.hint = hint;
        this.hintparamete = hintparamete;


    }

    /**
     * Called only with non-empty text.
     */
    public interface OnClickListener {
        void backCredLint(String desc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gathernote);
        // Removes the window background so only the layout's own drawing shows.
        this.getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {
        final TextView tv_hint = findViewById(R.id.tv_hint);
        final EditText edit_desc = findViewById(R.id.edit_desc);
        tv_hint.setText(hint);
        if (hintparamete != null) {
            edit_desc.setHint(hintparamete);
        }
        TextView tvBackPay = findViewById(R.id.tv_back_pay);

        TextView tvCredLine = findViewById(R.id.tv_credline);
        tvBackPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without notifying the listener.
                GatherNoteDialog.this.dismiss();
            }
        });

        tvCredLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = edit_desc.getText().toString();
                // Empty input shows a toast and keeps the dialog open.
                if (desc != null && desc.length() > 0) {
                    if (onClickListener != null) {
                        onClickListener.backCredLint(desc);
                    }
                    // Dismisses even when no listener is set.
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "请填写有效备注", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The back key and outside taps do not close the dialog.
        setCancelable(false);
    }

}
