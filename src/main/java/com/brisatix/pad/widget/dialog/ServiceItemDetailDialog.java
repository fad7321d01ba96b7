/*
 * Shows a dialog that lists available services on two levels. A hint line joins the top-level
 * service names. A list gives each service a row tagged whole or partial, with a nested list of
 * its sub-items, their services and each service's dry-clean price names. The service list comes
 * only from the three-argument constructor and is read once in onCreate; the one-argument
 * constructor leaves it null, so the hint is hidden. The close label dismisses the dialog; the
 * submit listener is only stored.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.pad.R;
import com.brisatix.pad.bean.AvailableService;
import com.brisatix.pad.utils.DisplayUtils;
import com.brisatix.pad.widget.AutoListView;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.List;

public class ServiceItemDetailDialog extends Dialog implements View.OnClickListener {

    /**
     * Read in init when the dialog is first created, so replacing it after that point does not
     * refresh what is shown.
     */
    private List<AvailableService> availableServices;
    private TextView tv_service_hint;
    private ListView list_service;

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    public OnSubmitClickListener onSubmitClickListener;

    public ServiceItemDetailDialog(Context context) {
        super(context);
    }

    public ServiceItemDetailDialog(Context context, int theme, List<AvailableService> availableServices) {
        super(context, theme);
        this.availableServices = availableServices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_detail);
        // init looks views up by id, so it must run after setContentView has installed the layout.
        init();
    }

    private void init() {
        tv_service_hint = findViewById(R.id.tv_service_hint);
        list_service = findViewById(R.id.list_service);
        TextView btn_close = findViewById(R.id.tv_close);
        btn_close.setOnClickListener(this);
        // Joins the names with the ideographic comma "、" and puts no separator after the last;
        // names A, B, C give "A、B、C".
        StringBuffer stringBuffer = new StringBuffer();
        //改提示语
        if (availableServices != null) {
            for (int i = 0; i < availableServices.size(); i++) {
                AvailableService availableService = availableServices.get(i);
                stringBuffer.append(availableService.getName());
                if (i != availableServices.size() - 1) {
                    stringBuffer.append("、");
                }
            }
        }
        String hint = stringBuffer.toString();
        // toString never returns null, so the real test is emptiness: a null or empty list, or one
        // item with an empty name, hides the hint.
        if (hint != null && hint.length() > 0) {
            tv_service_hint.setVisibility(View.VISIBLE);
            tv_service_hint.setText(stringBuffer.toString());
        } else {
            tv_service_hint.setVisibility(View.GONE);
        }
        // Every bind of a top-level row builds a new inner adapter, so a reused row always shows
        // the sub-items of the service it is now bound to.
        list_service.setAdapter(new CommonAdapter<AvailableService>(getContext(), availableServices, R.layout.item_service_detail) {
            @Override
            public void convert(ViewHolder helper, final AvailableService item) {
                // isIsAll chooses the suffix: "全部" when true, "部分" otherwise, appended directly to
                // the name.
                if (item.isIsAll()) {
                    helper.setText(R.id.tv_title, item.getName() + "全部");

                } else {
                    helper.setText(R.id.tv_title, item.getName() + "部分");
                }
                AutoListView listView = helper.getView(R.id.list_last);
                List<AvailableService.SubsBean> subs = item.getSubs();
                listView.setAdapter(new CommonAdapter<AvailableService.SubsBean>(getContext(), subs, R.layout.item_service_detail_secondary) {
                    @Override
                    public void convert(ViewHolder helper, AvailableService.SubsBean item) {
                        if (item.isIsAll()) {
                            helper.setText(R.id.tv_title, item.getName() + "全部");

                        } else {
                            helper.setText(R.id.tv_title, item.getName() + "部分");
                        }
                        // Builds one line per service: its name, then its price names joined by
                        // "、" in brackets, ending with a newline. A service S with prices P and Q
                        // gives "S[P、Q]\n", and a service with an empty price list gives "S[]\n".
                        StringBuffer details = new StringBuffer();
                        List<AvailableService.SubsBean.ServiceBean> services = item.getService();
                        // With no services, tv_details is emptied for this row.
                        if (services != null && services.size() > 0) {
                            int size = services.size();
                            for (int i = 0; i < size; i++) {
                                AvailableService.SubsBean.ServiceBean serviceBean = services.get(i);
                                details.append(serviceBean.getName()+"[");
                                List<AvailableService.SubsBean.ServiceBean.DryCleanPrice> dryCleanPrice = serviceBean.getDryCleanPrice();
                                for (int k=0;k<dryCleanPrice.size();k++){
                                    details.append(dryCleanPrice.get(k).getName());
                                    if(k!=dryCleanPrice.size()-1){
                                        details.append("、");
                                    }
                                }
                                details.append("]\n");
                            }
                            // The text keeps the trailing newline of the last service line.
                            helper.setText(R.id.tv_details, details.toString());
                        } else {
                            helper.setText(R.id.tv_details, "");
                        }
                    }
                });
            }
        });
        // Pads the decor view by 30 dp on every side, converted to pixels. It then stretches the
        // window to full width and lets the height follow the content.
        Window win = getWindow();
        win.getDecorView().setPadding(DisplayUtils.dip2px(getContext(), 30), DisplayUtils.dip2px(getContext(), 30), DisplayUtils.dip2px(getContext(), 30), DisplayUtils.dip2px(getContext(), 30));
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Only the close label is registered with this listener, so any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.tv_close:
                this.dismiss();
                break;

        }
    }

    public interface OnSubmitClickListener {
        public void onClick();
    }
}
