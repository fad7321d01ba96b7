/*
 * Shows a member's cards in a RecyclerView and lets staff run card operations on them. The adapter
 * turns each MCardBean into a row: amounts converted to yuan, a background and fields that depend
 * on the card type, and service-scope and discount text with tappable links to a detail dialog.
 * Each row button opens a child dialog. When that dialog confirms, its callback calls one of the
 * private request methods, which post to the server with the userId and merchantId passed to the
 * constructor. On success a bubble auto-hides, then this dialog closes and the listener's
 * success() runs. On failure an error prompt with a close action is shown. The list given to the
 * constructor backs the adapter and is also read by adapter position in the click handlers.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.AvailableService;
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.bean.FirstRechargeInfo;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.constant.OrderType;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.ToolsUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

// 会员卡列表
public class MemberCardListDialog extends Dialog {

    /**
     * ButterKnife assigns these views in onCreate, so they are null until the dialog has been
     * created.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindColor(R.color.shadow)
    int shadowColor;


    /**
     * The activity used for child dialogs, toasts, permission checks and request callbacks. Only
     * the first constructor sets it.
     */
    private Activity mContext;
    /**
     * 适配器
     */
    private BaseQuickAdapter mQuickAdapter;
    /**
     * 会员卡概述
     */
    private List<MCardBean> mCardBeanList;

    /**
     * Holds the binding returned in onCreate. dismiss clears it, so views are unbound at most once
     * however often dismiss is called.
     */
    private Unbinder unbinder;
    /**
     * Told about a completed server operation. Every success path calls it without a null check,
     * so it must be set before any operation can finish. Only success() is called from this class.
     */
    private MemberCardListDialog.OnClickListener onClickListener;

    /**
     * Callback for the screen that opens this list. The upgrade, fill, deduct, refund and recharge
     * paths in this class all report through success().
     */
    public interface OnClickListener {
        void success();

        void error();
    }

    /**
     * userId and merchantId go into every request this dialog sends. mCardBeanList becomes the
     * adapter's data and is indexed by click position, so its order must match what the adapter
     * shows.
     */
    public MemberCardListDialog(String userId, String merchantId, List<MCardBean> mCardBeanList, @NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.userId = userId;
        this.merchantId = merchantId;
        mContext = context;
        this.mCardBeanList = mCardBeanList;
    }

    /**
     * Sets no context, ids or list. mContext, userId, merchantId and mCardBeanList stay null, and
     * onCreate would build the adapter over a null list.
     */
    public MemberCardListDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Must be called before the user can complete an operation, because the success callbacks call
     * the listener directly.
     */
    public void setOnClickListener(MemberCardListDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The order matters: the content view must exist before ButterKnife.bind can find the views,
     * and binding must happen before init reads tvTitle and recyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_cardlist);
        unbinder = ButterKnife.bind(this);
        // With a null window background, only the layout's own background is drawn, not the
        // theme's default dialog frame.
        getWindow().setBackgroundDrawable(null);
        init();
    }

    /**
     * Runs once from onCreate. It sets the title and then builds and attaches the list adapter.
     */
    private void init() {
        tvTitle.setText("会员卡");
        initQuickAdapter();
    }

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 商铺id
     */
    private String merchantId;

    /**
     * Builds the row adapter, then registers the row-button dispatcher, then attaches both to the
     * RecyclerView with a vertical LinearLayoutManager.
     */
    private void initQuickAdapter() {
        //初始化会员卡列表
        mQuickAdapter = new BaseQuickAdapter<MCardBean, BaseViewHolder>(R.layout.item_member_cardlist, mCardBeanList) {
            // Runs every time a row is bound. Row views are recycled, so each branch below must
            // also reset the fields it does not fill, or a row would show the previous card's text
            // or listeners.
            @Override
            protected void convert(BaseViewHolder helper, MCardBean mCardBean) {
                //设置点击事件
                helper.addOnClickListener(R.id.buttn_top_up);
                // Each button is registered so that a tap reaches onItemChildClick below with this
                // row's position. A button that is not registered here does nothing.
                helper.addOnClickListener(R.id.buttn_change);
                helper.addOnClickListener(R.id.buttn_refund);
                helper.addOnClickListener(R.id.buttn_filling_money);
                helper.addOnClickListener(R.id.buttn_deductions);
                helper.addOnClickListener(R.id.buttn_note);
                Button buttn_change = helper.getView(R.id.buttn_change);
                // Hidden on every bind and shown again only for card types 2 and 3, so a recycled
                // row never keeps a visible upgrade button from an earlier card.
                buttn_change.setVisibility(View.INVISIBLE);
                //加载对应数据
                String name = mCardBean.getCardName();
                helper.setText(R.id.tv_showcard1, name);
                // Each label keeps the default colour and only the value is tinted. The span
                // starts at the total length minus the value length. For example, a 6-character
                // label plus a 2-character name gives length 8, so the span covers 6 to 8.
                SpannableStringBuilder styleName = new SpannableStringBuilder("卡片名称： " + name);
                styleName.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lightBlack)),
                        styleName.length() - name.length(), styleName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_cardlist1, styleName);
                // Both balances go through AmountUtils.changeF2Y, which can throw. If it does, the
                // rest of this block is skipped and tv_cardlist2 or tv_cardlist3 keeps whatever
                // text the recycled row held.
                try {
                    String rechargeBalance = AmountUtils.changeF2Y(mCardBean.getRechargeBalance()) + "元";
                    SpannableStringBuilder styleRechargeBalance = new SpannableStringBuilder("充值余额： " + rechargeBalance);
                    styleRechargeBalance.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lightBlack)),
                            styleRechargeBalance.length() - rechargeBalance.length(), styleRechargeBalance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_cardlist2, styleRechargeBalance);
                    String giveBalance = AmountUtils.changeF2Y(mCardBean.getGiveBalance()) + "元";
                    SpannableStringBuilder styleGiveBalance = new SpannableStringBuilder("赠送余额： " + giveBalance);
                    styleGiveBalance.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lightBlack)),
                            styleGiveBalance.length() - giveBalance.length(), styleGiveBalance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_cardlist3, styleGiveBalance);
                } catch (Exception e) {
                    OkLogger.i("Exception:" + e.toString());
                    e.printStackTrace();
                }
                // Picks the row background by card type. Types 2 and 3 also reveal the upgrade
                // button. Type 4 replaces the balance line in tv_cardlist2 with the remaining
                // count and blanks tv_cardlist3. Any other value uses the same background as types
                // 2 and 3.
                if (mCardBean.getCardType() == 1) {
                    helper.setBackgroundRes(R.id.ll_logo_max, R.mipmap.ic_member_card_max);
                } else if (mCardBean.getCardType() == 2 || mCardBean.getCardType() == 3) {
                    buttn_change.setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.ll_logo_max, R.mipmap.ic_member_cardz_max);
                } else if (mCardBean.getCardType() == 4) {
                    helper.setBackgroundRes(R.id.ll_logo_max, R.mipmap.ic_member_cardc_max);
                    String remainCount = mCardBean.getRemainCount() + "次";
                    SpannableStringBuilder styleRemainCount = new SpannableStringBuilder("剩余次数： " + remainCount);
                    styleRemainCount.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lightBlack)),
                            styleRemainCount.length() - remainCount.length(), styleRemainCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_cardlist2, styleRemainCount);
                    helper.setText(R.id.tv_cardlist3, "");
                } else {
                    helper.setBackgroundRes(R.id.ll_logo_max, R.mipmap.ic_member_cardz_max);
                }
                //可使用服务
                final List<AvailableService> availableService = mCardBean.getAvailableService();
                if (availableService != null && availableService.size() > 0) {
                    StringBuffer service = new StringBuffer();
                    int size = availableService.size();
                    for (int i = 0; i < size; i++) {
                        AvailableService availableServiceBean = availableService.get(i);
                        String availableName = availableServiceBean.getName();
                        boolean isAll = availableServiceBean.isIsAll();
                        service.append(availableName);
                        if (isAll) {
                            service.append("全部");
                        } else {
                            service.append("部分");
                        }
                        if (i != size - 1) {
                            service.append("、");
                        }
                    }
                    final String serviceName = service.toString();
                    SpannableStringBuilder styleService = new SpannableStringBuilder("使用范围： " + serviceName);
                    styleService.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorAccent)),
                            styleService.length() - serviceName.length(), styleService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_cardlist4, styleService);
                    helper.setText(R.id.tv_showcard3, "使用范围： " + serviceName);
                    // Tapping the scope line opens the detail dialog with the card's own discount
                    // and its card-level service list.
                    helper.setOnClickListener(R.id.tv_cardlist4, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showServiceDetailDialog(mCardBean.getDiscount(), availableService);
                        }
                    });
                } else {
                    helper.setText(R.id.tv_cardlist4, "");
                    helper.setText(R.id.tv_showcard3, "");
                    // Removing the listener stops a recycled row from opening the previous card's
                    // services when no services are present.
                    helper.setOnClickListener(R.id.tv_cardlist4, null);
                }
                // Builds the compact summary shown in tv_showcard2. It holds the recharge balance,
                // plus the gift balance when above zero, for cards other than type 4, then the
                // discount rates, then the remaining count for type 4. If changeF2Y throws,
                // whatever was appended before the exception stays.
                StringBuffer stringBuffer = new StringBuffer();
                if (mCardBean.getCardType() != 4) {
                    try {
                        stringBuffer.append("充值余额：" + AmountUtils.changeF2Y(mCardBean.getRechargeBalance()) + "元");
                        long giveBalance = mCardBean.getGiveBalance();
                        if (giveBalance > 0) {
                            stringBuffer.append("\n赠送余额：" + AmountUtils.changeF2Y(giveBalance) + "元");
                        }
                    } catch (Exception e) {
                    }
                }
                // When the card has a discount list, tv_cardlist4 is rewritten from scratch. It
                // gets a "使用范围： " prefix followed by one tappable segment per discount, which
                // replaces the card-level scope text set above.
                List<DiscountBean> discountList = mCardBean.getDiscountList();
                if (discountList != null && discountList.size() > 0) {
                    stringBuffer.append("\n折扣率：");
                    final TextView tv_cardlist4 = helper.getView(R.id.tv_cardlist4);
                    final StringBuffer scopeBuffer = new StringBuffer();
                    scopeBuffer.append("使用范围： ");
                    tv_cardlist4.setText("使用范围： ");
                    int size = discountList.size();
                    // Uses the default-locale NumberFormat. Each rate is the stored discount
                    // divided by 100, so a stored 85 prints as 0.85 and 80 prints as 0.8.
                    final NumberFormat nf = NumberFormat.getInstance();
                    for (int i = 0; i < size; i++) {
                        final DiscountBean discountBean = discountList.get(i);
                        final double discount = discountBean.getDiscount();
                        // Appends each rate to the summary, separated by 、, after the "\n折扣率："
                        // label.
                        stringBuffer.append(nf.format(discount / 100));
                        if (i != size - 1) {
                            stringBuffer.append("、");
                        }
                        StringBuffer s1 = new StringBuffer();
                        s1.append("[");
                        final List<AvailableService> availableService1 = discountBean.getAvailableService();
                        if (availableService1 != null && availableService1.size() > 0) {
                            int s = availableService1.size();
                            for (int m = 0; m < s; m++) {
                                AvailableService bean = availableService1.get(m);
                                // tv_showcard3 gets a deduplicated scope list across all
                                // discounts. A service is skipped when its name already occurs
                                // anywhere in the text built so far. This is a substring match, so
                                // a name contained in an earlier entry is skipped too.
                                if (!scopeBuffer.toString().contains(bean.getName())) {
                                    scopeBuffer.append(bean.getName());
                                    if (bean.isIsAll()) {
                                        scopeBuffer.append("全部");
                                    } else {
                                        scopeBuffer.append("部分");
                                    }
                                    // The separator depends on the position within this discount's
                                    // own service list, not on the position across all discounts.
                                    if (m != s - 1) {
                                        scopeBuffer.append("、");
                                    }
                                }
                                // The bracketed segment lists every service of this discount with
                                // no separator between names, and no deduplication.
                                s1.append(bean.getName());
                                if (bean.isIsAll()) {
                                    s1.append("全部");
                                } else {
                                    s1.append("部分");
                                }
                            }
                        }
                        // Closes the segment with the rate. For example, one service 洗车 with
                        // isIsAll true and a discount of 80 gives "[洗车全部/0.8]".
                        s1.append("/" + nf.format(discount / 100) + "]");
                        SpannableString clickString2 = new SpannableString(s1.toString());
                        // The span covers the whole segment and opens the detail dialog for this
                        // discount's rate and services only. updateDrawState turns off the default
                        // link underline.
                        clickString2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showServiceDetailDialog(discount, availableService1);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        }, 0, clickString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_cardlist4.append(clickString2);
                    }
                    helper.setText(R.id.tv_showcard3, scopeBuffer);
                    // Without LinkMovementMethod the TextView would not deliver taps to the
                    // ClickableSpans appended above.
                    tv_cardlist4.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Fills the first-recharge fields and then the creation date. Any exception skips
                // the remaining fields in this block, leaving their previous text in a recycled
                // row.
                try {
                    FirstRechargeInfo firstRechargeInfo = mCardBean.getFirstRechargeInfo();
                    if (firstRechargeInfo != null) {
                        String firstRechargeFee = AmountUtils.changeF2Y(firstRechargeInfo.getFirstRechargeFee()) + "元";
                        SpannableStringBuilder styleFirstRechargeFee = new SpannableStringBuilder("充值金额： " + firstRechargeFee);
                        styleFirstRechargeFee.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lightBlack)),
                                styleFirstRechargeFee.length() - firstRechargeFee.length(), styleFirstRechargeFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_cardlist5, styleFirstRechargeFee);
                        String firstGiveFee = AmountUtils.changeF2Y(firstRechargeInfo.getFirstGiveFee()) + "元";
                        SpannableStringBuilder styleFirstGiveFee = new SpannableStringBuilder("赠送金额： " + firstGiveFee);
                        styleFirstGiveFee.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lightBlack)),
                                styleFirstGiveFee.length() - firstGiveFee.length(), styleFirstGiveFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_cardlist6, styleFirstGiveFee);
                        // OrderType.getChargeType turns the stored recharge type code into the
                        // text shown after 支付方式.
                        String firstRechargeType = OrderType.getChargeType(firstRechargeInfo.getFirstRechargeType());
                        SpannableStringBuilder styleFirstRechargeType = new SpannableStringBuilder("支付方式： " + firstRechargeType);
                        styleFirstRechargeType.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lightBlack)),
                                styleFirstRechargeType.length() - firstRechargeType.length(), styleFirstRechargeType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_cardlist7, styleFirstRechargeType);
                    } else {
                        helper.setText(R.id.tv_cardlist5, "");
                        helper.setText(R.id.tv_cardlist6, "");
                        helper.setText(R.id.tv_cardlist7, "");
                    }
                    // A null createTime makes this line throw. The catch below then leaves
                    // tv_cardlist8 unchanged.
                    String createTime = ToolsUtils.getDataYMD(mCardBean.getCreateTime().get$date());
                    SpannableStringBuilder styleCreateTime = new SpannableStringBuilder("办卡时间： " + createTime);
                    styleCreateTime.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lightBlack)),
                            styleCreateTime.length() - createTime.length(), styleCreateTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_cardlist8, styleCreateTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Count cards add their remaining count directly after the text already in the
                // buffer, with no separator added here.
                if (mCardBean.getCardType() == 4) {
                    String remainCount = mCardBean.getRemainCount() + "次";
                    stringBuffer.append("剩余次数： " + remainCount);
                }
                // Shown on every bind, so the summary always matches the current card. It is empty
                // when no branch appended anything.
                helper.setText(R.id.tv_showcard2, stringBuffer);
            }
        };

        // Dispatches row-button taps by view id. The position indexes mCardBeanList, so the list
        // must stay in step with the adapter's data.
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Recharge needs no permission check here. The RechargeCardDialog sends its own
                // request, and on success this dialog notifies the listener and closes. Its error
                // callback does nothing.
                if (view.getId() == R.id.buttn_top_up) {
                    //充值
                    final RechargeCardDialog rechargeCardDialog = new RechargeCardDialog(userId, merchantId, mCardBeanList.get(position).get_id().get$oid(), mContext, R.style.myDialogTheme);
                    rechargeCardDialog.show();
                    rechargeCardDialog.setOnClickListener(new RechargeCardDialog.OnClickListener() {
                        @Override
                        public void success() {
                            onClickListener.success();
                            dismiss();
                        }

                        @Override
                        public void error() {

                        }
                    });
                } else if (view.getId() == R.id.buttn_change) {
                    // Upgrade, refund, fill and deduct each first check a named permission through
                    // ToolsUtils.getPermissions. A denial shows a toast and returns before any
                    // dialog opens.
                    if (!ToolsUtils.getPermissions(mContext, "app_deduction_member_card_discount_rate")) {
                        Toast.makeText(mContext, "抱歉您无该操作权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //升级
                    final ChangeCardDialog changeCardDialog = new ChangeCardDialog(userId, mCardBeanList.get(position), mContext, R.style.myDialogTheme);
                    changeCardDialog.show();
                    changeCardDialog.setOnClickListener(new ChangeCardDialog.OnClickListener() {
                        @Override
                        public void backCredLint(String newCardId, String desc) {
                            changeCardDialog.dismiss();
                            // After the child dialog picks a new card, the upgrade request is sent
                            // for the card in this row. A null new card id is rejected inside
                            // upgradeMemberCard.
                            upgradeMemberCard(newCardId, mCardBeanList.get(position).get_id().get$oid(), desc);
                        }
                    });
                } else if (view.getId() == R.id.buttn_refund) {
                    if (!ToolsUtils.getPermissions(mContext, "app_refund_member_card")) {
                        Toast.makeText(mContext, "抱歉您无该操作权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //退卡
                    final StopCardDialog stopCardDialog = new StopCardDialog(mContext, R.style.myDialogTheme, "退卡后，会员卡余额将清零，请慎重操作。", "退卡备注");
                    stopCardDialog.show();

                    stopCardDialog.setOnClickListener(new StopCardDialog.OnClickListener() {
                        @Override
                        public void backCredLint(String price, String eContent) {
                            stopCardDialog.dismiss();
                            // The amount and note typed into the confirmation dialog are sent as a
                            // refund for this row's card.
                            refundMemberCard(price, eContent, mCardBeanList.get(position).get_id().get$oid());
                        }
                    });
                } else if (view.getId() == R.id.buttn_filling_money) {
                    if (!ToolsUtils.getPermissions(mContext, "app_supplement_member_card_fee")) {
                        Toast.makeText(mContext, "抱歉您无该操作权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //补款
                    final MCardBean mCardBean = mCardBeanList.get(position);
                    final FillingMoneyCardDialog fillingMoneyCardDialog = new FillingMoneyCardDialog(mCardBean, mContext, R.style.myDialogTheme);
                    fillingMoneyCardDialog.show();
                    fillingMoneyCardDialog.setOnClickListener(new FillingMoneyCardDialog.OnClickListener() {
                        @Override
                        public void backCredLint(String price, String eContent) {
                            fillingMoneyCardDialog.dismiss();
                            recharge(price, eContent, mCardBean);
                        }
                    });
                } else if (view.getId() == R.id.buttn_deductions) {
                    if (!ToolsUtils.getPermissions(mContext, "app_deduction_member_card_fee")) {
                        Toast.makeText(mContext, "抱歉您无该操作权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //扣款
                    final MCardBean mCardBean = mCardBeanList.get(position);
                    final DeductionCardDialog deductionCardDialog = new DeductionCardDialog(mCardBean, mContext, R.style.myDialogTheme);
                    deductionCardDialog.show();
                    deductionCardDialog.setOnClickListener(new DeductionCardDialog.OnClickListener() {
                        @Override
                        public void backCredLint(String price, String eContent) {
                            deductionCardDialog.dismiss();
                            sub(price, eContent, mCardBean);
                        }
                    });
                } else if (view.getId() == R.id.buttn_note) {
                    //流水
                    MCardBean mCardBean = mCardBeanList.get(position);
                    // Opens the record list with the card's type, its id and the member's id.
                    // There is no permission check and no callback.
                    new CardRecordDialog(mContext, R.style.myDialogTheme, mCardBean.getCardType(), mCardBean.get_id().get$oid(), userId).show();
                }
                // Logged after every child click, including taps refused for lack of permission
                // only when they return earlier.
                OkLogger.i("onItemChildClick: ");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that item changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mQuickAdapter);
    }

    /**
     * 升级会员卡
     *
     * @param cardId      新会员卡ID
     * @param oldCardId
     * @param desc
     */
    private void upgradeMemberCard(String cardId, String oldCardId, String desc) {
        // The parameters are filled before the null check, but a null cardId returns with a toast
        // before any request is sent.
        final HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("memberCardId", oldCardId);
        if (cardId == null) {
            Toast.makeText(mContext, "请选择卡类型", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("cardId", cardId);
        // desc is sent only when it is non-empty, so a blank note leaves the field out.
        if (desc != null && desc.length() > 0) {
            params.put("desc", desc);
        }
        // DialogCallback is built with the activity. The response carries no data, so only success
        // or error matters.
        OkGo.<LzyResponse<Void>>post(Urls.URL_upgradeMemberCard).params(params)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // The dialog closes and the listener runs only after the bubble has
                        // finished hiding, not when the response arrives.
                        LemonBubble.showRightAutoHide(mContext, "会员卡升级成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                            @Override
                            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                super.alreadyHide(bubbleView, bubbleInfo);
                                MemberCardListDialog.this.dismiss();
                                onClickListener.success();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // The message shown comes from HttpExceptionUtils applied to the failed
                        // response. The single close action hides the prompt and changes nothing
                        // else.
                        LemonHello.getErrorHello("会员卡升级失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
     * 补款
     *
     * @param fee  补款金额
     * @param desc 备注
     */
    private void recharge(String fee, String desc, final MCardBean mCardBean) {
        // The typed amount is converted with changeY2FLong for balance cards. Type 4 count cards
        // instead send the raw string as rechargeCount. The sign is an MD5 of a fixed prefix, the
        // userId and whichever value is sent. For example, if userId is u1 and the conversion
        // returns 1000, the signed text ends in u11000.
        final long lfee = AmountUtils.changeY2FLong(fee);
        final HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("originalMid", merchantId);
        params.put("cardId", mCardBean.get_id().get$oid());
        // Fixed rechargeType and rechargePath codes are sent with every fill request from this
        // dialog.
        params.put("rechargeType", 1);
        params.put("cardType", mCardBean.getCardType());
        params.put("rechargePath", "8");
        if (mCardBean.getCardType() == 4) {
            params.put("sign", MD5Utils.encode("SIGN_KEY_PLACEHOLDER" + userId + fee));
            params.put("rechargeCount", fee);
        } else {
            params.put("sign", MD5Utils.encode("SIGN_KEY_PLACEHOLDER" + userId + lfee));
            params.put("fee", lfee);
        }
        params.put("note", desc);
        // Only this request is tagged with the dialog, which lets OkGo cancel it by that tag. The
        // other requests in this class are not tagged.
        OkGo.<LzyResponse<Void>>post(Urls.URL_recharge).tag(this)
                .params(params).execute(new DialogCallback<LzyResponse<Void>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                // Same pattern as the upgrade: once the bubble hides, this dialog closes and the
                // listener is notified.
                LemonBubble.showRightAutoHide(mContext, "补款成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                    @Override
                    public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                        super.alreadyHide(bubbleView, bubbleInfo);
                        MemberCardListDialog.this.dismiss();
                        onClickListener.success();
                    }
                });
            }

            @Override
            public void onError(Response<LzyResponse<Void>> response) {
                // Failure leaves this dialog open so the user can retry from the same row.
                LemonHello.getErrorHello("补款失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
     * 扣款
     *
     * @param fee  金额
     * @param desc 备注
     */
    private void sub(String fee, String desc, MCardBean mCardBean) {
        // A deduction sends the converted amount as a negative fee and signs that negative value.
        // For example, userId u1 and a converted 500 give signed text ending in u1-500, because
        // Java concatenates the minus sign.
        final long lfee = AmountUtils.changeY2FLong(fee);
        final HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("originalMid", merchantId);
        params.put("cardId", mCardBean.get_id().get$oid());
        params.put("note", desc);
        params.put("cardType", mCardBean.getCardType());
        if (mCardBean.getCardType() == 4) {
            // Count cards send the typed count unchanged and positive as subCount, and sign that
            // raw string.
            params.put("subCount", fee);
            params.put("sign", MD5Utils.encode("SIGN_KEY_PLACEHOLDER" + userId + fee));
        } else {
            params.put("sign", MD5Utils.encode("SIGN_KEY_PLACEHOLDER" + userId + -lfee));
            params.put("fee", -lfee);
        }
        OkGo.<LzyResponse<Void>>post(Urls.URL_sub).params(params)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // Success closes the list only after the bubble hides, then calls the
                        // listener.
                        LemonBubble.showRightAutoHide(mContext, "扣款成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                            @Override
                            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                super.alreadyHide(bubbleView, bubbleInfo);
                                MemberCardListDialog.this.dismiss();
                                onClickListener.success();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // The error prompt does not refresh or close the list.
                        LemonHello.getErrorHello("扣款失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
     * 退卡
     *
     * @param price   金额
     * @param desc    描述
     * @param cardId
     */
    private void refundMemberCard(String price, String desc, String cardId) {
        // A refund sends the amount converted with changeY2F, not changeY2FLong, and includes no
        // sign parameter, unlike fill and deduct.
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("originalMid", merchantId);
        params.put("cardId", cardId);
        params.put("refundDesc", desc);
        params.put("refundFee", AmountUtils.changeY2F(price));
        OkGo.<LzyResponse<Void>>post(Urls.URL_refundMemberCard).params(params)
                .execute(new DialogCallback<LzyResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // Same success handling as the other operations: once the bubble hides,
                        // dismiss and then notify.
                        LemonBubble.showRightAutoHide(mContext, "退卡成功", new LemonBubbleLifeCycleDelegate.Adapter() {
                            @Override
                            public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                super.alreadyHide(bubbleView, bubbleInfo);
                                MemberCardListDialog.this.dismiss();
                                onClickListener.success();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // The failure text comes from HttpExceptionUtils, and the prompt offers
                        // only a close action.
                        LemonHello.getErrorHello("退卡失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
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
     * The close label simply dismisses the dialog, which also releases the view bindings.
     */
    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * The super call runs first so the window is gone before the views are unbound. The null check
     * lets later dismiss calls from success callbacks skip the unbinding.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 显示可用服务详情
     *
     * @param discount 折扣率
     * @param beanList 可用服务
     */
    private void showServiceDetailDialog(double discount, List<AvailableService> beanList) {
        // ServiceDetailDialog takes a list of discounts, so one rate and its services are wrapped
        // in a one-element list. This is used both for the card-level scope line and for each
        // discount segment.
        List<DiscountBean> discountList = new ArrayList<>();
        DiscountBean discountBean = new DiscountBean();
        discountBean.setDiscount(discount);
        discountBean.setAvailableService(beanList);
        discountList.add(discountBean);
        ServiceDetailDialog serviceDetailDialog = new ServiceDetailDialog(getContext(), R.style.myDialogTheme, discountList);
        serviceDetailDialog.show();
    }
}
