package com.brisatix.pad.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reports its text to an OnChangeFinshText after every change. With setSizeBack(n)
 * only the last n characters are kept, e.g. "123456" becomes "3456" for n = 4.
 */
public class DivisionEditText extends EditText implements TextWatcher {

    public interface OnChangeFinshText {
        void back(String text);
    }

    private int sizeBack;
    private OnChangeFinshText onChangeFinshText;

    public DivisionEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public DivisionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }

    /**
     * Keeps only the last size characters; 0 keeps everything.
     */
    public void setSizeBack(int size) {
        this.sizeBack = size;
        if (size > 0 && getText().length() > size) {
            setText(getText().toString());
        }
    }

    public void setOnChangeFinshText(OnChangeFinshText onChangeFinshText) {
        this.onChangeFinshText = onChangeFinshText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (sizeBack > 0 && s.length() > sizeBack) {
            // Deleting re-enters afterTextChanged, which then reports the shortened text.
            s.delete(0, s.length() - sizeBack);
            return;
        }
        if (onChangeFinshText != null) {
            onChangeFinshText.back(s.toString());
        }
    }
}
