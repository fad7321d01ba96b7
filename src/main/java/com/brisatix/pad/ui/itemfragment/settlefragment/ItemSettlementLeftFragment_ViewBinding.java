/*
 * Binds the views of a settlement layout to fields of an ItemSettlementLeftFragment and later
 * releases them. The constructor looks up each view in the given root by id, checks its class and
 * stores it in the matching field of the target. unbind drops the reference to the target and sets
 * every one of those fields back to null. The constructor runs on the UI thread once the layout
 * exists, and unbind may be called only once per binding.
 */
package com.brisatix.pad.ui.itemfragment.settlefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class ItemSettlementLeftFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; it becomes null in unbind, which is how a second
   * call is detected.
   */
  private ItemSettlementLeftFragment target;

  @UiThread
  public ItemSettlementLeftFragment_ViewBinding(ItemSettlementLeftFragment target, View source) {
    this.target = target;

    // Every lookup is required: if an id is absent from source, or the view is not of the stated
    // class, the call throws, and the quoted description names the field in the error. Fields
    // assigned before the failing lookup stay set.
    target.ll_payment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'll_payment'", LinearLayout.class);
    target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
    // Field names and ids need not match, as here and below: tv_eceivedTime reads
    // settle_account_tv_CReceivedTime and tv_activity reads settle_account_tv_activity, so
    // renaming a field does not change which view it gets.
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.settle_account_tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_eceivedTime = Utils.findRequiredViewAsType(source, R.id.settle_account_tv_CReceivedTime, "field 'tv_eceivedTime'", TextView.class);
    target.tv_clother_number = Utils.findRequiredViewAsType(source, R.id.settle_account_tv_clother_number, "field 'tv_clother_number'", TextView.class);
    target.tv_delivery = Utils.findRequiredViewAsType(source, R.id.settle_account_tv_delivery, "field 'tv_delivery'", TextView.class);
    target.ll_delivertype1 = Utils.findRequiredViewAsType(source, R.id.ll_delivertype1, "field 'll_delivertype1'", LinearLayout.class);
    target.img_delivertype1 = Utils.findRequiredViewAsType(source, R.id.img_delivertype1, "field 'img_delivertype1'", ImageView.class);
    target.tv_delivertype1 = Utils.findRequiredViewAsType(source, R.id.tv_delivertype1, "field 'tv_delivertype1'", TextView.class);
    target.ll_delivertype2 = Utils.findRequiredViewAsType(source, R.id.ll_delivertype2, "field 'll_delivertype2'", LinearLayout.class);
    target.img_delivertype2 = Utils.findRequiredViewAsType(source, R.id.img_delivertype2, "field 'img_delivertype2'", ImageView.class);
    target.tv_delivertype2 = Utils.findRequiredViewAsType(source, R.id.tv_delivertype2, "field 'tv_delivertype2'", TextView.class);
    target.tv_settlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tv_settlement'", TextView.class);
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    // The view with id lv_detail must be a ListView or a subclass, otherwise the type check
    // throws.
    target.lv_detail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'lv_detail'", ListView.class);
    target.img_userhead = Utils.findRequiredViewAsType(source, R.id.img_userhead, "field 'img_userhead'", ImageView.class);
    target.settle_account_tv_name = Utils.findRequiredViewAsType(source, R.id.settle_account_tv_name, "field 'settle_account_tv_name'", TextView.class);
    target.settle_account_tv_phone = Utils.findRequiredViewAsType(source, R.id.settle_account_tv_phone, "field 'settle_account_tv_phone'", TextView.class);
    target.settle_tv_balance = Utils.findRequiredViewAsType(source, R.id.settle_tv_balance, "field 'settle_tv_balance'", TextView.class);
    target.tv_activity = Utils.findRequiredViewAsType(source, R.id.settle_account_tv_activity, "field 'tv_activity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any view is touched, so a
    // second call finds null and throws IllegalStateException instead of clearing an already
    // released fragment again.
    ItemSettlementLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment holds no references to these views; any fragment code that reads
    // them afterwards gets null.
    target.ll_payment = null;
    target.tv_tab1 = null;
    target.tv_tab2 = null;
    target.tv_order_number = null;
    target.tv_eceivedTime = null;
    target.tv_clother_number = null;
    target.tv_delivery = null;
    target.ll_delivertype1 = null;
    target.img_delivertype1 = null;
    target.tv_delivertype1 = null;
    target.ll_delivertype2 = null;
    target.img_delivertype2 = null;
    target.tv_delivertype2 = null;
    target.tv_settlement = null;
    target.tv_order_money = null;
    target.lv_detail = null;
    target.img_userhead = null;
    target.settle_account_tv_name = null;
    target.settle_account_tv_phone = null;
    target.settle_tv_balance = null;
    target.tv_activity = null;
  }
}
