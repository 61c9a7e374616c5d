/*
 * Settings screen. Back closes it, change password opens a web page through IntentUtils, and
 * logout wipes all stored preferences before closing.
 */
package com.galdevo.richinmed.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.ui.base.BaseActivity;
import com.galdevo.richinmed.util.IntentUtils;
import com.galdevo.richinmed.util.PreferencesUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onViewCreated(Bundle savedState) {
        tvTitle.setText(R.string.title_setting);
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_logout)
    public void onTvLogoutClicked() {
        // 清除本地存储
        PreferencesUtils.clearAllValue(this);
        // Only this screen closes. With the preferences gone there is no stored token, so the next
        // request is sent without a token header.
        finish();
    }

    @OnClick(R.id.tv_modify_password)
    public void onTvModifyPasswordClicked() {
        IntentUtils.openedByUrl(this, "https://gate.medportal.example/patient/app/password/", true);
    }
}
