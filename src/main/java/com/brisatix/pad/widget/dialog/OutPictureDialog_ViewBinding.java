// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the image pager and its two arrow images, and routes clicks on both arrows, delete and
 * close to the dialog.
 */
public class OutPictureDialog_ViewBinding implements Unbinder {
  private OutPictureDialog target;

  /**
   * This and the next three fields hold the right arrow, left arrow, delete and close views for
   * unbind; only the arrows also have dialog fields.
   */
  private View view2131558739;

  private View view2131558738;

  private View view2131558664;

  private View view2131558614;

  @UiThread
  public OutPictureDialog_ViewBinding(OutPictureDialog target) {
    // Searches the window's decor view, which holds the dialog's layout only after its content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutPictureDialog_ViewBinding(final OutPictureDialog target, View source) {
    this.target = target;

    View view;
    // mIv_right is found once and cast to ImageView, so the field and the clicked view are the
    // same object.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIv_right' and method 'onViewClicked'");
    target.mIv_right = Utils.castView(view, R.id.iv_right, "field 'mIv_right'", ImageView.class);
    view2131558739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIv_left is looked up by R.id.iv_lefe, so that id must stay on an ImageView in the layout.
    view = Utils.findRequiredView(source, R.id.iv_lefe, "field 'mIv_left' and method 'onViewClicked'");
    target.mIv_left = Utils.castView(view, R.id.iv_lefe, "field 'mIv_left'", ImageView.class);
    view2131558738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vp_photo is filled from R.id.view_pager and must be a ViewPager, or this throws
    // IllegalStateException.
    target.vp_photo = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vp_photo'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view2131558664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view; onViewClicked must branch on it for right,
        // left, delete and close.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutPictureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_right = null;
    target.mIv_left = null;
    target.vp_photo = null;

    // Each listener holds the dialog, so removing them keeps clicks after unbind from reaching a
    // dialog with null fields.
    view2131558739.setOnClickListener(null);
    view2131558739 = null;
    view2131558738.setOnClickListener(null);
    view2131558738 = null;
    view2131558664.setOnClickListener(null);
    view2131558664 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
  }
}
