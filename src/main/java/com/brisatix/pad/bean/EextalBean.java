package com.brisatix.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 勘察物所对象
 */
public class EextalBean implements Serializable {
    /**
     * The note and the audio list are set only through the constructor, and there are no
     * accessors, so nothing in this class reads them back.
     */
    private String note;//勘察时的描述信息
    private List<AudioBean> audioBeanList;//勘察时的音频信息

    public EextalBean(List<AudioBean> audioBeanList, String note) {
        this.audioBeanList = audioBeanList;
        this.note = note;
    }
}
