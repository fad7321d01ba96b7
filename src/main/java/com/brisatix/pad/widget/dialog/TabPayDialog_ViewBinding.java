// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
 * Binds a TabPayDialog: twenty views go into the dialog's fields and thirteen clickable views get
 * debounced listeners, each of them except the close view calling onViewClicked with the clicked
 * view. unbind nulls those twenty fields, detaches the thirteen listeners and throws on a second
 * call.
 */
public class TabPayDialog_ViewBinding implements Unbinder {
  private TabPayDialog target;

  /**
   * Each of the thirteen view-numbered fields keeps one clickable view for unbind; nine of them
   * have no matching field on the dialog, so this is the only reference the binding keeps to them.
   */
  private View view2131558751;

  private View view2131558752;

  private View view2131558753;

  private View view2131558614;

  private View view2131558768;

  private View view2131558769;

  private View view2131558763;

  private View view2131558629;

  private View view2131558776;

  private View view2131558775;

  private View view2131558757;

  private View view2131558759;

  private View view2131558761;

  @UiThread
  public TabPayDialog_ViewBinding(TabPayDialog target) {
    // Lookups start at the dialog window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabPayDialog_ViewBinding(final TabPayDialog target, View source) {
    this.target = target;

    View view;
    // il_cash, il_zfb and ll_all_guazhang are fetched with findRequiredView and no cast, so any
    // view type satisfies them, while il_error must be a LinearLayout.
    target.il_cash = Utils.findRequiredView(source, R.id.il_cash, "field 'il_cash'");
    target.il_error = Utils.findRequiredViewAsType(source, R.id.il_error, "field 'il_error'", LinearLayout.class);
    target.il_zfb = Utils.findRequiredView(source, R.id.il_zfb, "field 'il_zfb'");
    // The field ll_all_guazhang is filled from R.id.il_guazhang, not from an id of the same name,
    // so renaming either side must keep this pairing.
    target.ll_all_guazhang = Utils.findRequiredView(source, R.id.il_guazhang, "field 'll_all_guazhang'");
    // findRequiredViewAsType checks the class and throws when the id is absent or the view has
    // another type; the quoted text only names the field in that message.
    target.img_pay_zfb = Utils.findRequiredViewAsType(source, R.id.img_pay_zfb, "field 'img_pay_zfb'", ImageView.class);
    target.img_pay_weixin = Utils.findRequiredViewAsType(source, R.id.img_pay_weixin, "field 'img_pay_weixin'", ImageView.class);
    target.img_pay_cash = Utils.findRequiredViewAsType(source, R.id.img_pay_cash, "field 'img_pay_cash'", ImageView.class);
    target.tv_cash_price = Utils.findRequiredViewAsType(source, R.id.tv_cash_price, "field 'tv_cash_price'", TextView.class);
    target.tv_cash_guazhang = Utils.findRequiredViewAsType(source, R.id.tv_cash_guazhang, "field 'tv_cash_guazhang'", TextView.class);
    target.tv_gz_guazhang = Utils.findRequiredViewAsType(source, R.id.tv_gz_guazhang, "field 'tv_gz_guazhang'", TextView.class);
    target.tv_gz_price = Utils.findRequiredViewAsType(source, R.id.tv_gz_price, "field 'tv_gz_price'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_code_price = Utils.findRequiredViewAsType(source, R.id.tv_code_price, "field 'tv_code_price'", TextView.class);
    target.tv_code_guazhang = Utils.findRequiredViewAsType(source, R.id.tv_code_guazhang, "field 'tv_code_guazhang'", TextView.class);
    target.tv_hint_support = Utils.findRequiredViewAsType(source, R.id.tv_hint_support, "field 'tv_hint_support'", TextView.class);
    target.tv_hint_error = Utils.findRequiredViewAsType(source, R.id.tv_hint_error, "field 'tv_hint_error'", TextView.class);
    // The three tabs are both fields and click targets, so each view is looked up once, cast for
    // the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'll_tab1' and method 'onViewClicked'");
    target.ll_tab1 = Utils.castView(view, R.id.ll_tab1, "field 'll_tab1'", LinearLayout.class);
    view2131558751 = view;
    // Debouncing drops a click that follows another too closely, so a fast double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One onViewClicked(View) receives clicks from twelve views, so it has to branch on the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'll_tab2' and method 'onViewClicked'");
    target.ll_tab2 = Utils.castView(view, R.id.ll_tab2, "field 'll_tab2'", LinearLayout.class);
    view2131558752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'll_tab3' and method 'onViewClicked'");
    target.ll_tab3 = Utils.castView(view, R.id.ll_tab3, "field 'll_tab3'", LinearLayout.class);
    view2131558753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tvClose is the only view wired to the no-argument onViewClicked, which gets no view;
        // both overloads must exist on TabPayDialog.
        target.onViewClicked();
      }
    });
    // From here on the views are click targets only; the dialog has no field for them, so unbind
    // reaches them through these view fields alone.
    view = Utils.findRequiredView(source, R.id.tv_weixin_desc, "method 'onViewClicked'");
    view2131558768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfb_validation, "method 'onViewClicked'");
    view2131558769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_desc, "method 'onViewClicked'");
    view2131558763 = view;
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
    view = Utils.findRequiredView(source, R.id.btn_gz_price, "method 'onViewClicked'");
    view2131558776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guazhang_desc, "method 'onViewClicked'");
    view2131558775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_cash, "method 'onViewClicked'");
    view2131558757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_weixin, "method 'onViewClicked'");
    view2131558759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_zfb, "method 'onViewClicked'");
    view2131558761 = view;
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
    TabPayDialog target = this.target;
    // A null target means unbind already ran; throwing stops the method before it calls
    // setOnClickListener on view fields that are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the twenty fields leaves the dialog holding no views from this binding.
    target.il_cash = null;
    target.il_error = null;
    target.il_zfb = null;
    target.ll_all_guazhang = null;
    target.img_pay_zfb = null;
    target.img_pay_weixin = null;
    target.img_pay_cash = null;
    target.tv_cash_price = null;
    target.tv_cash_guazhang = null;
    target.tv_gz_guazhang = null;
    target.tv_gz_price = null;
    target.tvTitle = null;
    target.tv_code_price = null;
    target.tv_code_guazhang = null;
    target.tv_hint_support = null;
    target.tv_hint_error = null;
    target.ll_tab1 = null;
    target.ll_tab2 = null;
    target.ll_tab3 = null;
    target.tvClose = null;

    // Each listener is removed before its field is dropped; the listeners capture the dialog, so a
    // view left with one would keep the dialog reachable.
    view2131558751.setOnClickListener(null);
    view2131558751 = null;
    view2131558752.setOnClickListener(null);
    view2131558752 = null;
    view2131558753.setOnClickListener(null);
    view2131558753 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558768.setOnClickListener(null);
    view2131558768 = null;
    view2131558769.setOnClickListener(null);
    view2131558769 = null;
    view2131558763.setOnClickListener(null);
    view2131558763 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
    view2131558776.setOnClickListener(null);
    view2131558776 = null;
    view2131558775.setOnClickListener(null);
    view2131558775 = null;
    view2131558757.setOnClickListener(null);
    view2131558757 = null;
    view2131558759.setOnClickListener(null);
    view2131558759 = null;
    view2131558761.setOnClickListener(null);
    view2131558761 = null;
  }
}
