/*
 * Binds SettingActivity's back icon, title, toolbar and logout text to its fields. Clicks on back,
 * logout and modify-password are forwarded to the matching handlers through debouncing listeners.
 * The three clicked views are kept here, so unbind can clear the activity's fields and then detach
 * each listener; calling unbind a second time throws.
 */
package com.galdevo.richinmed.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdevo.richinmed.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View ivBackClickView;

  private View logoutClickView;

  private View modifyPasswordClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root, so the layout must already be inflated into the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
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
    // The logout view is both stored on the activity and clicked; the modify-password view below
    // is click-only and has no field.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onTvLogoutClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLogoutClicked();
      }
    });
    // Lookup fails at bind time if the layout lacks this id, even though no field receives the
    // view.
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onTvModifyPasswordClicked'");
    modifyPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvModifyPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the bound flag: it is null only after a previous unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvLogout = null;

    // Removing listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    modifyPasswordClickView.setOnClickListener(null);
    modifyPasswordClickView = null;
  }
}
