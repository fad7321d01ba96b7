/*
 * Holds shared integer codes and two string keys as compile-time constants that callers compare
 * their own values against. Request codes for moving between screens sit beside delivery modes,
 * settlement methods, member types and the login and platform keys, and nothing here computes
 * anything.
 */
package com.brisatix.pad.constant;

/**
 * 常量类
 */
public class Constants {

	/**
	 * Written in hex, these four request codes equal 1 to 4, below every decimal code in this
	 * class, the smallest of which is 5.
	 */
	public static final int CONSTANTS_OPEN_CAMERA_CODE = 0X0001;
	public static final int CONSTANTS_OPEN_CAMERA_CAMERAONE = 0X0002;
	// 补偿
	public static final int CONSTANTS_OPEN_COMPENSATE = 0X0003;
	public static final int CONSTANTS_OPEN_CAMERA_MORE_CAMERAONE = 0X0004;
//订单
	public static final int CONSTANTS_ORDERS_DELETE = 26;
	// 订单状态为1时 会员来取件操作
	public static final int CONSTANTS_USER_CONFRIOM = 5;
	// 扫码还衣 操作
	public static final int CONSTANTS_RESLUT_USER_CONFRIOM = 6;
	// 洗衣完成
	public static final int CONSTANTS_WASHINGOVER_CONFRIOM = 7;
	// 点击修改洗唛
	public static final int CONSTANTS_WASHINBACK_CONFRIOM = 8;
	// 录入瑕疵
	public static final int CONSTANTS_FLAW_CONFRIOM = 19;
	/**
	 * These codes fill 21 to 25 and 27, around the order-delete code 26 declared above.
	 */
	public static final int CONSTANTS_SELECT_USER_CODE = 21;
	public static final int CONSTANTS_SELECT_USERDEATILS_CODE = 22;
	public static final int CONSTANTS_ALLOTSIGN_CODE = 23;
	public static final int CONSTANTS_SELECT_CARDDATE_CODE = 24;
	public static final int CONSTANTS_SIGNATURES = 25;
	public static final int CONSTANTS_SETTLE_RECEIVERSCAN = 27;

//   {新的Activity之间跳转Code }
	/**签到*/
	public static final int CONSTANTS_FORSALE_SIGIN_CODE=10;
	/**跳转到首页*/
	public static final int   CONSTANTS_SHARE_SIGIN_CODE=9;
	/**充值*/
	public static final int CONSTANTS_FORSALE_RECHANARGE_CODE=11;
	/**充值*/
	public static final int CONSTANTS_FORSALE_RECHARGE_CODE=20;
	/**单独跳转到充值界面*/
	public static final int CONSTANTS_FORSALE_JUST_RECHANARGE_CODE=12;
	/**快递下单*/
	public static final int   CONSTANTS_FORSALE_EDITADDRESS_CODE=13;
	/**快递单号*/
	public static final int   CONSTANTS_FORSALE_DEFECTIVENOTO_CODE=14;
	/**贴卡界面*/
	public static final int   CONSTANTS_FORSALE_CREATECARD_CODE=15;
	/**发券界面*/
	public static final int   CONSTANTS_FORSALE_CREATECOUPONS_CODE=16;
	/**跳转到挂账界面*/
	public static final int   CONSTANTS_FORSALE_ARREARS_CODE=17;
	/**根据条码查询产品信息完成后的回显 界面跳转*/
	public static final int   CONSTANTS_FORSALE_SEARCHPRODUCT_CODE=18;
	/**支付*/
	public static final int CONSTANTS_FORSALE_PAY_CODE=20;


	/**
	 * Delivery type 1 means home delivery and 2 means store pickup; OrderType.getDeliverType turns
	 * the same numbers into display text.
	 */
	public static final int DeliverType1=1;//上门送件
	public static final int DeliverType2=2;//门店取件


	/**
	 * Settlement method 1 settles now and 2 settles after washing, the same numbers
	 * OrderType.getIsImmediatelyPay labels.
	 */
	public static final int SettlingMethod1=1;//现在结算
	public static final int SettlingMethod2=2;//洗后结算

	/**
	 * Member types 1 to 3 are recharge, unified member and stored-value member, as their trailing
	 * comments give them.
	 */
	public static final int  MEMBER_TYPE1=1;//充值
	public static final int  MEMBER_TYPE2=2;//统一会员

	public static final int  MEMBER_TYPE3=3;//储值会员


	/**
	 * By their comments, logKey is the key for login verification and handKey is the key the
	 * platform provides.
	 */
	public static final String logKey = "log12345";  // 登录验证的key
	public static final String handKey = "12345678";  // 平台提供的key


}
