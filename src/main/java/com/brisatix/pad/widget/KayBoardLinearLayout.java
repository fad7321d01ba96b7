/*
 * Builds a number keypad in code: a three-column digit grid on the left with weight 3, and a
 * column of delete, hide and submit keys on the right with weight 1. Digit and point presses go
 * through onKey, which checks OnConditions and then the type rules before appending to the buffer.
 * Delete trims the buffer, and each change sends the whole buffer to onChange. Submit sends the
 * buffer as it is and never clears it. The grid lines are the grey background showing through thin
 * margins between the keys.
 */
package com.brisatix.pad.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number keypad. Keys 0-9, the point (hidden until showPiont), 删除, 收起 and 确定 edit a buffer
 * and report it through OnBackKeyClickListener. OnConditions decides whether a key may be added
 * (given the length before the key) and whether 确定 may submit (given the current length).
 * Type 1 takes digits only; type 2 takes an amount with one point and at most two decimals.
 */
public class KayBoardLinearLayout extends LinearLayout {

    public interface OnConditions {
        boolean onChange(int length);

        boolean onSubmit(int length);
    }

    public interface OnBackKeyClickListener {
        void onChange(String data);

        void onSubmit(String data);

        void onHide(KayBoardLinearLayout kayBoardLinearLayout);
    }

    private static final int KEY_COLOR = 0xffffffff;
    private static final int KEY_PRESSED_COLOR = 0xffe0e0e0;
    private static final int SUBMIT_COLOR = 0xff3e8ef7;
    private static final int SUBMIT_PRESSED_COLOR = 0xff2f6fc4;
    private static final int LINE_COLOR = 0xffdddddd;

    /**
     * Text typed so far. Only onKey appends to it, and only the delete key shortens it.
     */
    private final StringBuilder buffer = new StringBuilder();
    private OnConditions onConditions;
    private OnBackKeyClickListener onBackKeyClickListener;
    /**
     * Any value other than 2 makes onKey reject the point key.
     */
    private int type = 1;
    private TextView pointKey;
    private int keyHeight;
    /**
     * Width of the grid lines in pixels.
     */
    private int line;

    public KayBoardLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public KayBoardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KayBoardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        keyHeight = dp(60);
        // Half a dp, but at least one pixel. At density 1, dp(1) / 2 is 0 and becomes 1; at
        // density 3 it is 1.
        line = Math.max(1, dp(1) / 2);
        setOrientation(HORIZONTAL);
        setBackgroundColor(LINE_COLOR);
        // A top padding of one line shows the background as a border above the top row.
        setPadding(0, line, 0, 0);

        // Left: digits in rows of three, the last row is the point and a wide 0.
        LinearLayout digits = new LinearLayout(context);
        digits.setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}};
        for (String[] row : rows) {
            LinearLayout rowLayout = newRow(context);
            for (String key : row) {
                rowLayout.addView(newDigitKey(context, key), keyParams(1));
            }
            digits.addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
        }
        LinearLayout lastRow = newRow(context);
        pointKey = newDigitKey(context, ".");
        // While the point is GONE, the 0 key holds the only visible weight in the row, so it spans
        // the whole row.
        pointKey.setVisibility(GONE);
        lastRow.addView(pointKey, keyParams(1));
        lastRow.addView(newDigitKey(context, "0"), keyParams(2));
        digits.addView(lastRow, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
        addView(digits, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));

        // Right: 删除, 收起 and a double-height 确定.
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(VERTICAL);
        TextView delete = newKey(context, "删除", KEY_COLOR, KEY_PRESSED_COLOR, 0xff333333);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting from an empty buffer does nothing and sends no onChange. Delete does
                // not consult OnConditions.
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                    notifyChange();
                }
            }
        });
        TextView hide = newKey(context, "收起", KEY_COLOR, KEY_PRESSED_COLOR, 0xff333333);
        hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackKeyClickListener != null) {
                    onBackKeyClickListener.onHide(KayBoardLinearLayout.this);
                }
            }
        });
        TextView submit = newKey(context, "确定", SUBMIT_COLOR, SUBMIT_PRESSED_COLOR, 0xffffffff);
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without OnConditions every submit goes through, even with an empty buffer.
                if (onConditions != null && !onConditions.onSubmit(buffer.length())) {
                    return;
                }
                if (onBackKeyClickListener != null) {
                    onBackKeyClickListener.onSubmit(buffer.toString());
                }
            }
        });
        actions.addView(delete, actionParams(keyHeight));
        actions.addView(hide, actionParams(keyHeight));
        // The double height makes the right column four key heights tall, the same as the four
        // digit rows.
        actions.addView(submit, actionParams(keyHeight * 2));
        addView(actions, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnConditions(OnConditions onConditions) {
        this.onConditions = onConditions;
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.onBackKeyClickListener = onBackKeyClickListener;
    }

    /**
     * 1: digits only. 2: an amount that may hold a point.
     */
    public void setType(int type) {
        this.type = type;
        // Type 2 does not show the point by itself; showPiont has to be called as well.
        if (type != 2) {
            pointKey.setVisibility(GONE);
        }
    }

    public void showPiont() {
        pointKey.setVisibility(VISIBLE);
    }

    private void onKey(String key) {
        // This check runs before any type rule, so a refused key is dropped whatever it is.
        if (onConditions != null && !onConditions.onChange(buffer.length())) {
            return;
        }
        int point = buffer.indexOf(".");
        if (".".equals(key)) {
            // Only one point is allowed, and only in type 2.
            if (type != 2 || point >= 0) {
                return;
            }
            // A leading point becomes "0.", so the buffer never starts with a point.
            if (buffer.length() == 0) {
                buffer.append("0");
            }
        } else if (type == 2 && point >= 0 && buffer.length() - point > 2) {
            return;
        }
        buffer.append(key);
        notifyChange();
    }

    private void notifyChange() {
        if (onBackKeyClickListener != null) {
            onBackKeyClickListener.onChange(buffer.toString());
        }
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView newDigitKey(Context context, final String key) {
        TextView view = newKey(context, key, KEY_COLOR, KEY_PRESSED_COLOR, 0xff333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        return view;
    }

    private TextView newKey(Context context, String text, int color, int pressedColor, int textColor) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(textColor);
        StateListDrawable background = new StateListDrawable();
        // The pressed state goes in first because StateListDrawable uses the first matching state
        // set, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{}, new ColorDrawable(color));
        view.setBackground(background);
        view.setClickable(true);
        return view;
    }

    private LayoutParams keyParams(float weight) {
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
        // Right and bottom margins of one line let the background show through as the grid lines.
        params.setMargins(0, 0, line, line);
        return params;
    }

    private LayoutParams actionParams(int height) {
        // The height includes the bottom margin, so each action key takes exactly height pixels
        // and lines up with the digit rows.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height - line);
        params.bottomMargin = line;
        return params;
    }

    private int dp(int value) {
        // The result is truncated; for example, 60dp at density 1.5 gives 90.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
