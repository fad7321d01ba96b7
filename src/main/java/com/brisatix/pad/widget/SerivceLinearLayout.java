/*
 * A horizontal picker of dry-clean services: it marks which catalogue entries are already
 * selected, groups them two per column and shows the columns in a snapping MultiSnapRecyclerView
 * through ServiceHorizontalAdapter. setViewData does all the work in one pass. It rebuilds the
 * flat and paired lists, sizes the adapter's items to half the container width, and sets the
 * list's right margin by page count. It installs a snap listener that adjusts that margin. When
 * the adapter submits, every checked entry is turned into a DryCleanBean and handed to the
 * OnDismissClickListener. The column width sits in a static field, so it is measured once and then
 * shared by every instance.
 */
package com.brisatix.pad.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.DryCleanBean;
import com.brisatix.pad.bean.DryCleanPriceBean;
import com.brisatix.pad.bean.SerivceClotheBean;
import com.brisatix.pad.utils.DisplayUtils;
import com.brisatix.pad.widget.adapter.ServiceHorizontalAdapter;
import com.brisatix.pad.widget.adapter.multisnaprecyclerview.MultiSnapRecyclerView;
import com.brisatix.pad.widget.adapter.multisnaprecyclerview.OnSnapListener;

import java.util.ArrayList;
import java.util.List;

public class SerivceLinearLayout extends LinearLayout {

    private Context mContext;
    private LinearLayout ll_container;
    private MultiSnapRecyclerView recyclerView;
    private OnDismissClickListener onDismissClickListener;
    /**
     * Time in milliseconds of the last snap onto the final column. The snap listener compares
     * against it to drop non-final snaps that arrive right after.
     */
    private long lastTime;
    /**
     * Flat catalogue in input order, with check state and selected name and price merged in;
     * replaced on every setViewData call.
     */
    private ArrayList<DryCleanPriceBean> additionDryCleanPriceBean;
    /**
     * The same entries grouped two per column; this is the adapter's data and the list that
     * onSubmit walks.
     */
    private ArrayList<SerivceClotheBean> serivceClotheList;

    public SerivceLinearLayout(Context context) {
        this(context, null);
    }

