package com.brisatix.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one coupon's data: status, names, description, fee, type and count as plain values, with
 * its identifiers and times held in small wrapper objects. Each wrapper has exactly one string
 * field, $oid for identifiers or $date for times, with a getter and a setter. cardId holds a list
 * of such wrappers and stays null until it is set. The class only stores values; it has no checks
 * or derived values.
 */
public class CouponBean implements Serializable {
    private int status;
    private String cleanName;
    private CreateTimeEntity createTime;
    private MerchantIdEntity merchantId;
    private ActivityIdEntity activityId;
    private _idEntity _id;
    private String name;
    private String desc;
    private EndTimeEntity endTime;
    private UserIdEntity userId;
    /**
     * The fee, type and status fields are plain ints with no range checks, and each reads 0 until
     * it is set.
     */
    private int fee;
    private int type;
    private CouponIdEntity couponId;
    private List<CardIdEntity> cardId;
    private String serviceName;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setCouponId(CouponIdEntity couponId) {
        this.couponId = couponId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setUserId(UserIdEntity userId) {
        this.userId = userId;
    }

    public void setCleanName(String cleanName) {
        this.cleanName = cleanName;
    }

    public void setActivityId(ActivityIdEntity activityId) {
        this.activityId = activityId;
    }

    public void setMerchantId(MerchantIdEntity merchantId) {
        this.merchantId = merchantId;
    }

    public void setCreateTime(CreateTimeEntity createTime) {
        this.createTime = createTime;
    }

    public void setCardId(List<CardIdEntity> cardId) {
        this.cardId = cardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(_idEntity _id) {
        this._id = _id;
    }

    public void setEndTime(EndTimeEntity endTime) {
        this.endTime = endTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFee() {
        return fee;
    }

    public CouponIdEntity getCouponId() {
        return couponId;
    }

    public int getType() {
        return type;
    }

    public String getServiceName() {
        return serviceName;
    }

    public UserIdEntity getUserId() {
        return userId;
    }

    public String getCleanName() {
        return cleanName;
    }

    public ActivityIdEntity getActivityId() {
        return activityId;
    }

    public MerchantIdEntity getMerchantId() {
        return merchantId;
    }

    public CreateTimeEntity getCreateTime() {
        return createTime;
    }

    public List<CardIdEntity> getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }

    public _idEntity get_id() {
        return _id;
    }

    public EndTimeEntity getEndTime() {
        return endTime;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    /**
     * These wrappers are inner classes, not static ones. Each instance needs an enclosing
     * CouponBean to be created (couponBean.new CouponIdEntity()) and keeps a hidden reference to
     * it. Serializing a wrapper with Java serialization therefore also writes that enclosing
     * coupon.
     */
    public class CouponIdEntity implements Serializable {
        private String $oid;

        public void set$oid(String $oid) {
            this.$oid = $oid;
        }

        public String get$oid() {
            return $oid;
        }
    }

    public class UserIdEntity implements Serializable {
        private String $oid;

        public void set$oid(String $oid) {
            this.$oid = $oid;
        }

        public String get$oid() {
            return $oid;
        }
    }

    public class ActivityIdEntity implements Serializable {
        private String $oid;

        public void set$oid(String $oid) {
            this.$oid = $oid;
        }

        public String get$oid() {
            return $oid;
        }
    }

    public class MerchantIdEntity implements Serializable {
        private String $oid;

        public void set$oid(String $oid) {
            this.$oid = $oid;
        }

        public String get$oid() {
            return $oid;
        }
    }

    /**
     * CreateTimeEntity and EndTimeEntity keep the time as a String in $date; nothing here parses
     * it or checks its format.
     */
    public class CreateTimeEntity implements Serializable {
        private String $date;

        public void set$date(String $date) {
            this.$date = $date;
        }

        public String get$date() {
            return $date;
        }
    }

    public class _idEntity implements Serializable {
        private String $oid;

        public void set$oid(String $oid) {
            this.$oid = $oid;
        }

        public String get$oid() {
            return $oid;
        }
    }

    public class EndTimeEntity implements Serializable {
        private String $date;

        public void set$date(String $date) {
            this.$date = $date;
        }

        public String get$date() {
            return $date;
        }
    }

    public class CardIdEntity implements Serializable {
        private String $oid;

        public void set$oid(String $oid) {
            this.$oid = $oid;
        }

        public String get$oid() {
            return $oid;
        }
    }
}
