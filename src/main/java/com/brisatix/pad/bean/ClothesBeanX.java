/*
 * Holds one garment's record: contact phone, order, item and parent ids, fees, urgent and
 * compensation flags, stage timestamps, stock-transfer times and notes, and three photo lists.
 * Beyond plain accessors, it builds display values. getDryCleanName turns dryClean into one line
 * of name-and-amount entries, and getClothePrice adds up its prices. The image methods write a
 * fixed label into every stored photo and gather the photos into a new list. Because those labels
 * are set on the stored FlawImgBwan objects, they stay on the bean after the call. A record can
 * carry another one of the same type in clothes.
 */
package com.brisatix.pad.bean;

import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.ToolsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClothesBeanX implements Serializable {
    private String phone;//用户手机号
    private List<FlawImgBwan> autograph;
    private CreateTimeBean receiveClothesTime;//收衣时间
    private String hangerCode;//挂牌编码
    private CreateTimeBean hangBrandTime;
    private CreateTimeBean onShelvesTime;
    private long cdDisFee;//改衣单价
    private long cpDisFee;//补衣单价
    private long backFee;//应补款金额
    private boolean hasBackFee;//是否以补款
    private CreateTimeBean pressCodeTime;
    private boolean isUrgent;//是否加急
    private long urgentFee;
    private CreateTimeBean finishTime;
    private List<String> washEffect;//洗涤效果描述
    private IdBean orderId;
    private IdBean pid;
    private boolean compensated;//是否补衣
    /**
     * Because this field is transient, Java serialization skips it. Deserializing a Serializable
     * class does not run its field initializers, so a restored object reads 0 here, not 1.
     */
    private transient int count = 1;
    /**
     * This is a record of the same type nested inside this one. toString prints it through its own
     * toString, so a chain of nested records produces nested text.
     */
    private ClothesBeanX clothes;
    private String washingMark;
    private CidBean cid;
    private String name;
    private IdBean id;
    private int status;
    private String region;
    /**
     * The three photo lists start empty, but their setters accept null. The getters then return a
     * fresh empty list that is not stored on the bean, so anything added to that returned list is
     * lost.
     */
    private List<FlawImgBwan> flawImg = new ArrayList<>();
    private List<FlawImgBwan> markImg = new ArrayList<>();
    private List<FlawImgBwan> frontImg = new ArrayList<>();
    private String branchShopName;
    private CreateTimeBean inStockToBranchTime;
    private CreateTimeBean outStockToBranchTime;
    private CreateTimeBean outStockToMainTime;
    private CreateTimeBean inStockToMainTime;
    private String outMainDesc;
    private String inMainDesc;//入总部描述
    private String outBranchDesc;
    private String inBranchDesc;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompensated(boolean compensated) {
        this.compensated = compensated;
    }

    public IdBean getPid() {
        return pid;
    }

    public void setPid(IdBean pid) {
        this.pid = pid;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    /**
     * The accessor pair is named urgent (isUrgent/setUrgent), while the backing field is isUrgent.
     */
    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }

    public List<FlawImgBwan> getAutograph() {
        return autograph;
    }

    public void setAutograph(List<FlawImgBwan> autograph) {
        this.autograph = autograph;
    }

    public long getUrgentFee() {
        return urgentFee;
    }

    public void setUrgentFee(long urgentFee) {
        this.urgentFee = urgentFee;
    }

    /**
     * This reads cReceivedTime, which is declared further down. It is a separate field from
     * receiveClothesTime, and nothing in this class copies one into the other.
     */
    public CreateTimeBean getcReceivedTime() {
        return cReceivedTime;
    }

    public void setcReceivedTime(CreateTimeBean cReceivedTime) {
        this.cReceivedTime = cReceivedTime;
    }

    public CreateTimeBean getPressCodeTime() {
        return pressCodeTime;
    }

    public void setPressCodeTime(CreateTimeBean pressCodeTime) {
        this.pressCodeTime = pressCodeTime;
    }

    public CreateTimeBean getHangBrandTime() {
        return hangBrandTime;
    }

    public void setHangBrandTime(CreateTimeBean hangBrandTime) {
        this.hangBrandTime = hangBrandTime;
    }

    public CreateTimeBean getOnShelvesTime() {
        return onShelvesTime;
    }

    public void setOnShelvesTime(CreateTimeBean onShelvesTime) {
        this.onShelvesTime = onShelvesTime;
    }

    public long getCdDisFee() {
        return cdDisFee;
    }

    public void setCdDisFee(long cdDisFee) {
        this.cdDisFee = cdDisFee;
    }

    public long getCpDisFee() {
        return cpDisFee;
    }

    public void setCpDisFee(long cpDisFee) {
        this.cpDisFee = cpDisFee;
    }

    public long getBackFee() {
        return backFee;
    }

    public void setBackFee(long backFee) {
        this.backFee = backFee;
    }

    public boolean isHasBackFee() {
        return hasBackFee;
    }

    public void setHasBackFee(boolean hasBackFee) {
        this.hasBackFee = hasBackFee;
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

    public void setOrderId(IdBean orderId) {
        this.orderId = orderId;
    }

    public IdBean getOrderId() {
        return orderId;
    }

    public List<String> getWashEffect() {
        return washEffect;
    }

    public void setWashEffect(List<String> washEffect) {
        this.washEffect = washEffect;
    }

    public boolean isCompensated() {
        return compensated;
    }

    public String getOutMainDesc() {
        return outMainDesc;
    }

    public void setOutMainDesc(String outMainDesc) {
        this.outMainDesc = outMainDesc;
    }

    public String getInMainDesc() {
        return inMainDesc;
    }

    public void setInMainDesc(String inMainDesc) {
        this.inMainDesc = inMainDesc;
    }

    public String getOutBranchDesc() {
        return outBranchDesc;
    }

    public void setOutBranchDesc(String outBranchDesc) {
        this.outBranchDesc = outBranchDesc;
    }

    public String getInBranchDesc() {
        return inBranchDesc;
    }

    public void setInBranchDesc(String inBranchDesc) {
        this.inBranchDesc = inBranchDesc;
    }

    private List<SubCodeClothesBean.DryCleanPriceBean> dryClean;

    public List<SubCodeClothesBean.DryCleanPriceBean> getDryClean() {
        return dryClean;
    }

    public void setDryClean(List<SubCodeClothesBean.DryCleanPriceBean> dryClean) {
        this.dryClean = dryClean;
    }

    /**
     * Returns null when dryClean is null. Otherwise each entry becomes its dcName, then " ¥", then
     * its price as formatted by AmountUtils.changeF2Y. The collected strings go to
     * ToolsUtils.listToString with three spaces as the separator argument.
     */
    public String getDryCleanName() {
        if (dryClean == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (SubCodeClothesBean.DryCleanPriceBean bean : dryClean) {
            // The try wraps each entry on its own. If one entry's formatting throws, only that
            // entry is left out; the stack trace is printed and the loop goes on with the rest.
            try {
                list.add((bean.getDcName() + " ¥" + AmountUtils.changeF2Y(bean.getPrice())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ToolsUtils.listToString(list, "   ");
    }

    //收衣金额
    public long getClothePrice() {
        // Adds up getPrice over all dryClean entries into a long, giving 0 when the list is null
        // or empty. For example, entries priced 3000 and 1500 give 4500.
        long price = 0;
        if (dryClean == null || dryClean.size() == 0)
            return price;
        for (SubCodeClothesBean.DryCleanPriceBean bean : dryClean) {
            price += bean.getPrice();
        }
        return price;
    }

    /**
     * Collects photos in a fixed order: flaw photos labelled "破损瑕疵", then front photos labelled
     * "颜色附件", then mark photos labelled "品牌标识". The returned list is new, but its items are the
     * bean's own objects, so changes made through it show up on the bean.
     */
    public List<FlawImgBwan> getNameAllImg() {
        List<FlawImgBwan> allImg = new ArrayList<>();
        List<FlawImgBwan> images = getFlawImg();
        if (images != null && images.size() > 0) {
            for (FlawImgBwan bwan : images) {
                bwan.setName("破损瑕疵");
            }
            allImg.addAll(images);
        }
        images = getFrontImg();
        if (images != null && images.size() > 0) {
            for (FlawImgBwan bwan : images) {
                bwan.setName("颜色附件");
            }
            // Adding at index allImg.size() appends to the end, so each group stays after the ones
            // already added.
            allImg.addAll(allImg.size(), images);
        }
        images = getMarkImg();
        if (images != null && images.size() > 0) {
            for (FlawImgBwan bwan : images) {
                bwan.setName("品牌标识");
            }
            allImg.addAll(allImg.size(), images);
        }
        return allImg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private CreateTimeBean cReceivedTime;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public CreateTimeBean getOutStockToMainTime() {
        return outStockToMainTime;
    }

    public String getHangerCode() {
        return hangerCode;
    }

    public void setHangerCode(String hangerCode) {
        this.hangerCode = hangerCode;
    }

    public void setOutStockToMainTime(CreateTimeBean outStockToMainTime) {
        this.outStockToMainTime = outStockToMainTime;
    }

    public CreateTimeBean getInStockToMainTime() {
        return inStockToMainTime;
    }

    public void setInStockToMainTime(CreateTimeBean inStockToMainTime) {
        this.inStockToMainTime = inStockToMainTime;
    }

    public ClothesBeanX getClothes() {
        return clothes;
    }

    public void setClothes(ClothesBeanX clothes) {
        this.clothes = clothes;
    }

    public String getBranchShopName() {
        return branchShopName;
    }

    public void setBranchShopName(String branchShopName) {
        this.branchShopName = branchShopName;
    }

    public CreateTimeBean getInStockToBranchTime() {
        return inStockToBranchTime;
    }

    public void setInStockToBranchTime(CreateTimeBean inStockToBranchTime) {
        this.inStockToBranchTime = inStockToBranchTime;
    }

    public CreateTimeBean getOutStockToBranchTime() {
        return outStockToBranchTime;
    }

    public void setOutStockToBranchTime(CreateTimeBean outStockToBranchTime) {
        this.outStockToBranchTime = outStockToBranchTime;
    }

    public String getWashingMark() {
        return washingMark;
    }

    public void setWashingMark(String washingMark) {
        this.washingMark = washingMark;
    }

    public CidBean getCid() {
        return cid;
    }

    public void setCid(CidBean cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * When the field is set, this returns the stored list itself, so edits to it persist; the
     * label methods depend on this when they rename items in place.
     */
    public List<FlawImgBwan> getFlawImg() {
        if (flawImg == null)
            return new ArrayList<>();
        return flawImg;
    }

    public void setFlawImg(List<FlawImgBwan> flawImg) {
        this.flawImg = flawImg;
    }

    public List<FlawImgBwan> getFrontImg() {
        if (frontImg == null)
            return new ArrayList<>();
        return frontImg;
    }

    public void setFrontImg(List<FlawImgBwan> frontImg) {
        this.frontImg = frontImg;
    }

    public List<FlawImgBwan> getMarkImg() {
        if (markImg == null)
            return new ArrayList<>();
        return markImg;
    }

    public void setMarkImg(List<FlawImgBwan> markImg) {
        this.markImg = markImg;
    }

    @Override
    public String toString() {
        // The text includes phone, count, ids, images, stock times and notes, and dryClean. It
        // leaves out the fee, urgency, compensation and signature fields.
        return "ClothesBean{" +
                "phone='" + phone + '\'' +
                ", count=" + count +
                ", clothes=" + clothes +
                ", washingMark='" + washingMark + '\'' +
                ", cid=" + cid +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", status=" + status +
                ", flawImg=" + flawImg +
                ", frontImg=" + frontImg +
                ", markImg=" + markImg +
                ", branchShopName='" + branchShopName + '\'' +
                ", inStockToBranchTime=" + inStockToBranchTime +
                ", outStockToBranchTime=" + outStockToBranchTime +
                ", outStockToMainTime=" + outStockToMainTime +
                ", inStockToMainTime=" + inStockToMainTime +
                ", hangerCode='" + hangerCode + '\'' +
                ", region='" + region + '\'' +
                ", outMainDesc='" + outMainDesc + '\'' +
                ", inMainDesc='" + inMainDesc + '\'' +
                ", outBranchDesc='" + outBranchDesc + '\'' +
                ", inBranchDesc='" + inBranchDesc + '\'' +
                ", dryClean=" + dryClean +
                '}';
    }

    /**
     * Applies the same label as the first step of getNameAllImg. Calling both writes the same name
     * twice, so the order of the calls does not change the result.
     */
    public List<FlawImgBwan> getFlawImgName() {
        List<FlawImgBwan> allImg = new ArrayList<>();
        List<FlawImgBwan> flawImg = getFlawImg();
        if (flawImg != null && flawImg.size() > 0) {
            for (FlawImgBwan bwan : flawImg) {
                bwan.setName("破损瑕疵");
            }
            allImg.addAll(flawImg);
        }
        return allImg;
    }

    public List<FlawImgBwan> getFrontImgName() {
        List<FlawImgBwan> allImg = new ArrayList<>();
        List<FlawImgBwan> frontImg = getFrontImg();
        if (frontImg != null && frontImg.size() > 0) {
            for (FlawImgBwan bwan : frontImg) {
                bwan.setName("颜色附件");
            }
            allImg.addAll(frontImg);
        }
        return allImg;
    }

    public List<FlawImgBwan> getMarkImgName() {
        List<FlawImgBwan> allImg = new ArrayList<>();
        List<FlawImgBwan> markImg = getMarkImg();
        if (markImg != null && markImg.size() > 0) {
            for (FlawImgBwan bwan : markImg) {
                bwan.setName("品牌标识");
            }
            allImg.addAll(markImg);
        }
        return allImg;
    }

}
