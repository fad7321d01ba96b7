/*
 * Binds an ItemOrderRightFragment to its layout: the constructor resolves forty-one ids from
 * source into the fragment's fields, casting them to ListView, TextView, ImageView, Button,
 * RelativeLayout or LinearLayout. It also attaches one click listener, on the close image, which
 * forwards to the fragment's onViewClicked. Every lookup is required, so a layout missing any of
 * these ids fails during construction rather than on first use. unbind reverses all of this
 * exactly once, nulling the same forty-one fields and removing the listener; a second call throws.
 */
package com.brisatix.pad.ui.itemfragment.orderlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class ItemOrderRightFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; it is non-null from construction until unbind, and unbind relies on that null
   * check to reject a repeated call.
   */
  private ItemOrderRightFragment target;

  /**
   * The close image is the only clickable view, and it is held here rather than in a fragment
   * field so unbind can remove its listener.
   */
  private View imgCloseView;

  @UiThread
  public ItemOrderRightFragment_ViewBinding(final ItemOrderRightFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source or
    // the found view is not of the requested class. Each field type in the fragment and the
    // matching view type in the layout must therefore stay in step.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.autolist, "field 'mListView'", ListView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_userPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tv_userPhone'", TextView.class);
    target.img_wx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'img_wx'", ImageView.class);
    target.tv_clothe_size = Utils.findRequiredViewAsType(source, R.id.tv_clothe_size, "field 'tv_clothe_size'", TextView.class);
    target.tv_take_pictuce = Utils.findRequiredViewAsType(source, R.id.tv_take_pictuce, "field 'tv_take_pictuce'", TextView.class);
    target.tv_charge_offs = Utils.findRequiredViewAsType(source, R.id.tv_charge_offs, "field 'tv_charge_offs'", TextView.class);
    target.tv_show_sign = Utils.findRequiredViewAsType(source, R.id.tv_show_sign, "field 'tv_show_sign'", TextView.class);
    target.tv_order_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tv_order_desc'", TextView.class);
    target.tv_delete_order = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'tv_delete_order'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.rl_cloth_size = Utils.findRequiredViewAsType(source, R.id.rl_cloth_size, "field 'rl_cloth_size'", RelativeLayout.class);
    // These containers are cast to LinearLayout, so the layout must declare these ids as
    // LinearLayout or a subclass of it.
    target.view_netabout_footer = Utils.findRequiredViewAsType(source, R.id.view_netabout_footer, "field 'view_netabout_footer'", LinearLayout.class);
    target.view_pincode_footer = Utils.findRequiredViewAsType(source, R.id.view_pincode_footer, "field 'view_pincode_footer'", LinearLayout.class);
    target.buttn_pincode = Utils.findRequiredViewAsType(source, R.id.buttn_pincode, "field 'buttn_pincode'", Button.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_pincode_head = Utils.findRequiredViewAsType(source, R.id.ll_pincode_head, "field 'll_pincode_head'", LinearLayout.class);
    target.ll_common_head = Utils.findRequiredViewAsType(source, R.id.ll_common_head, "field 'll_common_head'", LinearLayout.class);
    target.tv_pincode_OrderNo = Utils.findRequiredViewAsType(source, R.id.tv_pincode_OrderNo, "field 'tv_pincode_OrderNo'", TextView.class);
    target.tv_pincode_namephone = Utils.findRequiredViewAsType(source, R.id.tv_pincode_namephone, "field 'tv_pincode_namephone'", TextView.class);
    target.tv_pincode_opentime = Utils.findRequiredViewAsType(source, R.id.tv_pincode_opentime, "field 'tv_pincode_opentime'", TextView.class);
    target.tv_look_pictuce = Utils.findRequiredViewAsType(source, R.id.tv_look_pictuce, "field 'tv_look_pictuce'", TextView.class);
    // Ten TextView fields, tv_code_1 through tv_code_10, are bound one id at a time. Adding
    // another one means a new id, a new field, a lookup here and a matching null in unbind.
    target.tv_code_1 = Utils.findRequiredViewAsType(source, R.id.tv_code_1, "field 'tv_code_1'", TextView.class);
    target.tv_code_2 = Utils.findRequiredViewAsType(source, R.id.tv_code_2, "field 'tv_code_2'", TextView.class);
    target.tv_code_3 = Utils.findRequiredViewAsType(source, R.id.tv_code_3, "field 'tv_code_3'", TextView.class);
    target.tv_code_4 = Utils.findRequiredViewAsType(source, R.id.tv_code_4, "field 'tv_code_4'", TextView.class);
    target.tv_code_5 = Utils.findRequiredViewAsType(source, R.id.tv_code_5, "field 'tv_code_5'", TextView.class);
    target.tv_code_6 = Utils.findRequiredViewAsType(source, R.id.tv_code_6, "field 'tv_code_6'", TextView.class);
    target.tv_code_7 = Utils.findRequiredViewAsType(source, R.id.tv_code_7, "field 'tv_code_7'", TextView.class);
    target.tv_code_8 = Utils.findRequiredViewAsType(source, R.id.tv_code_8, "field 'tv_code_8'", TextView.class);
    target.tv_code_9 = Utils.findRequiredViewAsType(source, R.id.tv_code_9, "field 'tv_code_9'", TextView.class);
    target.tv_code_10 = Utils.findRequiredViewAsType(source, R.id.tv_code_10, "field 'tv_code_10'", TextView.class);
    target.img_hint = Utils.findRequiredViewAsType(source, R.id.img_hint, "field 'img_hint'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.ll_child_view = Utils.findRequiredViewAsType(source, R.id.ll_child_view, "field 'll_child_view'", LinearLayout.class);
    // view_wash is bound as a plain View with no cast, so its type in the layout can change
    // without breaking this lookup.
    target.view_wash = Utils.findRequiredView(source, R.id.view_wash, "field 'view_wash'");
    target.tv_scan_1 = Utils.findRequiredViewAsType(source, R.id.tv_scan_1, "field 'tv_scan_1'", TextView.class);
    target.ll_scan_2 = Utils.findRequiredViewAsType(source, R.id.ll_scan_2, "field 'll_scan_2'", LinearLayout.class);
    target.tv_count_size = Utils.findRequiredViewAsType(source, R.id.tv_count_size, "field 'tv_count_size'", TextView.class);
    target.ll_child_scan_2 = Utils.findRequiredViewAsType(source, R.id.ll_child_scan_2, "field 'll_child_scan_2'", LinearLayout.class);
    target.img_accpet = Utils.findRequiredViewAsType(source, R.id.img_accpet, "field 'img_accpet'", ImageView.class);
    // No fragment field receives the close image. The lookup exists only to attach the handler,
    // and the description names that method in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    // Debouncing drops a second click that arrives before the main thread re-enables clicks, so
    // one fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the fragment's handler receives the close image
        // itself and can tell it apart by id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target into a local and nulling the field first means a second unbind throws here
    // instead of clearing fields again.
    ItemOrderRightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound. Any field bound in the constructor but left
    // out here would keep the fragment pointing at the old layout after unbind.
    target.mListView = null;
    target.tv_userName = null;
    target.tv_userPhone = null;
    target.img_wx = null;
    target.tv_clothe_size = null;
    target.tv_take_pictuce = null;
    target.tv_charge_offs = null;
    target.tv_show_sign = null;
    target.tv_order_desc = null;
    target.tv_delete_order = null;
    target.tv_cancel = null;
    target.rl_cloth_size = null;
    target.view_netabout_footer = null;
    target.view_pincode_footer = null;
    target.buttn_pincode = null;
    target.ll_empty = null;
    target.ll_pincode_head = null;
    target.ll_common_head = null;
    target.tv_pincode_OrderNo = null;
    target.tv_pincode_namephone = null;
    target.tv_pincode_opentime = null;
    target.tv_look_pictuce = null;
    target.tv_code_1 = null;
    target.tv_code_2 = null;
    target.tv_code_3 = null;
    target.tv_code_4 = null;
    target.tv_code_5 = null;
    target.tv_code_6 = null;
    target.tv_code_7 = null;
    target.tv_code_8 = null;
    target.tv_code_9 = null;
    target.tv_code_10 = null;
    target.img_hint = null;
    target.tv_hint = null;
    target.ll_child_view = null;
    target.view_wash = null;
    target.tv_scan_1 = null;
    target.ll_scan_2 = null;
    target.tv_count_size = null;
    target.ll_child_scan_2 = null;
    target.img_accpet = null;

    // Clearing the listener breaks the path from the close image back to the fragment through the
    // anonymous listener, which holds target.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
