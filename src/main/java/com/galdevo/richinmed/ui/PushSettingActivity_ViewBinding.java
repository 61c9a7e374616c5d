/*
 * Binds PushSettingActivity's back icon, title, toolbar and push switch to its fields. Back clicks
 * go to onIvBackClicked and switch changes go to onSwitchPushCheckedChanged. The two listened
 * views are also held here, so unbind can detach their listeners after clearing the activity's
 * fields; unbind works only once.
 */
package com.galdevo.richinmed.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdevo.richinmed.R;

public class PushSettingActivity_ViewBinding implements Unbinder {
  private PushSettingActivity target;

  private View ivBackClickView;

  private View switchPushView;

  public PushSettingActivity_ViewBinding(PushSettingActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PushSettingActivity_ViewBinding(final PushSettingActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.switch_push, "field 'switchPush' and method 'onSwitchPushCheckedChanged'");
    target.switchPush = Utils.castView(view, R.id.switch_push, "field 'switchPush'", Switch.class);
    switchPushView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchPushCheckedChanged(p1);
      }
    });
  }

  @Override
  public void unbind() {
    PushSettingActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.switchPush = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ((CompoundButton) switchPushView).setOnCheckedChangeListener(null);
    switchPushView = null;
  }
}
