/*
 * Recharges a member card through a dialog. After the layout is bound, it requests the card's
 * details, then that card's recharge rules, and shows the rules as a five-column grid with the
 * first one selected. The selected rule fills the amount fields, and the user may overwrite them
 * with a keypad. Submitting asks for confirmation, reads the amount and the gift value or count
 * back from the displayed text, and passes a signed parameter set to a payment dialog. mCardBean
 * and ruleBean are shared across these steps, and every request is tagged with the dialog so that
 * dismiss cancels it.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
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
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MCCardBean;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.bean.RuleBean;
import com.brisatix.pad.bean.RulesListBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.CardUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.widget.AutoGridView;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡充值
 *
 */
public class RechargeCardDialog extends Dialog {


    /**
     * Bound by ButterKnife in onCreate. These views are unusable before that and after dismiss
     * unbinds them.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cardName)
    TextView tv_cardName;
    @BindView(R.id.tv_cprice)
    TextView tv_cprice;
    @BindView(R.id.ll_zprice)
    LinearLayout ll_zprice;
    @BindView(R.id.tv_zprice)
    TextView tv_zprice;
    @BindView(R.id.tv_zhprice)
    TextView tv_zhprice;
    @BindView(R.id.tv_fanwei)
    TextView tv_fanwei;
    @BindView(R.id.tv_user_balancename)
    TextView tv_user_balancename;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * The Activity used for request callbacks, resources and child dialogs. Only the five-argument
     * constructor sets it, along with userId, merchantId and mCardId.
     */
    private Activity mContext;
    private Unbinder unbinder;
    private AutoGridView mPackageList;
    /**
     * Null until the card-details request succeeds. getRechargeRules, selectRule, the gift/count
     * keypad and rechargeCard all read it.
     */
    private MCardBean mCardBean;
    private String mCardId;

    /**
     * Receives success() once a payment completes and this dialog has been dismissed.
     */
    private OnClickListener onClickListener;
    /**
     * The rule currently marked selected. selectRule keeps its select flag as the only true one,
     * and hintIsHandleCard refuses to continue while it is null.
     */
    private RuleBean ruleBean;
    private String userId;
    private String merchantId;


    /**
     * rechargeCard's success path calls success() on this listener without a null check, so set it
     * before the user can reach payment.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public RechargeCardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The Activity must be the one hosting the dialog, because child dialogs and error alerts are
     * shown on it.
     */
    public RechargeCardDialog(String userId, String merchantId, String mCardId, @NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.userId = userId;
        this.merchantId = merchantId;
        this.mCardId = mCardId;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before ButterKnife.bind, because binding looks the views up in
        // this content.
        setContentView(R.layout.dialog_rechargecard);
        unbinder = ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        // A touch outside does not close the dialog; only the close button or the dismiss paths in
        // this class do.
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        tvTitle.setText("会员卡充值");
        mPackageList = findViewById(R.id.agridview_packagelist);
        // Starts the chain: card details first, then rules, then the default rule selection.
        mPackageList.setNumColumns(5);
        loadCardAvailableService(mCardId);
    }

