/*
 * Shows a full-width loading dialog over a given Activity, with a spinner above a hint text, which
 * the user cannot close. The dialog is built on the first show() and kept in the instance, so
 * later show() and dismiss() calls reuse it. Because the hint is read only when the dialog is
 * built, setHint must be called before that first show().
 */
package com.brisatix.pad.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;

public class MoreRequestDialogUtil {

    private String hint;
    private Activity mActivity;
    /**
     * Null until the first show(), and never reset afterwards, so the same dialog lives as long as
     * this instance.
     */
    private Dialog dialog;

    public MoreRequestDialogUtil(Activity activity) {
        mActivity = activity;
    }


    /**
     * Returns a fresh instance on every call, so each caller gets its own dialog and must keep the
     * instance to dismiss it later.
     */
    public static MoreRequestDialogUtil getInstance(Activity activity) {
        return new MoreRequestDialogUtil(activity);
    }

    public void show() {
        try {
            OkLogger.i("MoreRequestDialogUtil","--->show");
            if (dialog == null) {
                dialog = onCreateDialog(hint);
            }
            // On the first call, onCreateDialog has already shown the dialog, so this check is
            // false and it is not shown twice. On later calls a finishing Activity is skipped,
            // because showing a window for it can throw.
            if(!dialog.isShowing()&&mActivity!=null&&!mActivity.isFinishing()) {
                dialog.show();
                OkLogger.i("MoreRequestDialogUtil","--->show1");
            }
        }catch (Exception e){
            // Any exception from building or showing the dialog is logged and swallowed, leaving
            // the dialog hidden.
            OkLogger.i("MoreRequestDialogUtil","--->show2:"+e.toString());
        }

    }

    public void dismiss() {
        OkLogger.i("MoreRequestDialogUtil","--->dismiss");
        // Does nothing before the first show() or when the dialog is already hidden, and
        // exceptions from dismiss are ignored.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            }catch (Exception e){

            }
        }
    }

    /**
     * A full-screen RelativeLayout centers a rounded, translucent black box holding a vertical
     * spinner-and-text column. The dialog is then created and shown before its window background,
     * content and size are set.
     */
    public Dialog onCreateDialog(String hint) {
        if(hint==null){
            hint="请求网络中...";
        }
        RelativeLayout MainLayout = null;
        RelativeLayout.LayoutParams MainParams = null;
        RelativeLayout relativeLayout = null;
        RelativeLayout.LayoutParams layoutParams1 = null;
        LinearLayout linearLayout = null;
        ProgressBar progressBar = null;
        LinearLayout.LayoutParams imgParams = null;
        TextView mTvView = null;
        // 自定义的内容
        MainLayout = new RelativeLayout(mActivity);
        MainParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // 自定义的组件布局
        relativeLayout = new RelativeLayout(mActivity);
        layoutParams1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams1 .addRule (RelativeLayout.CENTER_IN_PARENT);
        linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // 添加进度条
        progressBar = new ProgressBar(mActivity);
        imgParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(imgParams);
        // 添加显示文字
        mTvView = new TextView(mActivity);
        mTvView.setGravity(Gravity.CENTER);
        mTvView.setMinEms(6);
        mTvView.setText(hint);
        mTvView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tParams.gravity = Gravity.CENTER;
        tParams.setMargins(
                DisplayUtils.dip2px(mActivity,16),
                DisplayUtils.dip2px(mActivity,16),
                DisplayUtils.dip2px(mActivity,16),
                DisplayUtils.dip2px(mActivity,16));
        mTvView.setLayoutParams(tParams);
        LinearLayout.LayoutParams tParams1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tParams1.gravity = Gravity.CENTER;
        tParams1.setMargins(
                DisplayUtils.dip2px(mActivity,16),
                DisplayUtils.dip2px(mActivity,16),
                DisplayUtils.dip2px(mActivity,16),
                0);
        // These params replace the ones set above. They give the spinner a 16dp top margin and
        // side margins but no bottom margin, since the text below carries its own 16dp margins.
        progressBar.setLayoutParams(tParams1);

        linearLayout.addView(progressBar);
        linearLayout.addView(mTvView);

        GradientDrawable drawable=new GradientDrawable();
        drawable.setCornerRadius(20);
        drawable.setColor(Color.BLACK);
        // Alpha 160 of 255 gives the black box about 63% opacity.
        drawable.setAlpha(160);
        relativeLayout.setBackground(drawable);
        relativeLayout.addView(linearLayout);
        MainLayout.addView(relativeLayout, layoutParams1);


        // 创建Dialog并获得其窗口对象
        Dialog dialog=new Dialog(mActivity,R.style.test);
        // The back key cannot close it; only dismiss() hides it.
        dialog.setCancelable(false);
        // Showing it here is what displays the dialog on the first show() call.
        dialog.show();
        Window window=dialog.getWindow();
        // 设置Dialog背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置Dialog布局
        window.setContentView(MainLayout, MainParams);
        // 设置Dialog宽/高
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
