/*
 * Lets the user mark flaws on one clothing item of an order and sends the selection to the server.
 * onCreate binds the views, then loadFlaw fetches the merchant's flaw list, appends it to objects
 * and calls updateUI. updateUI builds one toggle chip per bean, followed by a chip that opens an
 * input dialog for a custom flaw. The shared state is the check flag on each bean in objects: chip
 * taps, the preselected notes and custom additions all set it. Submit collects the checked names,
 * posts them with orderId and clothesId, and on success notifies FlawDialogDismissListener, then
 * dismisses.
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.FlawBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.FlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlawDialog extends Dialog {
    @BindView(R.id.flowlayout)
    FlowLayout flowLayout;
    /**
     * Last list received from the server. Its beans are also added to objects, so both lists share
     * the same check flags.
     */
    private List<FlawBean.ListBean> list;
    /**
     * Backing list for the chips: server flaws first, then custom ones in the order added. Each
     * bean's check flag is the selection state that addFlaw reads.
     */
    private List<FlawBean.ListBean> objects = new ArrayList<>();
    private Activity mContext;
    private Unbinder unbinder;

    private Resources resources;
    private String orderId;
    private String clothesId;
    /**
     * Flaw names to preselect on the first chip build; updateUI sets it to null afterwards.
     */
    private List<String> notes;
    /**
     * Must be set before a submit succeeds, because the success path calls it without a null
     * check.
     */
    private FlawDialogDismissListener mFlawDialogDismissListener;

    public FlawDialog(@NonNull Activity context, @StyleRes int themeResId, String orderId, String clothesId, List<String> flaw) {
        super(context, themeResId);
        mContext = context;
        this.orderId = orderId;
        this.clothesId = clothesId;
        this.notes = flaw;
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. orderId,
     * clothesId and notes stay null with this constructor.
     */
    public FlawDialog(@NonNull Context context) {
        super(context);
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_washing_effect);
        // Binding has to come before init, because the load callback ends in updateUI, which uses
        // the bound flowLayout.
        unbinder = ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        resources = mContext.getResources();
        // Chips are built only after the flaw list request succeeds; until then the layout shows
        // no chips.
        loadFlaw();

    }


    private void updateUI() {
        // Each call rebuilds all chips from objects. The selection survives because it lives in
        // the beans, not in the views.
        flowLayout.removeAllViews();
        for (final FlawBean.ListBean bean : objects) {
            final TextView textView = new TextView(mContext);
            textView.setTextColor(resources.getColor(R.color.lightBlack));
            textView.setBackgroundResource(R.drawable.edit_dialog_bg_cancel);
            // Only the first build checks the names listed in notes; notes is cleared after it, so
            // a flaw the user unchecked stays unchecked when a custom tag rebuilds the chips.
            if (notes!=null){
                // A match sets the bean's own check flag. The preselection therefore persists into
                // later rebuilds and into addFlaw, even after notes is cleared.
                for (String note: notes) {
                    if (note.equals(bean.getName())){
                        OkLogger.i("oldbean   "+note);
                        bean.setCheck(true);
                        textView.setTextColor(mContext.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.edit_dialog_bg_ok);
                        break;
                    }
                }
            }

            // Paints chips whose bean was already checked, such as custom flaws or earlier taps,
            // in the selected style.
            if (bean.isCheck()) {
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.edit_dialog_bg_ok);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int paddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.global_textview_padding_left);
            int paddingRight = mContext.getResources().getDimensionPixelOffset(R.dimen.global_textview_padding_right);
            int paddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen.global_textview_padding_top);
            int paddingBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.global_textview_padding_bottom);
            AutoUtils.autoTextSize(textView, 28);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            textView.setLayoutParams(params);
            // A tap flips its bean's flag and repaints only that chip, without a rebuild.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isCheck()) {
                        bean.setCheck(false);
                        textView.setTextColor(mContext.getResources().getColor(R.color.lightBlack));
                        textView.setBackgroundResource(R.drawable.edit_dialog_bg_cancel);
                    } else {
                        bean.setCheck(true);
                        textView.setTextColor(mContext.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.edit_dialog_bg_ok);
                    }
                }
            });
            textView.setText(bean.getName());
            flowLayout.addView(textView);
        }
        notes = null;
        // The custom chip is always appended last, after every flaw chip, and keeps no check state
        // of its own.
        TextView tv = new TextView(mContext);
        tv.setTextColor(mContext.getResources().getColor(R.color.lightBlack));
        tv.setBackgroundResource(R.drawable.edit_dialog_bg_cancel);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int paddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.global_textview_padding_left);
        int paddingRight = mContext.getResources().getDimensionPixelOffset(R.dimen.global_textview_padding_right);
        int paddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen.global_textview_padding_top);
        int paddingBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.global_textview_padding_bottom);
        tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        tv.setLayoutParams(params);
        tv.setText("自定义");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh input dialog, so no text carries over from an earlier
                // entry.
                final View inflate = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                        .setView(inflate);
                final AlertDialog mDialog = builder.create();
                mDialog.show();

                TextView tvTitle = inflate.findViewById(R.id.tv_title);
                tvTitle.setText("自定义");
                final EditText custom_dialog = inflate.findViewById(R.id.custom_dialog);
                custom_dialog.setHint("请输入瑕疵");
                Button dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
                Button dialog_ok = inflate.findViewById(R.id.dialog_ok);
                custom_dialog.setText("");
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Opening the input forces the soft keyboard up; both buttons hide it again before
                // closing.
                imm.showSoftInput(custom_dialog, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(custom_dialog.getWindowToken(), 0);
                        custom_dialog.setText("");
                        mDialog.dismiss();

                    }
                });

                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(custom_dialog.getWindowToken(), 0);
                        String name = custom_dialog.getText().toString().trim();
                        // Input is trimmed. Blank text only shows a toast and closes the dialog. A
                        // non-blank name is added with no duplicate check, so entering an existing
                        // name adds a second chip and a second entry on submit.
                        if (!TextUtils.isEmpty(name)) {
                            mDialog.dismiss();
                            addCustomFlaw(name);
                            custom_dialog.setText("");
                        } else {
                            Toast.makeText(mContext, "瑕疵不能为空", Toast.LENGTH_SHORT).show();
                            custom_dialog.setText("");
                            mDialog.dismiss();
                                 }
                    }
                });

            }
        });
        flowLayout.addView(tv);

    }


    private void addCustomFlaw(String name) {
        // Custom flaws start checked, so they are submitted unless the user taps them off.
        FlawBean.ListBean listBean = new FlawBean.ListBean();
        listBean.setName(name);
        listBean.setCheck(true);
        objects.add(listBean);
        updateUI();
    }

    @OnClick({R.id.tv_close, R.id.buttn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_close:
                dismiss();
                break;
            case R.id.buttn_submit:
                addFlaw();
                break;
        }
    }

    /**
     * Collects, in objects order, the names of checked beans whose name is non-null and non-empty;
     * for example, a checked 污渍 plus a custom 破洞 gives [污渍, 破洞]. With nothing checked, an empty
     * list is submitted.
     */
    private void addFlaw() {
        List<String> newFlawList=new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (FlawBean.ListBean bean : objects) {
            if (bean.getName() != null && !"".equals(bean.getName()) && bean.isCheck()) {
                sb.append(",");
                sb.append(bean.getName());
                newFlawList.add(bean.getName());

            }

        }
        // 瑕疵字段
        String flaws = sb.toString();
        if (flaws.length() > 0) {
            flaws = flaws.substring(1);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("瑕疵", flaws);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateWashingEffect(newFlawList);
    }

    private void loadFlaw() {
        PostRequest<LzyResponse<FlawBean>> post = OkGo.post(Urls.URL_getMerchantFlawList);
        post.tag(this)
                .execute(new DialogCallback<LzyResponse<FlawBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<FlawBean>> response) {
                        OkLogger.i("网络请求-------");
                        // The result is appended to objects rather than replacing it, so anything
                        // already in objects stays ahead of it.
                        list = response.body().getData().getList();
                        objects.addAll(list);
                        updateUI();
                    }
                });
    }

    /**
     * 更新衣物状态
     */

    private void updateWashingEffect(final List<String> flawList) {
        // ToolsUtils.listToString joins the names with a comma separator, and the result is sent
        // as the flaw parameter along with orderId and clothesId.
        String flaws = ToolsUtils.listToString(flawList, ",");


        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_updateClothesWashEffect).tag(this)
                .params("orderId", orderId)
                .params("clothesId", clothesId);
        request.params("flaw", flaws);
        request.execute(new DialogCallback<LzyResponse<Void>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // The listener and dismiss run only after the success bubble has hidden, so the
                // dialog stays open while the bubble shows.
                LemonBubble.showRightAutoHide(mContext, "更新成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        mFlawDialogDismissListener.onChangeDate(flawList);
                        dismiss();
                    }
                });
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                // On failure the message comes from HttpExceptionUtils. The dialog stays open with
                // its selection intact, so submit can be pressed again.
                LemonHello.getErrorHello("删除失败",
                        HttpExceptionUtils.getHttpErrorException(response).getInfo())
                        .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                helloView.hide(null);
                            }
                        }))
                        .show(mContext);
            }
        });
    }


    /**
     * Receives the submitted flaw names once the server update succeeds, just before the dialog
     * closes.
     */
    public interface FlawDialogDismissListener {
        void onChangeDate(List<String> flawList);
    }

    public void setFlawDialogDismissListener(FlawDialogDismissListener flawDialogDismissListener) {
        mFlawDialogDismissListener = flawDialogDismissListener;
    }

    /**
     * The bound views are released here, after super.dismiss(), once.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
