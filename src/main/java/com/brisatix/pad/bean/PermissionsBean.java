package com.brisatix.pad.bean;

import java.util.List;

/**
 * 雇员权限，整体以 JSON 存在 SP "permissions"
 */
public class PermissionsBean {
    private List<String> permissions;//权限码，如 "app_del_order"

    public List<String> getPermissions() {
        return permissions;
    }
}
