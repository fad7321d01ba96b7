/*
 * Carries one order as a Serializable bean: ids as IdBean, order number and device, customer
 * contact and address parts, times as CreateTimeBean, many fee and discount amounts as long, the
 * clothes list, image lists and payment, card and coupon choices. Almost every member is a plain
 * accessor. A few getters cover null fields with a substitute: a fresh time bean, an empty clothes
 * list, a placeholder phone, a merged address, or a merchant id read through SPUtils. Some of
 * those substitutes are not stored back, while getAddress writes its replacements into the fields,
 * so the getter a caller picks decides whether the order itself changes.
 */
package com.brisatix.pad.bean;

import android.content.Context;

import com.brisatix.pad.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each referenced type (IdBean,
 * CreateTimeBean, CReceivedTimeBean, ClothesBean, FlawImgBwan) must be serializable too, or
 * writing an order fails with NotSerializableException. No serialVersionUID is declared, so the
 * runtime derives one from the class structure, and a serialized order only reads back into a
 * class with matching fields.
 */
public class OrdersBean implements Serializable {
    /**
     * pathFlag has a getter but no setter, as do gatherNote, statusLog, compensateCount,
     * cardSubMoney, cardSubCount, cardType, writeOffPayType, billingNote, couponId,
     * compensateMoney, discountName and the onAccount and discountVisit fields, so no code in this
     * class ever assigns them.
     */
    private int pathFlag;
    /**
     * The start, end and create times may be null here, and their getters substitute an empty
     * CreateTimeBean; cancelTime, receiveClothesTime and finishTime are returned as stored, null
     * included.
     */
    private CreateTimeBean orderStartTime;
    private CreateTimeBean orderEndTime;
    private String desc;
    /**
     * city and serviceRegion have no accessors of their own; getAddress and toString are their
     * only readers in this class.
     */
    private String city;
    private String serviceRegion;
    private String cancelReason;
    private CreateTimeBean cancelTime;
    private boolean read;
    private long discountMoney;
    private String contact;
    private int compensateType;
    private int payFlag;
    private int subCashType;
    private String getCode;
    private String compensateDesc;
    private long compensateFee;
    private int rechargeType;
    private IdBean _id;
    private int payType;
    private IdBean employeeId;
    private long onVisitFee;
    private long compensateMoney;
    private IdBean originalMid;
    private int deliverType;       //配送方式
    private IdBean userId;
    private long couponDiscountMoney;
    private String phone;
    private String address;
    private String district;
    private CreateTimeBean createTime;
    private long orderNo;
    /**
     * price, realFee, divFee, urgentFee, cardRealPayFee, cashNeedPayFee and the other amounts are
     * independent longs; no getter here derives one from another, so whoever sets them must keep
     * them consistent.
     */
    private long price;
    private int status;
    private String deviceNo;
    private long onAccountFee;
    private String onAccountDesc;
    private long discountVisitFee;
    private String discountName;
    /**
     * Two setters, setcReceivedTime and setCReceivedTime, both assign this same field;
     * getCReceivedTime is its only getter.
     */
    private CReceivedTimeBean cReceivedTime;
    private List<ClothesBean> clothes;
    private String gatherNote;
    /**
     * statusLog, clothesImg, autograph and cardDiscount are returned as stored, so unlike clothes
     * a null list reaches the caller unchanged.
     */
    private List<Integer> statusLog;
    private int compensateCount;
    private int cardSubMoney;//计算可使用会员卡实时赋予的值
    private List<FlawImgBwan> clothesImg;
    private int cardSubCount;
    private long cardRealPayFee;
    private String couponName;//只做页面展示
    private String cardName;//只做页面展示
    /**
     * There is no setter for this flag here, so a bean built with new reports false.
     */
    private boolean inQrPage;//标记是从扫一扫界面过来的
    private int cardType;
    private String orderNote;
    private int settlingMethod;         //是否区分计价单位
    /**
     * Stored as a float, unlike the long amounts; getDiscount and setDiscount pass it through
     * unchanged.
     */
    private float discount;             //选中的多活动享受折扣
    private IdBean cardId;              //服务于二维码界面---传递当前订单享受折扣的会员卡id
    private List<Double> cardDiscount;  //服务于二维码界面---当前订单有些什么会员卡
    private int writeOffPayType;        //0不是核销，1核销支付。 目前只有现金支付
    private int billingMode;    //计费模式
    private List<FlawImgBwan> autograph;    //电子画笔签名
    private long divFee;  // 在页面上显示的是类似 10+5+1
    private boolean isUrgent;        //加急
    private long urgentFee;//加急费用
    private long realFee;//实付金额
    private boolean select;//有的页面里面需要选择
    private long cashNeedPayFee;//现金要付的钱
    private IdBean couponId; //缴费选择的优惠卷id
    private String billingNote;
    private String aboutClothesNum;//关于衣物数量的备注
    private CreateTimeBean receiveClothesTime;//接单时间
    private CreateTimeBean finishTime;//完成时间
    private boolean visitFeeModify; //是否修改上门费起
    private long onVisitFeeBak;//上门费起原始字段，保存的是加急前的上门费起

