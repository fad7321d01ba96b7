/*
 * A dialog for choosing wash effects for one item of clothing. It fetches the effect options from
 * the server and shows each one as a toggle chip in a flow layout. A final chip opens an input
 * dialog for adding a custom effect. On submit it posts the checked titles, joined by commas, for
 * the given order and clothes. The list in objects is the shared state: the fetch fills it, custom
 * entries append to it, chip taps flip each bean's check flag, and upDateUi rebuilds every chip
 * from it. A listener must be set before a submit can succeed, since the success path calls it.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dialog.hqbubble.LemonBubble;
import com.dialog.hqbubble.LemonBubbleInfo;
import com.dialog.hqbubble.LemonBubbleView;
import com.dialog.hqbubble.interfaces.LemonBubbleLifeCycleDelegate;
import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.WashEffectBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class WashingEffectDialog extends Dialog {
    @BindView(R.id.flowlayout)
    FlowLayout flowLayout;
    /**
     * Holds the server's option list from the last successful fetch; its items are also copied
     * into objects.
     */
    private List<WashEffectBean.ListBean> list;
    /**
     * Holds every option shown, server ones first and then custom ones, and is the only source for
     * rebuilds and for the submitted selection.
     */
    private List<WashEffectBean.ListBean> objects = new ArrayList<>();
    private Unbinder unbinder;
    private Activity mContext;
    private Resources resources;
    /**
     * The custom-entry input dialog, created on the first tap of the custom chip and reused
     * afterwards.
     */
    private AlertDialog mDialog;
    private String clothesId;
    private String orderId;
    /**
     * Not read here except to hand back unchanged to the listener on success, so the caller can
     * tell which item was edited.
     */
    private int position;
    private OnClickListener onClickListener;
    /**
     * Titles that start out checked; they are matched against option titles on the first build
     * only.
     */
    private List<String> oldWashList;


    /**
     * Keeps the ids sent with the update request and the titles to preselect; nothing is fetched
     * until onCreate.
     */
    public WashingEffectDialog(@NonNull Activity context, @StyleRes int themeResId, int position, String clothesId, String orderId, List<String> wash) {
        super(context, themeResId);
        mContext = context;
        this.orderId = orderId;
        this.clothesId = clothesId;
        this.position = position;
        this.oldWashList = wash;
    }

    /**
     * Receives the result of a successful submit.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * This constructor sets no ids or old list; the context must be an Activity, as init() and the
     * requests use it.
     */
    public WashingEffectDialog(@NonNull Context context) {
        super(context);
        // The cast throws ClassCastException for a non-Activity context.
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or ButterKnife cannot find the flow layout and
        // click targets.
        setContentView(R.layout.dialog_washing_effect);
        unbinder = ButterKnife.bind(this);
        // Only the close button or a successful submit ends the dialog; a tap outside it does
        // nothing.
        setCanceledOnTouchOutside(false);
        // Runs after binding because the fetch ends in upDateUi, which writes to flowLayout.
        init();
    }

    private void init() {
        // Caches resources before the request starts, because every chip's colours and padding are
        // read from it.
        resources = mContext.getResources();
        loadWashEffect();
    }

    private void loadWashEffect() {
        // Tagged with this dialog; the fetch runs once per onCreate, and its result is appended to
        // objects.
        OkGo.<LzyResponse<WashEffectBean>>post(Urls.URL_getWashEffect)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<WashEffectBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<WashEffectBean>> response) {
                        OkLogger.i("网络请求-------");
                        list = response.body().getData().getList();
                        // Appends rather than replaces, so any custom entries already present stay
                        // after the server items.
                        objects.addAll(list);
                        upDateUi();
                    }
                });
    }

    /**
     * Clears the layout and builds one chip per bean, so calling it again never duplicates chips.
     * For example, three beans give four children: three option chips and then the custom chip.
     */
    private void upDateUi() {
        flowLayout.removeAllViews();
        for (WashEffectBean.ListBean bean : objects) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(resources.getColor(R.color.lightBlack));
            textView.setBackgroundResource(R.drawable.edit_dialog_bg_cancel);
            // Pre-select effects that were already set on the clothes; only the first build does,
            // as oldWashList is cleared after it, so a deselection survives a rebuild.
            if (oldWashList != null) {
                for (String oldWash : oldWashList) {
                    if (oldWash.equals(bean.getTitle())) {
                        bean.setCheck(true);
                        textView.setTextColor(resources.getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.edit_dialog_bg_ok);
                        break;
                    }
                }
            }

            // The check flag decides the styling, so chips stay selected across rebuilds,
            // including custom ones, which are created already checked.
            if (bean.isCheck()) {
                textView.setTextColor(resources.getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.edit_dialog_bg_ok);
            }

            // Padding comes from dimension resources so option chips and the custom chip match.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int paddingLeft = resources.getDimensionPixelOffset(R.dimen.global_textview_padding_left);
            int paddingRight = resources.getDimensionPixelOffset(R.dimen.global_textview_padding_right);
            int paddingTop = resources.getDimensionPixelOffset(R.dimen.global_textview_padding_top);
            int paddingBottom = resources.getDimensionPixelOffset(R.dimen.global_textview_padding_bottom);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            textView.setLayoutParams(params);
            // A tap flips the bean's flag and restyles only this chip, without a rebuild;
            // addWashingEffect later reads the flag.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.isCheck()) {
                        bean.setCheck(false);
                        textView.setTextColor(resources.getColor(R.color.lightBlack));
                        textView.setBackgroundResource(R.drawable.edit_dialog_bg_cancel);
                    } else {
                        bean.setCheck(true);
                        textView.setTextColor(resources.getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.edit_dialog_bg_ok);
                    }
                }
            });
            textView.setText(bean.getTitle());
            flowLayout.addView(textView);
        }
        oldWashList = null;
        // The custom chip is added after the loop, so it stays last after each rebuild.
        TextView tv = new TextView(mContext);

        tv.setTextColor(mContext.getResources().getColor(R.color.lightBlack));
        tv.setBackgroundResource(R.drawable.edit_dialog_bg_cancel);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int paddingLeft = resources.getDimensionPixelOffset(R.dimen.global_textview_padding_left);
        int paddingRight = resources.getDimensionPixelOffset(R.dimen.global_textview_padding_right);
        int paddingTop = resources.getDimensionPixelOffset(R.dimen.global_textview_padding_top);
        int paddingBottom = resources.getDimensionPixelOffset(R.dimen.global_textview_padding_bottom);
        tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        tv.setLayoutParams(params);
        tv.setText("自定义");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog is built once, so later taps work on the views it already shows.
                final View inflate = mDialog == null ? LayoutInflater.from(mContext).inflate(R.layout.custom_dialog, null) : mDialog.getWindow().getDecorView();
                if (mDialog == null) {
                    mDialog = new AlertDialog.Builder(mContext).setView(inflate).create();
                }
                mDialog.show();
                // Views are looked up on every tap, whether they are freshly inflated or reused
                // from the shown dialog.
                TextView tvtitle = inflate.findViewById(R.id.tv_title);
                tvtitle.setText("自定义");
                final EditText custom_dialog = inflate.findViewById(R.id.custom_dialog);
                custom_dialog.setHint("请输入洗后效果");
                Button dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
                Button dialog_ok = inflate.findViewById(R.id.dialog_ok);
                // Clears the text left from the previous entry each time the dialog opens.
                custom_dialog.setText("");
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Asks for the soft keyboard, since the field may not have focus yet when the
                // dialog is shown.
                imm.showSoftInput(custom_dialog, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                // Listeners are reassigned on every open, replacing the earlier ones, so each
                // button keeps a single handler.
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard before closing, so it does not stay on screen over
                        // the main dialog.
                        imm.hideSoftInputFromWindow(custom_dialog.getWindowToken(), 0);
                        mDialog.dismiss();
                    }
                });
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(custom_dialog.getWindowToken(), 0);
                        String washEffect = custom_dialog.getText().toString().trim();
                        // Input is trimmed first, so text made only of spaces, such as "  ",
                        // counts as empty; a toast is shown and nothing is added.
                        if (!TextUtils.isEmpty(washEffect)) {
                            addCustomWashEffect(washEffect);
                        } else {
                            Toast.makeText(mContext, "洗后效果不能为空", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    }
                });
            }
        });
        flowLayout.addView(tv);
    }


    /**
     * Adds the entry already checked, so it is included in the next submit, then rebuilds the
     * chips and closes the input dialog. The entry exists only in objects until submit.
     */
    private void addCustomWashEffect(String washEffect) {
        OkLogger.i("洗后效果添加成功-------");
        WashEffectBean.ListBean listBean = new WashEffectBean.ListBean();
        listBean.setTitle(washEffect);
        listBean.setCheck(true);
        objects.add(listBean);
        upDateUi();
        mDialog.dismiss();
    }

    /**
     * Unbinds the ButterKnife views after closing, once, so flowLayout must not be used after
     * dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The null check makes a second dismiss skip the unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Close ends the dialog without saving; submit sends the request and stays open until it
     * finishes.
     */
    @OnClick({R.id.tv_close, R.id.buttn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;

            case R.id.buttn_submit:
                addWashingEffect();
                break;
        }
    }

    /**
     * Collects the checked titles into a list for the listener and a comma string for the server,
     * skipping beans whose title is null or empty.
     */
    private void addWashingEffect() {
        final List<String> newWashEffectList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (WashEffectBean.ListBean bean : objects) {
            if (bean.getTitle() == null || "".equals(bean.getTitle())) {
                continue;
            }
            if (bean.isCheck()) {
                // Every title gets a leading comma, and the first one is removed below. For
                // example, checked A and B give ",A,B", which becomes "A,B".
                sb.append(",");
                sb.append(bean.getTitle());
                newWashEffectList.add(bean.getTitle());
            }
        }
        String washEffects = sb.toString();
        // The guard handles an empty selection: nothing is stripped, "" is posted, and the
        // listener gets an empty list.
        if (washEffects.length() > 0) {
            washEffects = washEffects.substring(1);
        }
        // Sends the order id, the clothes id and the joined titles as form parameters.
        OkGo.<LzyResponse<Void>>post(Urls.URL_updateClothesWashEffect)
                .tag(this)
                .params("orderId", orderId)
                .params("clothesId", clothesId)
                .params("washEffect", washEffects)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // The listener call and dismiss wait until the success bubble has hidden
                        // itself.
                        LemonBubble.showRightAutoHide(mContext, "更新成功",
                                new LemonBubbleLifeCycleDelegate.Adapter() {
                                    @Override
                                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                        onClickListener.success(position, newWashEffectList);
                                        WashingEffectDialog.this.dismiss();
                                    }
                                });

                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // On failure the dialog stays open with its selection, so the user can
                        // retry; the error dialog's only action closes that message.
                        LemonHello.getErrorHello("更新失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(null);
                                    }
                                })).show(mContext);
                    }
                });
    }

    /**
     * Callback for the caller; success gets the position given to the constructor and the titles
     * that were checked at submit.
     */
    public interface OnClickListener {
        void success(int position, List<String> washEffectList);

        void error();

    }
}
