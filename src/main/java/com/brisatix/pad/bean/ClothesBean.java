/*
 * Serializable record of one garment in an order, filled from parsed data and then edited through
 * setters. Selected dry clean entries feed two derived values: getDryCleanName formats each price
 * through AmountUtils.changeF2Y for display, and getClothePrice sums the same prices as raw longs.
 * getNameAllImg merges the three image lists into one labelled list. It renames the shared image
 * objects in place, so each call also relabels the entries of the stored lists.
 */
package com.brisatix.pad.bean;

import com.brisatix.pad.utils.AmountUtils;
import com.brisatix.pad.utils.ToolsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClothesBean implements Serializable {
    private IdBean id;
    private IdBean orderId;
    private IdBean pid;
    private String name;
    private String color;//颜色
    private List<String> flaw;//瑕疵
    private List<String> washEffect;//洗涤效果描述
    /**
     * dryClean holds the chosen services and orgDryClean the choices offered; only dryClean feeds
     * the name and price methods.
     */
    private List<DryCleanPriceBean> dryClean;//已选干洗服务
    private List<DryCleanPriceBean> orgDryClean;//可选干洗服务
    /**
     * Read through isUrgent and written through setUrgent, not through a getter named after the
     * field.
     */
    private boolean isUrgent;//是否加急
    private boolean hasBackFee;//是否以补款
    private long backFee;//应补款金额
    private long cdDisFee;//改衣单价
    private long cpDisFee;//补衣单价
    private int status;
    private boolean compensated;//是否补衣
    private String washingMark;
    private String hangerCode;//挂牌编码
    private int hangerType;
    private String region;
    /**
     * autograph starts null, unlike the three image lists below.
     */
    private List<FlawImgBwan> autograph;
    /**
     * These three lists start empty, but setFrontImg can store null; addNamed skips a null list.
     */
    private List<FlawImgBwan> flawImg = new ArrayList<>();
    private List<FlawImgBwan> markImg = new ArrayList<>();
    private List<FlawImgBwan> frontImg = new ArrayList<>();
    private CreateTimeBean pressCodeTime;
    private CreateTimeBean hangBrandTime;
    private CreateTimeBean onShelvesTime;
    private CreateTimeBean receiveClothesTime;//收衣时间
    private CreateTimeBean finishTime;

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }

    public IdBean getOrderId() {
        return orderId;
    }

    public IdBean getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<String> getFlaw() {
        return flaw;
    }

    public void setFlaw(List<String> flaw) {
        this.flaw = flaw;
    }

    public List<String> getWashEffect() {
        return washEffect;
    }

    public void setWashEffect(List<String> washEffect) {
        this.washEffect = washEffect;
    }

    public List<DryCleanPriceBean> getDryClean() {
        return dryClean;
    }

    public void setDryClean(List<DryCleanPriceBean> dryClean) {
        this.dryClean = dryClean;
    }

    public List<DryCleanPriceBean> getOrgDryClean() {
        return orgDryClean;
    }

    public void setOrgDryClean(List<DryCleanPriceBean> orgDryClean) {
        this.orgDryClean = orgDryClean;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }

    public boolean isHasBackFee() {
        return hasBackFee;
    }

    public void setHasBackFee(boolean hasBackFee) {
        this.hasBackFee = hasBackFee;
    }

    public long getBackFee() {
        return backFee;
    }

    public void setBackFee(long backFee) {
        this.backFee = backFee;
    }

    public long getCdDisFee() {
        return cdDisFee;
    }

    public long getCpDisFee() {
        return cpDisFee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCompensated() {
        return compensated;
    }

    public void setCompensated(boolean compensated) {
        this.compensated = compensated;
    }

    public String getWashingMark() {
        return washingMark;
    }

    public void setWashingMark(String washingMark) {
        this.washingMark = washingMark;
    }

    public String getHangerCode() {
        return hangerCode;
    }

    public int getHangerType() {
        return hangerType;
    }

    public String getRegion() {
        return region;
    }

    public List<FlawImgBwan> getAutograph() {
        return autograph;
    }

    public void setFrontImg(List<FlawImgBwan> frontImg) {
        this.frontImg = frontImg;
    }

    public CreateTimeBean getPressCodeTime() {
        return pressCodeTime;
    }

    public CreateTimeBean getHangBrandTime() {
        return hangBrandTime;
    }

    public CreateTimeBean getOnShelvesTime() {
        return onShelvesTime;
    }

    public CreateTimeBean getReceiveClothesTime() {
        return receiveClothesTime;
    }

    public CreateTimeBean getFinishTime() {
        return finishTime;
    }

    /**
     * Joins "dcName ¥price" of each dry clean entry with three spaces; null when dryClean is null.
     */
    public String getDryCleanName() {
        // A null list gives null, not an empty string.
        if (dryClean == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (DryCleanPriceBean bean : dryClean) {
            // An entry that throws, such as a null bean or a price that changeF2Y rejects, is
            // printed and skipped so the other entries still show. For example, two entries named
            // Wash and Iron give "Wash ¥a   Iron ¥b", where a and b are what changeF2Y returns for
            // their prices.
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
        long price = 0;
        // A null or empty list gives 0.
        if (dryClean == null || dryClean.size() == 0)
            return price;
        for (DryCleanPriceBean bean : dryClean) {
            // There is no try here, so a null entry throws, unlike in getDryCleanName. Example:
            // prices 1500 and 800 sum to 2300, as raw longs with no formatting.
            price += bean.getPrice();
        }
        return price;
    }

    /**
     * Flaw, then front, then mark images in one new list, each relabelled with its category name.
     * Never null.
     */
    public List<FlawImgBwan> getNameAllImg() {
        // A new list is built on each call, always in the order flaw, front, mark.
        List<FlawImgBwan> allImg = new ArrayList<>();
        addNamed(allImg, flawImg, "破损瑕疵");
        addNamed(allImg, frontImg, "颜色附件");
        addNamed(allImg, markImg, "品牌标识");
        return allImg;
    }

    private void addNamed(List<FlawImgBwan> allImg, List<FlawImgBwan> imgs, String name) {
        if (imgs == null) {
            return;
        }
        for (FlawImgBwan bwan : imgs) {
            // setName changes the shared objects, so the category labels stay on the stored lists
            // after this returns.
            bwan.setName(name);
        }
        // The same object references are added, not copies.
        allImg.addAll(imgs);
    }
}
