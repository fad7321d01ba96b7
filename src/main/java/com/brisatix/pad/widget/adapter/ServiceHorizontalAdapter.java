/*
 * Shows a horizontal list of rows, each with up to two service slots built from the first and
 * second DryCleanPriceBean of a SerivceClotheBean. Slot clicks change the bean itself: its check
 * flag and, for a checked item, its tprice. Each change is then reported to the registered
 * OnBackKeyClickListener with the bean's id, type and new check state. Fixed-price items toggle at
 * once. Non-fixed items can open SerivceKeyboardDialog so a custom amount is entered before they
 * count as checked. No click path here re-binds a row, so a slot's new colours and price appear
 * only when the row is bound again.
 */
package com.brisatix.pad.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.DryCleanPriceBean;
import com.brisatix.pad.bean.SerivceClotheBean;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.widget.dialog.SerivceKeyboardDialog;

import java.util.ArrayList;

public class ServiceHorizontalAdapter extends RecyclerView.Adapter<ServiceHorizontalAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<SerivceClotheBean> mList;
    private OnBackKeyClickListener onBackKeyClickListener;
    /**
     * Written into the layout width of every row's outer container on each bind.
     */
    private int width;

    /**
     * Re-binds all rows, because the width is only applied in onBindViewHolder.
     */
    public void setWidth(int width) {
        this.width = width;
        notifyDataSetChanged();
    }

    public ServiceHorizontalAdapter(Context mContext, ArrayList<SerivceClotheBean> mList, int width) {
        this.mContext = mContext;
        this.mList = mList;
        this.width = width;
    }

    /**
     * Called only after the bean's check flag (and tprice, when checking) has already been
     * changed, so the receiver sees the final state.
     */
    public interface OnBackKeyClickListener {
        void onSubmit(String _id,int type,boolean isCheck);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.onBackKeyClickListener = onBackKeyClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_service_copy, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind, because a recycled holder may keep the width from an earlier setWidth
        // value.
        ViewGroup.LayoutParams layoutParams = holder.ll_select_service.getLayoutParams();
        layoutParams.width = width;
        holder.ll_select_service.setLayoutParams(layoutParams);

        final SerivceClotheBean bean = mList.get(position);
        final DryCleanPriceBean dryBean1 = bean.getDryCleanPriceBean1();
        final DryCleanPriceBean dryBean2 = bean.getDryCleanPriceBean2();
        // A missing bean makes its slot INVISIBLE rather than GONE, so it keeps its space and the
        // other slot does not shift.
        if (dryBean1 != null) {
            holder.ll_select_service1.setVisibility(View.VISIBLE);
            bindViewServiceHolder(holder.ll_select_service1, holder.img_select_service1,
                    dryBean1, holder.title1, holder.prcie1, holder.img_origin1);
        } else {
            holder.ll_select_service1.setVisibility(View.INVISIBLE);
        }
        if (dryBean2 != null) {
            holder.ll_select_service2.setVisibility(View.VISIBLE);
            bindViewServiceHolder(holder.ll_select_service2, holder.img_select_service2,
                    dryBean2, holder.title2, holder.prcie2, holder.img_origin2);
        } else {
            holder.ll_select_service2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the click wiring from the item's flags. A fixed item, or a non-fixed item with zero
     * price, makes the whole slot one target through onClickBack. A non-fixed item with a price
     * clears the slot's own listener and splits the targets: the title and check image toggle at
     * list price via onFloatBack, while the price text and origin icon go through onClickBack,
     * which opens the amount dialog. The colour section at the end runs for every item.
     */
    private void bindViewServiceHolder(LinearLayout ll_select_service, ImageView img_select_service,
                                       final DryCleanPriceBean item, TextView title1, TextView price1, ImageView img_origin) {
        // A recycled slot may still carry the child listeners of a priced item bound before; only
        // that branch sets them again.
        for (View child : new View[]{title1, price1, img_select_service, img_origin}) {
            child.setOnClickListener(null);
            child.setClickable(false);
        }
        // Any exception in the text and listener setup is only logged, so the colour and icon
        // section below still runs for the slot.
        try {
            String name = item.getName();
            String price = "";
            // A zero price leaves the price text empty instead of showing a formatted zero.
            if (item.getPrice() != 0) {
                 price = AmountUtils.changeF2Y(item.getPrice());
            }
            // Fixed items hide the origin icon and never switch the price text to tprice.
            if (item.isFix()) {
                img_origin.setVisibility(View.INVISIBLE);
                title1.setText(name);
                price1.setText(price);
                ll_select_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickBack(item);
                    }
                });
            } else {
                // A zero-priced non-fixed item has no list price to toggle at, so every tap on the
                // slot goes through onClickBack and an unchecked item asks for an amount.
                if (item.getPrice() == 0&&!name.equals("其它")) {
                    img_origin.setVisibility(View.VISIBLE);
                    title1.setText(name);
                    price1.setText(price);
                    ll_select_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickBack(item);
                        }
                    });
                } else if(item.getPrice() == 0) {
                    title1.setText(name);
                    price1.setText(price);
                    img_origin.setVisibility(View.VISIBLE);
                    ll_select_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickBack(item);
                        }
                    });
                }else{
                    title1.setText(name);
                    price1.setText(price);
                    img_origin.setVisibility(View.VISIBLE);

                    // Cleared because this recycled slot may still hold the whole-slot listener
                    // from an item bound before; with it left in place, taps outside the four
                    // children would open the dialog.
                    ll_select_service.setOnClickListener(null);
                    title1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFloatBack(item);
                        }
                    });
                    img_select_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFloatBack(item);
                        }
                    });
                    price1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickBack(item);
                        }
                    });
                    img_origin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickBack(item);
                        }
                    });
                }
                // A checked non-fixed item shows the amount it was checked with (list price or
                // entered value) instead of its list price.
                if (item.isCheck()) {
                    price1.setText(AmountUtils.changeF2Y(item.getTprice()));
                }
            }
        } catch (Exception e) {
            OkLogger.i("Exception:"+e.toString());
        }

        // Type 2 uses the add-service colours and icons, and any other type uses the accent set.
        // Unchecked items always get the neutral title colour whatever their type.
        if (item.isCheck()) {
            if(item.getType()==2){
                title1.setTextColor(mContext.getResources().getColor(R.color.color_addserivce));
                price1.setTextColor(mContext.getResources().getColor(R.color.color_addserivce));
                img_select_service.setImageResource(R.mipmap.ic_selectadd);
                img_origin.setImageResource(R.mipmap.ic_serivce_addselect);
            }else{
                title1.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                price1.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                img_select_service.setImageResource(R.mipmap.ic_selectbase);
                img_origin.setImageResource(R.mipmap.ic_serivce_baseselect);
            }
        } else {
            price1.setTextColor(mContext.getResources().getColor(R.color.color_title));
            title1.setTextColor(mContext.getResources().getColor(R.color.color_title));
            img_origin.setImageResource(R.mipmap.ic_serivce_unselect);
            img_select_service.setImageResource(R.mipmap.ic_noselectserivce);
        }

    }


    /**
     * Toggles without looking at isFix. Checking copies the list price into tprice, so a value
     * entered earlier is replaced; unchecking leaves tprice as it was.
     */
    private void onFloatBack(DryCleanPriceBean item) {
        if (item.isCheck()) {
            item.setCheck(false);
        } else {
            item.setCheck(true);
            item.setTprice(item.getPrice());
        }
        if (onBackKeyClickListener != null) {
            onBackKeyClickListener.onSubmit(item.getId().get$oid(),item.getType(),item.isCheck());
        }
    }

    /**
     * Fixed items toggle exactly as in onFloatBack. For non-fixed items, unchecking is immediate
     * and reported. Checking happens only when the keyboard dialog submits, so closing the dialog
     * any other way leaves the item unchecked and sends nothing to the listener.
     */
    private void onClickBack(final DryCleanPriceBean item) {
        if (item.isFix()) {
            if (item.isCheck()) {
                item.setCheck(false);
            } else {
                item.setCheck(true);
                item.setTprice(item.getPrice());
            }
            if (onBackKeyClickListener != null) {
                onBackKeyClickListener.onSubmit(item.getId().get$oid(),item.getType(),item.isCheck());
            }
        } else {
            if (item.isCheck()) {
                item.setCheck(false);
                if (onBackKeyClickListener != null) {
                    onBackKeyClickListener.onSubmit(item.getId().get$oid(),item.getType(),item.isCheck());
                }
            } else {
                final SerivceKeyboardDialog serivceKeyboardDialog = new SerivceKeyboardDialog(mContext, R.style.myDialogTheme, item.getName(), item.getNote(), "元", false);
                serivceKeyboardDialog.show();
                serivceKeyboardDialog.setOnBackKeyClickListener(new SerivceKeyboardDialog.OnBackKeyClickListener() {
                    @Override
                    public void onSubmit(String data) {
                        // The entered text is converted through changeY2FLong and stored before
                        // the check flag, so the listener call below already sees the custom
                        // amount in the bean.
                        item.setTprice(AmountUtils.changeY2FLong(data));
                        item.setCheck(true);
                        if (onBackKeyClickListener != null) {
                            onBackKeyClickListener.onSubmit(item.getId().get$oid(),item.getType(),item.isCheck());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the outer container plus the views of both slots; the prcie fields are the two price
     * text views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_select_service1, img_select_service2, img_origin1, img_origin2;
        private LinearLayout ll_select_service, ll_select_service1, ll_select_service2;
        private TextView prcie1, prcie2, title1, title2;

        ViewHolder(View itemView) {
            super(itemView);
            img_select_service1 = itemView.findViewById(R.id.img_select_service1);
            img_select_service2 = itemView.findViewById(R.id.img_select_service2);
            img_origin1 = itemView.findViewById(R.id.img_origin1);
            img_origin2 = itemView.findViewById(R.id.img_origin2);
            ll_select_service = itemView.findViewById(R.id.ll_select_service);
            ll_select_service1 = itemView.findViewById(R.id.ll_select_service1);
            ll_select_service2 = itemView.findViewById(R.id.ll_select_service2);
            prcie1 = itemView.findViewById(R.id.tv_service_price1);
            prcie2 = itemView.findViewById(R.id.tv_service_price2);
            title1 = itemView.findViewById(R.id.tv_service_name1);
            title2 = itemView.findViewById(R.id.tv_service_name2);
        }
    }
}
