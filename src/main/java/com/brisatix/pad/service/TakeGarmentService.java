/*
 * Queues take-garment notices delivered as start intents and shows them one at a time in
 * TakeClotheNoticeActivity. Each start adds the bean from the "TakeGarmentBean" extra to a list
 * made in onCreate. Then, unless a bean just arrived while the notice screen is on top, it removes
 * the newest entry and opens the notice screen with it. A start without a bean therefore releases
 * the next queued notice.
 */
package com.brisatix.pad.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.bean.TakeGarmentBean;
import com.brisatix.pad.ui.TakeClotheNoticeActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TakeGarmentService extends Service {

    /**
     * Pending notices, used as a stack: entries are added at the end and also taken from the end.
     */
    private LinkedList<TakeGarmentBean> takeGarmentBeanList;
    private final Lock lock = new ReentrantLock();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Held for the whole body so that concurrent calls cannot interleave their changes to the
        // list.
        lock.lock();
        OkLogger.i("------>取衣通知--------->开始");
        if (intent != null) {
            TakeGarmentBean takeGarmentBean = (TakeGarmentBean) intent.getSerializableExtra("TakeGarmentBean");
            if (takeGarmentBean != null) {
                takeGarmentBeanList.add(takeGarmentBean);
            }

            // Show the latest queued notice unless a new one arrives while the notice screen is already on top
            if ((takeGarmentBean == null || !isForeground(this, "com.brisatix.pad.ui.TakeClotheNoticeActivity"))
                    && takeGarmentBeanList != null) {
                int size = takeGarmentBeanList.size();
                if (size > 0) {
                    // Newest first: with three queued beans, size is 3 and index 2 is the one
                    // added last, so the two older ones stay queued.
                    TakeGarmentBean newest = takeGarmentBeanList.get(size - 1);
                    takeGarmentBeanList.remove(newest);
                    OkLogger.i("------>取衣通知--------->"+size);
                    Intent intentNotice = new Intent(this, TakeClotheNoticeActivity.class);
                    intentNotice.putExtra("TakeGarmentBean", newest);
                    // A service has no activity task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intentNotice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intentNotice);
                }
            }
        }
        OkLogger.i("------>取衣通知--------->结束");
        lock.unlock();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        takeGarmentBeanList = new LinkedList<>();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断某一Activity 是否在前台
     */
    public boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its top activity is compared with className by full
        // class name.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName topActivity = list.get(0).topActivity;
            OkLogger.i("isForeground--->" + topActivity.getClassName());
            if (className.equals(topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
