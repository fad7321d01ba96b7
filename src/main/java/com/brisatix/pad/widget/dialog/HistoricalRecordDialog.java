/*
 * Shows a member's debt history in a pull-to-refresh list, with the current debt total and an
 * optional charge-off action. The member passed to the constructor drives everything. init fills
 * in the total, decides whether charge-off is offered, and then starts a refresh. The refresh
 * posts the member's user id to the debt-list endpoint and rebuilds the adapter from the reply.
 * Charge-off passes the user id and debt fee to a TabPayDialog, and its success is forwarded to
 * this dialog's listener before the dialog closes. Dismissing cancels pending requests tagged with
 * this dialog and releases the view binding once.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.ArrearsBean;
import com.brisatix.pad.bean.CreateTimeBean;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.MemberBean;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.EmptyLayout;
import com.brisatix.pad.widget.MoreListView;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.List;

public class HistoricalRecordDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener, MoreListView.OnMoreListViewListener {
    private Activity mContext;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.listview)
    EmptyLayout mListView;
    /**
     * Required by init, by the click handler and by every request. The single-argument constructor
     * leaves it null.
     */
    private MemberBean memberBean;
    /**
     * Replaced as a whole by each successful response. New rows are never appended to it.
     */
    private List<ArrearsBean.ListBean> arrearsBean;
    private CommonAdapter commonAdapter;
    private Unbinder unbinder;
    @BindView(R.id.tv_price)
    TextView mTvAdrrears;
    @BindView(R.id.tv_charge_offs)
    TextView tv_charge_offs;
    private OnClickListener onClickListener;

    public HistoricalRecordDialog(@NonNull Context context) {
        super(context);
    }

    public HistoricalRecordDialog(@NonNull Activity context, @StyleRes int themeResId, MemberBean memberBean) {
        super(context, themeResId);
        this.mContext = context;
        this.memberBean = memberBean;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_historicalrecord);
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        //初始化挂账数据
        long debt = memberBean.getDebtFee();
        // Charge-off is offered only for a positive debt. For example, a debtFee of 0 takes the
        // else branch and hides tv_charge_offs, while 1500 shows the button and puts "-" before
        // the formatted amount.
        if (debt > 0) {
            try {
                tv_charge_offs.setVisibility(View.VISIBLE);
                mTvAdrrears.setText("-" + AmountUtils.changeF2YAndZero(debt));
            } catch (Exception e) {
                e.printStackTrace();
            }
            IdBean merchantId = memberBean.getMerchantId();
            // A member tied to a merchant id that differs from the one saved under "merchantId" in
            // SPUtils loses the button again. If the member has no merchant id, the visibility set
            // above stays.
            if (merchantId != null) {
                String mi = (String) SPUtils.get(mContext, "merchantId", "");
                if (!mi.equals(merchantId.get$oid())) {
                    tv_charge_offs.setVisibility(View.GONE);
                }
            }
        } else {
            tv_charge_offs.setVisibility(View.GONE);
        }
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
        mListView.setOnMoreListViewListener(this, refreshLayout);
        // The spinner is switched on by hand because onRefresh is called directly rather than by a
        // swipe. onFinish switches it off.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @OnClick({R.id.tv_charge_offs, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_charge_offs:
                HttpParams httpParams = new HttpParams();
                // Both values are read from the member when the click happens. debtFee is the
                // member's full outstanding amount, not a figure the user typed.
                httpParams.put("userId", memberBean.getUserId().get$oid());
                httpParams.put("debtFee", memberBean.getDebtFee());
                // The payment dialog opens on top of this one with the same activity and theme,
                // and this dialog stays open underneath until success.
                TabPayDialog tabPayDialog = new TabPayDialog(4, httpParams, Urls.URL_writeOffDebt, Urls.URL_qrPay_writeOffDebt, mContext, R.style.myDialogTheme);
                tabPayDialog.show();
                tabPayDialog.setOnClickListener(new TabPayDialog.OnClickListener() {
                    @Override
                    public void success() {
                        // On success the outer listener hears about the write-off first, and then
                        // this dialog closes, which also cancels its own pending requests.
                        if(onClickListener != null){
                            onClickListener.success();
                        }
                        dismiss();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more share a single request. The whole list is reloaded each time, and
        // no page parameter is sent.
        onLoadMoreList();
    }

    @Override
    public void onLoadMoreList() {
        // The request is tagged with this dialog so that dismiss can cancel it. The types
        // "1,2,3,4" match the four row kinds that updateUi handles.
        OkGo.<LzyResponse<ArrearsBean>>post(Urls.URL_getUserDebtList)//
                .tag(this)//
                .params("userId", memberBean.getUserId().get$oid())
                .params("types", "1,2,3,4")
                .params("needOldDebt", true)
                .execute(new JsonCallback<LzyResponse<ArrearsBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrearsBean>> response) {
                        // Only onSuccess replaces the list, so after a failed request the rows
                        // already shown stay as they are.
                        arrearsBean = response.body().getData().getList();
                        updateUi();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and failure, so the spinner stops
                        // either way.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void updateUi() {
        // A new adapter is built for every response instead of updating the old one.
        commonAdapter = new CommonAdapter<ArrearsBean.ListBean>(mContext, arrearsBean, R.layout.item_arrears) {
            @Override
            public void convertPosition(ViewHolder helper, ArrearsBean.ListBean item, int position) {
                // Rows by type: 1 and 4 are orders labelled with their order number, and 3 has a
                // fixed label. All three subtract debtFee in the title colour. Type 2 adds
                // writeOffFee in the accent colour. Any other type gets a fixed label and an empty
                // price.
                if (item.getType() == 3) {
                    helper.setText(R.id.tv_name, "\u8ba2\u5355\uff1a\u4e0d\u8be6");
                    try {
                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.color_title));
                        helper.setText(R.id.tv_price, "-" + AmountUtils.changeF2YAndZero(item.getDebtFee()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.getType() == 1) {
                    String orderNo = item.getOrderNo();
                    if (orderNo != null) {
                        helper.setText(R.id.tv_name, "\u8ba2\u5355\uff1a" + orderNo);
                    } else {
                        helper.setText(R.id.tv_name, "\u8ba2\u5355\uff1a\u672a\u77e5");
                    }
                    try {
                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.color_title));
                        helper.setText(R.id.tv_price, "- " + AmountUtils.changeF2YAndZero(item.getDebtFee()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.getType() == 2) {
                    helper.setText(R.id.tv_name, "\u9500\u8d26");
                    try {
                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorAccent));
                        helper.setText(R.id.tv_price, "+ " + AmountUtils.changeF2YAndZero(item.getWriteOffFee()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.getType() == 4) {
                    String orderNo = item.getOrderNo();
                    helper.setText(R.id.tv_name, "\u6302\u8d26+\uff08\u8ba2\u5355\uff1a" + orderNo + "\uff09");
                    if (orderNo != null) {
                        helper.setText(R.id.tv_name, "\u6302\u8d26+\uff08\u8ba2\u5355\uff1a" + orderNo + "\uff09");
                    } else {
                        helper.setText(R.id.tv_name, "\u6302\u8d26+\uff08\u8ba2\u5355\uff1a\u672a\u77e5\uff09");
                    }
                    try {
                        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.color_title));
                        helper.setText(R.id.tv_price, "- " + AmountUtils.changeF2YAndZero(item.getDebtFee()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    helper.setText(R.id.tv_name, "\u5176\u4ed6");
                    helper.setText(R.id.tv_price, "");
                }
                // Without a create time the date is blanked and tv_tag is hidden; with one, tv_tag
                // is shown again on a recycled row.
                CreateTimeBean createTime = item.getCreateTime();
                if (createTime != null) {
                    long date = createTime.get$date();
                    helper.setText(R.id.tv_date, ToolsUtils.getData(date));
                    helper.setVisibility(R.id.tv_tag, View.VISIBLE);
                } else {
                    helper.setText(R.id.tv_date, "");
                    helper.setVisibility(R.id.tv_tag, View.GONE);
                }
            }
        };
        mListView.setAdapter(commonAdapter);
        mListView.loadFinsh();
    }


    @Override
    public void dismiss() {
        // Cancelling before super.dismiss keeps pending callbacks from reaching views that are
        // about to be unbound.
        OkGo.getInstance().cancelTag(this);
        super.dismiss();
        // Setting unbinder to null makes a second dismiss skip unbinding. It is also still null if
        // dismiss runs before onCreate.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    public interface OnClickListener {
        void success();

        void error();
    }
}
