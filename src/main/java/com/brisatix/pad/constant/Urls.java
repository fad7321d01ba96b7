/*
 * Holds the endpoint addresses a client uses to reach a remote service, as public static final
 * strings in a class that cannot be instantiated. Most are built from the SERVER base. The earlier
 * block appends a method name to SERVER directly. The later block first swaps the "/appApi"
 * segment of SERVER for another module segment such as "/order", "/card" or "/qrPay", then appends
 * the method name. An image host and a relative download path stand apart from SERVER, and no
 * field changes once the class is initialized.
 */
package com.brisatix.pad.constant;

/**
 * Fields built only by joining SERVER with a literal are Java constant expressions, so the
 * compiler copies their text into every class that reads them. Fields built with
 * SERVER.replace(...) are not constants and are computed when Urls is first initialized. After
 * changing SERVER, callers must be recompiled for the joined fields to follow, while the
 * replace-built fields follow at once.
 */
public class Urls {
    /**
     * Every derived address depends on this ending in "/appApi/". The trailing slash lets method
     * names be appended directly, and "/appApi" is the exact text the replace calls search for. If
     * that segment were renamed, replace would find nothing and return SERVER unchanged, so those
     * fields would silently fall back under the appApi path.
     */
    public static final String SERVER = "https://api.laundry.example/acc/soa/appApi/";
   /**
    * A separate host, not derived from SERVER; nothing in this class joins a path to it, so
    * callers append image paths themselves.
    */
   public static final String ImgSERVER = "https://img.laundry.example/";

    /**
     * Being a compile-time constant, its text is inlined into each class that reads it, so
     * changing it needs those classes rebuilt.
     */
    public static final String sign = "YOUR_SIGN_KEY";
    /**
     * A relative path with no host prefix, unlike the URL_ fields below; whoever uses it must join
     * it to a base address.
     */
    public static final String URL_APP_BAIDU_INPUT = "apk/baiduinput_AndroidPhone_1000e.apk";
    /**
     * Each field in this block is SERVER plus a method name, so this one ends in "appApi/login"
     * under the SERVER host.
     */
    public static final String URL_Login = SERVER + "login";
    public static final String URL_getDistrictByCity = SERVER + "getDistrictByCity";
    public static final String URL_getMerchantInfoById = SERVER + "getMerchantInfoById";

    public static final String URL_getPermissions = SERVER + "getPermissions";
    public static final String URL_getMemberList = SERVER + "getMemberList";
    public static final String URL_findUserByParam = SERVER + "findUserByParam";
    public static final String URL_createMember = SERVER + "createMember";
    public static final String URL_isMemberNameExists = SERVER + "isMemberNameExists";

    public static final String URL_setChannelId = SERVER + "setChannelId";
    public static final String URL_uploadImage = SERVER + "uploadImage";
    public static final String URL_setUserInfo = SERVER + "setUserInfo";
    public static final String URL_getApkInfo = SERVER + "getApkInfo";

    public static final String URL_updateUserInfo = SERVER + "updateUserInfo";
    public static final String URL_logout = SERVER + "logout";
    public static final String URL_sub = SERVER + "sub";
    /**
     * These coupon endpoints live under the appApi segment, unlike URL_getCouponList further down,
     * which resolves under "/wxApi".
     */
    public static final String URL_getCouponListByUserId = SERVER + "getCouponListByUserId";
    public static final String URL_getCouponListForPay = SERVER + "getCouponListForPay";
    public static final String URL_getCouponById = SERVER + "getCouponById";
    public static final String URL_createOrder = SERVER + "createOrder";
    public static final String URL_getOrderListByStatus = SERVER + "getOrderListByStatus";
    public static final String URL_getOrderById = SERVER + "getOrderById";
    public static final String URL_getOrderByWashCode = SERVER + "getOrderByWashCode";
    public static final String URL_getOrderByHangerCode = SERVER + "getOrderByHangerCode";
    public static final String URL_updateOrderInfo = SERVER + "updateOrderInfo";
    public static final String URL_updateOrderStatus = SERVER + "updateOrderStatus";
    public static final String URL_updateWashingMark = SERVER + "updateWashingMark";
    public static final String URL_cancelOrder = SERVER + "cancelOrder";

