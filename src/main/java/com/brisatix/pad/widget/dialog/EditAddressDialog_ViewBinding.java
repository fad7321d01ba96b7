// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class EditAddressDialog_ViewBinding implements Unbinder {
  private EditAddressDialog target;

  /**
   * This and the next two fields hold the address row, close and submit views so unbind can remove
   * their listeners; only the address row also has a field on the dialog.
   */
  private View view2131558676;

  private View view2131558614;

  private View view2131558629;

  @UiThread
  public EditAddressDialog_ViewBinding(EditAddressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressDialog_ViewBinding(final EditAddressDialog target, View source) {
    this.target = target;

    View view;
    target.edt_address_1 = Utils.findRequiredViewAsType(source, R.id.edt_address_1, "field 'edt_address_1'", TextView.class);
    target.edt_address_2 = Utils.findRequiredViewAsType(source, R.id.edt_address_2, "field 'edt_address_2'", TextView.class);
    target.edt_address_3 = Utils.findRequiredViewAsType(source, R.id.edt_address_3, "field 'edt_address_3'", TextView.class);
    // The row is found once as a plain View and then cast, so the same view object fills
    // ll_editaddress and receives the click listener; a wrong type throws from castView.
    view = Utils.findRequiredView(source, R.id.ll_editaddress, "field 'll_editaddress' and method 'onViewClicked'");
    target.ll_editaddress = Utils.castView(view, R.id.ll_editaddress, "field 'll_editaddress'", LinearLayout.class);
    view2131558676 = view;
    // All three listeners call one onViewClicked with the clicked view, so that method must branch
    // on the view to tell the row, close and submit apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detailed address is an EditText, while the three address lines above are bound as plain
    // TextViews.
    target.edit_detailedaddress = Utils.findRequiredViewAsType(source, R.id.edit_detailedaddress, "field 'edit_detailedaddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttn_submit, "method 'onViewClicked'");
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressDialog target = this.target;
    // Clearing target before the fields makes repeated unbind calls throw here instead of touching
    // the dialog a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_address_1 = null;
    target.edt_address_2 = null;
    target.edt_address_3 = null;
    target.ll_editaddress = null;
    target.edit_detailedaddress = null;

    // Each listener captured the dialog, so removing it keeps later clicks from calling into a
    // dialog whose fields are now null.
    view2131558676.setOnClickListener(null);
    view2131558676 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
  }
}
