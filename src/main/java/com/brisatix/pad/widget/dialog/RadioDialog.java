/*
 * Shows a single-choice dialog built from a caller-supplied list, then returns the chosen item
 * through a callback. The caller has to set the data and the listener before the dialog is
 * created, because onCreate builds the buttons straight away. Each item of the IRadioData type
 * becomes a RadioButton that carries the item as its tag. The confirm label passes the checked
 * button's item to the listener, or shows a toast if nothing is checked, and the back label just
 * dismisses.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.impi.IRadioData;

import java.util.List;

public class RadioDialog<T> extends Dialog {
    /**
     * init iterates this list, so it has to be set through setRadioDatas before onCreate runs.
     */
    private List<T> radioDatas;
    private String title;
    private RadioGroup radioGroup;
    private Context context;

    private TextView tv_title;
    /**
     * The listener is called only from the confirm click, and only when a checked button is found.
     */
    private OnPassClickListener<T> onPassClickListener;



    public RadioDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public RadioDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    /**
     * Only this constructor sets the title. init needs context to build the buttons.
     */
    public RadioDialog(Context context, int themeResId,String title) {
        super(context, themeResId);
        this.title=title;
        this.context = context;
    }
    public  void setRadioDatas(List<T> radioDatas){
        // The list is read once in init, so changing it after the dialog is created adds no
        // buttons.
        this.radioDatas=radioDatas;
    }

    public void setOnPassClickListener(OnPassClickListener onClickListener){
        this.onPassClickListener=onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_radio);
        // Clearing the window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {
        radioGroup = findViewById(R.id.rg);
        tv_title = findViewById(R.id.tv_title);
        TextView tv_true = findViewById(R.id.tv_true);

        TextView tvBackPay= findViewById(R.id.tv_back_pay);
        // The title is null unless the three-argument constructor was used, and TextView shows
        // empty text for null.
        tv_title.setText(title);
        for (T t:radioDatas){
            // Items that are not IRadioData get no button, so each button carries its own item.
            if (t instanceof IRadioData){
                RadioButton rb=new RadioButton(context);
                // The tag keeps the item on its button, so confirm needs no separate index map.
                rb.setTag(t);
                rb.setText(((IPickerViewData) t).getPickerViewText());
                // The selector drawable replaces the default radio indicator.
                rb.setButtonDrawable(context.getResources().getDrawable(R.drawable.selector_radiocheck));
                radioGroup.addView(rb);
            }
        }
        tvBackPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RadioGroup returns -1 when no button is checked.
                int checkId = radioGroup.getCheckedRadioButtonId();
                if (checkId != -1) {
                    // Maps the checked id back to its position in the group; if the third button
                    // is checked, the index is 2 and that child's tag is the third item that was
                    // added.
                    int index = radioGroup.indexOfChild(findViewById(checkId));
                    if (index >= 0) {
                        onPassClickListener.pass((T) radioGroup.getChildAt(index).getTag());
                    } else {
                        // Both failure paths show the same toast and leave the dialog open.
                        Toast.makeText(getContext(), "请选挂牌方式", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "请选挂牌方式", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Receives the item taken from the checked button's tag.
     */
    public interface OnPassClickListener<T>{
        void pass(T t);
    }
}
