// Stand-in for LemonBubble (com.dialog.hqbubble), written from this app's calls: only the members it uses.
package com.dialog.hqbubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LemonBubbleView {

    private static final long AUTO_HIDE_MILLIS = 1500;
    private static LemonBubbleView defaultView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private Dialog dialog;
    private LemonBubbleInfo info;

    public static LemonBubbleView defaultBubbleView() {
        if (defaultView == null) {
            defaultView = new LemonBubbleView();
        }
        return defaultView;
    }

    void showAutoHide(Context context, LemonBubbleInfo bubbleInfo) {
        // A bubble still on screen is hidden first, so its delegate still hears about it.
        hide();
        info = bubbleInfo;
        Activity activity = findActivity(context);
        if (activity == null) {
            Toast.makeText(context, bubbleInfo.getTitle(), Toast.LENGTH_SHORT).show();
        } else {
            float density = activity.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(10 * density);
            root.setBackground(bg);

            TextView mark = new TextView(activity);
            mark.setText("\u2713");
            mark.setTextColor(Color.WHITE);
            mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            mark.setGravity(Gravity.CENTER);
            root.addView(mark);

            TextView title = new TextView(activity);
            title.setText(bubbleInfo.getTitle());
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            root.addView(title);

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.show();
        }
        handler.postDelayed(hideRunnable, AUTO_HIDE_MILLIS);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        LemonBubbleInfo hidden = info;
        info = null;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (hidden != null && hidden.getLifeCycleDelegate() != null) {
            hidden.getLifeCycleDelegate().alreadyHide(this, hidden);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
