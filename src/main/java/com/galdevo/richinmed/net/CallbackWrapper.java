/*
 * Turns an RxJava observer of BaseResp replies into onSuccess, onFailure and onTokenExpired
 * callbacks, with a network check, an optional progress dialog and toasts. onSubscribe checks
 * connectivity, hands the Disposable to a BaseActivity and shows the dialog; onNext sorts the
 * reply; onError and onComplete close the dialog. The context is held weakly, so once it has been
 * collected, replies are dropped without any callback. Subclasses implement onSuccess and may
 * override the two no-op hooks.
 */
package com.galdevo.richinmed.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.entity.BaseResp;
import com.galdevo.richinmed.ui.base.BaseActivity;
import com.galdevo.richinmed.util.DialogUtils;
import com.galdevo.richinmed.util.PreferencesUtils;
import com.galdevo.richinmed.util.SystemUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class CallbackWrapper<T> implements Observer<BaseResp<T>> {

    private WeakReference<Context> mContext;
    private Dialog mProgressDialog;

    public CallbackWrapper(Context context) {
        this(context, true);
    }

    public CallbackWrapper(Context context, boolean needProgressDialog) {
        mContext = new WeakReference<>(context);
        if (needProgressDialog) {
            // The dialog is only created here; it is shown in onSubscribe.
            mProgressDialog = DialogUtils.createProgressDialog(context);
        }
    }

    @Override
    public void onSubscribe(final Disposable d) {
        Context context = mContext.get();
        if (context != null) {
            // Offline: dispose and return before the dialog is shown, so nothing is left on
            // screen.
            if (!SystemUtils.isNetworkConnected(context)) {
                d.dispose();
                Toast.makeText(context, R.string.err_network, Toast.LENGTH_SHORT).show();
                return;
            }
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).addDisposables(d);
            }
        }
        // Reached even when the context has been collected, in which case the network check and
        // registration were skipped.
        if (mProgressDialog != null) {
            // Cancelling the dialog disposes the subscription, so no later reply reaches onNext.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    d.dispose();
                }

            });
            mProgressDialog.show();
        }
    }

    @Override
    public void onNext(BaseResp<T> httpResult) {
        // Context 已被销毁则直接结束处理
        Context context = mContext.get();
        // The context is gone: the reply is dropped and no callback runs.
        if (context == null) {
            return;
        }
        // Order matters: success is checked first, then token expiry, then any other failure.
        if (httpResult != null) {
            if (httpResult.isSuccessful()) {
                onSuccess(httpResult.getData());
                return;
            }
            // Preferences are cleared before onTokenExpired, so an override already sees the
            // cleared storage.
            if (httpResult.isTokenExpired()) {
                Toast.makeText(context, R.string.err_token_expired, Toast.LENGTH_SHORT).show();
                // 清除本地存储
                PreferencesUtils.clearAllValue(context);
                onTokenExpired();
                return;
            }
            // Any other failure shows the server's message, then calls onFailure.
            Toast.makeText(context, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
            onFailure();
            return;
        }
        // A null reply only shows the server error toast; onFailure is not called. onNext never
        // closes the dialog, which is left to onComplete or onError.
        Toast.makeText(context, R.string.err_server, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is dismissed before the context check, so it closes even if the context has
        // been collected. onError never calls onFailure.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        Toast.makeText(context, R.string.err_load_data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected abstract void onSuccess(T result);

    /**
     * Default is a no-op; override to react to a non-successful reply after its message toast.
     */
    public void onFailure() {

    }

    public void onTokenExpired() {

    }

}
