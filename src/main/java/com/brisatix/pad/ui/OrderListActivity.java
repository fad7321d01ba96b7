/*
 * Hosts an order screen with a list pane chosen by an int code and a detail pane that also
 * receives that code. onCreate binds views, adds both fragments in separate transactions, and then
 * posts loadOrder to a later main-thread turn. loadOrder opens one order if the starting intent
 * carried an id or a number; otherwise the detail pane stays as created.
 */
package com.brisatix.pad.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brisatix.pad.R;
import com.brisatix.pad.ui.itemfragment.deliveryfragment.DeliveryFragment;
import com.brisatix.pad.ui.itemfragment.netaboutfragment.ItemNetAboutLeftFragment;
import com.brisatix.pad.ui.itemfragment.orderlist.ItemOrderLeftFragment;
import com.brisatix.pad.ui.itemfragment.orderlist.ItemOrderRightFragment;
import com.brisatix.pad.ui.itemfragment.pincodefragment.ItemPinCodeFragment;

/**
 * 订单列表界面
 * 左边的列表由extra "intent"决定：1 扫码/配对, 2 网约订单, 6 衣物交付, 8 全部订单；右边是订单详情。
 * extra "orderId"（或扫码得到的"orderNo"）直接打开该订单的详情。
 */
public class OrderListActivity extends BaseActivity {
    @BindView(R.id.fl_order_left)
    FrameLayout flOrderLeft;
    @BindView(R.id.fl_order_right)
    FrameLayout flOrderRight;
    private Unbinder unbinder;
    /**
     * Kept so that the posted loadOrder reaches the same detail fragment that was committed.
     */
    private ItemOrderRightFragment itemOrderRightFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra gives 8. Any code other than 1, 2 or 6 falls to the default branch, so 3
        // and 8 both show ItemOrderLeftFragment.
        int intent = getIntent().getIntExtra("intent", 8);
        Fragment leftFragment;
        switch (intent) {
            case 1:
                leftFragment = ItemPinCodeFragment.newInstance();
                break;
            case 2:
                leftFragment = ItemNetAboutLeftFragment.newInstance();
                break;
            case 6:
                leftFragment = DeliveryFragment.newInstance();
                break;
            default:
                leftFragment = ItemOrderLeftFragment.newInstance();
                break;
        }
        // The detail pane gets the same code that chose the list; the left pane is tagged
        // itemOrderLeftFragment whichever class was picked.
        itemOrderRightFragment = ItemOrderRightFragment.newInstance(intent);
        // The left lists find the detail pane by the tag "itemOrderRightFragment".
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_order_left, leftFragment, "itemOrderLeftFragment")
                .commit();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_order_right, itemOrderRightFragment, "itemOrderRightFragment")
                .commit();
        // commit() is asynchronous: the order is loaded once the right pane's views exist.
        flOrderRight.post(new Runnable() {
            @Override
            public void run() {
                loadOrder();
            }
        });
    }

    private void loadOrder() {
        // Returns if the activity is closing or the detail fragment has no view yet, so
        // loadOrderDetails is not called on a fragment without views.
        if (isFinishing() || itemOrderRightFragment.getView() == null) {
            return;
        }
        String orderId = getIntent().getStringExtra("orderId");
        String orderNo = getIntent().getStringExtra("orderNo");
        // orderId wins when both extras are present, and with neither nothing is loaded. The id
        // call passes 0L as the number.
        if (orderId != null) {
            itemOrderRightFragment.loadOrderDetails(orderId, 0L);
        } else if (orderNo != null) {
            long no;
            try {
                // Spaces are trimmed first, so " 1024 " becomes 1024, while a non-numeric value
                // such as "abc" shows a toast and loads nothing.
                no = Long.parseLong(orderNo.trim());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "订单不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            itemOrderRightFragment.loadOrderDetails(null, no);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound containers before the base class tears down; calling it twice would
        // throw.
        unbinder.unbind();
        super.onDestroy();
    }
}
