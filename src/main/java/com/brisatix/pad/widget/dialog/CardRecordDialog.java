/*
 * Shows a card's transaction history as a paged list filtered by tabs. Each tab position is kept
 * in type and turned into a status string in onLoadMoreList. The request posts that string with
 * the card id, user id and page number. onRefresh (pull-down, first show, or a new tab) cancels
 * pending requests, empties the list and reloads from page 1. The list view's load-more callback
 * asks for the next page, and updateUi appends each result. The anonymous adapter in initView
 * picks a row's title, amount text and colour from the record's type and, for some types, from
 * cardType.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.CardNoteBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.MoreRequestDialogUtil;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.EmptyLayout;
import com.brisatix.pad.widget.MoreListView;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardRecordDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener, MoreListView.OnMoreListViewListener {


    /**
     * Bound by ButterKnife in onCreate; it holds the adapter and reports when the user scrolls to
     * the end through onLoadMoreList.
     */
    @BindView(R.id.listview)
    EmptyLayout mListView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private Activity mContext;
    /**
     * Next page to request: onRefresh sets it to 1, and updateUi adds one after each page that
     * arrives.
     */
    private int pageIndex = 1;

    private CommonAdapter commonAdapter;
    private MoreRequestDialogUtil mMoreRequestDialogUtil;//加载更多的加载框
    public interface OnClickListener {
        void success();

        void error();

    }

    private CardRecordDialog.OnClickListener onClickListener;
    /**
     * Rows of every page loaded so far for the current tab. initView hands this same list to the
     * adapter, so it is cleared and appended in place and must never be replaced.
     */
    private List<CardNoteBean.ListBean> listBeen;
    private Unbinder unbinder;
    /**
     * A tab's position becomes type, which onLoadMoreList maps to status codes by position, so
     * this order must match that mapping.
     */
    private final String[] mTitlesAll = {"全部分类", "补款记录", "扣款记录", "充值记录", "订单支付", "订单赔返"};
    /**
     * Selected tab position; it stays 0 (all records) until the user picks another tab.
     */
    private int type;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private String cardId;
    private String userId;
    /**
     * When this equals 4, deduction, top-up and refund rows show a count instead of a fee.
     */
    private int cardType;

    /**
     * Needs an Activity because mContext feeds the loading dialog helper and the adapter; cardId
     * and userId go unchanged into every request.
     */
    public CardRecordDialog(@NonNull Activity context, @StyleRes int themeResId, int cardType, String cardId, String userId) {
        super(context, themeResId);
        mContext = context;
        this.cardType = cardType;
        this.cardId = cardId;
        this.userId = userId;
    }


    /**
     * Leaves mContext, cardId and userId null and cardType 0.
     */
    public CardRecordDialog(@NonNull Context context) {
        super(context);
    }


    public void setOnClickListener(CardRecordDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cardrecord);
        // Binding must come before init, which uses the bound refreshLayout, mListView and
        // tabLayout.
        unbinder = ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        // Built from mContext, so the dialog must be created through the constructor that takes an
        // Activity.
        mMoreRequestDialogUtil = new MoreRequestDialogUtil(mContext);
        // Created before initView because the adapter is built over this list.
        listBeen = new ArrayList<>();
        //设置刷新样式的颜色
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);

        //设置上啦加在更多的监听。
        mListView.setOnMoreListViewListener(this, refreshLayout);
        // The adapter must exist before the first response reaches updateUi, which calls
        // notifyDataSetChanged on it.
        initView();
        //主动下啦刷新数据
        refreshLayout.setRefreshing(true);
        // The first page loads here, with the spinner turned on by hand because no pull gesture
        // started it.
        onRefresh();
        //添加title
        for (String titls : mTitlesAll) {
            TabLayout.Tab tab = tabLayout.newTab().setText(titls);
            tabLayout.addTab(tab);
        }
        // The listener is attached after the tabs are added, so only later selections reach it;
        // the first load comes from the onRefresh call above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override

            public void onTabSelected(TabLayout.Tab tab) {
                // Setting type before onRefresh makes the reload use the new tab's status codes.
                type = tab.getPosition();
                OkLogger.i("type--->" + type);
                refreshLayout.setRefreshing(true);
                onRefresh();


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.tv_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_close) {
            this.dismiss();
        }
    }


    //刷新数据
    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Both the backing list and the list view are emptied before page 1 is requested again, and
        // a page still loading is cancelled, so a new filter does not show rows of the previous one.
        OkGo.getInstance().cancelTag(this);
        listBeen.clear();
        mListView.clearAll();

        // Shown for every reload and closed in the request's onFinish, whether the request
        // succeeds or fails.
        mMoreRequestDialogUtil.show();
        // Page 1 goes through the same request path as later pages, because pageIndex was just
        // reset.
        onLoadMoreList();
    }

    @Override
    public void onLoadMoreList() {
        // Maps the tab position to the status codes sent as "type". For example, the third tab
        // (position 2) sends "2", and the first tab sends all codes 1 to 10. Any other position
        // leaves the value null.
        String statuss = null;
        if (type == 0) {
            statuss = "1,2,3,4,5,6,7,8,9,10";
        } else if (type == 1) {
            statuss = "8";
        } else if (type == 2) {
            statuss = "2";
        } else if (type == 3) {
            statuss = "1,10";
        } else if (type == 4) {
            statuss = "5";
        } else if (type == 5) {
            statuss = "3";
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("cardId", cardId);
        httpParams.put("userId", userId);
        httpParams.put("type", statuss);
        httpParams.put("pageIndex", pageIndex);
        // The request is tagged with this dialog, so cancelTag in onRefresh and dismiss can drop
        // it before it lands in a list it no longer fits.
        OkGo.<LzyResponse<CardNoteBean>>post(Urls.URL_getTransactionRecord)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CardNoteBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CardNoteBean>> response) {
                        // The page's records are appended to the list without checking whether any
                        // were returned.
                        CardNoteBean cardNoteBean = response.body().getData();
                            //数据设置
                        updateUi(cardNoteBean.getList());
                    }

                    @Override
                    public synchronized void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                        mMoreRequestDialogUtil.dismiss();
                    }
                });
    }


    //刷新数据
    private void updateUi(List<CardNoteBean.ListBean> bean) {
        // pageIndex is advanced before loadMore is told about it. After page 1 arrives it becomes
        // 2, the page the next load-more will request.
        pageIndex++;
        listBeen.addAll(bean);
        commonAdapter.notifyDataSetChanged();
        int size = listBeen.size();
        // Passes the next page number and the total row count so the list view can decide how to
        // handle further load-more events.
        mListView.loadMore(pageIndex, size);

    }

    private void initView() {
        // Fills one row. The record's type chooses the title and description, and the count, the
        // fee or cardType chooses what the amount shows. Incoming amounts get a "+" and
        // colorAccent; payments and deductions use color_title.
        commonAdapter = new CommonAdapter<CardNoteBean.ListBean>(mContext, listBeen, R.layout.item_cardrecord) {
            @Override
            public void convertPosition(ViewHolder helper, CardNoteBean.ListBean item, int position) {
                item.getCreateTime();

                // Order payment: shows the order number, then the count in times when it is
                // non-zero, otherwise the formatted fee.
                if (item.getType() == 5) {
                    //支付
                    helper.setText(R.id.tv_name, "订单支付");
                    helper.setText(R.id.tv_desc, "订单号：" + item.getOrderNo());
                    int count = item.getCount();
                    try {
                        if (item.getCount() != 0) {
                            helper.setText(R.id.tv_price, count + "次");
                        } else {

                            // Reached only when the count is 0.
                            helper.setText(R.id.tv_price, AmountUtils.changeF2YAndZero(item.getFee()));
                        }
                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.color_title));
                    } catch (Exception e) {

                    }


                } else if (item.getType() == 2) {
                    //扣款

                    helper.setText(R.id.tv_name, "扣款");
                    String note = item.getNote();
                    if (note != null && note.length() > 0) {
                        helper.setText(R.id.tv_desc, "扣款备注：" + note);
                    } else {
                        helper.setText(R.id.tv_desc, "");
                    }
                    try {
                        // Deduction amounts depend on the card kind passed in, not on the record:
                        // kind 4 shows the count, and any other kind shows the fee.
                        if (cardType == 4) {
                            //按次
                            int count = item.getCount();
                            helper.setText(R.id.tv_price, count + "次");
                        } else {
                            helper.setText(R.id.tv_price, AmountUtils.changeF2YAndZero(item.getFee()));
                        }

                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.color_title));
                    } catch (Exception e) {

                    }


                } else if (item.getType() == 10 || item.getType() == 1 || item.getType() == 6) {
                    //充值  6次卡充值
                    helper.setText(R.id.tv_name, "充值");

                    // Types 10, 1 and 6 are top-ups. A non-zero count shows "+count次" with the
                    // paid fee as the description. Otherwise the amount is fee plus giveFee: a fee
                    // of 10000 and a giveFee of 2000 give 12000, formatted with a "+".
                    try {
                        int count = item.getCount();
                        if (item.getCount() != 0) {
                            //表示充值次数
                            helper.setText(R.id.tv_desc, "充值金额：" + AmountUtils.changeF2YAndZero(item.getFee()));
                            helper.setText(R.id.tv_price, "+" + count + "次");
                            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                        } else {
                            long allPrice = item.getFee() + item.getGiveFee();
                            helper.setText(R.id.tv_desc, "充值金额：" + AmountUtils.changeF2YAndZero(item.getFee()) + "赠送金额：" + AmountUtils.changeF2YAndZero(item.getGiveFee()));
                            helper.setText(R.id.tv_price, "+" + AmountUtils.changeF2YAndZero(allPrice));
                            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                        }

                    } catch (Exception e) {
                        // Unlike the branches that ignore errors, a formatting error here shows
                        // its text in the description.
                        helper.setText(R.id.tv_desc, "异常" + e.toString());
                    }


                } else if (item.getType() == 8) {
                    //补款
                    helper.setText(R.id.tv_name, "补款");
                    String note = item.getNote();
                    if (note != null && note.length() > 0) {
                        helper.setText(R.id.tv_desc, "补款备注：" + note);
                    } else {
                        helper.setText(R.id.tv_desc, "");
                    }
                    try {
                        // Supplements follow the same cardType rule as deductions, but show fee
                        // amounts with a "+" and in colorAccent.
                        if (cardType == 4) {
                            //按次
                            int count = item.getCount();
                            helper.setText(R.id.tv_price, count + "次");
                        } else {
                            helper.setText(R.id.tv_price, "+" + AmountUtils.changeF2YAndZero(item.getFee()));
                        }

                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                    } catch (Exception e) {

                    }


                } else if (item.getType() == 3) {
                    //订单赔返
                    helper.setText(R.id.tv_name, "订单赔返");
                    helper.setText(R.id.tv_desc, "订单号：" + item.getOrderNo());


                    try {
                        // Order refunds set the colour before the text; for cardType 4 the count
                        // is shown without a "+".
                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                        if (cardType == 4) {
                            //按次
                            int count = item.getCount();
                            helper.setText(R.id.tv_price, count + "次");
                        } else {
                            helper.setText(R.id.tv_price, "+" + AmountUtils.changeF2YAndZero(item.getFee()));
                        }

                    } catch (Exception e) {

                    }


                } else if (item.getType() == 7) {
                    //卡导入
                    try {
                        // Type 7 records are card imports, shown as a count when non-zero,
                        // otherwise as fee plus giveFee, like top-ups.
                        int count = item.getCount();
                        if (item.getCount() != 0) {
                            //表示充值次数
                            helper.setText(R.id.tv_name, "卡导入次数");
                            helper.setText(R.id.tv_price, "+" + count + "次");
                            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                        } else {
                            helper.setText(R.id.tv_name, "卡导入金额");
                            long allPrice = item.getFee() + item.getGiveFee();
                            helper.setText(R.id.tv_desc, "充值金额：" + AmountUtils.changeF2YAndZero(item.getFee()) + "赠送金额：" + AmountUtils.changeF2YAndZero(item.getGiveFee()));
                            helper.setText(R.id.tv_price, "+" + AmountUtils.changeF2YAndZero(allPrice));
                            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                        }

                    } catch (Exception e) {
                        helper.setText(R.id.tv_desc, "异常" + e.toString());
                    }


                } else {
                    // Any other type is titled as unknown but still shows a count or the summed
                    // fee and giveFee.
                    helper.setText(R.id.tv_name, "未知");

                    int count = item.getCount();
                    if (item.getCount() != 0) {
                        //表示充值次数
                        helper.setText(R.id.tv_price, "+" + count + "次");
                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                    } else {
                        try {

                            long allPrice = item.getFee() + item.getGiveFee();
                            helper.setText(R.id.tv_desc, "充值金额：" + AmountUtils.changeF2YAndZero(item.getFee()) + "赠送金额：" + AmountUtils.changeF2YAndZero(item.getGiveFee()));
                            helper.setText(R.id.tv_price, "+" + AmountUtils.changeF2YAndZero(allPrice));
                            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                        } catch (Exception e) {

                        }

                    }


                }

                // Every row, whatever its type, gets its date from the record's createTime.
                String time = ToolsUtils.getData(item.getCreateTime().get$date());
                helper.setText(R.id.tv_date, time);


            }


        };
        // From here the adapter reads listBeen, so updateUi only has to change the list and
        // notify.
        mListView.setAdapter(commonAdapter);
    }

    @Override
    public void dismiss() {
        // Pending requests are cancelled before the dialog closes so their callbacks do not touch
        // a dismissed dialog's views.
        OkGo.getInstance().cancelTag(this);
        mMoreRequestDialogUtil.dismiss();
        super.dismiss();
        // unbinder is cleared after unbinding, so a second dismiss does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


}
