package com.brisatix.pad.utils.pinyin;

import com.brisatix.pad.bean.DryCleanPriceBean;

import java.util.List;

/**
 * One service in the garment search, with the pinyin used to filter and sort it.
 */
public class SortModel {

    private String id;
    private String parentId;
    private String subId;
    private String name;
    private List<DryCleanPriceBean> dryCleanPrices;
    /**
     * Full pinyin of the name, e.g. "chenshan".
     */
    private String zimu;
    /**
     * Pinyin initials of the name, e.g. "cs".
     */
    private String initials;
    /**
     * First letter of zimu in upper case, or "#".
     */
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DryCleanPriceBean> getDryCleanPrices() {
        return dryCleanPrices;
    }

    public void setDryCleanPrices(List<DryCleanPriceBean> dryCleanPrices) {
        this.dryCleanPrices = dryCleanPrices;
    }

    public String getZimu() {
        return zimu;
    }

    public void setZimu(String zimu) {
        this.zimu = zimu;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
