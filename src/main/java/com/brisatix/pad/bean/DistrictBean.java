package com.brisatix.pad.bean;

import java.util.List;

/**
 * Wrapper list of district names; each entry holds only its district string.
 */
public class DistrictBean {
    private List<District> district;

    public List<District> getDistrict() {
        return district;
    }

    public static class District {
        private String district;

        public String getDistrict() {
            return district;
        }
    }
}
