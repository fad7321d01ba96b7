/*
 * Shows a member card's name, balances, discount rates and, for card type 4, its remaining count,
 * and collects an amount or count plus a remark. The caller builds it with the card-taking
 * constructor, registers an OnClickListener and shows it. onCreate inflates the layout, and init
 * then fills the views and wires the two buttons. Confirming with a non-empty first field hands
 * both raw strings to the listener and dismisses; the close view only dismisses.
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

public class DeductionCardDialog extends Dialog {
    /**
     * Source of every displayed value; init reads it without a null check, so the dialog must be
     * built with the constructor that takes it.
     */
    private MCardBean mCardBean;
    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }
    public DeductionCardDialog(@NonNull Context context) {
        super(context);
    }

    public DeductionCardDialog(MCardBean mCardBean,@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mCardBean=mCardBean;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deductioncard);
        // Clears the window's default background so only what the layout itself draws is visible
        // around the content.
        getWindow().setBackgroundDrawable(null);
        init();
    }
    private void init() {
        TextView tv_cardname=findViewById(R.id.tv_cardname);
        TextView tv_cardname1=findViewById(R.id.tv_cardname1);
        TextView tv_zengsong=findViewById(R.id.tv_zengsong);

        TextView tv_zekou=findViewById(R.id.tv_zekou);
        TextView tv_cishu=findViewById(R.id.tv_cishu);
        TextView tv_hint1=findViewById(R.id.tv_hint1);
        TextView tv_hint2=findViewById(R.id.tv_hint2);

        EditText edit_content=findViewById(R.id.edit_content);
        EditText edit_price=findViewById(R.id.edit_price);

        tv_cardname.setText("会员卡名称："+mCardBean.getCardName());

        long rechargeBalance=mCardBean.getRechargeBalance();
        long giveBalance=mCardBean.getGiveBalance();

        // Any exception from the conversion is swallowed; the views then keep the text the layout
        // gave them, and the gift line stays visible.
        try {
            tv_cardname1.setText("充值余额："+AmountUtils.changeF2Y(rechargeBalance));
            // A zero or negative gift balance hides its line instead of showing zero.
            if(giveBalance>0){
                tv_zengsong.setText("赠送余额："+AmountUtils.changeF2Y(giveBalance));
            }else {
                tv_zengsong.setVisibility(View.GONE);
            }
        }catch (Exception e){}

        List<DiscountBean> discountList = mCardBean.getDiscountList();
        if(discountList!=null&&discountList.size()>0){

            StringBuffer stringBuffer= new StringBuffer();
            int size = discountList.size();
            NumberFormat nf = NumberFormat.getInstance();
            // Each discount is divided by 100, formatted in the default locale and joined by an
            // ideographic comma; for example, discounts 85 and 90 give 0.85、0.9. A null or empty
            // list hides the rate line instead.
            for (int j = 0; j <size ; j++) {

                DiscountBean discountBean = discountList.get(j);
                double discount = discountBean.getDiscount();
                stringBuffer.append(nf.format(discount/100.d));
                if(j!=size-1){
                    stringBuffer.append("、");
                }
            }

            tv_zekou.setText("折扣率："+stringBuffer.toString());
        }else {
            tv_zekou.setVisibility(View.GONE);
        }

        // Card type 4 switches the dialog to counting: it shows the remaining count, relabels both
        // inputs and limits the first field to digits. Other types hide the count line and keep
        // free input.
        if(mCardBean.getCardType()==4){
            tv_cishu.setText("剩余次数："+mCardBean.getRemainCount()+"次");
            tv_hint1.setText("扣减次数");
            tv_hint2.setText("扣减备注");
            edit_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
            tv_cishu.setVisibility(View.GONE);
        }

        TextView tvBackPay=findViewById(R.id.tv_close);
        TextView tvCredLine=findViewById(R.id.tv_credline);

        tvBackPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeductionCardDialog.this.dismiss();
            }
        });
        tvCredLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price=edit_price.getText().toString();
                String eContent=edit_content.getText().toString();
                // Only emptiness is checked and the text is passed on unparsed, so the listener
                // must validate or convert it. The prompt asks for a count or an amount by the
                // same card-type test as above.
                if(price==null||price.length()<=0){
                    if(mCardBean.getCardType()==4){
                        Toast.makeText(getContext(), "请填写扣次数", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), "请填写扣款金额", Toast.LENGTH_SHORT).show();
                    }
                    return ;
                }
                // The listener is optional; without one, confirming just closes the dialog.
                if (onClickListener!=null) {
                    onClickListener.backCredLint(price,eContent);
                }
                DeductionCardDialog.this.dismiss();
            }
        });
        // Back presses and outside taps do not close it; only the close view or a valid confirm
        // does.
        setCancelable(false);
    }
    public interface OnClickListener{
        /**
         * Receives the first field's raw text and the remark, and is called before the dialog
         * dismisses.
         */
        void backCredLint(String price,String remark);
    }
}
