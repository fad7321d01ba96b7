/*
 * Records a compensation for one garment of an order, paid either in cash or on one of the
 * member's cards. onCreate binds the views, and init fills the order and garment labels and then
 * requests the member's cards. The card response builds two parallel lists, cards and
 * stringListType, with a cash entry at index 0, and feeds them to a single-level picker. The
 * picker stores the chosen index in postion and switches the input between an amount and a count.
 * compensateOrder reads postion and cards, validates the input, builds parameters according to the
 * payment kind and posts them. On success it shows a bubble, then dismisses and calls
 * OnClickListener.success.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.bean.MCardBeanList;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 返赔dialog
 */
public class PayBackDialog extends Dialog {

    /**
     * Holds -1 until the picker has been used. Otherwise it is an index into both cards and
     * stringListType, where 0 is the cash entry.
     */
    private int postion = -1;
    @BindView(R.id.tv_orderId)
    TextView tv_orderId;
    @BindView(R.id.tv_cothe)
    TextView tv_cothe;
    @BindView(R.id.edit_desc)
    EditText edit_desc;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.edit_price)
    EditText edit_price;
    @BindView(R.id.tv_clues)
    TextView tv_clues;

    private Activity mContext;

    /**
     * The success path calls this listener with no null check, so it has to be set before a
     * submission succeeds.
     */
    private OnClickListener onClickListener;

    public PayBackDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * orderNo is used only for the label. orderId, clothesId and userId go into the requests.
     */
    public PayBackDialog(@NonNull Activity context, @StyleRes int themeResId, long orderNo,
                         String cname, String userId, String clothesId,
                         String orderId) {
        super(context, themeResId);
        this.mContext = context;
        this.orderNo = orderNo;
        this.cname = cname;
        this.userId = userId;
        this.clothesId = clothesId;
        this.orderId = orderId;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private Unbinder unbinder;
    private long orderNo;
    private String cname;
    private String userId;
    private String clothesId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payback);
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        tv_orderId.setText("订单编号：" + orderNo);
        tv_cothe.setText("衣物类型：" + cname);
        // Starts in decimal amount mode, matching the cash entry the picker lists first.
        edit_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        getMemberCards();
    }

    private OptionsPickerView pvNoLinkOptions;

    private List<MCardBean> cards;
    private ArrayList<String> stringListType;

    private void getMemberCards() {

        // Loads the cards for userId. Until this succeeds, cards and the picker stay null.
        OkGo.<LzyResponse<MCardBeanList>>get(Urls.URL_getMemberCards)
                .tag(this)
                .params("userId", userId)
                .execute(new DialogCallback<LzyResponse<MCardBeanList>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<MCardBeanList>> response) {
                        // Both lists are rebuilt from scratch on each successful response.
                        cards = new ArrayList<>();

                        List<MCardBean> tempList = response.body().getData().getCards();

                        stringListType = new ArrayList<>();

                        // This entry only gets a name. compensateOrder takes the cash branch when
                        // get_id() is null.
                        MCardBean mCardBean = new MCardBean();
                        mCardBean.setCardName("现金");
                        cards.add(mCardBean);
                        stringListType.add(mCardBean.getCardName());

                        // Server cards are appended in order, keeping the index aligned across
                        // both lists. Example: with two cards the lists are [cash, A, B], and
                        // picking 2 selects B.
                        for (MCardBean cardBean : tempList) {
                            cards.add(cardBean);
                            stringListType.add(cardBean.getCardName());
                        }

                        //条件选择器
                        pvNoLinkOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // The picker has one level, so only options1 is meaningful.
                                tv_card.setText(stringListType.get(options1));

                                postion = options1;

                                // Index 0 (cash) and cards of any type other than 4 take an amount
                                // with decimals, while card type 4 takes a whole-number count. The
                                // field is cleared on every pick, so a value typed for one mode is
                                // not carried into another.
                                if (options1 == 0) {
                                    tv_clues.setText("赔偿金额");
                                    edit_price.setText("");
                                    edit_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                } else {
                                    MCardBean mCardBean = cards.get(options1);
                                    if (mCardBean.getCardType() == 4) {
                                        edit_price.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        tv_clues.setText("赔偿次数");
                                        edit_price.setText("");
                                    } else {
                                        edit_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        tv_clues.setText("赔偿金额");
                                        edit_price.setText("");
                                    }

                                }
                            }
                        })
                                .isDialog(true).build();
                        pvNoLinkOptions.setPicker(stringListType);//一级选择器
                    }

                    @Override
                    public void onError(Response<LzyResponse<MCardBeanList>> response) {
                        // On failure the picker is never built, so tapping tv_card does nothing
                        // and submit stops at the "choose a card" check.
                        LemonHello.getErrorHello("会员卡列表获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                            }
                                        });
                                    }
                                }))
                                .show(mContext);
                    }
                });
    }

    @OnClick({R.id.tv_close, R.id.tv_card, R.id.buttn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_card:
                // The picker exists only once the card list has arrived.
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.buttn_submit:
                compensateOrder();
                break;
        }
    }

    /**
     * unbinder is cleared after the first unbind, so a second dismiss skips unbinding. A second
     * call to the binding's unbind would throw IllegalStateException.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    private void compensateOrder() {
        // A non-negative postion can only come from the picker, which exists only after cards has
        // been filled, so cards is non-null below.
        if (postion == -1) {
            Toast.makeText(getContext(), "请选择卡", Toast.LENGTH_SHORT).show();
            return;
        }

        MCardBean mCardBean = cards.get(postion);

        // The raw text is kept for the count case. ffee is the AmountUtils.changeY2F result of
        // that text, and the "0" checks compare against it.
        String price = edit_price.getText().toString();
        String ffee = AmountUtils.changeY2F(price);

        // Card type 4 is checked first so the count-specific messages appear. The general checks
        // below repeat the same conditions, which have already passed for this type.
        if (mCardBean.getCardType() == 4) {
            if (price == null || price.length() == 0) {
                Toast.makeText(getContext(), "请输入有效赔偿次数", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ffee.equals("0")) {
                Toast.makeText(getContext(), "赔偿次数需大于0", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Applies to cash and non-count cards, and repeats the empty check for count cards.
        if (price == null || price.length() == 0) {
            Toast.makeText(getContext(), "请输入有效赔偿金额", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ffee.equals("0")) {
            Toast.makeText(getContext(), "赔偿金额需大于0", Toast.LENGTH_SHORT).show();
            return;
        }

        IdBean carid = mCardBean.get_id();

        HttpParams httpParams = new HttpParams();

        // Example: picking cash sends rechargeType 1 with fee=ffee. A count card (type 4) sends
        // rechargeType 2, its id, type and name, and the raw text as subCount. Any other card
        // sends the same card fields with fee=ffee.
        if (carid == null) {//现金
            httpParams.put("rechargeType", 1);
            httpParams.put("fee", ffee);
        } else {//会员卡
            httpParams.put("rechargeType", 2);
            httpParams.put("cardId", carid.get$oid());
            httpParams.put("cardType", mCardBean.getCardType());
            httpParams.put("cardName", mCardBean.getCardName());

            if (mCardBean.getCardType() == 4) {
                httpParams.put("subCount", price);
            } else {
                httpParams.put("fee", ffee);
            }

        }


        // These fields are sent for every payment kind, with compensateType fixed at 2 and the
        // description possibly empty.
        httpParams.put("orderId", orderId);
        httpParams.put("clothesId", clothesId);
        httpParams.put("compensateType", 2);
        httpParams.put("desc", edit_desc.getText().toString());

        OkGo.<LzyResponse<Void>>post(Urls.URL_compensateOrder)
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // The dialog closes and the listener fires only once the bubble has
                        // finished hiding, not as soon as the response arrives.
                        LemonBubble.showRightAutoHide(
                                getContext(),
                                "返赔成功",
                                new LemonBubbleLifeCycleDelegate.Adapter() {
                                    @Override
                                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                        dismiss();
                                        onClickListener.success();
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // The dialog stays open after an error, so the user can correct the input
                        // and submit again.
                        LemonHello.getErrorHello("返赔失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
     * Notified once after a compensation is accepted by the server and the success bubble has
     * hidden.
     */
    public interface OnClickListener {
        void success();
    }
}
