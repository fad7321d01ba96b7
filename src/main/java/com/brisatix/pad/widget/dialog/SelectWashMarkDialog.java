/*
 * Lists the washing marks of the given clothes as radio buttons and reports the one the user
 * checks. Each button carries its ClothesBean as its tag. Checking a button passes that bean to
 * OnClickDissmsListener and closes the dialog, while the cancel text closes it with no callback.
 * The buttons are built in onCreate, so washList must be non-null by then.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brisatix.pad.R;
import com.brisatix.pad.bean.ClothesBean;

import java.util.List;

public class SelectWashMarkDialog extends Dialog {

    private Context mContext;
    private RadioGroup rg_paytype;
    private TextView btn_dete_cancel;
    private List<ClothesBean> washList;
    private OnClickDissmsListener onClickDissmsListener;

    public SelectWashMarkDialog(Context context, int themeResId, List<ClothesBean> washList, OnClickDissmsListener onClickDissmsListener) {
        super(context, themeResId);
        this.mContext = context;
        this.washList = washList;
        this.onClickDissmsListener = onClickDissmsListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_washmark);
        // Touches outside do not close the dialog; only a choice or the cancel text do.
        setCanceledOnTouchOutside(false);
        
        init();
    }

    private void init() {
        btn_dete_cancel = findViewById(R.id.btn_dete_cancel);
        rg_paytype = findViewById(R.id.rg_paytype);
        //遍历洗涤码集合
        for (ClothesBean wash : washList) {
            String washingMark = wash.getWashingMark();
            // Only marks of exactly nine characters get a button; null or other lengths are
            // skipped.
            if (washingMark == null || washingMark.length() != 9) {
                continue;
            }
            RadioButton radioButton = new RadioButton(mContext);
            // Splits the mark into groups of five, one and three characters, each preceded by a
            // space, so "123456789" becomes " 12345 6 789".
            radioButton.setText(" " + washingMark.substring(0, 5) + " " + washingMark.substring(5, 6) + " " + washingMark.substring(6, 9));
            radioButton.setTextColor(mContext.getResources().getColor(R.color.color_title));
            radioButton.setTag(wash);
            rg_paytype.addView(radioButton);
        }

        rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // i is the id the group gave the checked button. Since the listener fires on check
                // changes, each new choice reports once.
                RadioButton rb = findViewById(i);
                // The button carries its ClothesBean, since skipped marks leave washList and the
                // buttons out of step. The dialog stays open when no listener is set.
                if (onClickDissmsListener != null) {
                    onClickDissmsListener.dissms((ClothesBean) rb.getTag());
                    dismiss();
                }
            }
        });

        btn_dete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface OnClickDissmsListener {
        void dissms(ClothesBean clothesBean);
    }
}
