package com.brisatix.pad.bean;

import java.util.List;

/**
 * Wrapper for the garment list returned under the key clothes.
 */
public class ClotheListBean {
    private List<ClothesBean> clothes;

    public List<ClothesBean> getClothes() {
        return clothes;
    }
}
