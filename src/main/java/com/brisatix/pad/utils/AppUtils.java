/*
 * Static helpers for device and app facts: a persisted device identifier, objects restored from
 * JSON kept through SPUtils, the app's version name and code, an install check and a device
 * classification by model and screen size. getIMEI, getPermissions and getShopBean read SPUtils
 * preferences. getIMEI also writes one, so the value found on the first call is what every later
 * call returns. The private constructor keeps the class from being instantiated.
 */
package com.brisatix.pad.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.bean.PermissionsBean;
import com.brisatix.pad.bean.ShopBean;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * 获取设备IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context ctx) {
        // A saved value wins: once anything is stored under "imei", it is returned without asking
        // the telephony service again.
        String imei = (String) SPUtils.get(ctx,"imei","");
        if(imei.equals("")){
            OkLogger.i("----->第一次为空----》");
            // Any exception from the telephony lookup, such as a SecurityException when the
            // phone-state permission is not granted, is swallowed so the fallback below still
            // runs.
            try{
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // From API 23 on, the overload taking a slot index is used, passing
                    // PHONE_TYPE_NONE (0) as that index.
                    imei = tm.getDeviceId(TelephonyManager.PHONE_TYPE_NONE);
                    OkLogger.i("----->TelephonyManager.PHONE_TYPE_NONE----》"+imei);
                }else{
                    imei = tm.getDeviceId();
                }
                OkLogger.i("----->getDeviceId----》"+imei);
            }catch(Exception e){}

            // With no device id, the fallback hashes the model plus the current time. It stays
            // stable only because it is saved below; clearing the preferences produces a new one.
            if(imei==null || imei.equals("")){
                imei = MD5Utils.encode(Build.MODEL+System.currentTimeMillis());
            }

            SPUtils.put(ctx, "imei",imei);
        }

        return imei;

    }

    public static PermissionsBean getPermissions(Context context) {

        // Missing data means the default "" is parsed, which Gson turns into null, so callers must
        // handle a null result; malformed stored JSON makes fromJson throw.
        String permissions = (String) SPUtils.get(context, "permissions", "");
        Gson gson = new Gson();
        return gson.fromJson(permissions, PermissionsBean.class);
    }

    /**
     * 获取版本名
     */
    public static String getVersion(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the package lookup throws, so callers get an empty name rather than an
        // exception.
        return "";
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the lookup fails, in place of an exception.
        return 999999;
    }

    public static ShopBean getShopBean(Context context) {
        // Same pattern as getPermissions, with the stored "shopData" string: null when nothing is
        // stored.
        String shopData = (String) SPUtils.get(context, "shopData", "");
        Gson gson = new Gson();
        return gson.fromJson(shopData, ShopBean.class);
    }

    /**
     * 判断应用是否安装
     * @param context
     * @param pkgName 应用包名
     * @return
     */
    public static boolean isPkgInstalled(Context context,String pkgName) {
        PackageInfo packageInfo;
        try {
            // An unknown package name makes getPackageInfo throw NameNotFoundException, which
            // becomes false. Only a found package gives true.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if(packageInfo ==null){
            return false;
        }else{
            return true;
        }
    }



    /**
     * 判断是否是平板  是否是手机
     * @param context
     * @return
     */
    public static int isPadOrModelOrPhone(Context context){
        // The model check comes first, so a device reporting exactly "SQ51" returns 2 whatever its
        // screen. Otherwise a screen size class of LARGE or XLARGE returns 3, for example an
        // XLARGE tablet, and NORMAL or SMALL returns 1.
        String device_model = Build.MODEL;
        if(device_model.equals("SQ51")){
            return 2;
        }else{
            boolean ispad = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            if(ispad){
                return 3;//安卓pad
            }else{
                return 1;//安卓手机
            }
        }
    }



    /**
     * 是否为商米打印机
     * @return
     */
    public static boolean isSunMiPrint(){
        // True only for an exact, case-sensitive match of Build.MODEL with "T1mini". The model is
        // logged on every call.
        String device_model = Build.MODEL;
        OkLogger.i("device_model--->"+device_model);
        if(device_model.equals("T1mini")){
           return true;
        }else{
            return false;
        }
    }


}
