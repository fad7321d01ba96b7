/*
 * Mutable data holder that groups a member, a card id and an order id with four integer fields:
 * delivery type, pay flag, status and sub-type. Every field has a plain getter and setter. Until a
 * setter runs, the reference fields are null and the int fields are 0.
 */
package com.brisatix.pad.bean.jpushbean;

import com.brisatix.pad.bean.IdBean;

public class JReceiverBean {

    private UserBean member;
    private IdBean cardId;
    /**
     * The int fields default to 0 when never set, so a reader cannot tell an unset value from an
     * explicit 0.
     */
    private int deliverType;
    private int payFlag;
    private int status;
    private IdBean orderId;
    private int subType;

    public UserBean getMember() {
        return member;
    }

    public void setMember(UserBean member) {
        this.member = member;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public IdBean getCardId() {
        return cardId;
    }

    public void setCardId(IdBean cardId) {
        this.cardId = cardId;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public IdBean getOrderId() {
        return orderId;
    }

    public void setOrderId(IdBean orderId) {
        this.orderId = orderId;
    }

    /**
     * Nested holder for the member: an IdBean id plus name and phone strings, each with a plain
     * getter and setter.
     */
    public static class UserBean {

        /**
         * The accessors get_id and set_id keep this field's underscore in their names.
         */
        private IdBean _id;
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public IdBean get_id() {
            return _id;
        }

        public void set_id(IdBean _id) {
            this._id = _id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }


}
