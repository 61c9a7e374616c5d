/*
 * Entry screen that calls DownloadService.deleteAppFile on every start, then takes one of two
 * paths. If the displayedPrivacyPolicy preference is set, it waits three seconds and then opens
 * MenuActivity. Otherwise it shows a privacy dialog whose two bracketed titles in the message open
 * web pages. Agreeing stores the preference and opens MenuActivity, while declining or pressing
 * back finishes this activity. mDisposable holds the timer so onDestroy can stop it.
 */
package com.galdevo.richinmed.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.service.DownloadService;
import com.galdevo.richinmed.util.IntentUtils;
import com.galdevo.richinmed.util.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends FragmentActivity {
    /**
     * Holds the splash timer; it stays null on the dialog path, which is why onDestroy checks for
     * null.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        DownloadService.deleteAppFile();
        boolean isDisplayed = PreferencesUtils.getBoolean(this, "displayedPrivacyPolicy", false);
        if (isDisplayed) {
            // The timer emits on the main thread, so openMain starts the next activity from the UI
            // thread.
            mDisposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            openMain();
                        }
                    });
        } else {
            Dialog dialog = new Dialog(this, R.style.CustomDialog);
            View view = getLayoutInflater().inflate(R.layout.dialog_privacy_policy, null, false);
            TextView tvMessage = view.findViewById(R.id.tv_message);
            TextView tvUnuse = view.findViewById(R.id.tv_unuse);
            TextView tvAgree = view.findViewById(R.id.tv_agree);
            String text = getString(R.string.privacy_policy);
            SpannableString string = new SpannableString(text);
            // Each title marker is six characters including its brackets, so the span runs from
            // ppIndex up to ppIndex + 6 exclusive. For example, with the marker at index 10,
            // characters 10 to 15 become clickable.
            int ppIndex = text.indexOf("《隐私政策》");
            string.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    //字体颜色
                    ds.setColor(ContextCompat.getColor(SplashActivity.this, R.color.col_theme));
                }

                @Override
                public void onClick(View widget) {
                    //跳转页面
                    IntentUtils.openedByUrl(SplashActivity.this, "https://portal.example/patient/app/privacy/", true);
                }
            }, ppIndex, ppIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int saIndex = text.indexOf("《服务协议》");
            string.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    //字体颜色
                    ds.setColor(ContextCompat.getColor(SplashActivity.this, R.color.col_theme));
                }

                @Override
                public void onClick(View widget) {
                    //跳转页面
                    IntentUtils.openedByUrl(SplashActivity.this, "https://portal.example/patient/app/agreement/", true);
                }
            }, saIndex, saIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setText(string);
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the
            // titles would be colored but do nothing.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvUnuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining finishes the activity without saving the preference, so the dialog
                    // appears again on the next launch.
                    dialog.dismiss();
                    finish();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Saved before openMain so later launches take the timer path instead of the
                    // dialog.
                    PreferencesUtils.putBoolean(SplashActivity.this, "displayedPrivacyPolicy", true);
                    openMain();
                }
            });
            dialog.setContentView(view);
            // Taps outside cannot dismiss the dialog, but the back key still cancels it, and the
            // cancel listener below treats that like declining.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog1) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing a pending timer keeps openMain from starting MenuActivity after this screen
        // has already been left.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void openMain() {
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in MenuActivity does
        // not return here.
        finish();
    }
}
