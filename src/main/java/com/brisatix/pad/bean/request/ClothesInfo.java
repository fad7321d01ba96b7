/*
 * Serializable description of one clothing item: its category id, name, id, three image lists,
 * dry-clean entries and selectable wash effects. The image lists start empty, and each of their
 * getters returns an empty list rather than null. getAllImgSzie adds up the sizes of the three
 * image lists. getListShowWashEffect turns only the checked wash effects into one display string.
 * count is transient, so Java serialization does not carry it.
 */
package com.brisatix.pad.bean.request;

import com.brisatix.pad.bean.DryCleanBean;
import com.brisatix.pad.bean.FlawImgBwan;
import com.brisatix.pad.bean.WashEffectBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClothesInfo implements Serializable {
    //类型
    private String cid;
    //名字
    private String name;
    //标牌备注
    private List<String> markImg = new ArrayList<>();
    //订单前端图片
    private List<String> frontImg = new ArrayList<>();
    //订单Flaw图片
    private List<FlawImgBwan> flawImg = new ArrayList<>();

    /**
     * New objects start with count 1. After Java deserialization it is 0, because transient fields
     * are skipped and field initializers do not run for a Serializable class.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    //洗衣功效显示
    private List<WashEffectBean.ListBean> washEffectLisr;
    //临时保存
    private transient int count = 1;

    public List<WashEffectBean.ListBean> getWashEffectLisr() {
        return washEffectLisr;
    }

    public void setWashEffectLisr(List<WashEffectBean.ListBean> washEffectLisr) {
        this.washEffectLisr = washEffectLisr;
    }

    /**
     * Joins the titles of checked effects as "[title] " pieces, so checked A and C give "[A] [C] "
     * with a trailing space. Returns null when the list is null or nothing is checked, never an
     * empty string.
     */
    public String getListShowWashEffect() {
        String name = "";
        if (washEffectLisr == null) {
            return null;
        }
        for (WashEffectBean.ListBean bean : washEffectLisr) {
            if (bean.isCheck()) {
                name += "[" + bean.getTitle() + "] ";
            }
        }
        return name == null || name.length() == 0 ? null : name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //干洗
    private List<DryCleanBean> dryClean;
    private String id;

    public void setDryClean(List<DryCleanBean> dryClean) {
        this.dryClean = dryClean;
    }

    /**
     * Sums the sizes of the three image fields, so 2 mark, 1 flaw and 3 front images give 6.
     */
    public int getAllImgSzie() {
        return markImg.size() + flawImg.size() + frontImg.size();
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<DryCleanBean> getDryClean() {
        return dryClean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * When the field is null, this returns a new empty list that is not stored, so items added to
     * it are not kept; the same holds for the two getters below.
     */
    public List<String> getMarkImg() {
        return markImg == null ? new ArrayList<>() : markImg;
    }

    public List<String> getFrontImg() {
        return frontImg == null ? new ArrayList<String>() : frontImg;
    }

    public List<FlawImgBwan> getFlawImg() {
        return flawImg == null ? new ArrayList<FlawImgBwan>() : flawImg;
    }
}
