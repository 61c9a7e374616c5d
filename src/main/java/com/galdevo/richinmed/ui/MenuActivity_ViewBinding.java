/*
 * Binds MenuActivity's fragment container, badge and three navigation views to the activity's
 * fields, and routes clicks on the three navigation views to its handler methods. The constructor
 * looks up each view by id under the given root, casts it and attaches a debouncing click
 * listener. It also keeps its own reference to each clicked view, so unbind can clear the
 * activity's fields and detach those listeners later; unbind may run only once.
 */
package com.galdevo.richinmed.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdevo.richinmed.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other two click-view fields
   * serve the same purpose.
   */
  private View lifeAppClickView;

  private View healthClickView;

  private View mineClickView;

  public MenuActivity_ViewBinding(MenuActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    // Throws if no view has this id under source or if it is not a FrameLayout, so a layout
    // mismatch fails at bind time instead of leaving a null field.
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragment'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_life_app, "field 'tvLifeApp' and method 'onTvLifeAppClicked'");
    target.tvLifeApp = Utils.castView(view, R.id.tv_life_app, "field 'tvLifeApp'", TextView.class);
    lifeAppClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap calls onTvLifeAppClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLifeAppClicked();
      }
    });
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_health, "field 'llHealth' and method 'onLlHealthClicked'");
    target.llHealth = Utils.castView(view, R.id.ll_health, "field 'llHealth'", RelativeLayout.class);
    healthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlHealthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onTvMineClicked'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    mineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMineClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flFragment = null;
    target.tvLifeApp = null;
    target.tvBadge = null;
    target.llHealth = null;
    target.tvMine = null;

    // Clearing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    lifeAppClickView.setOnClickListener(null);
    lifeAppClickView = null;
    healthClickView.setOnClickListener(null);
    healthClickView = null;
    mineClickView.setOnClickListener(null);
    mineClickView = null;
  }
}
