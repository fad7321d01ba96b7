/*
 * Pairs a ServiceBean with an Android TextView; both references are fixed by the constructor and
 * returned as they are, without copying.
 */
package com.brisatix.pad.bean;

import android.widget.TextView;

public class ReceiveClotheBean {

    private ServiceBean serviceBean;
    private TextView textView;

    public ReceiveClotheBean(ServiceBean serviceBean, TextView textView) {
        this.serviceBean = serviceBean;
        this.textView = textView;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public TextView getTextView() {
        return textView;
    }

}
