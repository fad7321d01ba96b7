/*
 * Routes key events through XToolScanner and acts on its results: one callback broadcasts the
 * barcode on EventBus, and the other opens the order list for it.
 */
package com.brisatix.pad.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brisatix.pad.bean.event.BarCodeBean;
import com.brisatix.pad.utils.XToolScanner;
import com.zhy.autolayout.AutoLayoutActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AutoLayoutActivity {


    private XToolScanner toolScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolScanner = new XToolScanner(new XToolScanner.OnScanSuccessListener() {
            @Override
            public void onScanSuccess(String barcode) {
                // Posted on the default EventBus, so any subscribed screen receives the barcode as
                // a BarCodeBean.
                EventBus.getDefault().post(new BarCodeBean(barcode));
            }

            @Override
            public void onXScanSuccess(String barcode) {
                Intent intent = new Intent(BaseActivity.this, OrderListActivity.class);
                intent.putExtra("orderNo", barcode);
                intent.putExtra("intent", 1);
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event reaches the scanner first, then normal dispatch continues with its
        // result returned, so the scanner consumes no keys.
        toolScanner.analysisKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }
}
