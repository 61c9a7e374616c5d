/*
 * Binds ScanLoginActivity's back icon, title and toolbar to its fields, and routes clicks on back,
 * login and cancel to its handlers. It also resolves the activity's black text color. Each view
 * with a listener is kept here, so unbind can detach it; unbind clears only the view fields and
 * runs once.
 */
package com.galdevo.richinmed.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdevo.richinmed.R;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  private ScanLoginActivity target;

  private View ivBackClickView;

  private View loginClickView;

  private View cancelClickView;

  public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
    // Uses the decor view as the search root, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Login and cancel have no field on the activity, so this class holds the only references to
    // these views, which unbind needs.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onTvLoginClicked'");
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onTvCancelClicked'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCancelClicked();
      }
    });
    Context context = source.getContext();
    // The color is resolved once at bind time from the source view's context; because colBlack is
    // an int, unbind leaves it unchanged.
    target.colBlack = ContextCompat.getColor(context, R.color.col_text_black);
  }

  @Override
  public void unbind() {
    ScanLoginActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.toolbar = null;

    // Detaching the three listeners releases the anonymous classes that capture the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