    public static final String URL_compensateOrder = SERVER + "compensateOrder";

    /**
     * Resolves under appApi, while URL_qrPay_getMemberCard uses the same method name under the
     * qrPay segment, so the two are different endpoints.
     */
    public static final String URL_getMemberCard = SERVER + "getMemberCard";
    public static final String URL_recharge = SERVER + "recharge";
    public static final String URL_orderPay = SERVER + "orderPay";
    public static final String URL_appApi_onAccountPay = SERVER + "onAccountPay";
    public static final String URL_getSendWashClothes = SERVER + "getSendWashClothes";
    public static final String URL_getCompensateOrderList = SERVER + "getCompensateOrderList";
    public static final String URL_updateClothesWashEffect = SERVER + "updateClothesWashEffect";
    public static final String URL_delClothesById = SERVER + "delClothesById";
    public static final String URL_updateClothesStatus = SERVER + "updateClothesStatus";
    public static final String URL_updateClothesDryClean = SERVER + "updateClothesDryClean";
    public static final String URL_uploadAudio = SERVER + "uploadAudio";
    public static final String URL_updateFixImg = SERVER + "updateFixImg";
    public static final String URL_updateClothesOnShelves = SERVER + "updateClothesOnShelves";
    public static final String URL_getAQrCode = SERVER + "getAQrCode";
    public static final String URL_addClothesByOrderId = SERVER + "addClothesByOrderId";
    public static final String URL_forceLogoutWithMutiMode = SERVER + "forceLogoutWithMutiMode";


    /**
     * String.replace swaps every occurrence of "/appApi". SERVER contains it once, so the trailing
     * "appApi/" becomes "mService/" before "getServiceWithTypes" is appended. Unlike its
     * neighbours, this field has no URL_ prefix.
     */
    public static final String getServiceWithTypes= SERVER.replace("/appApi","/mService") + "getServiceWithTypes";

    //洗染效果
    public static final String URL_getWashEffect = SERVER.replace("/appApi","") + "washEffectApi/getMerchantWashEffect";
    /**
     * Replacing "/appApi" with an empty string keeps the slash that followed it. The base then
     * ends right after the segment before appApi, so "washEffectApi/..." attaches with exactly one
     * slash. Giving the suffix a leading slash would produce a double slash.
     */
    public static final String URL_updateMerchantWashEffect = SERVER.replace("/appApi","") + "washEffectApi/updateMerchantWashEffect";
    // 商户授权支付 - 取支付URL请求路径
    public static final String URL_qrPay_getPayUrl =  SERVER.replace("/appApi","/qrPay") + "getPayUrl";
    // 会员充值
    public static final String URL_recharge_qrPay =  SERVER.replace("/appApi","/qrPay") + "recharge";

    /**
     * Worked example: the base's trailing "appApi/" becomes "order/", and appending
     * "getUserDebtList" gives a path ending in "order/getUserDebtList".
     */
    public static final String URL_getUserDebtList =  SERVER.replace("/appApi","/order") + "getUserDebtList";

    public static final String URL_computeOrderRealFee =  SERVER.replace("/appApi","/order") + "computeOrderRealFee";

    public static final String URL_getCouponList =  SERVER.replace("/appApi","/wxApi") + "getCouponList";

    public static final String URL_sendMerchantActivityCoupon =  SERVER.replace("/appApi","/coupon") + "sendMerchantActivityCoupon";

    public static final String URL_getCardRuleList =  SERVER.replace("/appApi","/card") + "getCardRuleList";

    public static final String URL_getCardsByMid =  SERVER.replace("/appApi","/card") + "getCardsByMid";

    public static final String URL_getMemberCards =  SERVER.replace("/appApi","/card") + "getMemberCards";

    public static final String URL_getMemberCardsForPay  =  SERVER.replace("/appApi","/card") + "getMemberCardsForPay";

    public static final String URL_setMemberCreditLine  =  SERVER.replace("/appApi","/order") + "setMemberCreditLine";

    public static final String URL_sendCheckCode  =  SERVER.replace("/appApi","/msgApi") + "sendCheckCode";

