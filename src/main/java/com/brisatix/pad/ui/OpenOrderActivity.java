/*
 * Hosts the order-opening screen as two fragments side by side: a left fragment built without
 * arguments and a right fragment built from the merchantId, userId and orderId extras. It listens
 * on EventBus while alive and closes itself when an UpDataListEvent of type 4 arrives.
 */
package com.brisatix.pad.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.event.UpDataListEvent;
import com.brisatix.pad.ui.itemfragment.openorderfragment.ItemOpenOrderLeftFragment;
import com.brisatix.pad.ui.itemfragment.openorderfragment.ItemOpenOrderRightFragment;
import com.brisatix.pad.utils.MoreRequestDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpenOrderActivity extends BaseActivity {
    @BindView(R.id.fl_openorder_left)
    FrameLayout flOpenorderLeft;
    @BindView(R.id.fl_openorder_right)
    FrameLayout flOpenorderRight;
    private Unbinder unbinder;
    public MoreRequestDialogUtil mMoreRequestDialogUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_fragment_open_order);
        unbinder = ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        OkLogger.i("--->initViewinitViewinitView");
        // These extras may be absent; MainActivity's first tile starts this screen without any, so
        // there all three are null and reach the right fragment as null.
        String orderId = getIntent().getStringExtra("orderId");
        String userId = getIntent().getStringExtra("userId");
        String merchantId = getIntent().getStringExtra("merchantId");
        mMoreRequestDialogUtil = MoreRequestDialogUtil.getInstance(this);
        //注册EventBus
        EventBus.getDefault()
                .register(this);
        ItemOpenOrderLeftFragment itemOpenOrderLeftFragment = ItemOpenOrderLeftFragment.newInstance();
        ItemOpenOrderRightFragment itemOpenOrderRightFragment = ItemOpenOrderRightFragment.newInstance(merchantId, userId, orderId);
        // Each frame is filled with replace under a fixed tag, so the fragments can later be found
        // by the tags itemOpenOrderLeftFragment and itemOpenOrderRightFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_openorder_left, itemOpenOrderLeftFragment, "itemOpenOrderLeftFragment")
                .commit();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_openorder_right, itemOpenOrderRightFragment, "itemOpenOrderRightFragment")
                .commit();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        //解注册
        EventBus.getDefault()
                .unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(UpDataListEvent upDataListEvent) {
        // Only type 4 closes the screen; other UpDataListEvent types are ignored here.
        if (upDataListEvent.getType() == 4) {
            finish();
        }
    }
}
