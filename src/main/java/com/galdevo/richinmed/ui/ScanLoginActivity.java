/*
 * Confirmation screen for a scanned login. The caller passes a login id, and tapping login sends
 * it through RequestManager.getScanLogin, closing the screen once the request succeeds; cancel and
 * back close it without a request. The toolbar is restyled white with a black title and back icon,
 * and status-bar handling is enabled with dark icons to suit that light background.
 */
package com.galdevo.richinmed.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.entity.ScanLoginEntity;
import com.galdevo.richinmed.net.CallbackWrapper;
import com.galdevo.richinmed.net.RequestManager;
import com.galdevo.richinmed.ui.base.BaseActivity;

public class ScanLoginActivity extends BaseActivity {
    /**
     * Intent extra key shared by openUI, which writes it, and onViewCreated, which reads it.
     */
    private static final String LOGIN_ID = "loginId";
    @BindColor(R.color.col_text_black)
    int colBlack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Read from the launching Intent in onViewCreated; it is null if the activity was started
     * without the extra.
     */
    private String mLoginId;

    public static void openUI(Context context, String loginId) {
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.putExtra(LOGIN_ID, loginId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scan_login;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Builds on the base setup, marking the toolbar as the title bar and using dark status-bar
        // icons so they stay readable above the white toolbar.
        mImmersionBar.titleBar(toolbar).statusBarDarkFont(true).init();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mLoginId = intent.getStringExtra(LOGIN_ID);
        ivBack.setColorFilter(colBlack);
        tvTitle.setText(R.string.title_scan_login);
        tvTitle.setTextColor(colBlack);
        toolbar.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected boolean isImmersionBarEnable() {
        return true;
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_login)
    public void onTvLoginClicked() {
        RequestManager.getInstance(this)
                .getScanLogin(mLoginId)
                .subscribe(new CallbackWrapper<ScanLoginEntity>(this) {
                    @Override
                    protected void onSuccess(ScanLoginEntity tEntity) {
                        // This callback handles only success, so the screen stays open when the
                        // request does not succeed.
                        ScanLoginActivity.this.finish();
                    }
                });
    }

    @OnClick(R.id.tv_cancel)
    public void onTvCancelClicked() {
        finish();
    }

}
