// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui.itemfragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ItemSettingNewPwdFragment_ViewBinding implements Unbinder {
  private ItemSettingNewPwdFragment target;

  private View view2131558945;

  @UiThread
  public ItemSettingNewPwdFragment_ViewBinding(final ItemSettingNewPwdFragment target,
      View source) {
    this.target = target;

    View view;
    target.edit_oldpwd1 = Utils.findRequiredViewAsType(source, R.id.edit_oldpwd1, "field 'edit_oldpwd1'", EditText.class);
    target.edit_newpwd1 = Utils.findRequiredViewAsType(source, R.id.edit_newpwd1, "field 'edit_newpwd1'", EditText.class);
    target.tv_submint = Utils.findRequiredViewAsType(source, R.id.tv_submint, "field 'tv_submint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131558945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSettingNewPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_oldpwd1 = null;
    target.edit_newpwd1 = null;
    target.tv_submint = null;

    view2131558945.setOnClickListener(null);
    view2131558945 = null;
  }
}
