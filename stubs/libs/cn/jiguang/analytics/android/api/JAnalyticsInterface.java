// Stand-in for JAnalytics (cn.jiguang.analytics.android.api), written from this app's calls: only the members it uses.
// Nothing is reported; init only keeps the application context.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static Context mContext;

    private static boolean debugMode;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
