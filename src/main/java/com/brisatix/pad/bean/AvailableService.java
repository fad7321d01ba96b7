/*
 * Three nested levels, each with a name. The top and sub levels carry an isAll flag read through
 * isIsAll, and the innermost service level holds dry clean price entries. Every nested class is
 * Serializable, so the whole tree can go through Java serialization.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Services a card, discount or coupon applies to: type, then sub type, then service with its dry
 * clean prices.
 */
public class AvailableService implements Serializable {
    private String name;
    private boolean isAll;
    private List<SubsBean> subs;

    public String getName() {
        return name;
    }

    public boolean isIsAll() {
        return isAll;
    }

    public List<SubsBean> getSubs() {
        return subs;
    }

    public static class SubsBean implements Serializable {
        private String name;
        private boolean isAll;
        private List<ServiceBean> service;

        public String getName() {
            return name;
        }

        public boolean isIsAll() {
            return isAll;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public static class ServiceBean implements Serializable {
            private String name;
            private List<DryCleanPrice> dryCleanPrice;

            public String getName() {
                return name;
            }

            /**
             * Never null: a missing list gives a new empty one.
             */
            public List<DryCleanPrice> getDryCleanPrice() {
                // A new empty list is returned on each call and is not stored, so items added to
                // it are lost; only a list that came from parsed data keeps changes.
                if (dryCleanPrice == null) {
                    return new ArrayList<>();
                }
                return dryCleanPrice;
            }

            public static class DryCleanPrice implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
