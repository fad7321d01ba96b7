/*
 * Lets the user move a member card to another card. It shows the current card's name, its balances
 * and its discount rates, then fetches the cards the user can switch to (types "2,3" for userId).
 * When that list is empty or the request fails, an error prompt's close action dismisses this
 * dialog. Otherwise the cards are turned into picker entries, and picking one sets cardId and the
 * shown name. The confirm button needs a picked cardId and hands it, with the typed note, to the
 * registered listener before closing.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.bean.HandleCardBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.bean.MCardBeanList;
import com.brisatix.pad.bean.RuleBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ChangeCardDialog extends Dialog {
    private String userId;
    /**
     * Cards returned by the server; cardItem holds one picker entry per card in the same order, so
     * a picker index is valid in both.
     */
    private List<MCardBean> cards;
    private List<HandleCardBean> cardItem;
    /**
     * Null until the card list has loaded; built in initCustomOptionPicker.
     */
    private OptionsPickerView pvCustomOptions;
    private TextView tv_price;
    private OnClickListener onClickListener;
    private TextView tv_zekou;
    private MCardBean mCardBean;
    /**
     * Id of the picked target card; it stays null until the user confirms a choice in the picker,
     * which blocks the confirm button.
     */
    private String cardId;
    private Activity mContext;

    public interface OnClickListener {

        void backCredLint(String cardId, String desc);
    }

    public ChangeCardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * bean is the current card whose balances and discounts are shown; userId goes into the
     * card-list request.
     */
    public ChangeCardDialog(String userId, MCardBean bean, @NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.userId = userId;
        mCardBean = bean;
        mContext = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_changecard);
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        TextView tv_cardname = findViewById(R.id.tv_cardname);
        TextView tv_cardname1 = findViewById(R.id.tv_cardname1);
        TextView tv_zengsong = findViewById(R.id.tv_zengsong);
        tv_zekou = findViewById(R.id.tv_zekou);
        EditText edit_content = findViewById(R.id.edit_content);
        LinearLayout ll_price = findViewById(R.id.ll_price);
        tv_price = findViewById(R.id.tv_price);
        tv_zekou = findViewById(R.id.tv_zekou);
        tv_cardname.setText("会员卡名称：" + mCardBean.getCardName());
        // Balances are longs passed to AmountUtils.changeF2Y for display; formatting errors are
        // ignored and the labels keep their layout text.
        long rechargeBalance = mCardBean.getRechargeBalance();
        long giveBalance = mCardBean.getGiveBalance();
        try {
            tv_cardname1.setText("充值余额：" + AmountUtils.changeF2Y(rechargeBalance));
            // A gift balance of 0 or less hides its line.
            if (giveBalance > 0) {
                tv_zengsong.setText("赠送余额：" + AmountUtils.changeF2Y(giveBalance));
            } else {
                tv_zengsong.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        // Each discount is divided by 100 and formatted with the default-locale NumberFormat, then
        // joined with "、". For example, discounts 85 and 90 show as 0.85、0.9. With no discounts,
        // the line is hidden.
        List<DiscountBean> discountList = mCardBean.getDiscountList();
        if (discountList != null && discountList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            DiscountBean bean = null;
            double discount;
            int size = discountList.size();
            NumberFormat nf = NumberFormat.getInstance();
            for (int j = 0; j < size; j++) {
                bean = discountList.get(j);
                discount = bean.getDiscount();

                stringBuffer.append(nf.format(discount / 100));
                // The separator goes between entries only, so none follows the last one.
                if (j != size - 1) {
                    //新增   和 (除了最后一个)
                    stringBuffer.append("、");
                }


            }
            tv_zekou.setText("折扣率：" + stringBuffer.toString());
        } else {
            tv_zekou.setVisibility(View.GONE);
        }

        TextView tvBackPay = findViewById(R.id.tv_close);
        TextView tvCredLine = findViewById(R.id.tv_credline);
        // Tapping the price row opens the card picker.
        ll_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomOptions.show();

            }
        });


        tvBackPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeCardDialog.this.dismiss();
            }
        });
        tvCredLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Nothing is sent until a target card has been picked.
                if (cardId == null) {
                    Toast.makeText(mContext, "请选择卡类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                String eContent = edit_content.getText().toString();

                if (onClickListener != null) {
                    // The typed note is passed as it is, and may be empty.
                    onClickListener.backCredLint(cardId, eContent);
                }
                ChangeCardDialog.this.dismiss();
            }
        });
        // Together with setCanceledOnTouchOutside(false), this leaves the close button, the
        // confirm button and the error prompts as the only ways to close the dialog.
        setCancelable(false);
        getCardsByMidAndType();
    }

    private void getCardsByMidAndType() {


        // Asks for the cards of types 2 and 3 for this user. The request is tagged with the
        // dialog, and DialogCallback is given the Activity.
        OkGo.<LzyResponse<MCardBeanList>>get(Urls.URL_getCardsByMidAndType)
                .params("types", "2,3")
                .params("userId", userId)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<MCardBeanList>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<MCardBeanList>> response) {

                        cards = response.body().getData().getCards();

                        // Both a null and an empty list show the same prompt, and its close action
                        // dismisses this dialog after the prompt hides.
                        if (cards == null || cards.size() == 0) {
                            LemonHello.getErrorHello("暂无可升级的目标卡", "")
                                    .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                            helloView.hide(new LemonHelloView.HideEndBack() {
                                                @Override
                                                public void back() {
                                                    ChangeCardDialog.this.dismiss();
                                                }
                                            });
                                        }
                                    }))
                                    .show(mContext);
                        } else {
                            // Each card becomes a picker entry with its name, its id's $oid and
                            // its discount, in the same order as cards.
                            cardItem = new ArrayList<>();
                            for (MCardBean bean : cards) {

                                cardItem.add(new HandleCardBean(bean.getName(), bean.get_id().get$oid(), bean.getDiscount()));
                            }

                            // The picker is built only when there are cards.
                            initCustomOptionPicker();
                        }


                    }

                    @Override
                    public void onError(Response<LzyResponse<MCardBeanList>> response) {
                        // The error prompt shows the message from HttpExceptionUtils, and closing
                        // it also dismisses this dialog.
                        LemonHello.getErrorHello("可变更卡列表获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                ChangeCardDialog.this.dismiss();
                                            }
                                        });
                                    }
                                }))
                                .show(mContext);
                    }
                });
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // options1 is the picked row; it indexes both cardItem and cards because the two lists are
        // built in the same order.
        pvCustomOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                HandleCardBean handleCardBean = cardItem.get(options1);
                String tx = handleCardBean.getPickerViewText();


                tv_price.setText(tx);
                // Saving the id here lets the confirm button pass the choice on.
                cardId = handleCardBean.getId();
                List<RuleBean> rule = cards.get(options1).getRule();
                if (rule != null && rule.size() > 0) {

                    List<DiscountBean> rule1 = rule.get(0).getDiscountList();
                    StringBuffer stringBuffer = new StringBuffer();
                    if (rule1 != null && rule1.size() > 0) {

                        for (DiscountBean bean : rule1
                        ) {

                        }
                    }

                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel buttons.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current selection to onOptionsSelect
                                // above, and the picker is then closed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without changing cardId or the shown
                                // name.
                                pvCustomOptions.dismiss();

                            }
                        });

                    }
                })
                .isDialog(true)
                .build();

        // The picker rows are the cardItem entries.
        pvCustomOptions.setPicker(cardItem);
    }

}
