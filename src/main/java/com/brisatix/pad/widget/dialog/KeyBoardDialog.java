/*
 * Presents a full-screen, bottom-aligned dialog with an on-screen keypad for entering a short
 * value under a name and unit given by the caller. The keypad reports each edit back; the value is
 * stored in data and shown in tv_price. Submitting from the keypad or the OK view dismisses the
 * dialog and passes the value to the registered listener. A release outside the content area, or
 * above pop_layout, closes the dialog, and tapping the price brings back a hidden keypad.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.pad.R;
import com.brisatix.pad.widget.KayBoardLinearLayout;

public class KeyBoardDialog extends Dialog {
    private OnBackKeyClickListener onBackKeyClickListener;
    private final KayBoardLinearLayout mKayBoardLinearLayout;
    private Context mContext;

    /**
     * Holds the latest text from the keypad's onChange. It stays null until the first edit, so
     * pressing OK before any key submits null.
     */
    public String data;

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.onBackKeyClickListener = onBackKeyClickListener;
    }

    /**
     * isNumber selects keypad type 1; otherwise the keypad uses type 2 and its point key is shown.
     */
    public KeyBoardDialog(Context mContext, int style, String name, String unit, boolean isNumber) {
        super(mContext, style);
        this.mContext = mContext;
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_serive_keyboard, null);
        mKayBoardLinearLayout = view.findViewById(R.id.kayBoardLinearLayout);
        TextView tv_unit = view.findViewById(R.id.tv_unit);
        tv_unit.setText(unit);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(name);
        final TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        final RelativeLayout rl_contain = view.findViewById(R.id.rl_contain);
        final RelativeLayout rl_content = view.findViewById(R.id.rl_content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, OK does nothing, not even dismiss. With a listener, the
                // dialog closes before the value is delivered.
                if (onBackKeyClickListener != null) {
                    dismiss();
                    onBackKeyClickListener.onSubmit(data);
                }
            }
        });
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKayBoardLinearLayout != null && mKayBoardLinearLayout.getVisibility() == View.GONE) {
                    mKayBoardLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mKayBoardLinearLayout.setOnConditions(new KayBoardLinearLayout.OnConditions() {
            @Override
            public boolean onChange(int length) {
                // Accepts lengths 0 to 3: a length of 3 gives true and 4 gives false.
                if (length >= 0 && length < 4) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSubmit(int length) {
                // Submitting is allowed up to length 4, one more than onChange accepts.
                if (length <= 4) {
                    return true;
                }
                return false;
            }
        });
        if (isNumber) {
            mKayBoardLinearLayout.setType(1);
        } else {
            mKayBoardLinearLayout.setType(2);
            mKayBoardLinearLayout.showPiont();
        }
        mKayBoardLinearLayout.setOnBackKeyClickListener(new KayBoardLinearLayout.OnBackKeyClickListener() {
            @Override
            public void onChange(String data) {
                KeyBoardDialog.this.data = data;
                tv_price.setText(data);
            }

            @Override
            public void onSubmit(String data) {
                if (onBackKeyClickListener != null) {
                    dismiss();
                    onBackKeyClickListener.onSubmit(data);
                }
            }

            @Override
            public void onHide(KayBoardLinearLayout kayBoardLinearLayout) {
                // Hiding only collapses the keypad. The dialog stays open, and tapping tv_price
                // shows the keypad again.
                mKayBoardLinearLayout.setVisibility(View.GONE);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A release above pop_layout's top edge closes the dialog. Returning true consumes
                // every touch that reaches the root view.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        rl_contain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are in screen space, which matches getLocationOnScreen in
                // isTouchPointInView.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_UP && !isTouchPointInView(rl_content, x, y)) {
                    dismiss();
                }
                return true;
            }
        });

        setContentView(view);
        //获得dialog的window窗口
        Window dialogWindow = this.getWindow();
        //获得窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置dialog在屏幕底部
        lp.gravity = Gravity.BOTTOM;
        //将属性设置给窗口
        dialogWindow.setAttributes(lp);
    }

    /**
     * 判断点击的点是否在view的区域内
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        // A null view counts as outside, so the caller dismisses the dialog.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges are inclusive, and the size comes from the measured width and height. With
        // location (100, 200), width 300 and height 50, the point (400, 250) is inside and (401,
        // 250) is not.
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    public interface OnBackKeyClickListener {
        void onSubmit(String data);
    }
}
