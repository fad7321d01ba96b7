/*
 * Shows a dialog-sized notice that washed garments are ready for pickup, built from the
 * TakeGarmentBean intent extra: customer name and phone, order number and garment count. finish()
 * is overridden to do nothing, so only the two buttons close the notice, through super.finish().
 * Both buttons start TakeGarmentService. "Immediately" also cancels the notification with the
 * bean's id and opens OrderListActivity for the order.
 */
package com.brisatix.pad.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisatix.pad.R;
import com.brisatix.pad.bean.IdBean;
import com.brisatix.pad.bean.TakeGarmentBean;
import com.brisatix.pad.service.TakeGarmentService;
import com.brisatix.pad.utils.DisplayUtils;

public class TakeClotheNoticeActivity extends Activity implements View.OnClickListener {

    private TextView tv_later;
    private TextView tv_immediately;
    private String mOrderId;
    private int mNotificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_clothe_notice);
        //为了设置dialog 大小
        Window win = this.getWindow();
        // There is 16dp of padding on each side; with wrap-content size and center gravity, the
        // window fits its content in the middle of the screen.
        win.getDecorView().setPadding(DisplayUtils.dip2px(this,16), 0, DisplayUtils.dip2px(this, 16), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

        tv_later = findViewById(R.id.tv_later);
        tv_immediately = findViewById(R.id.tv_immediately);
        TextView tv_notice1 = findViewById(R.id.tv_notice1);
        TextView tv_notice2 = findViewById(R.id.tv_notice2);
        TextView tv_notice3 = findViewById(R.id.tv_notice3);
        tv_later.setOnClickListener(this);
        tv_immediately.setOnClickListener(this);

        // The extra must be present, since the bean is dereferenced at once.
        TakeGarmentBean takeGarmentBean = (TakeGarmentBean) getIntent().getSerializableExtra("TakeGarmentBean");
        StringBuffer stringBuffer = new StringBuffer();
        String name = takeGarmentBean.getName();
        String phone = takeGarmentBean.getPhone();
        IdBean orderId = takeGarmentBean.getOrderId();
        mNotificationId = takeGarmentBean.getNotificationId();
        // With no order id, mOrderId stays null and OrderListActivity receives a null "orderId".
        if(orderId != null ){
           mOrderId = orderId.get$oid();
        }
        // Name "A" with phone "123" gives "A（123）". Phone alone gives "（123）". Neither gives just
        // "顾客：".
        if(name != null && name.length() > 0){
            stringBuffer.append(name);
        }
        if(phone != null && phone.length() > 0){
            stringBuffer.append("（"+ phone + "）");
        }
        tv_notice1.setText("顾客：" + stringBuffer.toString());
        tv_notice2.setText("订单："+takeGarmentBean.getOrderNo());
        tv_notice3.setText("衣物：已洗好"+takeGarmentBean.getCount()+"件");
    }

    /**
     * Any caller of finish(), such as the default back handling, leaves the notice open.
     */
    @Override
    public void finish() {
        // not call super.finish()
    }

    @Override
    public void onClick(View view) {
        // The same service intent is started on both buttons.
        Intent takeGarmentServiceIntent = new Intent(this, TakeGarmentService.class);
        switch (view.getId()){
            case R.id.tv_later:
                startService(takeGarmentServiceIntent);
                super.finish();
                break;
            case R.id.tv_immediately:
                removeNotification();
                Intent intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("intent", 8);
                startActivity(intent);
                startService(takeGarmentServiceIntent);
                super.finish();
                break;
        }
    }

    /**
     * This cancels the notification whose id came from the bean in onCreate.
     */
    public void removeNotification() {
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyManager.cancel(mNotificationId);
    }
}
