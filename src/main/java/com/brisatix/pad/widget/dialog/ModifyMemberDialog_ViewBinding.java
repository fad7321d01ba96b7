// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds fifteen view fields of the member edit dialog and wires five clickable views to its single
 * onViewClicked(View).
 */
public class ModifyMemberDialog_ViewBinding implements Unbinder {
  private ModifyMemberDialog target;

  /**
   * These five fields keep the birthday text, address prefix text, both sex rows and the submit
   * view so unbind can remove their listeners.
   */
  private View view2131558625;

  private View view2131558627;

  private View view2131558618;

  private View view2131558621;

  private View view2131558629;

  @UiThread
  public ModifyMemberDialog_ViewBinding(ModifyMemberDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must be set before
    // this constructor is used.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMemberDialog_ViewBinding(final ModifyMemberDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming its quoted field if the id is absent or the
    // view has another type, so one missing view fails the whole bind.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_user_phone = Utils.findRequiredViewAsType(source, R.id.edt_user_phone, "field 'edt_user_phone'", EditText.class);
    target.tv_sex1 = Utils.findRequiredViewAsType(source, R.id.tv_sex1, "field 'tv_sex1'", TextView.class);
    target.tv_sex2 = Utils.findRequiredViewAsType(source, R.id.tv_sex2, "field 'tv_sex2'", TextView.class);
    target.edt_user_zuoji = Utils.findRequiredViewAsType(source, R.id.edt_user_zuoji, "field 'edt_user_zuoji'", EditText.class);
    // The birthday text is found once, cast to TextView for tv_birthday, and given a listener, so
    // the field and the click source are the same view.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onViewClicked'");
    target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    view2131558625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prefix_address, "field 'tv_prefix_address' and method 'onViewClicked'");
    target.tv_prefix_address = Utils.castView(view, R.id.tv_prefix_address, "field 'tv_prefix_address'", TextView.class);
    view2131558627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detailed address is an EditText, while the address prefix above is a clickable TextView.
    target.edit_detailedaddress = Utils.findRequiredViewAsType(source, R.id.edit_detailedaddress, "field 'edit_detailedaddress'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
    target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_2'", ImageView.class);
    // The clickable sex targets are the rows ll_sex_1 and ll_sex_2; tv_sex1, tv_sex2, img_1 and
    // img_2 get no listener here.
    view = Utils.findRequiredView(source, R.id.ll_sex_1, "field 'll_sex_1' and method 'onViewClicked'");
    target.ll_sex_1 = Utils.castView(view, R.id.ll_sex_1, "field 'll_sex_1'", LinearLayout.class);
    view2131558618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex_2, "field 'll_sex_2' and method 'onViewClicked'");
    target.ll_sex_2 = Utils.castView(view, R.id.ll_sex_2, "field 'll_sex_2'", LinearLayout.class);
    view2131558621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_birthday and ll_address are bound as fields only and get no click listener.
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttn_submit, "method 'onViewClicked'");
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view, so onViewClicked must branch on it to tell
        // birthday, address, each sex row and submit apart.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMemberDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.edt_name = null;
    target.edt_user_phone = null;
    target.tv_sex1 = null;
    target.tv_sex2 = null;
    target.edt_user_zuoji = null;
    target.tv_birthday = null;
    target.tv_prefix_address = null;
    target.edit_detailedaddress = null;
    target.tv_title = null;
    target.img_1 = null;
    target.img_2 = null;
    target.ll_sex_1 = null;
    target.ll_sex_2 = null;
    target.ll_birthday = null;
    target.ll_address = null;

    // Listeners captured the dialog, so each is removed to keep later clicks from calling into it
    // after its fields were cleared.
    view2131558625.setOnClickListener(null);
    view2131558625 = null;
    view2131558627.setOnClickListener(null);
    view2131558627 = null;
    view2131558618.setOnClickListener(null);
    view2131558618 = null;
    view2131558621.setOnClickListener(null);
    view2131558621 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
  }
}
