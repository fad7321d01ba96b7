package com.brisatix.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable image entry with img and pic strings, a note and audio clips.
 */
public class FlawImgBwan implements Serializable {
    private String img;
    private String pic;
    private String note;
    private String name;
    private List<AudioBaseBean> audio;

    public String getImg() {
        return img;
    }

    public String getPic() {
        return pic;
    }

    public String getNote() {
        return note;
    }

    /**
     * name has a setter but no getter here; ClothesBean.getNameAllImg uses it to label each image
     * with its category.
     */
    public void setName(String name) {
        this.name = name;
    }

    public List<AudioBaseBean> getAudio() {
        return audio;
    }
}
