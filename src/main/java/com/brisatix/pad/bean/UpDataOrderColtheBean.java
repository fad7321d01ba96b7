/*
 * Holds a list of FlawImgBwan entries that is given at construction and only read afterwards; the
 * list is not copied.
 */
package com.brisatix.pad.bean;

import java.util.List;

public class UpDataOrderColtheBean {
    private List<FlawImgBwan> bitmapsFilePath;

    public UpDataOrderColtheBean(List<FlawImgBwan> bitmapsFilePath) {
        this.bitmapsFilePath = bitmapsFilePath;
    }

    public List<FlawImgBwan> getBitmapsFilePath() {
        return bitmapsFilePath;
    }
}
