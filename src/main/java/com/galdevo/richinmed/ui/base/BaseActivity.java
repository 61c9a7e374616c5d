/*
 * Base screen that inflates the subclass layout, binds its views, and owns a disposable container
 * and an optional immersive status bar for the activity's lifetime. onCreate sets these up and
 * then calls onViewCreated, so subclasses can use bound views and addDisposables there; onDestroy
 * unbinds views and disposes the collected subscriptions.
 */
package com.galdevo.richinmed.ui.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;
    private CompositeDisposable mDisposable;
    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, otherwise the annotated views are not
        // found.
        setContentView(setLayoutId());
        unbinder = ButterKnife.bind(this);

        mDisposable = new CompositeDisposable();

        if (isImmersionBarEnable()) {
            initImmersionBar();
        }

        // Runs last, after views are bound and the container exists.
        onViewCreated(savedInstanceState);
    }

    /**
     * 状态栏样式，沉浸式
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

    }

    /**
     * activity 是否开启沉浸式，默认不开启
     *
     * 子类想开启则重写此方法
     */
    protected boolean isImmersionBarEnable() {
        return false;
    }

    /**
     * Calls made before onCreate are dropped, since the container is still null; after onDestroy,
     * RxJava disposes newly added items at once.
     */
    public void addDisposables(Disposable... disposables) {
        if (mDisposable != null) {
            mDisposable.addAll(disposables);
        }
    }


    @LayoutRes
    protected abstract int setLayoutId();

    protected abstract void onViewCreated(Bundle savedState);
}
