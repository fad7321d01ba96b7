package com.brisatix.pad.bean;

import java.util.List;

/**
 * 商家挂牌方式配置
 */
public class HangBeanList {
    private IdBean id;
    private List<HangBean> hangerMode;

    public IdBean getId() {
        return id;
    }

    public List<HangBean> getHangerMode() {
        return hangerMode;
    }

    public static class HangBean {
        private int type;//1-4，2 为挂点
        private String name;
        private boolean def;//是否默认

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public boolean isDef() {
            return def;
        }

        public void setDef(boolean def) {
            this.def = def;
        }

        /**
         * A mode is identified by its type, so a configured mode matches the same mode in the full
         * list whatever its default flag.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof HangBean)) {
                return false;
            }
            return type == ((HangBean) o).type;
        }

        @Override
        public int hashCode() {
            return type;
        }
    }
}
