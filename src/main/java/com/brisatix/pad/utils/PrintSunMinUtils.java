/*
 * Both public methods send one ticket to the same IWoyouService in a fixed order: printHeader
 * resets the printer and prints the shop, copy name and order details, then printBody prints the
 * garments and money, then each method adds its own ending. printBoss also puts the address
 * between header and body and leaves room for a signature. Any exception from a print call is
 * caught in the public method and only logged, so the ticket stops wherever the failure happened.
 */
package com.brisatix.pad.utils;

import com.brisatix.pad.bean.ClothesBean;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.ShopBean;
import com.sunmi.trans.PrintBean;

import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Order tickets on the Sunmi built-in printer (58 mm paper, 32 half-width characters a line).
 * printUser prints the customer's copy, printBoss the copy the shop keeps, with the customer's
 * address and a signature line.
 */
public class PrintSunMinUtils {

    /**
     * Exactly 32 dashes, one full line on this paper, so a separator never wraps onto a second
     * line.
     */
    private static final String LINE = "--------------------------------\n";

    private PrintSunMinUtils() {
    }

    public static void printUser(IWoyouService service, PrintBean printBean) {
        try {
            printHeader(service, printBean, "顾客联");
            printBody(service, printBean.getOrdersBean());
            // Alignment 1 is the value the header uses for its titles; the body lines were printed
            // with the 0 set in printHeader.
            service.setAlignment(1, null);
            service.printText("请凭此单取衣，谢谢惠顾！\n", null);
            // Feeds three empty lines after the last text so it clears the printer before the
            // ticket is torn off.
            service.lineWrap(3, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void printBoss(IWoyouService service, PrintBean printBean) {
        try {
            OrdersBean order = printBean.getOrdersBean();
            printHeader(service, printBean, "商家联");
            String address = order.getAddress();
            // Only the shop's copy shows the address, and only when it is not empty.
            if (address.length() > 0) {
                service.printText("地址：" + address + "\n", null);
            }
            printBody(service, order);
            // The empty lines leave space to sign by hand above the closing separator.
            service.printText("\n顾客签字：\n\n\n", null);
            service.printText(LINE, null);
            service.lineWrap(3, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void printHeader(IWoyouService service, PrintBean printBean, String copyName) throws Exception {
        OrdersBean order = printBean.getOrdersBean();
        ShopBean shop = printBean.getShopBean();
        // Must come first: it resets the printer so settings from an earlier ticket do not carry
        // into this one.
        service.printerInit(null);
        service.setAlignment(1, null);
        if (shop != null && shop.getShopName() != null) {
            service.printText(shop.getShopName() + "\n", null);
        }
        service.printText(copyName + "\n", null);
        service.setAlignment(0, null);
        service.printText(LINE, null);
        // A creation time of 0 means no stamp, so the ticket shows the print time instead; for
        // example, 0 becomes System.currentTimeMillis(), formatted as "yyyy-MM-dd HH:mm".
        long time = order.getCreateTime().get$date();
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        service.printText("订单号：" + order.getOrderNo() + "\n", null);
        service.printText("时间：" + ToolsUtils.getData(time) + "\n", null);
        String contact = order.getContact();
        // A null or empty contact prints as "无" so the line is never left blank.
        service.printText("顾客：" + (contact == null || contact.length() == 0 ? "无" : contact) + "\n", null);
        service.printText("电话：" + order.getPhone() + "\n", null);
    }

    /**
     * Garments with their prices, then the fees and totals, all in yuan.
     */
    private static void printBody(IWoyouService service, OrdersBean order) throws Exception {
        service.printText(LINE, null);
        List<ClothesBean> clothes = order.getClothes();
        // One line per garment: the name, the price converted by AmountUtils.changeF2Y, and "（加急）"
        // when it is urgent.
        for (ClothesBean item : clothes) {
            service.printText(item.getName() + "  ¥" + AmountUtils.changeF2Y(item.getClothePrice())
                    + (item.isUrgent() ? "（加急）" : "") + "\n", null);
        }
        service.printText(LINE, null);
        // The count is the number of garment lines, not a quantity field.
        service.printText("共" + clothes.size() + "件\n", null);
        // Each fee line appears only when the fee is above zero; the order amount is always
        // printed, and the paid amount only when it is positive.
        if (order.getUrgentFee() > 0) {
            service.printText("加急费：¥" + AmountUtils.changeF2Y(order.getUrgentFee()) + "\n", null);
        }
        if (order.getOnVisitFee() > 0) {
            service.printText("上门费：¥" + AmountUtils.changeF2Y(order.getOnVisitFee()) + "\n", null);
        }
        service.printText("订单金额：¥" + AmountUtils.changeF2Y(order.getPrice()) + "\n", null);
        if (order.getRealFee() > 0) {
            service.printText("实付金额：¥" + AmountUtils.changeF2Y(order.getRealFee()) + "\n", null);
        }
        service.printText(LINE, null);
    }
}
