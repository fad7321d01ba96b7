/*
 * Presents member cards in a three-column grid so one can be chosen for settlement. The card at
 * the index given to the constructor is highlighted as the current choice. Each cell shows the
 * card name, plus a background and a text line that depend on card type, and a recharge button.
 * The button dismisses the dialog and calls recharge. A tap on the cell first checks remaining
 * uses or balance, then reports the choice through success and dismisses. Views are bound with
 * ButterKnife in onCreate. Both taps call the listener directly, so it must be set before the grid
 * is touched.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.MCardBean;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.List;

public class SettleCardlistDialog extends Dialog {

    private CommonAdapter<MCardBean> mQuickAdapter;//适配器
    private Context mContext;
    private OnClickListener onClickListener;//接口
    @BindColor(R.color.shadow)
    int shadowColor;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gridView)
    GridView gridView;
    private Unbinder unbinder;
    private List<MCardBean> mCardBeanList;
    /**
     * Grid position of the currently chosen card; it decides which cell is framed and when success
     * gets a null card.
     */
    private int index;

    public SettleCardlistDialog(@NonNull Context context) {
        super(context);
    }

    public SettleCardlistDialog(int index, List<MCardBean> mCardBeanList, @NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.index = index;
        mContext = context;
        this.mCardBeanList = mCardBeanList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_couponlist);
        // Binding has to follow setContentView because it looks views up in the dialog's content;
        // the unbinder is kept for dismiss.
        unbinder = ButterKnife.bind(this);
        // Clears the window background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {
        tvTitle.setText("选择会员卡");
        initQuickAdapter();
    }


    private void initQuickAdapter() {
        mQuickAdapter = new CommonAdapter<MCardBean>(getContext(), mCardBeanList, R.layout.item_settlecard_list) {
            @Override
            public void convertPosition(ViewHolder helper, MCardBean mCardBean, int position) {
                RelativeLayout relativeLayout = helper.getView(R.id.ll_logo_select);
                OkLogger.i("-->index:"+index);
                // Cells are reused by the grid, so every cell that isn't at index has its
                // background reset to null; otherwise a recycled cell could keep the frame.
                if(index == position){
                    relativeLayout.setBackgroundResource(R.drawable.shape_select_card);
                }else {
                    relativeLayout.setBackground(null);
                }
                String name = mCardBean.getCardName();
                helper.setText(R.id.tv_showcard1,name);
                TextView button=helper.getView(R.id.buttn_recharge);
                StringBuffer stringBuffer=new StringBuffer();
                long balance = mCardBean.getBalance();//剩余余额
                // types 1, 2 and 3 show the balance, all others the remaining count
                if (mCardBean.getCardType() == 1) {
                    helper.setBackground(R.id.ll_logo_max,R.mipmap.ic_member_card_max);
                    try {
                        // If AmountUtils.changeF2Y throws, the stack trace is printed and the
                        // cell's text line stays empty.
                        stringBuffer.append("卡余额："+ AmountUtils.changeF2Y(balance)+"元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (mCardBean.getCardType() == 2 || mCardBean.getCardType() == 3) {
                    helper.setBackground(R.id.ll_logo_max,R.mipmap.ic_member_cardz_max);
                    try {

                        stringBuffer.append("卡余额："+ AmountUtils.changeF2Y(balance)+"元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    int remainCount = mCardBean.getRemainCount();//剩余次数
                    stringBuffer.append("剩余次数："+remainCount);
                    helper.setBackground(R.id.ll_logo_max,R.mipmap.ic_member_cardc_max);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses first, then hands recharge the position and card captured for
                        // this cell.
                        dismiss();
                        onClickListener.recharge(position,mCardBean);
                    }
                });
                helper.setText(R.id.tv_showcard2,stringBuffer);
            }
        };
        gridView.setNumColumns(3);
        gridView.setAdapter(mQuickAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MCardBean mCardBean = mCardBeanList.get(i);
                // Only type 4 is checked on remaining uses; every other type is checked on
                // balance. A type 4 card with 0 uses, or a type 1 card with balance 0, shows a
                // toast and returns, leaving the dialog open.
                if (mCardBean.getCardType() == 4) {//计次卡
                    //剩余次数
                    int remainCount = mCardBean.getRemainCount();
                    if (remainCount <= 0) {
                        Toast.makeText(mContext,"次数不足不能选择",Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (mCardBean.getBalance() <= 0) {
                        Toast.makeText(mContext,"余额不足不能选择",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Tapping the already chosen position sends success a null card; any other
                // position sends the card at that position.
                if(index == i){
                    onClickListener.success(i,null);
                }else{
                    onClickListener.success(i,mCardBeanList.get(i));
                }

                dismiss();
            }
        });
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Views are bound only in onCreate, so after the first dismiss the bound fields are cleared;
     * a later dismiss unbinds nothing.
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
     * success fires only after a cell passes its check; recharge fires from a cell's button with
     * no check.
     */
    public interface OnClickListener {
        void recharge(int position,MCardBean mCardBean);
        void success(int position,MCardBean mCardBean);
    }
}
