/*
 * Runs a dialog for opening a membership card for a user at a merchant. It loads the merchant's
 * card types into a five-column grid, and picking one fetches that card's detail, whose recharge
 * rules fill a second grid. Picking a rule (the first is preselected) fills in the usage scope,
 * the recharge amount and one bonus line that shows either a gift amount or a count. Submitting
 * checks that a card and a rule are chosen and that the amount is positive, asks for confirmation,
 * asks the server whether the user already holds the card, and only then builds signed parameters
 * and hands payment to TabPayDialog. The chosen card and rule live in fields shared by the click
 * handlers, and each request made here is tagged with the dialog so that dismiss cancels it.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.AvailableService;
import com.brisatix.pad.bean.CardListBean;
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.bean.HasMemberCardBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.bean.MCardBeanList;
import com.brisatix.pad.bean.RuleBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.CardUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The ButterKnife-bound views are filled only after onCreate binds them, and the two grids are
 * looked up by hand in init.
 */
public class HandleCardDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set by ButterKnife.bind in onCreate and set back to null in dismiss, so unbinding runs at
     * most once even if dismiss is called again.
     */
    private Unbinder unbinder;
    /**
     * Card types from the last list response; grid click positions index straight into this list.
     */
    private List<MCardBean> cards;
    /**
     * Grid of card types, looked up in init rather than bound by ButterKnife.
     */
    private GridView mCardList;
    /**
     * Grid of recharge rules for the selected card, refilled each time a card's detail arrives.
     */
    private GridView mPackageList;
    /**
     * Set only by the four-argument constructor; the request callbacks, toasts, prompts and child
     * dialogs all use it as their context.
     */
    private Activity mContext;
    /**
     * Told about a finished payment through success; it is not null-checked before use.
     */
    private OnClickListener onClickListener;
    @BindView(R.id.tv_fanwei)
    TextView tv_fanwei;
    @BindView(R.id.tv_cprice)
    TextView tv_cprice;
    @BindView(R.id.ll_cika)
    LinearLayout ll_cika;
    @BindView(R.id.tv_cika)
    TextView tv_cika;
    @BindView(R.id.tv_zhprice)
    TextView tv_zhprice;
    @BindView(R.id.tv_zprice)
    TextView tv_zprice;
    @BindView(R.id.ll_cprice)
    LinearLayout ll_cprice;
    @BindView(R.id.ll_zprice)
    LinearLayout ll_zprice;

    /**
     * The currently selected card type; it is the only entry in cards whose select flag is set
     * true.
     */
    private MCardBean card;
    /**
     * The currently selected recharge rule; its values and its id feed the bonus fields and the
     * submitted parameters.
     */
    private RuleBean ruleBean;
    private String merchantId;
    /**
     * Detail of the card fetched last; getRule and loadCardRule read its rules, scope and discount
     * from here.
     */
    private MCardBean cardDetails;
    private String userId;

    /**
     * Leaves userId, merchantId and mContext null, so only the four-argument constructor supplies
     * what the requests and prompts need.
     */
    public HandleCardDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Stores the user and merchant ids that are later sent with the membership check and with the
     * payment parameters.
     */
    public HandleCardDialog(String userId, String merchantId, @NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.userId = userId;
        this.merchantId = merchantId;
        this.mContext = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_handlecard);
        // Binding has to follow setContentView, because ButterKnife looks up the annotated views
        // in the layout that is set here.
        unbinder = ButterKnife.bind(this);
        // Drops the window background so that only the layout's own drawing shows.
        this.getWindow().setBackgroundDrawable(null);
        // Keeps a stray tap outside from closing the dialog halfway through the steps.
        setCanceledOnTouchOutside(false);
        // init uses the bound tvTitle, so it has to run after binding.
        init();
    }

    private void init() {
        tvTitle.setText("办会员卡");
        mCardList = findViewById(R.id.agridview_cardlist);
        mPackageList = findViewById(R.id.agridview_packagelist);
        // A transparent selector is set because selection is drawn by each item's own background,
        // driven by its select flag.
        mCardList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mPackageList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mCardList.setNumColumns(5);
        mPackageList.setNumColumns(5);
        // Starts the chain of steps: card list, then card detail, then rules.
        getCardsByMid();
    }


    /**
     * 获取卡元列表
     */
    private void getCardsByMid() {
        // Plain GET with no parameters; DialogCallback is built from mContext for the request.
        OkGo.<LzyResponse<MCardBeanList>>get(Urls.URL_getCardsByMid)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<MCardBeanList>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<MCardBeanList>> response) {
                        cards = response.body().getData().getCards();
                        // Only an empty, non-null list shows the setup prompt; a null list goes on
                        // to the adapter branch.
                        if (cards != null && cards.size() == 0) {
                            LemonHello.getErrorHello("请到管理后台配置会员卡", "")
                                    .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                            helloView.hide(new LemonHelloView.HideEndBack() {
                                                @Override
                                                public void back() {
                                                    // Closing the prompt dismisses the whole dialog,
                                                    // since no card can be chosen.
                                                    HandleCardDialog.this.dismiss();
                                                }
                                            });
                                        }
                                    }))
                                    .show(getContext());
                        } else {
                            // Each item's background comes from its select flag, so a selection
                            // change shows only after notifyDataSetChanged.
                            CommonAdapter commonAdapter = new CommonAdapter<MCardBean>(getContext(), cards, R.layout.item_card_select) {
                                @Override
                                public void convert(ViewHolder helper, MCardBean item) {
                                    if (item.isSelect()) {
                                        helper.setBackground(R.id.tv_type, R.mipmap.ic_card_s_true);
                                    } else {
                                        helper.setBackground(R.id.tv_type, R.mipmap.ic_card_s_fasle);
                                    }
                                    helper.setText(R.id.tv_type, item.getName());
                                }
                            };
                            mCardList.setAdapter(commonAdapter);
                            mCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    //状态更改
                                    if (card != null) {
                                        // Clearing the old flag first keeps at most one card
                                        // marked as selected.
                                        card.setSelect(false);
                                    }
                                    card = cards.get(i);
                                    card.setSelect(true);
                                    commonAdapter.notifyDataSetChanged();
                                    //有效期默认隐藏
                                    ll_cika.setVisibility(View.GONE);
                                    if (card.getType() == 4) {//次卡展示有效期
                                        ll_cika.setVisibility(View.VISIBLE);
                                        if (card.isUnlimit()) {
                                            tv_cika.setText("不限");
                                        } else {
                                            // The validity text is built by CardUtils from the
                                            // card's period time and period type.
                                            tv_cika.setText(CardUtils.getCardPeriodType(card.getPeriodTime(), card.getPeriodType()));
                                        }
                                    }
                                    //获取卡规则
                                    getMerchantCardsDetail(card.get_id().get$oid());

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<MCardBeanList>> response) {
                        // A failed list load also dismisses the whole dialog once the error prompt
                        // is closed.
                        LemonHello.getErrorHello("会员卡列表获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                HandleCardDialog.this.dismiss();
                                            }
                                        });
                                    }
                                }))
                                .show(mContext);
                    }
                });
    }

    /**
     * 获取卡规则
     */
    private void getMerchantCardsDetail(String cardId) {
        // Asks for the card's detail with its rules included (needRule true) for the given card
        // id.
        OkGo.<LzyResponse<CardListBean>>get(Urls.URL_card_getMerchantCardsDetail)
                .tag(this)
                .params("needRule", true)
                .params("cardId", cardId)
                .execute(new DialogCallback<LzyResponse<CardListBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<CardListBean>> response) {
                        // Stored before getRule runs, because getRule and loadCardRule both read
                        // cardDetails rather than taking it as an argument.
                        cardDetails = response.body().getData().getCard();
                        getRule();
                    }

                    @Override
                    public void onError(Response<LzyResponse<CardListBean>> response) {
                        // A failed detail load shows the error and dismisses the whole dialog once
                        // the prompt is closed.
                        LemonHello.getErrorHello("会员卡规则失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                HandleCardDialog.this.dismiss();
                                            }
                                        });
                                    }
                                }))
                                .show(mContext);
                    }
                });
    }


    /**
     * 设置套餐列表
     */
    private void getRule() {
        // The rules list is captured by the click listener, so grid positions index into this same
        // list.
        List<RuleBean> rules = cardDetails.getRule();
        CommonAdapter commonAdapter = new CommonAdapter<RuleBean>(mContext, rules, R.layout.item_recharge_rule) {
            @Override
            public void convert(ViewHolder helper, RuleBean item) {
                //更改状态
                if (item.isSelect()) {
                    // A selected rule gets the pressed background and white text; the others get
                    // the unselected background and accent-colored text.
                    helper.setBackground(R.id.ll_background, R.drawable.shape_getcode_btn_pressed_min);
                    helper.setTextColor(R.id.tv_type_1, mContext.getResources().getColor(R.color.white));
                    helper.setTextColor(R.id.tv_type_2, mContext.getResources().getColor(R.color.white));
                } else {
                    helper.setBackground(R.id.ll_background, R.drawable.shape_getcode_btn_noselect);
                    helper.setTextColor(R.id.tv_type_1, mContext.getResources().getColor(R.color.colorAccent));
                    helper.setTextColor(R.id.tv_type_2, mContext.getResources().getColor(R.color.colorAccent));
                }
                //设置
                try {
                    //金额
                    helper.setText(R.id.tv_type_1, "充" + AmountUtils.changeF2Y(item.getRechargeFee()));
                    // The second line joins the gift amount, the count and the discount rates with
                    // no separator between parts; for example, a count of 10 with no gift and no
                    // discounts gives "次数：10次".
                    StringBuffer type2 = new StringBuffer();
                    //赠金额
                    long giveFee = item.getGiveFee();
                    if (giveFee > 0) {
                        type2.append("赠送" + AmountUtils.changeF2Y(giveFee));
                    }
                    //赠次数
                    int rechargeCount = item.getRechargeCount();
                    if (rechargeCount > 0) {
                        type2.append("次数：" + rechargeCount + "次");
                    }
                    //折扣
                    List<DiscountBean> discountList = item.getDiscountList();
                    if (discountList != null && discountList.size() > 0) {
                        int size = discountList.size();
                        NumberFormat nf = NumberFormat.getInstance();
                        type2.append("折扣率：");
                        for (int i = 0; i < size; i++) {
                            // Each stored discount is divided by 100 before it is formatted by the
                            // locale's default NumberFormat, and the rates are joined with "、".
                            type2.append(nf.format(discountList.get(i).getDiscount() / 100));
                            if (i != size - 1) {
                                type2.append("、");
                            }
                        }
                    }
                    helper.setText(R.id.tv_type_2, type2.toString());
                } catch (Exception e) {
                    // A failure while converting or formatting only logs the stack trace, and the
                    // item's later text views keep whatever they held before.
                    e.printStackTrace();
                }
            }
        };
        mPackageList.setAdapter(commonAdapter);
        // A tap only forwards the tapped rule; loadCardRule owns the selection state and the
        // refresh.
        mPackageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //赋值
                loadCardRule(commonAdapter, rules.get(i));
            }
        });
        // The first rule is preselected so the amount fields are filled at once; with an empty
        // list nothing is selected here.
        if (rules != null && rules.size() > 0) {
            //赋值
            loadCardRule(commonAdapter, rules.get(0));
        }
    }

    /**
     * 卡规则赋值
     */
    private void loadCardRule(CommonAdapter commonAdapter, RuleBean rule) {
        //更改状态
        if (ruleBean != null) {
            // The previous rule may belong to an earlier card's list; clearing its flag still
            // keeps at most one rule marked in the current grid.
            ruleBean.setSelect(false);
        }
        ruleBean = rule;
        ruleBean.setSelect(true);
        // The grid is refreshed so the background and text colors follow the new select flags.
        commonAdapter.notifyDataSetChanged();
        //范围
        List<AvailableService> availableService = cardDetails.getAvailableService();
        if (availableService != null && availableService.size() > 0) {
            StringBuffer service = new StringBuffer();
            int size = availableService.size();
            for (int j = 0; j < size; j++) {
                AvailableService availableServiceBean = availableService.get(j);
                String name = availableServiceBean.getName();
                boolean isAll = availableServiceBean.isIsAll();
                // Services are joined as name plus whole or partial; for example, services A (all)
                // and B (not all) give "A全部、B部分".
                service.append(name);
                if (isAll) {
                    service.append("全部");
                } else {
                    service.append("部分");
                }
                if (j != size - 1) {
                    service.append("、");
                }
            }
            tv_fanwei.setText(service.toString());
            tv_fanwei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail with the card-level discount and the card-level service
                    // list.
                    showServiceDetailDialog(cardDetails.getDiscount(), availableService);
                }
            });
        } else {
            // Cleared first because the chunks below are appended to whatever text the view
            // already holds.
            tv_fanwei.setText("");
            List<DiscountBean> discountList = rule.getDiscountList();
            if (discountList != null && discountList.size() > 0) {
                int size = discountList.size();
                NumberFormat nf = NumberFormat.getInstance();
                for (int j = 0; j < size; j++) {
                    DiscountBean discountBean = discountList.get(j);
                    double discount = discountBean.getDiscount();
                    // Each discount becomes one bracketed chunk of service names followed by "/"
                    // and the rate; names inside a chunk have no separator between them.
                    StringBuffer s1 = new StringBuffer("[");
                    final List<AvailableService> availableService1 = discountBean.getAvailableService();
                    if (availableService1 != null && availableService1.size() > 0) {
                        int s = availableService1.size();
                        for (int m = 0; m < s; m++) {
                            AvailableService bean = availableService1.get(m);
                            s1.append(bean.getName());
                            if (bean.isIsAll()) {
                                s1.append("全部");
                            } else {
                                s1.append("部分");
                            }
                        }
                    }
                    // The rate is the stored discount divided by 100, formatted in the same way as
                    // in the rule grid.
                    s1.append("/" + nf.format(discount / 100) + "]");
                    SpannableString clickString2 = new SpannableString(s1.toString());
                    clickString2.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Each chunk opens the detail for its own discount and service list,
                            // captured when the span was built.
                            showServiceDetailDialog(discount, availableService1);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Removes the underline that ClickableSpan draws by default, so the
                            // chunks look like plain text.
                            ds.setUnderlineText(false);
                        }
                    }, 0, clickString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The chunks are appended in list order with no separator between them.
                    tv_fanwei.append(clickString2);
                }
                // Without LinkMovementMethod, taps on the TextView would not reach the
                // ClickableSpans.
                tv_fanwei.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        //赠送、数量展示并赋值
        try {
            // INVISIBLE rather than GONE keeps the row's space in the layout while the rule has no
            // bonus.
            ll_zprice.setVisibility(View.INVISIBLE);
            //赠送
            long giveFee = ruleBean.getGiveFee();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("充值金额：" + AmountUtils.changeF2Y(ruleBean.getRechargeFee()));
            // The shown amount is what hintIsHandleCard parses back, so the rule's fee is only a
            // default that the keyboard dialog can override.
            tv_cprice.setText("¥" + AmountUtils.changeF2Y(ruleBean.getRechargeFee()));
            // Reset to 0 so that a rule with neither gift nor count submits a zero gift or a zero
            // count from this field.
            tv_zprice.setText("0");
            // The gift row shows only when the gift is positive.
            if (giveFee > 0) {
                stringBuffer.append(" 赠送金额：" + AmountUtils.changeF2Y(giveFee));
                tv_zhprice.setText("赠送金额：");
                tv_zprice.setText("¥" + AmountUtils.changeF2Y(giveFee));
                ll_zprice.setVisibility(View.VISIBLE);
            }
            //赠次数
            int rechargeCount = ruleBean.getRechargeCount();
            // When a rule has both a gift and a count, the count is written last and replaces the
            // gift in the shared row.
            if (rechargeCount > 0) {
                stringBuffer.append(" 次数：" + rechargeCount);
                tv_zhprice.setText("次数：");
                tv_zprice.setText(rechargeCount + "次");
                ll_zprice.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A conversion failure only logs the stack trace, leaving the fields as far as they
            // had been set.
            e.printStackTrace();
        }
    }

    /**
     * Routes taps on close, submit and the two editable amount rows that ButterKnife bound.
     */
    @OnClick({R.id.tv_close, R.id.buttn_submit, R.id.ll_cprice, R.id.ll_zprice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.buttn_submit://办充值卡
                hintIsHandleCard();
                break;
            case R.id.ll_cprice:
                // Manual entry of the recharge amount; the typed text is shown with a "¥" prefix
                // and is later parsed back by hintIsHandleCard.
                SerivceKeyboardDialog urgentKeyboardDialog = new SerivceKeyboardDialog(mContext, R.style.myDialogTheme, "充值金额", "", "元", false);
                urgentKeyboardDialog.show();
                urgentKeyboardDialog.setOnBackKeyClickListener(new SerivceKeyboardDialog.OnBackKeyClickListener() {
                    @Override
                    public void onSubmit(String data) {
                        try {
                            tv_cprice.setText("¥" + data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_zprice:
                // The bonus field can only be edited after a card is chosen, because its meaning
                // depends on the card type.
                if (card == null)
                    return;
                String hint;
                boolean isNumber;
                // A type 4 card takes a numeric count; any other type takes a gift amount, and the
                // unit passed is "元" in both cases.
                if (card.getType() == 4) {//次卡输入次数
                    hint = "次数";
                    isNumber = true;
                } else {
                    hint = "赠送金额";
                    isNumber = false;
                }
                SerivceKeyboardDialog zurgentKeyboardDialog = new SerivceKeyboardDialog(mContext, R.style.myDialogTheme, hint, "", "元", isNumber);
                zurgentKeyboardDialog.show();
                zurgentKeyboardDialog.setOnBackKeyClickListener(new SerivceKeyboardDialog.OnBackKeyClickListener() {
                    @Override
                    public void onSubmit(String data) {
                        try {
                            // The format matches what handleCard reads back: a "次" suffix for a
                            // count, which it strips, or a "¥" amount, which it parses.
                            tv_zprice.setText(card.getType() == 4 ? data + "次" : "¥" + data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * The checks run in this order: card, then rule, then a positive amount; each failure shows a
     * toast and stops.
     */
    private void hintIsHandleCard() {
        if (card == null) {
            Toast.makeText(mContext, "请选择卡类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ruleBean == null) {
            Toast.makeText(mContext, "请选择充值规则", Toast.LENGTH_SHORT).show();
            return;
        }
        String fee = tv_cprice.getText().toString();
        // The amount is taken from the displayed text, not from the rule, so manual edits are what
        // get charged; zero, negative or unparsed results are rejected below.
        final long lfee = AmountUtils.changeY2FLong(fee);
        if (lfee <= 0) {
            Toast.makeText(mContext, "请填写有效充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        LemonHello.getInformationHello("是否确定办理" + card.getName() + "？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                // The membership check starts only after the confirm prompt has
                                // finished hiding.
                                hasMemberCard(lfee);
                            }
                        });
                    }
                }))
                .show(mContext);
    }

    /**
     * 是否办过此卡
     */
    private void hasMemberCard(final long lfee) {
        // POSTs the user id, the merchant id and the chosen card id to ask whether this user
        // already holds the card.
        OkGo.<LzyResponse<HasMemberCardBean>>post(Urls.URL_card_hasMemberCard)
                .tag(this)
                .params("userId", userId)
                .params("originalMid", merchantId)
                .params("cardId", card.get_id().get$oid())
                .execute(new DialogCallback<LzyResponse<HasMemberCardBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HasMemberCardBean>> response) {
                        boolean has = response.body().getData().isHas();
                        // An existing card only raises a warning; the dialog stays open so another
                        // card can be picked.
                        if (has) {
                            LemonHello.getWarningHello("该用户已办理过此卡", "")
                                    .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                            helloView.hide(null);
                                        }
                                    }))
                                    .show(mContext);
                        } else {
                            // Only a user without this card goes on to payment, with the amount
                            // already checked.
                            handleCard(lfee);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<HasMemberCardBean>> response) {
                        // On failure the prompt closes with no further action, leaving the dialog
                        // open for another attempt.
                        LemonHello.getErrorHello("失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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

    /**
     * 办理会员卡
     */
    private void handleCard(long lfee) {
        HttpParams httpParams = new HttpParams();
        if (card.getType() == 4) {//次卡
            // A type 4 card sends the count text with its "次" suffix stripped, and a zero gift.
            String cicount = tv_zprice.getText().toString().replace("次", "");
            httpParams.put("rechargeCount", cicount);
            httpParams.put("giveFee", 0);
        } else {
            String gfee = tv_zprice.getText().toString();
            // Other card types parse the gift text, including any "¥" prefix, with the same
            // conversion used for the recharge amount.
            long giveFee = AmountUtils.changeY2FLong(gfee);
            httpParams.put("giveFee", giveFee);
        }
        // The sign is an MD5 over a fixed prefix, the user id and the same lfee value that is sent
        // as fee, so both must come from one value.
        String sign = MD5Utils.encode("<SIGN_SALT>" + userId + lfee);
        httpParams.put("sign", sign);
        httpParams.put("userId", userId);
        httpParams.put("originalMid", merchantId);
        httpParams.put("cardId", card.get_id().get$oid());
        httpParams.put("cardType", card.getType());
        httpParams.put("fee", lfee);

        httpParams.put("ruleId", ruleBean.get_id().get$oid());
        // The recharge path is always sent as "1" from this dialog.
        httpParams.put("rechargePath", "1");
        // TabPayDialog gets the built parameters, two payment URLs and the mode value 2, and runs
        // the payment itself.
        TabPayDialog tabPayDialog = new TabPayDialog(2, httpParams, Urls.URL_getMemberCard, Urls.URL_qrPay_getMemberCard, mContext, R.style.myDialogTheme);
        tabPayDialog.show();
        tabPayDialog.setOnClickListener(new TabPayDialog.OnClickListener() {

            @Override
            public void success() {
                // This dialog is dismissed before the outer listener hears of success; an error
                // leaves this dialog open.
                HandleCardDialog.this.dismiss();
                onClickListener.success();
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 展示范围
     */
    private void showServiceDetailDialog(double discount, List<AvailableService> beanList) {
        // The one discount and its services are wrapped in a single-item list, which is the form
        // ServiceDetailDialog takes.
        List<DiscountBean> discountList = new ArrayList<DiscountBean>();
        DiscountBean discountBean = new DiscountBean();
        discountBean.setDiscount(discount);
        discountBean.setAvailableService(beanList);
        discountList.add(discountBean);
        ServiceDetailDialog serviceDetailDialog = new ServiceDetailDialog(mContext, R.style.myDialogTheme, discountList);
        serviceDetailDialog.show();
    }

    @Override
    public void dismiss() {
        // Cancels every request tagged with this dialog, so no list, detail or membership callback
        // runs after it has closed.
        OkGo.getInstance().cancelTag(this);
        super.dismiss();
        // Views are unbound after the window closes, and the null check makes a second dismiss
        // skip unbinding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Callback to the code that opened this dialog; only success is called here, after a finished
     * payment.
     */
    public interface OnClickListener {

        void error();

        void success();

    }


}
