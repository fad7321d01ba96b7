// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the phone and password inputs and the login button, whose clicks go to the dialog's
 * no-argument onViewClicked.
 */
public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View view2131558629;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target) {
    // Searches the window's decor view, so the dialog's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearEditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", ClearEditText.class);
    // The button is found by R.id.buttn_submit and cast to Button; if that view is not a Button,
    // castView throws IllegalStateException naming mLoginBtn.
    view = Utils.findRequiredView(source, R.id.buttn_submit, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.buttn_submit, "field 'mLoginBtn'", Button.class);
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler takes no argument and this binder has
        // only one click source.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target becomes null before the fields are cleared, so another unbind fails at the check
    // above.
    this.target = null;

    target.edtPhone = null;
    target.edtPwd = null;
    target.mLoginBtn = null;

    view2131558629.setOnClickListener(null);
    view2131558629 = null;
  }
}
