/*
 * Shows a side list of twelve function entries, each matched by index with an icon, and routes a
 * chosen index through switchFragment. The index can come from a tap or from the launching intent.
 * Every index except 11 needs the stored login flag; without it a login dialog opens. After a
 * successful login, refreshParams installs device, employee and merchant ids as OkGo common
 * parameters and reports the push registration id, and then the same index is tried again. The
 * back button pops the fragment back stack and finishes the activity once the stack is empty.
 */
package com.brisatix.pad.ui;

import android.os.Bundle;
import com.brisatix.pad.constant.Urls;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.callback.JsonCallback;
import com.brisatix.pad.utils.AppUtils;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.widget.dialog.LoginDialog;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class TabFunActivity extends BaseActivity {


    /**
     * Tapping this view finishes the activity.
     */
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_list)
    ListView llList;

    /**
     * 显示首页功能
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_fun);
        ButterKnife.bind(this);
        // The two lists are parallel: label i is shown with icon i. Both hold twelve entries, so
        // adding to one without the other breaks the lookup by position in the adapter.
        List<String> stringList = new ArrayList<String>();
        final List<Integer> drawableList = new ArrayList<Integer>();
        stringList.add("门店开单");
        stringList.add("网约订单");
        stringList.add("衣物订码");
        stringList.add("扫码挂牌");
        stringList.add("衣物查询");
        stringList.add("衣物交付");
        stringList.add("会员管理");
        stringList.add("全部订单");
        stringList.add("订单赔返");
        stringList.add("衣物上架");
        stringList.add("衣物流转");
        stringList.add("系统设置");

        drawableList.add(R.mipmap.ic_page1_tab3);
        drawableList.add(R.mipmap.ic_page2_tab1);
        drawableList.add(R.mipmap.ic_page2_tab5);
        drawableList.add(R.mipmap.ic_page2_tab6);
        drawableList.add(R.mipmap.ic_page2_tab8);
        drawableList.add(R.mipmap.ic_page2_tab4);
        drawableList.add(R.mipmap.ic_page3_tab1);
        drawableList.add(R.mipmap.ic_page3_tab2);
        drawableList.add(R.mipmap.ic_page3_5);
        drawableList.add(R.mipmap.ic_page1_tab5);
        drawableList.add(R.mipmap.ic_page2_tab3_1);
        drawableList.add(R.mipmap.ic_page3_tab6);


        llList.setAdapter(new CommonAdapter<String>(this, stringList, R.layout.item_tab) {
            @Override
            public void convertPosition(ViewHolder helper, String item, int position) {
                helper.setImageResource(R.id.img_icon, drawableList.get(position));
                helper.setText(R.id.tv_itemname, item);
            }
        });

        llList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switchFragment(position);
            }
        });

        // The key is read as spelled here and defaults to 0, the first entry.
        int postion = getIntent().getIntExtra("postion", 0);
        switchFragment(postion);
        // The entry is both highlighted and scrolled into view, so a position from the intent is
        // visible on launch.
        llList.setItemChecked(postion, true);
        llList.setSelection(postion);


    }


    /**
     * 切换到指定的fragment
     *
     * @param position
     */
    private void switchFragment(int position) {
        Fragment targetFragment = null;
        //1.检测是否登陆
        //2.可以直接跳转
        if (position != 11) {
            boolean isLogin = checkLogin();
            if (!isLogin) {
                showLogin(position);
                return;
            }
        }
        if (position != 6 && position != 11) {
            switch (position) {
                default:
                    break;
            }
        }

        //3.开始切换
        if (targetFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_content, targetFragment)
                    .commit();
        }
    }


    @OnClick({R.id.ll_home, R.id.img_mneu_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                finish();
                break;
            case R.id.img_mneu_next:
                // The list scrolls by 100 units after AutoUtils' percent-height scaling.
                llList.scrollListBy(AutoUtils.getPercentHeightSize(100));
                break;
        }
    }

    private boolean checkLogin() {
        // The default is false, so a device that never stored the flag counts as logged out.
        boolean isLogin = (boolean) SPUtils.get(this, "isLogin", false);
        return isLogin;
    }

    private void showLogin(final int position) {
        LoginDialog loginDialog = new LoginDialog(this, R.style.myDialogTheme);
        loginDialog.show();
        loginDialog.setOnClickListener(new LoginDialog.OnClickListener() {
            @Override
            public void success() {
                // The common parameters are refreshed first, so requests made after the switch
                // carry the newly stored employee and merchant ids.
                refreshParams();
                switchFragment(position);
            }

            @Override
            public void error() {
                OkLogger.i("---取消登录--还原设置选中");
                // On cancel, the highlight moves to index 11, the entry that needs no login.
                llList.setItemChecked(11, true);
            }
        });
    }

    private void refreshParams() {
        HttpParams params = new HttpParams();
        // Common parameters go on every OkGo request; a missing employee or merchant id goes out
        // as an empty string.
        params.put("deviceNo", AppUtils.getIMEI(this));
        params.put("employeeId", (String) SPUtils.get(this, "employeeId", ""));
        params.put("merchantId", (String) SPUtils.get(this, "merchantId", ""));
        OkGo.getInstance().addCommonParams(params);

        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        // Reporting is skipped when JPush returns an empty registration id.
        if (!rid.isEmpty()) {
            updateChannelId(rid);
        }
    }

    //上报推送id
    private void updateChannelId(String channelId) {
        String employeeId = (String) SPUtils.get(this, "employeeId", "");
        String merchantId = (String) SPUtils.get(this, "merchantId", "");
        // The report needs both stored ids to be non-empty. Only channelId is passed here, because
        // the ids travel as the common parameters set just before.
        if (employeeId.equals("")) {
            return;
        }
        if (merchantId.equals("")) {
            return;
        }

        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(Urls.URL_setChannelId)
                .tag(this)
                .params("channelId", channelId);

        // Only success is handled here; failures fall to JsonCallback's own handling.
        request.execute(new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                OkLogger.i("上报成功------");
            }
        });
    }


    @Override
    public void onBackPressed() {
        // A toast shows the current back stack count before the back action.
        Toast.makeText(TabFunActivity.this, "left count:"+getSupportFragmentManager().getBackStackEntryCount(), Toast.LENGTH_SHORT).show();
        // With no entries the activity finishes; otherwise only the top entry is popped.
        if( getSupportFragmentManager().getBackStackEntryCount() <= 0 ){
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
