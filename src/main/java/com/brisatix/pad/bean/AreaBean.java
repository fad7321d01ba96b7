/*
 * Holds the merchant's area list from the server. Each entry can be shown both in a radio list and
 * in a picker: the picker shows its name, and its id comes from the $oid of _id.
 */
package com.brisatix.pad.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.brisatix.pad.bean.impi.IRadioData;

import java.util.List;

/**
 * 商家分区列表
 */
public class AreaBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements IRadioData, IPickerViewData {
        private IdBean _id;
        private String name;
        private String note;
        private boolean forHangPoint;//是否挂点专用分区
        private int pointCount;
        /**
         * This field is transient, so serializers that honour the modifier skip it. Nothing in
         * this class assigns it, so getPosition returns 0 unless it is set from outside.
         */
        private transient int position;

        public IdBean get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public boolean isForHangPoint() {
            return forHangPoint;
        }

        public int getPointCount() {
            return pointCount;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        @Override
        public int getPosition() {
            return position;
        }

        @Override
        public String getId() {
            // Null when the server sent no _id, so callers that compare ids must handle null.
            return _id == null ? null : _id.get$oid();
        }
    }
}