    public static final String URL_checkCode  =  SERVER.replace("/appApi","/msgApi") + "checkCode";

    public static final String URL_qrPay_getMemberCard  =  SERVER.replace("/appApi","/qrPay") + "getMemberCard";

    public static final String URL_getMemberCardById  =  SERVER.replace("/appApi","/card") + "getMemberCardById";

    public static final String URL_writeOffDebt  =  SERVER.replace("/appApi","/order") + "writeOffDebt";

    /**
     * The qrPay segment mirrors several order and card operations; this one and URL_writeOffDebt
     * call the same method name under different segments.
     */
    public static final String URL_qrPay_writeOffDebt  =  SERVER.replace("/appApi","/qrPay") + "writeOffDebt";

    public static final String URL_getOldCardTypes  =  SERVER.replace("/appApi","/card") + "getOldCardTypes";

    /**
     * The endpoint here is clearCardAndCoupon, without the "get" in the field name; the
     * modifyOrderRealFee field that follows works the same way.
     */
    public static final String URL_getClearCardAndCoupon  =  SERVER.replace("/appApi","/order") + "clearCardAndCoupon";

    public static final String URL_getModifyOrderRealFee  =  SERVER.replace("/appApi","/order") + "modifyOrderRealFee";

    public static final String URL_getOrderByWashMark  =  SERVER.replace("/appApi","/order") + "getOrderByWashMark";

    public static final String URL_getMerchantServiceById  =  SERVER.replace("/appApi","/mService") + "getMerchantServiceById";

    public static final String URL_getCardsByMidAndType  =  SERVER.replace("/appApi","/card") + "getCardsByMidAndType";

    public static final String URL_upgradeMemberCard  =  SERVER.replace("/appApi","/card") + "upgradeMemberCard";

    public static final String URL_getMemberStatisticsInfo  =  SERVER.replace("/appApi","/member") + "getMemberStatisticsInfo";

    public static final String URL_getMerchantFlawList  =  SERVER.replace("/appApi","/flaw") + "getMerchantFlawList";

    public static final String URL_updateMerchantFlaw  =  SERVER.replace("/appApi","/flaw") + "updateMerchantFlaw";

    public static final String URL_isPhoneExist  =  SERVER.replace("/appApi","/member") + "isPhoneExist";

    public static final String URL_setClothesBakInfo  =  SERVER.replace("/appApi","/order") + "setClothesBakInfo";

    public static final String URL_setOnVisitFee  =  SERVER.replace("/appApi","/order") + "setOnVisitFee";

    public static final String URL_setOrderSettlingMethod  =  SERVER.replace("/appApi","/order") + "setOrderSettlingMethod";

    public static final String URL_getMerchantRegionList  =  SERVER.replace("/appApi","/region") + "getMerchantRegionList";

    public static final String URL_updateMerchantRegion  =  SERVER.replace("/appApi","/region") + "updateMerchantRegion";

    public static final String URL_delMerchantRegion  =  SERVER.replace("/appApi","/region") + "delMerchantRegion";

    public static final String URL_getServiceDryClean  =  SERVER.replace("/appApi","/mService") + "getServiceDryClean";

    public static final String URL_getCommUseService  =  SERVER.replace("/appApi","/mService") + "getCommUseService";

    /**
     * The field name ends in "Hangere", but the path it builds ends in "getMerchantHanger";
     * callers must use the field's own spelling.
     */
    public static final String URL_getMerchantHangere  =  SERVER.replace("/appApi","/hanger") + "getMerchantHanger";

    public static final String URL_getAllHangerCode  =  SERVER.replace("/appApi","/hanger") + "getAllHangerCode";

    public static final String URL_updateMerchantHanger  =  SERVER.replace("/appApi","/hanger") + "updateMerchantHanger";

    /**
     * Counts by status exist under two segments: this one under "/order", and
     * URL_getAllOrderCountByStatus under "/mReport".
     */
    public static final String URL_countOrderByStatus  =  SERVER.replace("/appApi","/order") + "countOrderByStatus";

    public static final String URL_getMerchantZdyService  =  SERVER.replace("/appApi","/mService") + "getMerchantZdyService";

