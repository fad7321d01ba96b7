/*
 * Handles JPush broadcasts by action. A registration ID is uploaded to the server, but only when
 * an employee ID and a merchant ID are both stored. A custom message is parsed from its JSON extra
 * and dropped if the user is not logged in or the message is five minutes old or more; otherwise
 * it is dispatched on its numeric type. Most types post beans on the default EventBus, some also
 * request speech through a PlayVoiceBean event, and one starts TakeGarmentService. Types 1, 11, 13
 * and any unknown type also show a system notification. Other actions are only logged.
 */
package com.brisatix.pad.receiver;

import android.Manifest;
import com.brisatix.pad.constant.Urls;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.OrderPayBean;
import com.brisatix.pad.bean.OutLoginError;
import com.brisatix.pad.bean.PayTabBean;
import com.brisatix.pad.bean.PlayVoiceBean;
import com.brisatix.pad.bean.PushOutLoginBean;
import com.brisatix.pad.bean.TakeGarmentBean;
import com.brisatix.pad.bean.event.UpDataListEvent;
import com.brisatix.pad.bean.jpushbean.JReceiverBean;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.permission.EasyPermissions;
import com.brisatix.pad.service.TakeGarmentService;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Static, so the count is shared by every receiver instance in the process. It serves as the
     * notification id, the PendingIntent request code and the id stored in a take-garment bean,
     * and it is raised only after a notification is posted.
     */
    private static int notifyId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Exception escaping the branches below is caught here and dropped, so a malformed
        // broadcast ends silently.
        try {
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                OkLogger.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                updateChannelId(context, regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                OkLogger.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                //通知栏发消息
                try {
                    // This inner try turns a parse failure, such as a missing "type" or "ts" key,
                    // into a short toast showing the exception text instead of letting it reach
                    // the silent outer catch.
                    sendNotification(context, bundle);
                } catch (Exception e) {
                    Toast.makeText(context, "通知栏解析数据异常" + e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                OkLogger.i(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification ID is only logged; nothing else uses it.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                OkLogger.i(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                OkLogger.i(TAG, "[MyReceiver] 用户点击打开了通知");
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                OkLogger.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the broadcast carries no connection extra.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                OkLogger.i(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                OkLogger.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    /**
     * 上报 registerID
     */
    private void updateChannelId(Context context, String channelId) {
        OkLogger.i(TAG, "updateChannelId------");
        String employeeId = (String) SPUtils.get(context, "employeeId", "");//雇员id
        String merchantId = (String) SPUtils.get(context, "merchantId", "");//商家门店id
        if (employeeId.equals("")) {
            OkLogger.i(TAG, "终止上送-----，缺少参数-");
            return;
        }
        if (merchantId.equals("")) return;
        OkGo.<LzyResponse<Void>>post(Urls.URL_setChannelId)//
                .tag(this)//
                .params("channelId", channelId)//
                .execute(new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        OkLogger.i(TAG, "上报成功------");
                    }

                });
    }

    /**
     * Requires the stored isLogin flag. The EXTRA_EXTRA JSON must hold an int "type" and a long
     * "ts", because getInt and getLong throw JSONException when they are missing, which the caller
     * reports in a toast. "data" is optional and defaults to "".
     */
    private void sendNotification(Context context, Bundle bundle) throws JSONException {
        boolean isLogin = (boolean) SPUtils.get(context, "isLogin", false);
        if (!isLogin) {
            OkLogger.i("没用登录不显示");
            return;
        }
        OkLogger.i("-->" + bundle.getString(JPushInterface.EXTRA_EXTRA));
        Gson gson = new Gson();
        JSONObject extra = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
        String data = extra.optString("data", "");
        if (data!=null) {
            // Backslashes are stripped so an escaped payload parses with Gson; for example,
            // {\"a\":1} becomes {"a":1}.
            data = data.replace("\\", "");
        }
        OkLogger.i("data-->" + data);
        int type = extra.getInt("type");
        long ts = extra.getLong("ts");
        long distance = System.currentTimeMillis() - ts;
        OkLogger.i("时间--->" + distance);
        OkLogger.i("---1-type:" + type);
        // The threshold is 300000 ms. A ts six minutes old gives a distance of 360000 and the
        // message is dropped. A ts in the future gives a negative distance and the message passes.
        if (distance >= 1000 * 60 * 5) {
            OkLogger.i("--->超时过久不显示");
            return;
        }
        // The message body is used both as the notification text and as the text to speak.
        String jPush = bundle.getString(JPushInterface.EXTRA_MESSAGE); // 获取到JPush后台发送的自定义消息
        // The intent stays null for types with no target screen, so their notification gets no
        // content intent.
        Intent intent = null;
        boolean isShowNotify = true;
        EventBus eventBus = EventBus.getDefault();
        OkLogger.i("----type:" + type);
        switch (type) {
            case 8://登录冲突
                isShowNotify = false;
                PushOutLoginBean pushOutLoginBean = gson.fromJson(data, PushOutLoginBean.class);
                String employeeId = (String) SPUtils.get(context, "employeeId", "");//雇员id
                String merchantId = (String) SPUtils.get(context, "merchantId", "");//商家门店id
                // Only a conflict aimed at the currently stored employee and merchant posts
                // OutLoginError with code -101 and the push's lt value; otherwise nothing happens.
                // No notification is shown either way.
                if (employeeId.equals(pushOutLoginBean.getEmployeeId().get$oid())
                        && merchantId.equals(pushOutLoginBean.getMerchantId().get$oid())) {
                    eventBus.post(new OutLoginError(-101, pushOutLoginBean.getLt()));
                }
                break;
            case 1://有新单子
                JReceiverBean receiverBean = gson.fromJson(data, JReceiverBean.class);
                // Tapping the notification opens OrderListActivity with intent extra 2 and the new
                // order's ID.
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("intent", 2);
                intent.putExtra("orderId", receiverBean.getOrderId().get$oid());
                palyVoice(context, jPush);
                break;
            case 13://取衣通知
                OkLogger.i("----------->取衣通知取衣通知取衣通知取衣通知取衣通知");
                isShowNotify = true;
                palyVoice(context, jPush);
                TakeGarmentBean takeGarmentBean = gson.fromJson(data, TakeGarmentBean.class);
                // The bean receives notifyId before the increment at the notify call. Because this
                // type always shows a notification, the service gets the same id that notification
                // is posted under; for example, 3 is stored, the notification is posted as 3, and
                // the counter becomes 4.
                takeGarmentBean.setNotificationId(notifyId);
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("intent", 8);
                intent.putExtra("orderId", takeGarmentBean.getOrderId().get$oid());

                Intent intentTakeGarmentService = new Intent(context, TakeGarmentService.class);
                intentTakeGarmentService.putExtra("TakeGarmentBean", takeGarmentBean);
                context.startService(intentTakeGarmentService);
                break;
            case 12:
                isShowNotify = false;
                // Posts a list-refresh event with code 19 and shows no notification.
                eventBus.post(new UpDataListEvent(19));
                break;
            case 4:
                isShowNotify = false;
                JReceiverBean jReceiverBean = gson.fromJson(data, JReceiverBean.class);
                // Forwards the parsed bean itself to subscribers.
                eventBus.post(jReceiverBean);
                break;
            case 7://只转发订单id
                isShowNotify = false;
                JReceiverBean rOrderBean = gson.fromJson(data, JReceiverBean.class);
                // Only the order ID is copied into a fresh OrderPayBean before posting.
                OrderPayBean orderPayBean = new OrderPayBean();
                orderPayBean.setOrderId(rOrderBean.getOrderId().get$oid());
                eventBus.post(orderPayBean);
                break;
            case 14://支付到账通知
                isShowNotify = false;
                StringBuffer contentSb = new StringBuffer();
                PayTabBean payTabBean = gson.fromJson(data, PayTabBean.class);
                // Builds the spoken text from orderType. Each price goes through Long.valueOf
                // inside its own try, so a non-numeric price leaves the text empty. An unlisted
                // orderType also leaves it empty, and the empty text is still stored, spoken and
                // posted.
                int orderType = payTabBean.getOrderType();
                switch (orderType) {
                    case 1://订单支付
                        try {
                            // Appending "" turns the order number into a string even when it is
                            // null.
                            contentSb.append("订单" + ToolsUtils.switchStr(payTabBean.getOrderNo() + "") + "成功支付" + AmountUtils.changeF2Y(Long.valueOf(payTabBean.getPrice())) + "元");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6://会员卡充值
                        try {
                            contentSb.append("会员卡充值" + AmountUtils.changeF2Y(Long.valueOf(payTabBean.getPrice())) + "元成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7://会员卡办卡支付
                        try {
                            contentSb.append("会员卡办卡支付" + AmountUtils.changeF2Y(Long.valueOf(payTabBean.getPrice())) + "元成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8://欠款销账
                        try {
                            contentSb.append("欠款销账" + AmountUtils.changeF2Y(Long.valueOf(payTabBean.getPrice())) + "元支付成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9://订单销账
                        try {

                            contentSb.append("订单" + ToolsUtils.switchStr(payTabBean.getOrderNo() + "") + "销账" + AmountUtils.changeF2Y(Long.valueOf(payTabBean.getPrice())) + "元支付成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                payTabBean.setDesc(contentSb.toString());
                palyVoice(context, contentSb.toString());
                eventBus.post(payTabBean);
                break;
            case 11://直接语音播报
                // Speech only, but isShowNotify stays true, so a notification without a content
                // intent is still shown.
                palyVoice(context, jPush);
                break;
            default:
                break;
        }

        if (isShowNotify) {
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            if (intent != null) {
                // The notify id is the request code, so each notification keeps its own
                // PendingIntent and opens its own order.
                PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pi);
            }
            //设置标题
            mBuilder.setContentTitle(context.getString(R.string.app_name));
            //设置内容
            mBuilder.setContentText(jPush);
            //点击消失
            mBuilder.setAutoCancel(true);
            //设置小图标
            mBuilder.setSmallIcon(context.getApplicationInfo().icon);

            // The ticker, timestamp and maximum priority are added only when EasyPermissions
            // reports ACCESS_NOTIFICATION_POLICY as granted; otherwise the builder keeps its
            // defaults.
            if (EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_NOTIFICATION_POLICY)) {
                mBuilder.setTicker(jPush);
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setPriority(Notification.PRIORITY_MAX);
            }

            //发送通知
            Notification notification = mBuilder.build();
            // The OR adds the default sound while keeping any default bits already set.
            notification.defaults |= Notification.DEFAULT_SOUND;
            // Post-increment: this notification uses the current id, which matches the
            // PendingIntent request code, and the next one gets the id plus one.
            mNotifyManager.notify(notifyId++, notification);
        }
    }


    //播报语音
    private void palyVoice(Context context, String text) {
        // Nothing is played here; the flagged PlayVoiceBean is posted to the default EventBus for
        // a subscriber to speak.
        EventBus.getDefault().post(new PlayVoiceBean(text, true));
        OkLogger.i("--->接收到语音--1");
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package.
     * tasks.get(0) throws if getRunningTasks returns an empty list.
     */
    public boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String packageName = topActivity.getPackageName();
        OkLogger.i("packageName-->" + packageName);
        OkLogger.i("context.getPackageName()-->" + context.getPackageName());
        return context.getPackageName().equals(packageName);
    }
}
