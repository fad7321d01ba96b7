/*
 * Each level carries an IdBean id and a name. Both nested levels have setters for id, name and
 * child list. parentId and parentTypeName of a sub type are read-only after parsing, so changing
 * parents through setters does not update them.
 */
package com.brisatix.pad.bean;

import java.util.List;

/**
 * 衣物品类：大类 → 小类 → 服务
 */
public class GoodsTypeBean {
    private List<ServiceTypeBean> serviceType;

    public List<ServiceTypeBean> getServiceType() {
        return serviceType;
    }

    public static class ServiceTypeBean {
        private IdBean _id;
        private String name;
        private List<SubTypeBean> subType;

        public IdBean get_id() {
            return _id;
        }

        public void set_id(IdBean _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubTypeBean> getSubType() {
            return subType;
        }

        public void setSubType(List<SubTypeBean> subType) {
            this.subType = subType;
        }

        public static class SubTypeBean {
            private IdBean _id;
            private String name;
            private IdBean parentId;
            private String parentTypeName;
            private List<ServiceBean> service;

            public IdBean get_id() {
                return _id;
            }

            public void set_id(IdBean _id) {
                this._id = _id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public IdBean getParentId() {
                return parentId;
            }

            public String getParentTypeName() {
                return parentTypeName;
            }

            public List<ServiceBean> getService() {
                return service;
            }

            public void setService(List<ServiceBean> service) {
                this.service = service;
            }
        }
    }
}
