/*
 * Maps numeric codes for order status, compensation method, payment flag, charge type, current pay
 * type, compensation kind, delivery and settlement onto Chinese display labels. Order statuses and
 * account deal-log types are named constants, while most lookups switch on raw integer literals.
 * Every method is static and depends only on its arguments, so callers need no setup or call
 * order. Every lookup except getNowPayType has a default branch; getNowPayType instead starts from
 * an unknown label and keeps it when no case matches.
 */
package com.brisatix.pad.constant;

/**
 * 订单类调整
 */
public class OrderType {

//    订单状态 1预约中 2揽件中 3已收衣 4订码 5已出库 6已入库 7已上临架
    //8已出库 9已入库 10分配挂牌 11已上挂架 12 送件中 13 部分签收 14 订单撤销
  //  15 赔付  16 已签收
    public static final int order_status_ordering =1;
    public static final int order_status_collect =2;
    public static final int order_status_clothesReceived =3;
    public static final int order_status_pressCode =4;

    /**
     * Codes 5 to 9 track stock movement between sites; getStutsMode gives 5 and 8 one label and 6
     * and 9 another, so only the numeric code tells those pairs apart.
     */
    public static final int order_status_outStockToMain =5;
    public static final int order_status_inStockToMain =6;
    public static final int order_status_onTempShelves =7;
    public static final int order_status_outStockToBranch =8;

    public static final int order_status_inStockToBranch =9;
    public static final int order_status_hangBrand =10;
    public static final int order_status_onShelves =11;
    public static final int order_status_sendClothes =12;

    public static final int order_status_receiveClothes =13;
    public static final int order_status_cancel =14;
    public static final int order_status_compensate =15;
    public static final int order_status_finish =16;

    /**
     * Types 1 to 10 for account deal-log entries; no method in this class maps them to labels.
     */
    public static final int accountDealLog_type_add=1;
    public static final int accountDealLog_type_sub=2;
    public static final int accountDealLog_type_compensate=3;
    public static final int accountDealLog_type_fromOldCard=4;
    public static final int accountDealLog_type_payByCard=5;
    public static final int accountDealLog_type_payByWx=6;
    public static final int accountDealLog_type_importCard=7;
    public static final int accountDealLog_type_recovery=8;
    public static final int accountDealLog_type_payByCash=9;
    public static final int accountDealLog_type_active=10;

    /**
     * Pairs a display name with an int color; the constructor stores both as given, and no method
     * in this class builds one.
     */
    public static class Mode{
        public String name;
        public  int color;
        public Mode(String name,int mColor){
            this.name = name;
            this.color = mColor;
        }
    }


    /**
     * Switches on the status constants above; an unknown code such as 0 or 17 falls to the default
     * and gets the same label as status 2, so the returned text alone cannot show whether the
     * input was a real collect status.
     */
    public static String getStutsMode(int orderStuts){


        String nameString = "";
        switch (orderStuts){
            case order_status_ordering:
                nameString ="预约中";
                break;
            case order_status_collect:
                nameString ="揽件中";
                break;

            case order_status_clothesReceived:
                nameString ="已收衣";
                break;
            case order_status_pressCode:
                nameString ="订码";
                break;

            case order_status_outStockToMain:
                nameString ="已出库";
                break;
            case order_status_inStockToMain:
                nameString ="已入库";
                break;

            case order_status_onTempShelves:
                nameString ="已上临架";
                break;
            case order_status_outStockToBranch:
                nameString ="已出库";
                break;

            case order_status_inStockToBranch:
                nameString ="已入库";
                break;
            case order_status_hangBrand:
                nameString ="分配挂牌";
                break;

            case order_status_onShelves:
                nameString ="已上挂架";
                break;
            case order_status_sendClothes:
                nameString ="送件中";
                break;

            case order_status_receiveClothes:
                nameString ="部分签收";
                break;
            case order_status_cancel:
                nameString ="订单撤销";
                break;

            case order_status_compensate:
                nameString ="赔返";
                break;
            case order_status_finish:
                nameString ="已签收";
                break;
            default:
                nameString ="揽件中";
                break;
        }

        return nameString;
    }