    public SerivceLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerivceLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        View.inflate(mContext, R.layout.ll_serive, this);
        ll_container = findViewById(R.id.ll_container);
        recyclerView = findViewById(R.id.recycler_view);
    }

    public void setOnDismissClickListener(OnDismissClickListener onDismissClickListener) {
        this.onDismissClickListener = onDismissClickListener;
    }

    /**
     * mydryCleanPrice holds the current selection and dryCleanPrice the full catalogue; the
     * catalogue beans themselves are changed in place.
     */
    public void setViewData(List<DryCleanPriceBean> mydryCleanPrice, List<DryCleanPriceBean> dryCleanPrice) {

        // Both lists are replaced before the null check, so a null catalogue leaves them empty and
        // returns before the adapter or listeners are set up.
        additionDryCleanPriceBean = new ArrayList<>();
        serivceClotheList = new ArrayList<>();
        if (dryCleanPrice == null) {
            return;
        }

        for (DryCleanPriceBean base : dryCleanPrice) {
            // Each entry starts unchecked and is checked only if some selected bean equals it; the
            // first match supplies tName and Tprice.
            base.setCheck(false);
            if (mydryCleanPrice != null && mydryCleanPrice.size() > 0) {
                for (DryCleanPriceBean bean : mydryCleanPrice) {
                    if (bean.equals(base)) {
                        base.setCheck(true);
                        base.settName(bean.getDcName());

                        base.setTprice(bean.getPrice());
                        break;
                    }
                }
            }
            // getName() must not be null here; the entry named "其它" always gets a base price of 0.
            if (base.getName().equals("其它")) {
                base.setPrice(0L);
            }
            additionDryCleanPriceBean.add(base);
        }

        ArrayList<DryCleanPriceBean> allDryCleanPriceBean = new ArrayList<>();
        allDryCleanPriceBean.addAll(additionDryCleanPriceBean);
        int size = allDryCleanPriceBean.size();
        // Entries are paired by index: with 5 entries, i = 0, 2, 4 gives columns (0,1), (2,3) and
        // (4 alone), so the last column has only its first slot set.
        for (int i = 0; i < size; i += 2) {
            SerivceClotheBean serivceClotheBean = new SerivceClotheBean();
            if (i < size) {
                serivceClotheBean.setDryCleanPriceBean1(allDryCleanPriceBean.get(i));
            }
            if ((i + 1) < size) {
                serivceClotheBean.setDryCleanPriceBean2(allDryCleanPriceBean.get((i + 1)));
            }
            serivceClotheList.add(serivceClotheBean);
        }

        LinearLayoutManager firstManager = new LinearLayoutManager(mContext, HORIZONTAL, false);
        // On the first call width is still 0, so the adapter starts with 0 and gets the real value
        // from the layout listener below.
        final ServiceHorizontalAdapter mFirstAdapter = new ServiceHorizontalAdapter(mContext, serivceClotheList, width);


        if (width == 0) {
            ll_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the measurement runs once; half the container
                    // width makes two columns fill the visible area.
                    ll_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    width = ll_container.getWidth() / 2;
                    mFirstAdapter.setWidth(width);
                }
            });
        }
        recyclerView.setLayoutManager(firstManager);
        recyclerView.setAdapter(mFirstAdapter);

        final int sizeList = serivceClotheList.size();
        // Two or fewer columns fit without scrolling and get a 10dp right margin; longer lists get
        // -10dp so the next column extends past the edge.
        if (sizeList <= 2) {
            LayoutParams lp = new LayoutParams(ll_container.getLayoutParams());
            lp.setMargins(0, 0, DisplayUtils.dip2px(mContext, 10), 0);
            recyclerView.setLayoutParams(lp);
        } else {
            LayoutParams lp = new LayoutParams(ll_container.getLayoutParams());
            lp.setMargins(0, 0, DisplayUtils.dip2px(mContext, -10), 0);
            recyclerView.setLayoutParams(lp);
        }
        // For an empty list this is -1, which no snap position equals, so every snap takes the
        // non-final branch.
        final int lastCount = sizeList - 1;
        recyclerView.setOnSnapListener(new OnSnapListener() {
            @Override
            public void snapped(int position) {
                OkLogger.i("snapped---->" + position);
                if (lastCount == position) {
                    lastTime = System.currentTimeMillis();
                    OkLogger.i("最后一页" + System.currentTimeMillis());
                    LayoutParams lp = new LayoutParams(ll_container.getLayoutParams());
                    // Landing on the last column restores the 10dp margin so its right edge is not
                    // cut off.
                    lp.setMargins(0, 0, DisplayUtils.dip2px(mContext, 10), 0);
                    recyclerView.setLayoutParams(lp);
                } else {
                    // A non-final snap reported less than 30 ms after reaching the last column is
                    // dropped, so the last-column margin is not undone at once.
                    if (System.currentTimeMillis() - lastTime < 30) {
                        OkLogger.i("在绘制抛弃" + System.currentTimeMillis());
                        return;
                    }
                    OkLogger.i("不是最后一页" + System.currentTimeMillis());
                    LayoutParams lp = new LayoutParams(ll_container.getLayoutParams());
                    lp.setMargins(0, 0, DisplayUtils.dip2px(mContext, -10), 0);
                    recyclerView.setLayoutParams(lp);
                }

            }
        });


        mFirstAdapter.setOnBackKeyClickListener(new ServiceHorizontalAdapter.OnBackKeyClickListener() {
            @Override
            public void onSubmit(String id, int type, boolean isCheck) {
                // Walks every column in order and collects each checked entry from both slots; the
                // arguments passed in are not read.
                String beforId = null;
                int i = 0;
                List<DryCleanBean> dryClean = new ArrayList<>();
                for (SerivceClotheBean bean : serivceClotheList) {
                    DryCleanPriceBean dry1 = bean.getDryCleanPriceBean1();
                    DryCleanPriceBean dry2 = bean.getDryCleanPriceBean2();
                    if (i != 0) {
                        if (dry1 != null) {
                            String id1 = dry1.getId().get$oid();
                            if (id1.equals(beforId)) {
                                dry1.setCheck(false);
                            }
                        }
                        if (dry2 != null) {
                            String id2 = dry2.getId().get$oid();
                            if (id2.equals(beforId)) {
                                dry2.setCheck(false);
                            }
                        }
                    }
                    if (dry1 != null && dry1.isCheck()) {
                        // Each DryCleanBean takes the entry's id, name, selected price (Tprice)
                        // and type.
                        DryCleanBean dryCleanBean = new DryCleanBean(dry1.getId().get$oid(), dry1.getName(), dry1.getTprice(), dry1.getType());
                        dryClean.add(dryCleanBean);
                    }

                    if (dry2 != null && dry2.isCheck()) {
                        DryCleanBean dryCleanBean = new DryCleanBean(dry2.getId().get$oid(), dry2.getName(), dry2.getTprice(), dry2.getType());
                        dryClean.add(dryCleanBean);
                    }

                }
                // onDismissClickListener must be set before the adapter submits.
                onDismissClickListener.onBack(dryClean);
            }
        });
    }

    /**
     * Static, so once measured the value is reused by every later instance and setViewData call.
     */
    private static int width;

    /**
     * Receives the full list of checked services each time the adapter submits.
     */
    public interface OnDismissClickListener {
        void onBack(List<DryCleanBean> dryCleanList);
    }


}
