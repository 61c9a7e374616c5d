/*
 * Binds the update dialog's title, message, upgrade text and close icon to the fragment's fields,
 * and routes taps on the upgrade text and the close icon to the fragment's two click handlers. The
 * constructor does all the wiring up front, and unbind undoes it once: it clears the fields and
 * detaches both listeners.
 */
package com.galdevo.richinmed.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdevo.richinmed.R;

public class UpdateAppDialogFragment_ViewBinding implements Unbinder {
  private UpdateAppDialogFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove the listener after it has
   * nulled those fields.
   */
  private View tvUpgradeView;

  private View ivCloseView;

  public UpdateAppDialogFragment_ViewBinding(final UpdateAppDialogFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "field 'tvUpgrade' and method 'onTvUpgradeClicked'");
    target.tvUpgrade = Utils.castView(view, R.id.tv_upgrade, "field 'tvUpgrade'", TextView.class);
    tvUpgradeView = view;
    // The debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so a quick double tap on upgrade calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAppDialogFragment target = this.target;
    // The target is nulled on the first call, so a second unbind fails here and does not touch
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.tvUpgrade = null;
    target.ivClose = null;

    tvUpgradeView.setOnClickListener(null);
    tvUpgradeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
