/*
 * Base fragment with visibility callbacks. onResume and onHiddenChanged both lead to onVisible,
 * but only when the fragment is both resumed and not hidden. The first such moment for each view
 * sets up the optional status bar helper and calls onFragmentFirstVisible; every such moment calls
 * onFragmentResume. onDestroyView unbinds the views, disposes the subscriptions added through
 * addDisposables, destroys the helper and resets the first-visible flag.
 */
package com.galdevo.richinmed.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Inflates getLayoutId and binds its views. onFragmentFirstVisible runs once when the fragment
 * first becomes visible, onFragmentResume each time it becomes visible (resumed, or shown by a tab
 * switch). Views, subscriptions and the status bar helper are released when the view goes.
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    protected ImmersionBar mImmersionBar;
    private CompositeDisposable mDisposable;
    private Unbinder unbinder;
    /**
     * Reset in onDestroyView, so a re-created view gets onFragmentFirstVisible again.
     */
    private boolean isFirstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fresh container is made for each view, because a disposed CompositeDisposable disposes
        // anything added to it later.
        mDisposable = new CompositeDisposable();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden by a tab switch still resumes along with its activity, but it must not
        // count as visible.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown while the activity is paused waits for onResume instead, which avoids a
        // second call.
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    private void onVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            if (isImmersionBarEnable()) {
                initImmersionBar();
            }
            onFragmentFirstVisible();
        }
        onFragmentResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mDisposable.dispose();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = null;
        }
        isFirstVisible = true;
    }

    /**
     * 状态栏样式，沉浸式
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * fragment 是否开启沉浸式，默认不开启
     */
    protected boolean isImmersionBarEnable() {
        return false;
    }

    public void addDisposables(Disposable... disposables) {
        // Calls made before the first view exists are ignored; after the view is gone, any items
        // added are disposed at once.
        if (mDisposable != null) {
            mDisposable.addAll(disposables);
        }
    }

    public void onFragmentFirstVisible() {
    }

    public void onFragmentResume() {
    }

    @LayoutRes
    protected abstract int getLayoutId();
}
