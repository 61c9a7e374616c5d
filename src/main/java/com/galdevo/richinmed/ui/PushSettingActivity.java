/*
 * Screen with a single switch that turns JPush notifications on or off. onViewCreated sets the
 * switch from the SDK's current stopped state, and each toggle calls resumePush or stopPush, so
 * the SDK holds the setting rather than this class.
 */
package com.galdevo.richinmed.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.ui.base.BaseActivity;

public class PushSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switch_push)
    Switch switchPush;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.user_push_settings));
        // Checked means push is running, so the stopped flag is inverted.
        switchPush.setChecked(!JPushInterface.isPushStopped(this));
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }


    @OnCheckedChanged(R.id.switch_push)
    public void onSwitchPushCheckedChanged(boolean checked) {
        if (checked) {
            JPushInterface.resumePush(this);
        } else {
            JPushInterface.stopPush(this);
        }
    }
}
