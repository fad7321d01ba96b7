/*
 * A full-screen dialog for changing a value for a named service through a KayBoardLinearLayout
 * keypad. Each keypad change is stored in the public data field and shown in tv_price. The
 * keypad's submit and the OK text both dismiss and hand a non-empty data to
 * OnBackKeyClickListener, or show a toast when it is empty. The keypad can hide itself, and
 * tapping the price brings it back; touches above pop_layout or outside rl_content close the
 * dialog. The constructor does not call show, so the caller must.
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
import android.widget.Toast;

import com.brisatix.pad.R;
import com.brisatix.pad.widget.KayBoardLinearLayout;

public class SerivceKeyboardDialog extends Dialog {
    private Context mContext;
    private OnBackKeyClickListener onBackKeyClickListener;
    private final KayBoardLinearLayout mKayBoardLinearLayout;
    /**
     * Last value reported by the keypad. It is null until the first change and is read by the OK
     * text.
     */
    public String data;

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.onBackKeyClickListener = onBackKeyClickListener;
    }

    public SerivceKeyboardDialog(final Context mContext, int themeResId, String name, String desc, String unit, boolean isNumber) {
        super(mContext, themeResId);
        this.mContext = mContext;
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_serive_keyboard, null);
        mKayBoardLinearLayout = view.findViewById(R.id.kayBoardLinearLayout);

        TextView tv_unit = view.findViewById(R.id.tv_unit);
        tv_unit.setText(unit);

        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText("修改金额：" + name);
        final TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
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
                // With no listener set, a non-empty value does nothing and the dialog stays open.
                if (data != null && data.length() != 0) {
                    if (onBackKeyClickListener != null) {
                        dismiss();
                        onBackKeyClickListener.onSubmit(data);
                    }
                } else
                    Toast.makeText(mContext, "不能为空！", Toast.LENGTH_SHORT).show();
            }
        });

        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKayBoardLinearLayout != null) {
                    if (mKayBoardLinearLayout.getVisibility() == View.GONE) {
                        mKayBoardLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // When desc is null or empty, tv_desc keeps its text from the layout.
        if (desc != null && desc.length() > 0) {
            tv_desc.setText(desc);
        }
        // Changes of any length are accepted, including zero after clearing, but submit needs at
        // least one character.
        mKayBoardLinearLayout.setOnConditions(new KayBoardLinearLayout.OnConditions() {
            @Override
            public boolean onChange(int length) {
                return length >= 0;
            }

            @Override
            public boolean onSubmit(int length) {
                return length > 0;
            }
        });
        // isNumber picks keypad type 1. Otherwise type 2 is used and showPiont is also called.
        if (isNumber) {
            mKayBoardLinearLayout.setType(1);
        } else {
            mKayBoardLinearLayout.setType(2);
            mKayBoardLinearLayout.showPiont();
        }

        mKayBoardLinearLayout.setOnBackKeyClickListener(new KayBoardLinearLayout.OnBackKeyClickListener() {

            @Override
            public void onChange(String data) {
                SerivceKeyboardDialog.this.data = data;
                tv_price.setText(data);
            }

            @Override
            public void onSubmit(String data) {
                // Same rule as the OK text, so both submit paths behave alike, including doing
                // nothing when no listener is set.
                if (data != null && data.length() != 0) {
                    if (onBackKeyClickListener != null) {
                        dismiss();
                        onBackKeyClickListener.onSubmit(data);
                    }
                } else
                    Toast.makeText(mContext, "不能为空！", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onHide(KayBoardLinearLayout kayBoardLinearLayout) {
                // Hides only the keypad; the click listener on tv_price makes it visible again.
                mKayBoardLinearLayout.setVisibility(View.GONE);
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release's y inside the root view with pop_layout's top inside its
                // parent, so a release above that edge dismisses. Every event is consumed.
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
                // Raw screen coordinates with inclusive edges: on ACTION_UP, a release outside
                // rl_content's measured bounds dismisses. All events are consumed.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!isTouchPointInView(rl_content, x, y)) {
                            dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        // Window fills the screen and is anchored to the bottom; this is applied after
        // setContentView so the window already holds the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

    }

    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    public interface OnBackKeyClickListener {
        void onSubmit(String data);
    }
}
