/*
 * Holds a single ServiceBean in its service field, readable only through getService.
 */
package com.brisatix.pad.bean;

public class ServiceBean_Code {
    private ServiceBean service;

    public ServiceBean getService() {
        return service;
    }
}
