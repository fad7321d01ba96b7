package com.brisatix.pad.ui.itemfragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.SetttingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面右边的第一页：列出可设置的项目，选择左边菜单后被替换
 */
public class ItemSettingRightFragment extends Fragment {
    @BindView(R.id.rv_setting_list)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private BaseQuickAdapter<SetttingBean, BaseViewHolder> mQuickAdapter;

    public static ItemSettingRightFragment newInstance() {
        ItemSettingRightFragment fragment = new ItemSettingRightFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_setting_right, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        List<SetttingBean> beans = new ArrayList<>();
        beans.add(new SetttingBean(R.mipmap.ic_setting_1, "修改登录密码"));
        beans.add(new SetttingBean(R.mipmap.ic_setting_2, "检查更新"));
        beans.add(new SetttingBean(R.mipmap.ic_setting_3, "配置挂牌方式"));
        beans.add(new SetttingBean(R.mipmap.ic_setting_4, "配置分区方式"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mQuickAdapter = new BaseQuickAdapter<SetttingBean, BaseViewHolder>(R.layout.item_setting_list) {
            @Override
            protected void convert(BaseViewHolder helper, SetttingBean item) {
                helper.setImageResource(R.id.img_setting_icon, item.getIconId());
                helper.setText(R.id.tv_setting_text, item.getName());
            }
        };
        mRecyclerView.setAdapter(mQuickAdapter);
        mQuickAdapter.setNewData(beans);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
