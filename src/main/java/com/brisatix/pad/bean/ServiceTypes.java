/*
 * Holds a list of ServiceBean; the list stays null until something fills it.
 */
package com.brisatix.pad.bean;

import java.util.List;

public class ServiceTypes {
    private List<ServiceBean> service;

    public List<ServiceBean> getService() {
        return service;
    }
}
