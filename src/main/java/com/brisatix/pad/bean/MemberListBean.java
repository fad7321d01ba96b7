package com.brisatix.pad.bean;

import java.util.List;

/**
 * Wrapper for the member list returned under memberList.
 */
public class MemberListBean {
    private List<MemberBean> memberList;

    public List<MemberBean> getMemberList() {
        return memberList;
    }
}
