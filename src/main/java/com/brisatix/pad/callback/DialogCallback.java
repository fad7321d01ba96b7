/*
 * Extends JsonCallback so that each request shows a blocking progress dialog while it runs.
 * onStart calls show, which removes any fragment tagged "dialog", creates this callback's
 * ProgressDialogFragment on first use with the hint text, and adds it with
 * commitAllowingStateLoss. onFinish dismisses the dialog and clears the reference, so a reused
 * callback builds a new fragment. The activity passed to the constructor is kept, and its
 * FragmentManager hosts the dialog. ProgressDialogFragment builds its layout in code: a spinner
 * above a message, inside a translucent rounded black box centred in a full-width transparent
 * window.
 */
package com.brisatix.pad.callback;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.request.Request;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.utils.DisplayUtils;

public abstract class DialogCallback<T> extends JsonCallback<T> {
    /**
     * Host activity whose FragmentManager shows the dialog. If it is null, show throws internally;
     * the exception is caught and logged, and no dialog appears.
     */
    private Activity activity;
    /**
     * Message shown in the dialog; null falls back to the default text in onCreateDialog.
     */
    private String hint;
    /**
     * Created by show on first use and cleared by onFinish.
     */
    private ProgressDialogFragment progressDialogFragment;

    /**
     * Shared by both constructors; it only stores the values, and the dialog itself is created
     * later in show.
     */
    private void initDialog(Activity activity, String hint) {
        this.activity = activity;
        this.hint = hint;
    }

    public DialogCallback(Activity activity) {
        initDialog(activity, null);
    }

    public DialogCallback(Activity activity, String hint) {
        initDialog(activity, hint);
    }

    /**
     * Runs when the request starts, so the dialog is up before any response arrives.
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        show();
    }

    /**
     * Runs after either success or error. Any exception thrown by dismiss is caught and only
     * logged, and the reference is cleared either way.
     */
    @Override
    public void onFinish() {
        if (null != progressDialogFragment) {
            try {
                progressDialogFragment.dismiss();
            } catch (Exception e) {
                OkLogger.i("----");
            }
            if (progressDialogFragment == null) {
                OkLogger.i("DialogCallback", "---> onFinish null");
            }
            // Cleared so the next show on this callback builds a fresh fragment instead of
            // re-adding a dismissed one.
            progressDialogFragment = null;
        }
    }

    /**
     * 配置请求加载对话框
     */
    public static class ProgressDialogFragment extends DialogFragment {
        /**
         * Builds the view tree in code. MainLayout fills the window, relativeLayout is centred in
         * it and carries the rounded background, and linearLayout stacks the spinner above the
         * text. The arguments bundle must exist, as newInstance guarantees, or the first line
         * throws.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String message = getArguments().getString("message");
            if (message == null) {
                // Default loading text used when no hint was given.
                message = "请求网络中...";
            }
            RelativeLayout MainLayout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams MainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            ProgressBar progressBar = new ProgressBar(getActivity());
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgParams.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(imgParams);

            TextView mTvView = new TextView(getActivity());
            mTvView.setGravity(Gravity.CENTER);
            mTvView.setMinEms(6);
            mTvView.setText(message);
            mTvView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tParams.gravity = Gravity.CENTER;
            // Margins of 16dp on every side, converted to pixels through DisplayUtils.dip2px.
            tParams.setMargins(DisplayUtils.dip2px(getActivity(), 16), DisplayUtils.dip2px(getActivity(), 16), DisplayUtils.dip2px(getActivity(), 16), DisplayUtils.dip2px(getActivity(), 16));
            mTvView.setLayoutParams(tParams);

            LinearLayout.LayoutParams tParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tParams1.gravity = Gravity.CENTER;
            tParams1.setMargins(DisplayUtils.dip2px(getActivity(), 16), DisplayUtils.dip2px(getActivity(), 16), DisplayUtils.dip2px(getActivity(), 16), 0);
            // Replaces the params set earlier, giving the spinner 16dp margins on left, top and
            // right and none below; the text's own top margin then provides the gap.
            progressBar.setLayoutParams(tParams1);
            linearLayout.addView(progressBar);
            linearLayout.addView(mTvView);

            // Corner radius 20 is in pixels, not dp. Alpha 160 out of 255 makes the black box
            // about 63% opaque.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(20);
            drawable.setColor(Color.BLACK);
            drawable.setAlpha(160);
            relativeLayout.setBackground(drawable);
            relativeLayout.addView(linearLayout);
            MainLayout.addView(relativeLayout, layoutParams);

            Dialog dialog = new Dialog(getActivity(), R.style.test);
            // Back presses and outside taps do not close the dialog; only onFinish removes it.
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            // A transparent window background, so only the rounded box is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(MainLayout, MainParams);
            // The window spans the full width and wraps its height, while the centred box inside
            // keeps its own wrapped size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            return dialog;
        }

        /**
         * 创建对象
         */
        public static ProgressDialogFragment newInstance(String message) {
            // Stores the message, which may be null, in the arguments bundle so it survives
            // fragment re-creation. onCreateDialog reads it back under the same "message" key.
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    /**
     * 加载对话框
     */
    public void show() {
        OkLogger.i("DialogCallback", "--->show");
        try {
            // Any fragment already tagged "dialog" in this activity, including one owned by
            // another callback, is removed in the same transaction. That removal is committed only
            // together with an add, which happens when this callback's fragment is not yet added.
            FragmentManager fragmentManager = activity.getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("dialog");
            if (fragment != null) {
                ft.remove(fragment);
            }
            // The same fragment is reused across calls until onFinish clears it.
            if (progressDialogFragment == null) {
                progressDialogFragment = ProgressDialogFragment.newInstance(hint);
                progressDialogFragment.setCancelable(false);
            }
            if (!progressDialogFragment.isAdded()) {
                ft.add(progressDialogFragment, "dialog");
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, at the cost that the change may be lost on restore.
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any failure here, such as a null activity, is only logged; the request still runs,
            // just without a dialog.
            e.printStackTrace();
            OkLogger.i("DialogCallback--显示loading dialog 异常");
        }
    }


}
