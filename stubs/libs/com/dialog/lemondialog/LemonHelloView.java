// Stand-in for LemonHello (com.dialog.lemondialog), written from this app's calls: only the members it uses.
package com.dialog.lemondialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LemonHelloView {

    public interface HideEndBack {
        void back();
    }

    private final Context context;
    private final LemonHelloInfo info;
    private Dialog dialog;

    LemonHelloView(Context context, LemonHelloInfo info) {
        this.context = context;
        this.info = info;
    }

    void show() {
        Activity activity = findActivity(context);
        if (activity == null) {
            // No window to attach a dialog to (e.g. the application context): show the text only.
            String text = TextUtils.isEmpty(info.getContent()) ? info.getTitle() : info.getTitle() + "\n" + info.getContent();
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        root.setBackground(bg);
        root.setMinimumWidth((int) (280 * density));

        TextView title = new TextView(activity);
        title.setText(info.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad / 2);
        root.addView(title);

        if (!TextUtils.isEmpty(info.getContent())) {
            TextView content = new TextView(activity);
            content.setText(info.getContent());
            content.setTextColor(Color.DKGRAY);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.getContentFontSize());
            content.setGravity(Gravity.CENTER);
            content.setPadding(pad, 0, pad, pad / 2);
            root.addView(content);
        }

        View line = new View(activity);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (final LemonHelloAction action : info.getActions()) {
            TextView button = new TextView(activity);
            button.setText(action.getTitle());
            button.setTextColor(action.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.getDelegate() != null) {
                        action.getDelegate().onClick(LemonHelloView.this, info, action);
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        }
        root.addView(buttons);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * This dismisses at once and calls back synchronously. The library calls back only after its
     * hide animation has finished.
     */
    public void hide(HideEndBack hideEndBack) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (hideEndBack != null) {
            hideEndBack.back();
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
