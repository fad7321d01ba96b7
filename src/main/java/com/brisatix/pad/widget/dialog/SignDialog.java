/*
 * Shows a titled dialog with one image. Picasso loads it from the image server base plus the pic
 * path of the first list entry. The dialog cannot be cancelled, so it closes only through the
 * close label. Its dismiss unbinds the ButterKnife views. init reads index 0, so the list must
 * hold at least one entry when the dialog is created.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import com.brisatix.pad.constant.Urls;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.FlawImgBwan;

import java.util.List;

//显示电子签名弹框
public class SignDialog extends Dialog {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_code)
    ImageView img_code;
    private Unbinder unbinder;
    private Activity mContext;
    /**
     * Shown as given in the title view; a null title leaves the view empty.
     */
    private String title;
    private List<FlawImgBwan> flawImgBwanList;

    public SignDialog(@NonNull Context context) {
        super(context);
    }

    public SignDialog(@NonNull Activity context, @StyleRes int themeResId, String title, List<FlawImgBwan> flawImgBwanList) {
        super(context, themeResId);
        mContext = context;
        this.title = title;
        this.flawImgBwanList = flawImgBwanList;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signshow);
        // Binding must follow setContentView so init can use the bound title and image views.
        unbinder = ButterKnife.bind(this);
        init();
        // Back presses and taps outside no longer close the dialog, so the close label is the only
        // way out.
        setCancelable(false);
    }

    private void init() {
        tv_title.setText(title);

        // The request is tagged with the same URL it loads, so Picasso can pause or cancel it with
        // that value.
        Picasso.with(mContext).load(Urls.ImgSERVER+flawImgBwanList.get(0).getPic())
                .tag(Urls.ImgSERVER+flawImgBwanList.get(0).getPic())
                .into(img_code);

    }

    @OnClick(R.id.tv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the bound views after the dialog has been dismissed.
        unbinder.unbind();
    }
}
