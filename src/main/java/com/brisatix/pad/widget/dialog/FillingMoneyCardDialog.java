/*
 * Shows a member card's name, balances, discount rates and, for card type 4, its remaining count,
 * and collects a top-up amount or count plus a remark. The card passed to the three-argument
 * constructor feeds init, which onCreate runs after inflating the layout. init fills the labels,
 * adapts the amount field to the card type and wires the two buttons. Confirming with a non-empty
 * amount hands both raw strings to the registered OnClickListener and closes the dialog. Back
 * press and outside touch cannot cancel it.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brisatix.pad.R;
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.utils.AmountUtils;

import java.text.NumberFormat;
import java.util.List;

public class FillingMoneyCardDialog extends Dialog {

    /**
     * Card being shown. Only the three-argument constructor sets it, and init reads it without a
     * null check.
     */
    private MCardBean mCardBean;

    public FillingMoneyCardDialog(@NonNull Context context) {
        super(context);

    }

    public FillingMoneyCardDialog(MCardBean mCardBean, @NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mCardBean=mCardBean;

    }

    /**
     * Receiver of the confirmed input. It is optional: the confirm button closes the dialog even
     * when it is null.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fillingmoney);
        // Removes the window's default background so that only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {

        TextView tv_cardname = findViewById(R.id.tv_cardname);
        TextView tv_cardname1 = findViewById(R.id.tv_cardname1);
        TextView tv_zengsong = findViewById(R.id.tv_zengsong);
        TextView tv_zekou = findViewById(R.id.tv_zekou);
        TextView tv_cishu = findViewById(R.id.tv_cishu);
        TextView tv_hint1 = findViewById(R.id.tv_hint1);
        TextView tv_hint2 = findViewById(R.id.tv_hint2);
        final EditText edit_content = findViewById(R.id.edit_content);
        final EditText edit_price = findViewById(R.id.edit_price);

        tv_cardname.setText("会员卡名称：" + mCardBean.getCardName());
        long rechargeBalance = mCardBean.getRechargeBalance();
        long giveBalance = mCardBean.getGiveBalance();

        try {
            tv_cardname1.setText("充值余额：" + AmountUtils.changeF2Y(rechargeBalance));
            // The gift balance line appears only for a positive value; a zero or negative balance
            // hides it.
            if (giveBalance > 0) {
                tv_zengsong.setText("赠送余额：" + AmountUtils.changeF2Y(giveBalance));
            } else {
                tv_zengsong.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        List<DiscountBean> discountBeenList = mCardBean.getDiscountList();
        // A null or empty discount list hides the discount line.
        if (discountBeenList != null && discountBeenList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            int size = discountBeenList.size();
            NumberFormat nf1 = NumberFormat.getInstance();
            for (int i = 0; i < size; i++) {
                DiscountBean discountBean = discountBeenList.get(i);
                double discount = discountBean.getDiscount();
                // Each stored discount is divided by 100 and formatted with the default locale's
                // NumberFormat; for example, 85 and 90 give "0.85、0.9".
                sb.append(nf1.format(discount / 100));
                if (i != size - 1) {
                    sb.append("、");
                }
            }
            tv_zekou.setText("折扣率：" + sb.toString());

        } else {
            tv_zekou.setVisibility(View.GONE);
        }

        if (mCardBean.getCardType()==4){//如果是次卡
            tv_cishu.setText("剩余次数："+mCardBean.getRemainCount()+"次");
            tv_hint1.setText("补款次数");
            tv_hint2.setText("补款备注");
            // For this card type the amount field accepts digits only and its labels switch to
            // count wording. Other types hide the remaining-count line instead.
            edit_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
            tv_cishu.setVisibility(View.GONE);
        }

        TextView tvBackPay = findViewById(R.id.tv_close);
        TextView tvCredLine = findViewById(R.id.tv_credline);

        tvBackPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCredLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = edit_price.getText().toString();
                String content = edit_content.getText().toString();
                // Only the amount is required; the remark may be empty. Both are passed on as
                // typed, without parsing, so any numeric check is up to the listener.
                if (price != null && price.length() > 0) {
                    if (onClickListener != null) {
                        onClickListener.backCredLint(price, content);
                    }
                    dismiss();
                } else {
                    // The empty-amount prompt asks for a count or an amount, using the same
                    // card-type test as init.
                    if (mCardBean.getCardType()==4){//如果是次卡
                        Toast.makeText(getContext(), "请填写补款次数", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), "请填写补款金额", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // With cancelling off, only the close button or a successful confirm dismisses the dialog.
        setCancelable(false);

    }

    /**
     * Callback for the confirm button: price is the amount or count text, and content is the
     * remark text.
     */
    public interface OnClickListener {
        void backCredLint(String price, String content);

    }
}
