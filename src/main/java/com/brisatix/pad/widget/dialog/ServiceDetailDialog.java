/*
 * Shows which services each discount covers. onCreate flattens the available services of every
 * DiscountBean into one list for list_service. It also builds a hint naming the services of each
 * discount other than 0 or 100, with its rate. Each row shows a first-level service, marked whole
 * or partial, and an AutoListView of its second-level items, each listing its services and their
 * dry-clean price names. Only the close text has an action, and discountList must be non-null by
 * onCreate, which only the three-argument constructor ensures.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.pad.R;
import com.brisatix.pad.bean.AvailableService;
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.widget.AutoListView;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceDetailDialog extends Dialog implements View.OnClickListener {

    private ListView list_service;
    private TextView tv_service_hint;
    private List<DiscountBean> discountList;
    public OnSubmitClickListener onSubmitClickListener;

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    public ServiceDetailDialog(Context context) {
        super(context);
    }

    public ServiceDetailDialog(Context context, int themeResId, List<DiscountBean> discountList) {
        super(context, themeResId);
        this.discountList = discountList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_detail);
        init();
    }

    private void init() {
        tv_service_hint = findViewById(R.id.tv_service_hint);
        list_service = findViewById(R.id.list_service);
        TextView btn_close = findViewById(R.id.tv_close);
        btn_close.setOnClickListener(this);

        //获取第一级别的所有服务
        List<AvailableService> availableServiceBeanList = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        NumberFormat nf = NumberFormat.getInstance();

        for (DiscountBean discountBean : discountList) {
            List<AvailableService> availableServiceBeen = discountBean.getAvailableService();
            // A discount with no service list adds neither rows nor hint text.
            if (availableServiceBeen == null) continue;
            availableServiceBeanList.addAll(availableServiceBeen);

            double discount = discountBean.getDiscount();
            // Discounts of 100 or 0 still add their services to the list but are left out of the
            // hint.
            if (discount == 100 || discount == 0) continue;
            for (int i = 0; i < availableServiceBeen.size(); i++) {
                AvailableService bean = availableServiceBeen.get(i);
                stringBuffer.append(bean.getName());
                if (i != availableServiceBeen.size() - 1) {
                    stringBuffer.append("、");
                }
            }
            // The rate is the discount divided by ten, formatted for the default locale. A
            // discount of 85 over services A and B appends "A、B:8.5折  ", and 90 gives "9".
            stringBuffer.append(":" + nf.format(discount / 10) + "折  ");
        }
        String hint = stringBuffer.toString();
        // toString never returns null here, so the hint is shown only when at least one discount
        // had a rate other than 0 or 100.
        if (hint != null && hint.length() > 0) {
            tv_service_hint.setVisibility(View.VISIBLE);
            tv_service_hint.setText(stringBuffer.toString());
        } else {
            tv_service_hint.setVisibility(View.GONE);
        }
        list_service.setAdapter(new CommonAdapter<AvailableService>(getContext(), availableServiceBeanList, R.layout.item_service_detail) {
            @Override
            public void convert(ViewHolder helper, AvailableService item) {
                if (item.isIsAll()) {
                    //判断第一级服务包含下一级的所有项目,也包含隶属的服务项目
                    helper.setText(R.id.tv_title, item.getName() + "全部");
                } else {
                    //第一级服务包含部分下一级服务的项目
                    helper.setText(R.id.tv_title, item.getName() + "部分");
                }
                //获取本级下第二级所有服务
                AutoListView listView = helper.getView(R.id.list_last);
                List<AvailableService.SubsBean> subs = item.getSubs();
                // A new inner adapter is built each time a first-level row is bound, over that
                // row's subs list as returned.
                listView.setAdapter(new CommonAdapter<AvailableService.SubsBean>(ServiceDetailDialog.this.getContext(), subs, R.layout.item_service_detail_secondary) {
                    @Override
                    public void convert(ViewHolder helper, AvailableService.SubsBean item) {
                        if (item.isIsAll()) {
                            //判断第二级服务包含本级下三级的所有项目
                            helper.setText(R.id.tv_title, item.getName() + "全部");
                        } else {
                            //第二级服务包含部分本级服务的项目
                            helper.setText(R.id.tv_title, item.getName() + "部分");
                        }
                        StringBuffer details = new StringBuffer();
                        //获取本级下第三级所有服务
                        List<AvailableService.SubsBean.ServiceBean> services = item.getService();
                        // tv_details lists the services, or is emptied when the second-level item
                        // has none. Each service is written as "name[price1、price2]" on its own
                        // line, and getDryCleanPrice() must not return null.
                        if (services != null && services.size() > 0) {
                            for (int i = 0, size = services.size(); i < size; i++) {
                                AvailableService.SubsBean.ServiceBean serviceBean = services.get(i);
                                //获取本级下第四级所有服务
                                details.append(serviceBean.getName() + "[");
                                List<AvailableService.SubsBean.ServiceBean.DryCleanPrice> dryCleanPrice = serviceBean.getDryCleanPrice();
                                for (int k = 0; k < dryCleanPrice.size(); k++) {
                                    details.append(dryCleanPrice.get(k).getName());
                                    if (k != dryCleanPrice.size() - 1) {
                                        details.append("、");
                                    }
                                }
                                details.append("]\n");
                            }
                            helper.setText(R.id.tv_details, details.toString());
                        } else {
                            helper.setText(R.id.tv_details, "");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only tv_close is registered with this listener in init.
        if (v.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    public interface OnSubmitClickListener {
        void onClick();
    }
}
