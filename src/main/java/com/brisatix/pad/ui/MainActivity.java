/*
 * Serves as the home screen of the pad app: it shows the shop name, checks a stored login flag
 * before any of nine tiles acts, and routes each tile to another screen. It binds a voice service
 * and, where AppUtils.isSunMiPrint() holds, the woyou printer service, then turns EventBus events
 * into voice playback, printing and customer-display output. Login data lives in SPUtils; a login
 * through the dialog updates OkGo common params, reports the JPush id and fetches shop info. Each
 * resume refetches permissions, and forced-logout events clear the login flags and show a dialog
 * here.
 */
package com.brisatix.pad.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.dialog.lemondialog.LemonHello;
import com.dialog.lemondialog.LemonHelloAction;
import com.dialog.lemondialog.LemonHelloInfo;
import com.dialog.lemondialog.LemonHelloView;
import com.dialog.lemondialog.interfaces.LemonHelloActionDelegate;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.sunmi.trans.PrintBean;
import com.tencent.bugly.beta.Beta;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.OutLoginError;
import com.brisatix.pad.bean.PermissionsBean;
import com.brisatix.pad.bean.PlayVoiceBean;
import com.brisatix.pad.bean.ShopBean;
import com.brisatix.pad.bean.event.FinshEvent;
import com.brisatix.pad.bean.event.GuestShowBean;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.service.VoiceService;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.DateUtils;
import com.brisatix.pad.utils.HttpExceptionUtils;
import com.brisatix.pad.utils.PermissionUtil;
import com.brisatix.pad.utils.PrintSunMinUtils;
import com.brisatix.pad.utils.QRBitmapUtil;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.utils.ToolsUtils;
import com.brisatix.pad.widget.dialog.LoginDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_main_1)
    LinearLayout llMain1;
    @BindView(R.id.ll_main_2)
    LinearLayout llMain2;
    @BindView(R.id.ll_main_3)
    LinearLayout llMain3;
    @BindView(R.id.ll_main_4)
    LinearLayout llMain4;
    @BindView(R.id.ll_main_5)
    LinearLayout llMain5;
    @BindView(R.id.ll_main_6)
    LinearLayout llMain6;
    @BindView(R.id.ll_main_7)
    LinearLayout llMain7;
    @BindView(R.id.ll_main_8)
    LinearLayout llMain8;
    @BindView(R.id.ll_main_9)
    LinearLayout llMain9;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;
    /**
     * Holds the VoiceService once the bind started in onCreate connects; until then voiceService
     * is null and PlayVoiceBean events are dropped.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            voiceService = ((VoiceService.MsgBinder) service).getService();
        }
    };
    private Unbinder bind;
    private VoiceService voiceService;
    private IWoyouService woyouService;
    //商米打印服务是否已绑定
    private boolean printServiceBound;
    /**
     * Connection for the woyou printer service, bound either in onCreate or by a PrintBean event;
     * it is the only place woyouService is set or reset to null.
     */
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Posting GuestShowBean type 2 right after connecting makes onEvent(GuestShowBean) run
            // with woyouService already set, so the customer display shows the welcome text as
            // soon as the printer service is available.
            woyouService = IWoyouService.Stub.asInterface(service);
            //通知广播到客显专用页面
            EventBus.getDefault()
                    .post(new GuestShowBean(null, null, 2));
        }
    };

    //权限
    private int role;
    /**
     * Sent with role to the permissions request on every resume; loaded from SPUtils in onCreate
     * and reloaded by refreshParams after a login, defaulting to empty and 0.
     */
    private String pMid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bind = ButterKnife.bind(this);
        // Registration happens before any service bind, so the GuestShowBean posted from
        // connService reaches this activity; onDestroy unregisters.
        EventBus.getDefault()
                .register(this);
        // isShopData is set true only by a successful initAppData and reset by a forced logout, so
        // a saved shop name is shown only between those two events.
        boolean shopData = (boolean) SPUtils.get(this, "isShopData", false);
        if (shopData) {
            ShopBean shopBean = AppUtils.getShopBean(this);
            tv_shopname.setText(shopBean.getShopName());
        }
        //开启service
        Intent intentVoiceService = new Intent(this, VoiceService.class);
        // Bound unconditionally, which is why onDestroy always unbinds conn.
        bindService(intentVoiceService, conn, Context.BIND_AUTO_CREATE);

        //上报jpush厂商id
        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        OkLogger.i("-rid-->" + rid);
        // Before login employeeId or merchantId is empty and updateChannelId returns without a
        // request; refreshParams repeats the report after login.
        if (!rid.isEmpty()) {
            updateChannelId(rid);
        }

        String device_model = Build.MODEL;            // 设备型号
        OkLogger.i("device_model--->" + device_model);
        //如果是商米设备连接商米打印
        if (AppUtils.isSunMiPrint()) {
            OkLogger.i("注册服务-->");
            Intent intent = new Intent();
            intent.setPackage("woyou.aidlservice.jiuiv5");
            intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            startService(intent);
            bindService(intent, connService, Context.BIND_AUTO_CREATE);
            printServiceBound = true;
        } else {
            // The upgrade check runs only on devices without the woyou printer.
            Beta.checkUpgrade(false, false);
        }
        //获取权限
        role = (int) SPUtils.get(this, "role", 0);
        pMid = (String) SPUtils.get(this, "pMid", "");
    }

    @OnClick({
            R.id.ll_main_1,
            R.id.ll_main_2,
            R.id.ll_main_3,
            R.id.ll_main_4,
            R.id.ll_main_5,
            R.id.ll_main_6,
            R.id.ll_main_7,
            R.id.ll_main_8,
            R.id.ll_main_9
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        Intent intent;
        //检查是否登陆
        boolean isLogin = checkLogin(view);
        if (!isLogin) {
            return;
        }
        switch (id) {
            case R.id.ll_main_1:
                intent = new Intent(this, OpenOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_main_2:
                // Tiles 2, 4, 5 and 6 all open OrderListActivity and differ only in the integer
                // extra named intent (1, 2, 6 or 8), which that screen reads.
                intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("intent", 1);
                startActivity(intent);
                break;
            case R.id.ll_main_3:
                intent = new Intent(this, SmallProgramActivity.class);
                intent.putExtra("title", "扫码挂牌");
                intent.putExtra("body_1", "提示：请用手机或优博讯登录明速洗衣APP，完成扫码挂牌");
                startActivity(intent);
                break;
            case R.id.ll_main_4:
                intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("intent", 2);
                startActivity(intent);
                break;
            case R.id.ll_main_5:
                intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("intent", 6);
                startActivity(intent);
                break;
            case R.id.ll_main_6:
                intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("intent", 8);
                startActivity(intent);
                break;
            case R.id.ll_main_7:  //寻物
                intent = new Intent(this, FindClothActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_main_8:
                intent = new Intent(this, MemberActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_main_9:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the stored isLogin flag; when it is false it requests READ_PHONE_STATE first and shows
     * LoginDialog only if the permission is granted, while a denial or a dialog error leaves the
     * click unhandled. The return value reports only the flag at call time, never the dialog
     * outcome.
     */
    private boolean checkLogin(View view) {
        boolean isLogin = (boolean) SPUtils.get(this, "isLogin", false);
        if (!isLogin) {
            PermissionUtil mPermissionUtil = PermissionUtil.getInstance(this);
            mPermissionUtil.request(PermissionUtil.permission.READ_PHONE_STATE);
            mPermissionUtil.execute(new PermissionUtil.Result() {
                @Override
                public void onSuccess() {
                    LoginDialog loginDialog = new LoginDialog(MainActivity.this, R.style.myDialogTheme);
                    loginDialog.show();
                    loginDialog.setOnClickListener(new LoginDialog.OnClickListener() {
                        @Override
                        public void success() {
                            // refreshParams runs before the replay so the common params, role and
                            // pMid reflect the new login before any screen opens; the replayed
                            // click proceeds only if checkLogin now reads isLogin as true.
                            refreshParams();
                            onViewClicked(view);
                        }

                        @Override
                        public void error() {

                        }
                    });
                }

                @Override
                public void onFailed() {
                }
            });
            return false;
        }
        return true;
    }

    @Subscribe
    public void onEvent(FinshEvent finshEvent) {
        // The event carries a target class name; only an event naming MainActivity clears the shop
        // name here.
        String simpleName = getClass().getSimpleName();
        OkLogger.i("TAGFinshEvent" + simpleName);
        if (simpleName.equals(finshEvent.className)) {
            tv_shopname.setText("");
        }
    }

    //强制下线
    @Subscribe
    public void onEvent(OutLoginError outLoginError) {
        OkLogger.i("------->强制下线啦");
        // Guarding on isLogin makes repeated events harmless: a second OutLoginError finds the
        // flag already false and returns, so one dialog is shown per logout.
        boolean isLogin = (boolean) SPUtils.get(this, "isLogin", false);
        if (!isLogin) {
            return;
        }
        SPUtils.put(this, "isLogin", false);
        SPUtils.put(this, "isShopData", false);
        // When another activity is on top, MainActivity is relaunched with outLogin and lt extras
        // and onNewIntent shows the dialog instead.
        if (isMainActivityTop()) {
            outLogin(outLoginError.getLt());
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("outLogin", true);
            intent.putExtra("lt", outLoginError.getLt());
            startActivity(intent);
        }
    }

    //singleTask：其他界面上被强制下线时带 outLogin 和 lt 重新打开本界面
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("outLogin", false)) {
            // lt defaults to 0 when absent, which outLogin renders with the just-now wording 刚刚.
            outLogin(intent.getLongExtra("lt", 0));
        }
    }

    /**
     * Inspects only the top activity of the most recent task and compares its class name to
     * MainActivity.
     */
    private boolean isMainActivityTop() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1)
                .get(0).topActivity;
        String className = cn.getClassName();
        return className.equals(MainActivity.class.getName());
    }

    /**
     * Builds the logout message from lt, converted by ToolsUtils.getDateType and phrased relative
     * to now by DateUtils.fromToday; lt of 0 or a conversion exception keeps the default 刚刚, and a
     * result of 于0分钟前 is mapped to 刚刚 as well. Posted to the UI thread so the dialog can be shown
     * whichever thread delivers the event.
     */
    private void outLogin(final long lt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String date = "刚刚";
                if (lt != 0) {
                    try {
                        date = "于" + DateUtils.fromToday(ToolsUtils.getDateType(lt));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (date.equals("于0分钟前")) {
                    date = "刚刚";
                }
                LemonHelloInfo lemonHelloInfo = new LemonHelloInfo()
                        .setTitle("您的帐号" + date + "在另外一台设备登录。如非本人操作，则密码可能已泄漏，可联系平台客服修改登录密码。")
                        .setContent("")
                        .addAction(new LemonHelloAction("重新登录", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView view, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                view.hide(new LemonHelloView.HideEndBack() {
                                    @Override
                                    public void back() {
                                        // Dismissing only clears the shop name; the login flags
                                        // were already cleared by the event handler, so the next
                                        // tile tap goes through checkLogin again.
                                        tv_shopname.setText("");
                                    }
                                });
                            }
                        }));
                lemonHelloInfo.show(MainActivity.this);
            }
        });
    }

    /**
     * Called only after a successful login: registers deviceNo, employeeId and merchantId as OkGo
     * common params so later requests carry them, reloads role and pMid for getPermissions, then
     * reports the push id and loads shop info in that order.
     */
    private void refreshParams() {
        HttpParams params = new HttpParams();
        params.put("deviceNo", AppUtils.getIMEI(this));
        String employeeId = (String) SPUtils.get(this, "employeeId", "");
        params.put("employeeId", employeeId);
        String merchantId = (String) SPUtils.get(this, "merchantId", "");
        params.put("merchantId", merchantId);
        //登陆后需上传的数据
        pMid = (String) SPUtils.get(this, "pMid", "");
        role = (int) SPUtils.get(this, "role", 0);
        OkGo.getInstance()
                .addCommonParams(params);
        //上传jpush厂商id
        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        if (!rid.isEmpty()) {
            updateChannelId(rid);
        }
        //获取店铺信息
        initAppData();
    }

    /**
     * 店铺信息
     */
    private void initAppData() {
        // On success the shop bean is stored as JSON under shopData with isShopData true, which
        // onCreate checks on the next start; on failure the error dialog's close action finishes
        // this activity.
        OkGo.<LzyResponse<ShopBean>>post(Urls.URL_getMerchantInfoById)
                .tag(this)  //
                .execute(new DialogCallback<LzyResponse<ShopBean>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<ShopBean>> response) {
                        ShopBean shopBean = response.body()
                                .getData(); //
                        Gson gson = new Gson();
                        String shopBeanString = gson.toJson(shopBean);
                        OkLogger.i("保存店铺信息" + shopBeanString);
                        SPUtils.put(MainActivity.this, "isShopData", true);
                        SPUtils.put(MainActivity.this, "shopData", shopBeanString);
                        tv_shopname.setText(shopBean.getShopName());
                    }

                    @Override
                    public void onError(Response<LzyResponse<ShopBean>> response) {
                        LemonHello.getErrorHello("店铺信息获取失败", HttpExceptionUtils.getHttpErrorException(response).getInfo())
                                .addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide(new LemonHelloView.HideEndBack() {

                                            @Override
                                            public void back() {
                                                finish();
                                            }
                                        });
                                    }
                                }))
                                .show(MainActivity.this);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        bind.unbind();
        EventBus.getDefault()
                .unregister(this);
        // conn is always bound in onCreate; connService only if printServiceBound was set by
        // onCreate or a PrintBean event.
        unbindService(conn);
        if (printServiceBound) {
            unbindService(connService);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(PlayVoiceBean playVoiceBean) {
        OkLogger.i("开启语音服务");
        if (voiceService != null) {
            voiceService.play(playVoiceBean.getVoice(), playVoiceBean.isFlag());
        }
    }

    @Subscribe
    public void onEvent(PrintBean printBean) {
        OkLogger.i("开启打印服务PrintBean");
        if (woyouService != null) {
            // Type 1 prints through printUser and type 2 through printBoss; any other type prints
            // nothing.
            if (printBean.getType() == 1) {
                PrintSunMinUtils.printUser(woyouService, printBean);
            } else if (printBean.getType() == 2) {
                PrintSunMinUtils.printBoss(woyouService, printBean);
            }
            OkLogger.i("开启打印服务结束");
        } else {
            // Without a connection the printer service is started and bound here; woyouService is
            // set only when connService receives its connection callback.
            Intent intent = new Intent();
            intent.setPackage("woyou.aidlservice.jiuiv5");
            intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            startService(intent);
            bindService(intent, connService, Context.BIND_AUTO_CREATE);
            printServiceBound = true;
            if (woyouService != null) {
                if (printBean.getType() == 1) {
                    PrintSunMinUtils.printUser(woyouService, printBean);
                } else if (printBean.getType() == 2) {
                    PrintSunMinUtils.printBoss(woyouService, printBean);
                }
                OkLogger.i("开启打印服务结束");
            }
        }
    }

    //显示图片
    @Subscribe
    public void onEvent(GuestShowBean guestShowBean) {
        // Any exception from drawing or from the display calls is printed and swallowed, so a
        // display failure never propagates to whoever posted the event.
        try {
            if (woyouService == null) {
                return;
            }
            if (guestShowBean.getType() == 1) {
                // The decoded resource is copied as a mutable ARGB_8888 bitmap because Canvas can
                // draw only into a mutable bitmap.
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sunmi)
                        .copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(mBitmap);
                Paint mPaint = new Paint();
                mPaint.setColor(Color.BLACK);
                mPaint.setTextSize(18);
                // Layout example: the QR code is created at size 40 and drawn at the origin, so
                // the price text starts at x 40 with baseline 18 at size 18, and the payment label
                // sits below it at baseline 34 at size 12.
                Bitmap bitmap = QRBitmapUtil.createQRCode(guestShowBean.getPayUrl(), 40);
                canvas.drawBitmap(bitmap, new Matrix(), mPaint);
                canvas.drawText("¥" + guestShowBean.getPrice(), 40, 18, mPaint);
                Paint mPaint1 = new Paint();
                mPaint1.setTextSize(12);
                canvas.drawText("微信支付", 40, 34, mPaint1);
                woyouService.sendLCDBitmap(mBitmap, null);
            } else if (guestShowBean.getType() == 2) {
                woyouService.sendLCDString("欢迎光临", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both employeeId and merchantId must be non-empty, otherwise nothing is sent; the request
     * itself adds only channelId, plus whatever common params refreshParams registered.
     */
    private void updateChannelId(String rid) {
        String employeeId = (String) SPUtils.get(this, "employeeId", "");
        String merchantId = (String) SPUtils.get(this, "merchantId", "");
        if (employeeId.equals("")) {
            return;
        }
        if (merchantId.equals("")) {
            return;
        }
        OkGo.<LzyResponse<Void>>post(Urls.URL_setChannelId)
                .tag(this)
                .params("channelId", rid)
                .execute(new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        OkLogger.i("上报成功------");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are refetched on every resume, so a login or role change is picked up once
        // the user returns to this screen.
        getPermissions();
    }

    private void getPermissions() {
        // Both the network result and a cached result overwrite the permissions JSON, so the
        // stored value reflects whichever of them arrives last.
        OkGo.<LzyResponse<PermissionsBean>>get(Urls.URL_getPermissions)
                .tag(this)
                .params("pMid", pMid)
                .params("role", role)
                .execute(new JsonCallback<LzyResponse<PermissionsBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PermissionsBean>> response) {
                        OkLogger.i("获取雇员权限------");
                        PermissionsBean permissionsBean = response.body().getData();
                        Gson gson = new Gson();
                        String permissionString = gson.toJson(permissionsBean);
                        OkLogger.i("保存雇员权限" + permissionString);
                        SPUtils.put(MainActivity.this, "permissions", permissionString);
                    }

                    @Override
                    public void onCacheSuccess(Response<LzyResponse<PermissionsBean>> response) {
                        super.onCacheSuccess(response);
                        OkLogger.i("缓存获取雇员权限------");
                        PermissionsBean permissionsBean = response.body().getData();
                        Gson gson = new Gson();
                        String permissionString = gson.toJson(permissionsBean);
                        OkLogger.i("缓存保存雇员权限" + permissionString);
                        SPUtils.put(MainActivity.this, "permissions", permissionString);
                    }
                });
    }


}
