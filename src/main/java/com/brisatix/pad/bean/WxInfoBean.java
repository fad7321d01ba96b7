/*
 * Holds a nickname and an avatar URL string, readable through getters only.
 */
package com.brisatix.pad.bean;

public class WxInfoBean {
    private String nickName;
    private String avatarUrl;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