    public static final String URL_setSubCode  =  SERVER.replace("/appApi","/order") + "setSubCode";

    public static final String URL_getTransactionRecord  =  SERVER.replace("/appApi","/card") + "getTransactionRecord";

    public static final String URL_getOrderStatisticsInfo  =  SERVER.replace("/appApi","/member") + "getOrderStatisticsInfo";

    public static final String URL_getDeliverOrderCount  =  SERVER.replace("/appApi","/mReport") + "getDeliverOrderCount";

    public static final String URL_getAllOrderCountByStatus  =  SERVER.replace("/appApi","/mReport") + "getAllOrderCountByStatus";

    public static final String URL_countNoPayAfterReceivedOrder  =  SERVER.replace("/appApi","/mReport") + "countNoPayAfterReceivedOrder";

    /**
     * Resolves to exactly the same string as URL_order_updateOrderDesc below, so the two are
     * interchangeable today; editing one path alone would make them diverge.
     */
    public static final String URL_updateOrderDesc  =  SERVER.replace("/appApi","/order") + "updateOrderDesc";

    public static final String URL_refundMemberCard  =  SERVER.replace("/appApi","/card") + "refundMemberCard";

    public static final String URL_writeOffOnAccountOrder  =  SERVER.replace("/appApi","/order") + "writeOffOnAccountOrder";

    public static final String URL_qrPay_writeOffOnAccountOrder  =  SERVER.replace("/appApi","/qrPay") + "writeOffOnAccountOrder";

    public static final String URL_setAutograph  =  SERVER.replace("/appApi","/order") + "setAutograph";

    public static final String URL_countUrgentOrder  =  SERVER.replace("/appApi","/mReport") + "countUrgentOrder";

    public static final String URL_setOrderUrgent  =  SERVER.replace("/appApi","/order") + "setOrderUrgent";

    public static final String URL_setOrderInvalid  =  SERVER.replace("/appApi","/order") + "setOrderInvalid";

    public static final String URL_checkOldPwd  =  SERVER.replace("/appApi","/employee") + "checkOldPwd";

    public static final String URL_updatePwd  =  SERVER.replace("/appApi","/employee") + "updatePwd";

    public static final String URL_getPayStateById  =  SERVER.replace("/appApi","/order") + "getPayStateById";
    /**
     * Names in the card_, order_, coupon_ and member_ style carry the segment their replace call
     * targets, so URL_card_hasMemberCard uses "/card".
     */
    public static final String URL_card_hasMemberCard  =  SERVER.replace("/appApi","/card") + "hasMemberCard";
    public static final String URL_order_updateOrderDesc  =  SERVER.replace("/appApi","/order") + "updateOrderDesc";
    public static final String URL_coupon_delCoupon  =  SERVER.replace("/appApi","/coupon") + "delCoupon";
    public static final String URL_member_delMember  =  SERVER.replace("/appApi","/member") + "delMember";
    public static final String URL_order_updateInQrPay  =  SERVER.replace("/appApi","/order") + "updateInQrPay";

    public static final String URL_card_getMerchantCardsDetail  =  SERVER.replace("/appApi","/card") + "getMerchantCardsDetail";


    public static final String URL_coupon_getMerchantCouponById  =  SERVER.replace("/appApi","/coupon") + "getMerchantCouponById";

    public static final String URL_order_setAllClothesBakInfoZero  =  SERVER.replace("/appApi","/order") + "setAllClothesBakInfoZero";

    public static final String URL_order_clearCoupon  =  SERVER.replace("/appApi","/order") + "clearCoupon";
    /**
     * Both fields here share the "/photoTask" segment, though only the second carries it in its
     * name.
     */
    public static final String URL_sendPhotoTask  =  SERVER.replace("/appApi","/photoTask") + "sendPhotoTask";
    public static final String URL_photoTask_changeOrderPhoto  =  SERVER.replace("/appApi","/photoTask") + "changeOrderPhoto";
    /**
     * The private constructor stops instances from being created, so the fields are reached only
     * through the class name, as in Urls.URL_Login.
     */
    private Urls() {
    }
}