    /**
     * Type 1 is cash compensation; type 2 returns ruleName when it is non-null and non-empty,
     * otherwise the generic member-card label, so type 2 with null or "" gives the card label; any
     * other type gives the catch-all label.
     */
    public static String getRechargetype(int type ,String ruleName){
        String name = "" ;

        switch (type){
            case 1:
                name = "现金赔付";
                break;

            case 2:
                // The null check runs before length(), so a null ruleName never reaches the method
                // call.
                if(ruleName!=null&&ruleName.length()>0){
                    name = ruleName;
                }else{
                    name = "会员卡赔付";
                }

                break;

            default:
                name = "其它";
                break;
        }

        return name;

    }




    /**
     * Flag 1 is paid, 3 failed and 4 partial; both 2 and any unknown code, e.g. 0, return the
     * unpaid label, so that label does not prove the code was 2.
     */
    public static String getPayFlag(int type ){
        String name = "" ;

        switch (type){
            case 1:
                name = "已支付";
                break;

            case 2:
                name = "未支付";
                break;

            case 3:
                name = "支付失败";
                break;
            case 4:
                name = "部分支付";
                break;


            default:
                name = "未支付";
                break;
        }

        return name;

    }

    /**
     * Codes 1 to 6, 8 and 9 have labels; 7 has no case and, like any other unlisted code, returns
     * the catch-all label.
     */
    public static String getChargeType(int type ){
        String name = "" ;

        switch (type){
            case 1:
                name = "现金支付";
                break;
            case 2:
                name = "刷卡支付";
                break;
            case 3:
                name = "现金/微信个人码";
                break;
            case 4:
                name = "现金/支付宝个人码";
                break;
            case 5:
                name = "微信现金转账";
                break;

            case 6:
                name = "支付宝现金转账";
                break;

            case 8:
                name = "微信二维码支付";
                break;

            case 9:
                name = "支付宝二维码支付";
                break;
            default:
                name = "其他";
                break;
        }

        return name;

    }
    /**
     * The outer switch has no default, so name keeps its initial unknown label for codes such as 0
     * or 6; codes 7, 10, 11 and 12 all give the combined-payment label, and subType is read only
     * when type is 4.
     */
    public static String getNowPayType(int type ,int subType){
        String name = "未知";

        switch (type){
            case 1:
                name = "会员卡支付";
                break;
            case 12:
                name  = "组合支付";
                break;

            case 2:
                name = "微信支付";
                break;

            case 3:
                name = "支付宝支付";
                break;
            case 11:
                name  = "组合支付";
                break;

            case 4:
                // Sub-types 1 to 3 pick cash, cash with a personal WeChat code, or cash with a
                // personal Alipay code; any other subType, e.g. 0, falls back to plain cash.
                switch (subType){
                    case 1:
                        name= "现金支付";
                        break;
                    case 2:
                        name= "现金/微信个人码";
                        break;
                    case 3:
                        name= "现金/支付宝个人码";
                        break;
                    default:
                        name= "现金支付";
                        break;
                }

                break;

            case 5:
                name = "刷卡支付";
                break;
            case 10:
                name = "组合支付";
                break;

            case 7:
                name = "组合支付";
                break;
            case 8:
                name = "微信二维码支付";
                break;
            case 9:
                name = "支付宝二维码支付";
                break;

        }

        return name;

    }

    /**
     * Kind 1 compensates and rewashes, 2 only compensates and 3 only rewashes; anything else
     * returns the catch-all label.
     */
    public static String getCompensateType(int type){

        String name = "" ;

        switch (type){
            case 1:
                name = "赔偿并重洗";
                break;
            case 2:
                name = "只赔偿";
                break;
            case 3:
                name = "只重洗";
                break;
            default:
                name = "其它";
                break;

        }


        return name;
    }

    /**
     * Accepts the same 1 and 2 as Constants.DeliverType1 and DeliverType2 but compares literals,
     * not those fields, so changing a constant's value leaves this mapping unchanged.
     */
    public static String getDeliverType(int code){


        String deliver;
        switch (code){
            case 1:
                deliver ="上门送件";
                break;
            case 2:
                deliver ="门店取件";
                break;
            default:
                deliver ="其它";
                break;
        }


        return deliver;
    }




    /**
     * Matches the values of Constants.SettlingMethod1 and SettlingMethod2 through literals: 1
     * settles now, 2 settles after washing, and any other code gets the catch-all label.
     */
    public static String getIsImmediatelyPay(int code){
        String pay;
        switch (code){
            case 1:
                pay ="现在结算";
                break;
            case 2:
                pay ="洗后结算";
                break;
            default:
                pay ="其它";
                break;
        }


        return pay;
    }
}