    public int getCompensateType() {
        return compensateType;
    }

    public void setCompensateType(int compensateType) {
        this.compensateType = compensateType;
    }

    public List<Integer> getStatusLog() {
        return statusLog;
    }

    public long getRealFee() {
        return realFee;
    }

    public void setClothesImg(List<FlawImgBwan> clothesImg) {
        this.clothesImg = clothesImg;
    }

    public List<FlawImgBwan> getClothesImg() {
        return clothesImg;
    }

    public int getCardSubMoney() {
        return cardSubMoney;
    }

    public void setCardRealPayFee(long cardRealPayFee) {
        this.cardRealPayFee = cardRealPayFee;
    }

    public void setCashNeedPayFee(long cashNeedPayFee) {
        this.cashNeedPayFee = cashNeedPayFee;
    }

    public long getCardRealPayFee() {
        return cardRealPayFee;
    }

    public boolean isInQrPage() {
        return inQrPage;
    }

    public String getGatherNote() {
        return gatherNote;
    }

    public int getCompensateCount() {
        return compensateCount;
    }

    public int getCardSubCount() {
        return cardSubCount;
    }

    public int getCardType() {
        return cardType;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public int getWriteOffPayType() {
        return writeOffPayType;
    }

    /**
     * Returns the $oid of originalMid when that id is present. Otherwise it reads the value stored
     * under "merchantId" through SPUtils, passing "" as the default, and casts the result to
     * String, so the stored value must be a string. The Context argument is used only for that
     * fallback.
     */
    public String getOriginalMid(Context activity) {
        if (originalMid != null)
            return originalMid.get$oid();

        return (String) SPUtils.get(activity, "merchantId", "");
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setRealFee(long realFee) {
        this.realFee = realFee;
    }

    public long getUrgentFee() {
        return urgentFee;
    }

    public void setUrgentFee(long urgentFee) {
        this.urgentFee = urgentFee;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    /**
     * The parameter is named urgent while the field is isUrgent, so the plain assignment reaches
     * the field without this.
     */
    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }

    public String getBillingNote() {
        return billingNote;
    }

    public long getDivFee() {
        return divFee;
    }

    public void setDivFee(long divFee) {
        this.divFee = divFee;
    }

    public List<FlawImgBwan> getAutograph() {
        return autograph;
    }

    public void setAutograph(List<FlawImgBwan> autograph) {
        this.autograph = autograph;
    }

    public int getBillingMode() {
        return billingMode;
    }

    public void setBillingMode(int billingMode) {
        this.billingMode = billingMode;
    }

    public String getAboutClothesNum() {
        return aboutClothesNum;
    }

    public void setAboutClothesNum(String aboutClothesNum) {
        this.aboutClothesNum = aboutClothesNum;
    }

    public CreateTimeBean getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(CreateTimeBean finishTime) {
        this.finishTime = finishTime;
    }

    public CreateTimeBean getReceiveClothesTime() {
        return receiveClothesTime;
    }

    public void setReceiveClothesTime(CreateTimeBean receiveClothesTime) {
        this.receiveClothesTime = receiveClothesTime;
    }

    public boolean isVisitFeeModify() {
        return visitFeeModify;
    }

    public void setVisitFeeModify(boolean visitFeeModify) {
        this.visitFeeModify = visitFeeModify;
    }

    public long getOnVisitFeeBak() {
        return onVisitFeeBak;
    }

    public void setOnVisitFeeBak(long onVisitFeeBak) {
        this.onVisitFeeBak = onVisitFeeBak;
    }

    public int getSubCashType() {
        return subCashType;
    }

    public void setSubCashType(int subCashType) {
        this.subCashType = subCashType;
    }

    public long getCouponDiscountMoney() {
        return couponDiscountMoney;
    }

    public void setCouponDiscountMoney(long couponDiscountMoney) {
        this.couponDiscountMoney = couponDiscountMoney;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public List<Double> getCardDiscount() {
        return cardDiscount;
    }

    public void setCardDiscount(List<Double> cardDiscount) {
        this.cardDiscount = cardDiscount;
    }

    public long getCashNeedPayFee() {
        return cashNeedPayFee;
    }

    public int getSettlingMethod() {
        return settlingMethod;
    }

    public void setSettlingMethod(int settlingMethod) {
        this.settlingMethod = settlingMethod;
    }

    public IdBean getCardId() {
        return cardId;
    }

    public void setCardId(IdBean cardId) {
        this.cardId = cardId;
    }

    public IdBean getCouponId() {
        return couponId;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getPathFlag() {
        return pathFlag;
    }

    /**
     * Never returns null. When the field is unset it hands back a new CreateTimeBean without
     * storing it, so each such call yields a different object and edits to it are lost.
     */
    public CreateTimeBean getOrderStartTime() {
        if (orderStartTime == null) {
            return new CreateTimeBean();
        } else {
            return orderStartTime;
        }
    }

    /**
     * Same substitution as getOrderStartTime: a fresh CreateTimeBean that is not stored when
     * orderEndTime is null.
     */
    public CreateTimeBean getOrderEndTime() {
        if (orderEndTime == null) {
            return new CreateTimeBean();
        } else {
            return orderEndTime;
        }
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public CreateTimeBean getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(CreateTimeBean cancelTime) {
        this.cancelTime = cancelTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public long getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(long discountMoney) {
        this.discountMoney = discountMoney;
    }

    public long getOnAccountFee() {
        return onAccountFee;
    }

    public String getOnAccountDesc() {
        return onAccountDesc;
    }

    public long getDiscountVisitFee() {
        return discountVisitFee;
    }

    public String getDiscountName() {
        return discountName;
    }

    public long getCompensateFee() {
        return compensateFee;
    }

    public void setCompensateFee(long compensateFee) {
        this.compensateFee = compensateFee;
    }

    public long getCompensateMoney() {
        return compensateMoney;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public long getOnVisitFee() {
        return onVisitFee;
    }

    public void setOnVisitFee(long onVisitFee) {
        this.onVisitFee = onVisitFee;
    }

    public String getGetCode() {
        return getCode;
    }

    public void setGetCode(String getCode) {
        this.getCode = getCode;
    }

    public IdBean getUserId() {
        return userId;
    }

    public void setUserId(IdBean userId) {
        this.userId = userId;
    }

    /**
     * Only null is replaced, with the literal "无" for display; an empty string passes through
     * unchanged. getPhoneNo returns the raw value, null included, for code that needs the real
     * number.
     */
    public String getPhone() {
        if (phone == null) {
            return "无";
        } else {
            return phone;
        }
    }

    public String getPhoneNo() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Raw address field, possibly null, without the city, district and serviceRegion that the
     * composed getAddress adds.
     */
    public String getActualAddress() {
        return address;
    }

    /**
     * Concatenates city, district, serviceRegion and address with no separators, and drops
     * serviceRegion when it equals "其它". Each null part is first replaced by assigning "" to the
     * field itself. After a call these four fields stay non-null until setAddress or setDistrict
     * stores null again, and toString then prints '' for them. Example: city "A", district "B",
     * serviceRegion "R", address "C" gives "ABRC"; with serviceRegion "其它" the result is "ABC";
     * with all four null it is "".
     */
    public String getAddress() {
        if (city == null) {
            city = "";
        }
        if (district == null) {
            district = "";
        }
        if (address == null) {
            address = "";
        }
        if (serviceRegion == null) {
            serviceRegion = "";
        }
        if (serviceRegion != null && serviceRegion.equals("其它")) {
            return city + district + address;
        } else {
            return city + district + serviceRegion + address;
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public void setcReceivedTime(CReceivedTimeBean cReceivedTime) {
        this.cReceivedTime = cReceivedTime;
    }

    public IdBean get_id() {
        return _id;
    }

    public void set_id(IdBean _id) {
        this._id = _id;
    }

    public IdBean getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(IdBean employeeId) {
        this.employeeId = employeeId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * Same substitution as getOrderStartTime for createTime: a new CreateTimeBean that is not
     * kept.
     */
    public CreateTimeBean getCreateTime() {
        if (createTime == null) {
            return new CreateTimeBean();
        } else {
            return createTime;
        }
    }

    public void setCreateTime(CreateTimeBean createTime) {
        this.createTime = createTime;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CReceivedTimeBean getCReceivedTime() {
        return cReceivedTime;
    }

    public void setCReceivedTime(CReceivedTimeBean cReceivedTime) {
        this.cReceivedTime = cReceivedTime;
    }

    /**
     * Returns the stored list itself when present, so changes to it change the order. When clothes
     * is null it returns a new empty ArrayList that is not stored, so items added to that list are
     * lost.
     */
    public List<ClothesBean> getClothes() {
        if (clothes == null) {
            return new ArrayList<>();
        } else {
            return clothes;
        }
    }

    public void setClothes(List<ClothesBean> clothes) {
        this.clothes = clothes;
    }

    public String getCompensateDesc() {
        return compensateDesc;
    }

    public void setCompensateDesc(String compensateDesc) {
        this.compensateDesc = compensateDesc;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * Reads the fields directly, so unset times and clothes print as null instead of the getters'
     * substitutes. It covers only part of the state: pathFlag, subCashType, originalMid,
     * couponDiscountMoney, onAccountFee, onAccountDesc, discountVisitFee, discountName and every
     * field declared after clothes are left out.
     */
    @Override
    public String toString() {
        return "OrdersBean{" +
                "orderStartTime=" + orderStartTime +
                ", orderEndTime=" + orderEndTime +
                ", desc='" + desc + '\'' +
                ", city='" + city + '\'' +
                ", serviceRegion='" + serviceRegion + '\'' +
                ", cancelReason='" + cancelReason + '\'' +
                ", cancelTime=" + cancelTime +
                ", read=" + read +
                ", discountMoney=" + discountMoney +
                ", contact='" + contact + '\'' +
                ", compensateType=" + compensateType +
                ", payFlag=" + payFlag +
                ", getCode=" + getCode +
                ", compensateDesc='" + compensateDesc + '\'' +
                ", compensateFee=" + compensateFee +
                ", rechargeType=" + rechargeType +
                ", _id=" + _id +
                ", payType=" + payType +
                ", employeeId=" + employeeId +
                ", onVisitFee=" + onVisitFee +
                ", compensateMoney=" + compensateMoney +
                ", deliverType=" + deliverType +
                ", userId=" + userId +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", district='" + district + '\'' +
                ", createTime=" + createTime +
                ", orderNo=" + orderNo +
                ", price=" + price +
                ", status=" + status +
                ", deviceNo='" + deviceNo + '\'' +
                ", cReceivedTime=" + cReceivedTime +
                ", clothes=" + clothes +
                '}';
    }
}