    /**
     * 根据cardId获取会员卡详情
     *
     * @param cardId 会员卡id
     */
    public void loadCardAvailableService(String cardId) {
        // Tagging with this lets dismiss cancel the request if the dialog closes before the reply
        // arrives.
        OkGo.<LzyResponse<MCCardBean>>get(Urls.URL_getMemberCardById).tag(this)
                .params("userId", userId)
                .params("cardId", cardId)
                .execute(new DialogCallback<LzyResponse<MCCardBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<MCCardBean>> response) {
                        // Both labels are hidden first; each branch below shows only the ones that
                        // apply to the card just received.
                        tv_hint.setVisibility(View.GONE);
                        tv_user_balancename.setVisibility(View.GONE);
                        mCardBean = response.body().data.getCard();
                        tv_cardName.setText("会员卡：" + mCardBean.getCardName());
                        // 卡类型4为次卡
                        if (mCardBean.getCardType() == 4) {
                            // Count cards show their remaining uses, and the usage limit reads
                            // either unlimited or the period text built by CardUtils.
                            tv_user_balancename.setText("剩余次数：" + mCardBean.getRemainCount() + "次");
                            tv_user_balancename.setVisibility(View.VISIBLE);
                            if (mCardBean.isUnlimit()) {
                                tv_hint.setText("使用限制：不限");
                                tv_hint.setVisibility(View.VISIBLE);
                            } else {
                                tv_hint.setText("使用限制：" + CardUtils.getCardPeriodType(mCardBean.getPeriodTime(), mCardBean.getPeriodType()));
                                tv_hint.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Balance and renewal threshold are shown only when the recharge
                            // balance is positive. If formatting throws, any label not yet made
                            // visible stays hidden.
                            if (mCardBean.getRechargeBalance() > 0) {
                                try {
                                    tv_user_balancename.setText("充值余额：¥" + AmountUtils.changeF2Y(mCardBean.getRechargeBalance()));
                                    tv_user_balancename.setVisibility(View.VISIBLE);
                                    tv_hint.setText("提示：续费起点金额" + AmountUtils.changeF2Y(mCardBean.getRenewStartFee()));
                                    tv_hint.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Rules are requested only after details arrive, because the rules request
                        // needs mCardBean's card id.
                        getRechargeRules();
                    }

                    @Override
                    public void onError(Response<LzyResponse<MCCardBean>> response) {
                        // Closing this alert hides only the alert. The recharge dialog stays open
                        // with no rules loaded.
                        LemonHello.getErrorHello("会员卡详情获取失败",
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
     * 获取会员卡充值规则
     */
    private void getRechargeRules() {
        // The card id is taken from getCardId() here, while rechargeCard sends get_id(); both read
        // the $oid value.
        OkGo.<LzyResponse<RulesListBean>>get(Urls.URL_getCardRuleList).tag(this).params("userId", userId)
                .params("cardId", mCardBean.getCardId().get$oid())
                .execute(new DialogCallback<LzyResponse<RulesListBean>>(mContext, "充值规则获取...") {
                    @Override
                    public void onSuccess(Response<LzyResponse<RulesListBean>> response) {
                        // Passed to the adapter as returned. The click listener and the default
                        // selection below index into this same list.
                        final List<RuleBean> rule = response.body().getData().getRule();
                        final CommonAdapter commonAdapter = new CommonAdapter<RuleBean>(mContext, rule,
                                R.layout.item_recharge_rule) {

                            @Override
                            public void convert(ViewHolder helper, RuleBean item) {

                                // Selection styling depends only on the item's select flag.
                                // selectRule flips the flags and calls notifyDataSetChanged so
                                // this runs again.
                                if (item.isSelect()) {
                                    helper.setBackground(R.id.ll_background, R.drawable.shape_getcode_btn_pressed_min);
                                    helper.setTextColor(R.id.tv_type_1, mContext.getResources().getColor(R.color.white));
                                    helper.setTextColor(R.id.tv_type_2, mContext.getResources().getColor(R.color.white));
                                } else {
                                    helper.setBackground(R.id.ll_background, R.drawable.shape_getcode_btn_noselect);
                                    helper.setTextColor(R.id.tv_type_1, mContext.getResources().getColor(R.color.colorAccent));
                                    helper.setTextColor(R.id.tv_type_2, mContext.getResources().getColor(R.color.colorAccent));
                                }

                                try {
                                    // The second line joins the gift, the count and every discount
                                    // rate. For example, a gift of 5.00, a count of 3 and
                                    // discounts 85 and 90 give "赠送5.00 次数：3折扣率：0.85、0.9". The
                                    // example assumes changeF2Y renders "5.00", and the default
                                    // NumberFormat drops trailing zeros.
                                    helper.setText(R.id.tv_type_1, "充" + AmountUtils.changeF2Y(item.getRechargeFee()));
                                    StringBuffer type2 = new StringBuffer();
                                    long giveFee = item.getGiveFee();
                                    if (giveFee > 0) {
                                        type2.append("赠送" + AmountUtils.changeF2Y(giveFee));
                                    }
                                    int rechargeCount = item.getRechargeCount();
                                    if (rechargeCount > 0) {
                                        type2.append(" 次数：" + rechargeCount);
                                    }
                                    List<DiscountBean> discountList = item.getDiscountList();
                                    if (discountList != null && discountList.size() > 0) {
                                        int size = discountList.size();
                                        NumberFormat nf = NumberFormat.getInstance();
                                        type2.append("折扣率：");
                                        for (int i = 0; i < size; i++) {
                                            type2.append(nf.format(discountList.get(i).getDiscount() / 100.0));
                                            if (i != size - 1) {
                                                type2.append("、");
                                            }
                                        }
                                    }

                                    helper.setText(R.id.tv_type_2, type2.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        };

                        mPackageList.setAdapter(commonAdapter);
                        mPackageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The grid position maps straight onto the rule list, so the
                                // adapter and the list must keep the same order.
                                selectRule(commonAdapter, rule.get(position));

                            }
                        });
                        // The first rule is auto-selected so that ruleBean is set whenever any
                        // rule exists. An empty or null list leaves it null, and submit then shows
                        // a toast.
                        if (rule != null) {
                            if (rule.size() > 0) {
                                selectRule(commonAdapter, rule.get(0));
                            }
                        }
                    }


                    @Override
                    public void onError(Response<LzyResponse<RulesListBean>> response) {
                        // Unlike a card-details failure, closing this alert dismisses the whole
                        // recharge dialog once the alert's hide finishes.
                        LemonHello.getErrorHello("获取充值规则失败",
                                HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {
                                            @Override
                                            public void back() {
                                                RechargeCardDialog.this.dismiss();
                                            }
                                        });
                                    }
                                }))
                                .show(mContext);
                    }
                });
    }

    /**
     * 选中充值规则并刷新显示
     *
     * @param rule
     */
    private void selectRule(CommonAdapter commonAdapter, RuleBean rule) {
        // Clearing the previous rule's flag before setting the new one keeps exactly one grid cell
        // highlighted.
        if (this.ruleBean != null) {
            this.ruleBean.setSelect(false);
        }
        ruleBean = rule;
        rule.setSelect(true);
        commonAdapter.notifyDataSetChanged();

        // If the card lists available services, the scope text comes from the card. Otherwise it
        // is built from the chosen rule's discount entries.
        final List<AvailableService> availableService = mCardBean.getAvailableService();
        if (availableService != null && availableService.size() > 0) {
            // Each service is written as its name plus 全部 or 部分 and joined by 、. For example, A
            // with isAll true and B with isAll false give "A全部、B部分". Tapping the text opens the
            // detail with the card's own discount.
            StringBuffer service = new StringBuffer();
            int size = availableService.size();
            for (int j = 0; j < size; j++) {
                AvailableService availableServiceBean = availableService.get(j);
                String name = availableServiceBean.getName();
                boolean isAll = availableServiceBean.isIsAll();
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
                    showServiceDetailDialog(mCardBean.getDiscount(), availableService);
                }
            });

        } else {

            // The text is cleared first because the loop below appends to it; without the reset,
            // segments from the previous rule would stay.
            tv_fanwei.setText("");
            final List<DiscountBean> discountList = rule.getDiscountList();
            if (discountList != null && discountList.size() > 0) {
                int size = discountList.size();
                NumberFormat nf = NumberFormat.getInstance();
                for (int j = 0; j < size; j++) {

                    DiscountBean discountBean = discountList.get(j);
                    final double discount = discountBean.getDiscount();
                    // Each discount becomes one bracketed segment, with its service names run
                    // together and then the rate. For example, services X (all) and Y (partial) at
                    // discount 85 give "[X全部Y部分/0.85]".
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

                    s1.append("/" + nf.format(discount / 100) + "]");

                    SpannableString clickString2 = new SpannableString(s1.toString());
                    // The span covers the whole segment and captures that entry's own discount and
                    // service list, so each segment opens its own detail.
                    clickString2.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            showServiceDetailDialog(discount, availableService1);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Keeps the span's link colour from the superclass and only removes
                            // the underline.
                            super.updateDrawState(ds);
                            //去掉下划线
                            ds.setUnderlineText(false);
                        }
                    }, 0, clickString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_fanwei.append(clickString2);

                }
                // Without a LinkMovementMethod, the ClickableSpans would not receive taps.
                tv_fanwei.setMovementMethod(LinkMovementMethod.getInstance());//使文字中的点击事件生效
            }
            try {
                // The gift row starts invisible and is then set to GONE or VISIBLE, depending on
                // whether the rule has a gift or a count.
                ll_zprice.setVisibility(View.INVISIBLE);
                tv_cprice.setText("¥" + AmountUtils.changeF2Y(rule.getRechargeFee()));
                long giveFee = rule.getGiveFee();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("充值金额：" + AmountUtils.changeF2Y(rule.getRechargeFee()));
                if (giveFee > 0) {
                    ll_zprice.setVisibility(View.VISIBLE);
                    tv_zprice.setText("¥" + AmountUtils.changeF2Y(giveFee));
                    stringBuffer.append(" 赠送金额：" + AmountUtils.changeF2Y(giveFee));
                } else {
                    tv_zprice.setText("¥" + AmountUtils.changeF2Y(0L));
                    ll_zprice.setVisibility(View.GONE);
                }

                int rechargeCount = rule.getRechargeCount();
                if (rechargeCount > 0) {
                    stringBuffer.append(" 次数：" + rechargeCount);
                    // For a count rule, the second row is relabelled and tv_zprice holds "N次", the
                    // form rechargeCard strips back to a number.
                    tv_zhprice.setText("次数：");
                    tv_zprice.setText(rechargeCount + "次");
                    ll_zprice.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // This block runs on both branches, so the displayed fee and gift always reflect the
            // chosen rule, and rechargeCard later reads these texts as its values. For example,
            // gift 0 and count 0 leave tv_zprice at the formatted zero with the row GONE; count 5
            // shows "5次" with the row visible.
            ll_zprice.setVisibility(View.INVISIBLE);
            tv_cprice.setText("¥" + AmountUtils.changeF2Y(rule.getRechargeFee()));
            long giveFee = rule.getGiveFee();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("充值金额：" + AmountUtils.changeF2Y(rule.getRechargeFee()));
            if (giveFee > 0) {
                ll_zprice.setVisibility(View.VISIBLE);
                tv_zprice.setText("¥" + AmountUtils.changeF2Y(giveFee));
                stringBuffer.append(" 赠送金额：" + AmountUtils.changeF2Y(giveFee));
            } else {
                tv_zprice.setText("¥" + AmountUtils.changeF2Y(0L));
                ll_zprice.setVisibility(View.GONE);
            }

            int rechargeCount = rule.getRechargeCount();
            if (rechargeCount > 0) {
                stringBuffer.append(" 次数：" + rechargeCount);
                tv_zhprice.setText("次数：");
                tv_zprice.setText(rechargeCount + "次");
                ll_zprice.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示项目折扣详情
     */
    private void showServiceDetailDialog(double discount, List<AvailableService> beanList) {
        // Wraps one discount and its service list into a single-entry DiscountBean list, the form
        // ServiceDetailDialog takes.
        List<DiscountBean> discountList = new ArrayList<>();
        DiscountBean discountBean = new DiscountBean();
        discountBean.setDiscount(discount);
        discountBean.setAvailableService(beanList);
        discountList.add(discountBean);
        ServiceDetailDialog serviceDetailDialog = new ServiceDetailDialog(mContext, R.style.myDialogTheme, discountList);
        serviceDetailDialog.show();
    }

    @OnClick({R.id.tv_close, R.id.buttn_submit, R.id.ll_cprice, R.id.ll_zprice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.buttn_submit:
                hintIsHandleCard();
                break;
            case R.id.ll_cprice:
            case R.id.ll_zprice:
                if (view.getId() == R.id.ll_cprice) {
                    // A typed amount replaces the rule's fee in tv_cprice as "¥" plus the input,
                    // and hintIsHandleCard parses that text.
                    final SerivceKeyboardDialog urgentKeyboardDialog = new SerivceKeyboardDialog(mContext, R.style.myDialogTheme, "充值金额", "", "元", false);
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
                } else {
                    // The gift/count keypad needs the card type, so it does nothing before the
                    // card details have loaded.
                    if (mCardBean == null)
                        return;
                    String hint;
                    boolean isNumber;
                    // Count cards ask for a count with isNumber true. Other cards ask for a gift
                    // amount. The unit string passed is "元" in both cases.
                    if (mCardBean.getCardType() == 4) {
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
                                // Count cards store "N次" and others "¥" plus the input, matching
                                // the formats rechargeCard parses.
                                tv_zprice.setText(mCardBean.getCardType() == 4 ? data + "次" : "¥" + data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * 进行会员卡充值
     */
    private void hintIsHandleCard() {
        // A rule must be selected even when the amount was typed by hand, because rechargeCard
        // sends the rule id.
        if (ruleBean == null) {
            Toast.makeText(mContext, "请选择充值规则", Toast.LENGTH_SHORT).show();
            return;
        }
        String fee = tv_cprice.getText().toString();
        // The displayed text, including its "¥" prefix, is parsed by AmountUtils.changeY2FLong; a
        // result of zero or below stops here.
        final long lfee = AmountUtils.changeY2FLong(fee);
        if (lfee <= 0) {
            Toast.makeText(mContext, "请填写有效充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer sbuffer = new StringBuffer();
        sbuffer.append("是否进行充值");
        // The message uses the text as displayed, so "¥100" shows as "充值金额¥100元".
        sbuffer.append("\n充值金额" + fee + "元");

        LemonHello.getInformationHello(sbuffer.toString(), "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(null);
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // The recharge starts only after the confirmation alert's hide completes,
                        // so the payment dialog does not overlap it.
                        helloView.hide(new LemonHelloView.HideEndBack() {
                            @Override
                            public void back() {
                                rechargeCard(lfee);
                            }
                        });
                    }
                })).show(mContext);
    }

    private void rechargeCard(long lfee) {
        HttpParams httpParams = new HttpParams();
        // Count cards send the count parsed from "N次" with the gift forced to 0, and the sign
        // covers the fixed prefix, userId and that count. Other cards parse the gift from
        // tv_zprice, and the sign covers the prefix, userId and lfee. For example, userId "u1" and
        // lfee 10000 sign the prefix followed by "u110000".
        if (mCardBean.getCardType() == 4) {
            String cicout = tv_zprice.getText().toString().replace("次", "");
            httpParams.put("rechargeCount", cicout);
            httpParams.put("giveFee", 0);
            httpParams.put("sign", MD5Utils.encode("SIGN_SALT_PLACEHOLDER" + userId + cicout));
        } else {
            String gfee = tv_zprice.getText().toString();
            long giveFee = AmountUtils.changeY2FLong(gfee);
            httpParams.put("giveFee", giveFee);
            httpParams.put("sign", MD5Utils.encode("SIGN_SALT_PLACEHOLDER" + userId + lfee));
        }
        // These parameters are common to both card kinds. The fee is always the parsed lfee, and
        // the rule id comes from the rule selected at submit time.
        httpParams.put("userId", userId);
        httpParams.put("cardId", mCardBean.get_id().get$oid());
        httpParams.put("cardType", mCardBean.getCardType());
        httpParams.put("fee", lfee);
        httpParams.put("originalMid", merchantId);
        httpParams.put("ruleId", ruleBean.get_id().get$oid());
        httpParams.put("rechargePath", "1");

        // TabPayDialog receives the parameters, both recharge URLs and mode 3, and carries out the
        // payment itself.
        TabPayDialog tabPayDialog = new TabPayDialog(3, httpParams, Urls.URL_recharge, Urls.URL_recharge_qrPay,
                mContext, R.style.myDialogTheme);
        tabPayDialog.show();
        tabPayDialog.setOnClickListener(new TabPayDialog.OnClickListener() {
            @Override
            public void success() {
                // This dialog is dismissed before the listener is told, so the caller sees it
                // closed when success() runs. error() does nothing.
                dismiss();
                onClickListener.success();
            }

            @Override
            public void error() {

            }
        });
    }


    @Override
    public void dismiss() {
        // Requests tagged with this dialog are cancelled before it closes, so late callbacks do
        // not touch views that are about to be unbound.
        OkGo.getInstance().cancelTag(this);
        super.dismiss();
        // The unbinder is cleared after use, so a second dismiss does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Callback for the outcome of a recharge. Only success() is invoked by the code in this class.
     */
    public interface OnClickListener {
        public void success();

        public void error();
    }
}
