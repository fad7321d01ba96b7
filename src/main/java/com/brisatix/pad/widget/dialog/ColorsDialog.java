/*
 * Shows a four-column grid of sixteen color swatches for one garment and sends the chosen color to
 * the server. Tapping any of the first fifteen cells posts that cell's label as the color. The
 * sixteenth cell opens a text-entry dialog, and its trimmed input is posted instead. A successful
 * post shows a bubble, and when the bubble hides, the listener gets the constructor's position and
 * the color before this dialog closes. A failed post shows a closable error dialog and leaves this
 * dialog open. ButterKnife binds the grid in onCreate and unbinds it in dismiss.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import com.brisatix.pad.constant.Urls;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.brisatix.pad.R;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class ColorsDialog extends Dialog {
    /**
     * Called on the success path without a null check, so it must be set through
     * setOnClickListener before any update can succeed.
     */
    private OnClickListener onClickListener;
    private Unbinder unbinder;

    /**
     * Sent unchanged as the orderId parameter of every update request.
     */
    private String orderId;

    /**
     * Sent unchanged as the clothesId parameter of every update request.
     */
    private String clothesId;

    /**
     * Supplied by the caller and passed back to the listener on success; it is not a grid index,
     * and the grid click's own position parameter shadows it.
     */
    private int position;

    @BindView(R.id.grid_list)
    GridView grid_list;


    /**
     * 颜色图标
     */
    private int[] imgs = new int[]{R.drawable.yellow_point_pre, R.drawable.croci_point_pre, R.drawable.red_point_pre, R.drawable.kermesinus_point_pre,
            R.drawable.zise_point_pre, R.drawable.lanluse_point_pre, R.drawable.wathet_blue_point_pre, R.drawable.qinglu_point_pre,
            R.drawable.luse_point_pre, R.drawable.huanluse_point_pre, R.drawable.zongse_point_pre, R.drawable.fenhong_point_pre,
            R.drawable.circle_white_point_pre, R.drawable.black_point_pre, R.drawable.grey_point_pre, R.drawable.circle_white_point_pre
    };

    /**
     * 颜色名称
     */
    private String[] imgNames = new String[]{"黄色", "橙色", "红色", "紫红色", "紫色", "蓝紫色", "蓝色",
            "青绿色", "绿色", "黄绿色", "棕黄色", "粉红色", "白色", "黑色", "灰色", "自定义\n编辑"
    };

    /**
     * Cached in init so the adapter can look up text colors for each cell.
     */
    private Resources resources;

    /**
     * Must be an Activity; the single-argument constructor casts its Context to one.
     */
    private Activity mContext;

    /**
     * Only this constructor sets the ids and position used by the update request and the success
     * callback.
     */
    public ColorsDialog(@NonNull Activity context, @StyleRes int themeResId, int position, String clothesId, String orderId) {
        super(context, themeResId);
        mContext = context;
        this.orderId = orderId;
        this.clothesId = clothesId;
        this.position = position;
    }

    /**
     * A non-Activity Context throws ClassCastException here, and orderId and clothesId stay null
     * while position stays 0.
     */
    public ColorsDialog(@NonNull Context context) {
        super(context);
        mContext = (Activity) context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_colors);
        // Binding must come before init, because init uses grid_list right away.
        unbinder = ButterKnife.bind(this);
        // Touching outside the window does not cancel the dialog, so only tv_close or a successful
        // update closes it.
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        grid_list.setNumColumns(4);
        resources = mContext.getResources();
        // The list is a fixed-size view over imgNames, kept index-for-index with imgs; both arrays
        // hold sixteen entries.
        List<String> mlist = Arrays.asList(imgNames);
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(mContext, mlist, R.layout.item_color_clothe) {
            @Override
            public void convertPosition(ViewHolder helper, String item, int position) {
                // The cell index selects the matching drawable, so cell 2 gets imgs[2] as its
                // background and imgNames[2] as its label.
                helper.setBackground(R.id.al_background, imgs[position]);
                // Indexes 0 to 3, 12 and 15 get black label text, and every other index gets
                // white.
                if (position == 12 || position == 15 || position == 0 || position == 1 || position == 2 || position == 3) {
                    helper.setTextColor(R.id.tv_name, resources.getColor(R.color.black));
                } else {
                    helper.setTextColor(R.id.tv_name, resources.getColor(R.color.white));
                }
                helper.setText(R.id.tv_name, item);
            }
        };
        grid_list.setAdapter(commonAdapter);
        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions 0 to 14 post their label as-is, so tapping cell 3 sends imgNames[3].
                // Position 15 opens the free-text editor instead.
                if (position < 15) {
                    upDataColorClothe(imgNames[position]);
                } else {
                    showColorEdit();

                }
            }
        });

    }


    /**
     * The editor is a separate AlertDialog on top of this one, and its views come from the
     * inflated layout rather than from this dialog.
     */
    private void showColorEdit() {
        //自定义颜色编辑
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_dialog_color, null);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .show();
        final EditText edt_dialog = view.findViewById(R.id.edt_dialog);
        Button dialog_cancel = view.findViewById(R.id.dialog_cancel);
        Button dialog_ok = view.findViewById(R.id.dialog_ok);
        //弹出软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard as soon as the editor appears and then forces it visible with the
        // toggle call.
        imm.showSoftInput(edt_dialog, InputMethodManager.SHOW_FORCED);
        //强制性显示键盘
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        //取消按钮点击事件
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //收起软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the EditText's window token before the editor
                // closes.
                imm.hideSoftInputFromWindow(edt_dialog.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        //确定按钮点击事件
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //收起软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_dialog.getWindowToken(), 0);
                // Input is trimmed, so an entry of only spaces counts as empty; it gets a toast
                // and the editor stays open.
                final String color = edt_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(color)) {
                    // The editor closes right after the request is sent, without waiting for the
                    // result; the outcome is handled by this dialog's callback.
                    upDataColorClothe(color);
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, "颜色不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void upDataColorClothe(final String color) {
        // Posts orderId, clothesId and color to the wash-effect update URL, tagged with this
        // dialog.
        OkGo.<LzyResponse<Void>>post(Urls.URL_updateClothesWashEffect)
                .tag(this)
                .params("orderId", orderId)
                .params("clothesId", clothesId)
                .params("color", color)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // The listener call and dismiss wait until the success bubble has hidden,
                        // so the user sees the confirmation first.
                        LemonBubble.showRightAutoHide(mContext, "更新成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                            @Override
                            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                onClickListener.success(position, color);
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // The failed response is turned into an HttpErrorException, and its info
                        // becomes the error dialog's message. The single close action only hides
                        // that message, so the user can pick another color.
                        HttpErrorException he = HttpExceptionUtils.getHttpErrorException(response);
                        LemonHello.getErrorHello(he.getInfo(), "")
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(null);
                                    }
                                })).show(mContext);
                    }
                });

    }

    /**
     * Only tv_close is bound to this handler, and it simply closes the dialog.
     */
    @OnClick(R.id.tv_close)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinds after the window closes, since the bound views are no longer needed. A second
        // dismiss, such as the success callback's after a close, finds nothing left to unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The success method receives the constructor's position together with either the tapped label
     * or the custom text.
     */
    public interface OnClickListener {
        void success(int position, String color);

        void error();
    }

}
