/*
 * Member profile parsed from the server, with contact, address, balance and debt fields. Name,
 * phone, sex and userId have setters for editing, and select holds the list selection.
 */
package com.brisatix.pad.bean;

/**
 * 会员信息
 */
public class MemberBean {
    private IdBean userId;
    private IdBean merchantId;
    private String name;
    private String phone;
    private String fixedPhone;//座机
    private int sex;//1 男 2 女
    private String birth;
    private String city;
    private String district;
    private String serviceRegion;
    private String address;
    private int type;
    private int path;
    private long balance;
    private long debtFee;//欠款
    private WxInfoBean wxInfo;
    private PwdInfo pwdInfo;
    private boolean select;//列表选中状态

    public IdBean getUserId() {
        return userId;
    }

    public void setUserId(IdBean userId) {
        this.userId = userId;
    }

    public IdBean getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    /**
     * City + district + service region, each missing part taken as "". Never null.
     */
    public String getAllAddress() {
        // The parts are joined with no separator. Example: city "A", district null and
        // serviceRegion "B" give "AB".
        return (city == null ? "" : city)
                + (district == null ? "" : district)
                + (serviceRegion == null ? "" : serviceRegion);
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public int getPath() {
        return path;
    }

    public long getBalance() {
        return balance;
    }

    public long getDebtFee() {
        return debtFee;
    }

    public WxInfoBean getWxInfo() {
        return wxInfo;
    }

    public PwdInfo getPwdInfo() {
        return pwdInfo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
