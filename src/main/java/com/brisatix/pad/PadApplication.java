/*
 * Runs once when the app process starts and sets up process-wide services. UIUtils and the OkGo
 * HTTP client are set up first. If a login was remembered, the device IMEI and the stored employee
 * and merchant ids are added as common parameters to every later OkGo request. The push, analytics
 * and speech SDKs are started last.
 */
package com.brisatix.pad;

import android.app.Application;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.utils.UIUtils;

public class PadApplication extends Application {

    /** 讯飞语音的应用id */
    private static final String IFLYTEK_APP_ID = "IFLYTEK_APPID_PLACEHOLDER";

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        // The client is initialised before the common parameters below are added to the same
        // singleton.
        OkGo.getInstance().init(this);
        // After a restart the login is kept, so the ids MainActivity.refreshParams adds at login
        // are added again here.
        boolean isLogin = (boolean) SPUtils.get(this, "isLogin", false);
        if (isLogin) {
            HttpParams params = new HttpParams();
            params.put("deviceNo", AppUtils.getIMEI(this));
            // A missing id is sent as the default empty string, not left out.
            params.put("employeeId", (String) SPUtils.get(this, "employeeId", ""));
            params.put("merchantId", (String) SPUtils.get(this, "merchantId", ""));
            OkGo.getInstance().addCommonParams(params);
        }
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
        // The speech SDK takes its app id inside an "appid=..." parameter string.
        SpeechUtility.createUtility(this, "appid=" + IFLYTEK_APP_ID);
    }
}
