/*
 * Main screen with three tabs that share one container. Each tab click builds its fragment at most
 * once and passes it to showFragment, which hides the current fragment, adds or shows the chosen
 * one, commits at once and marks the matching tab as selected. The life tab puts the stored phone
 * into its URL, so that fragment is rebuilt when the phone changes. On creation the health tab
 * opens first and the server's app version is checked; each resume reloads the unread count badge.
 */
package com.galdevo.richinmed.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.entity.AppVersionEntity;
import com.galdevo.richinmed.net.CallbackWrapper;
import com.galdevo.richinmed.net.RequestManager;
import com.galdevo.richinmed.ui.base.BaseActivity;
import com.galdevo.richinmed.util.PreferencesUtils;

/**
 * Main screen: the life, health and mine tabs in fl_fragment. Each tab's fragment is added once,
 * then shown or hidden; the life tab's is built again when the stored phone has changed.
 */
public class MenuActivity extends BaseActivity {

    /**
     * %s is filled with the stored phone in onTvLifeAppClicked.
     */
    private static final String URL_LIFE = "https://gate.medportal.example/patient/app/lifecircle?phoneNumber=%s";
    private static final String URL_HEALTH = "https://gate.medportal.example/patient/app/";

    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R.id.tv_life_app)
    TextView tvLifeApp;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.ll_health)
    RelativeLayout llHealth;
    @BindView(R.id.tv_mine)
    TextView tvMine;

    private Fragment mLifeFragment;
    private Fragment mHealthFragment;
    private Fragment mMineFragment;
    private Fragment mCurrentFragment;
    /**
     * The phone built into the current life fragment's URL, compared on each click to detect a
     * change.
     */
    private String mLifePhone;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_menu;
    }

    @Override
    protected void onViewCreated(Bundle savedState) {
        // Health is the starting tab; calling its click handler directly reuses the same
        // build-and-show path.
        onLlHealthClicked();
        checkAppVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the user returns to this screen, so the badge reflects changes made on
        // other screens.
        loadUnreadMessage();
    }

    @OnClick(R.id.tv_life_app)
    public void onTvLifeAppClicked() {
        String phone = PreferencesUtils.getString(this, "phone");
        // Example: the fragment was built for phone A, and the user then logs in as B. The old
        // fragment is removed at once, so a new one loads B's URL. The same phone reuses the
        // existing fragment.
        if (mLifeFragment != null && !phone.equals(mLifePhone)) {
            getSupportFragmentManager().beginTransaction().remove(mLifeFragment).commitNow();
            mLifeFragment = null;
        }
        if (mLifeFragment == null) {
            mLifePhone = phone;
            mLifeFragment = WebViewFragment.newInstance(String.format(URL_LIFE, phone), null, false);
        }
        showFragment(mLifeFragment, tvLifeApp);
    }

    @OnClick(R.id.ll_health)
    public void onLlHealthClicked() {
        if (mHealthFragment == null) {
            mHealthFragment = WebViewFragment.newInstance(URL_HEALTH, null, false);
        }
        showFragment(mHealthFragment, llHealth);
    }

    @OnClick(R.id.tv_mine)
    public void onTvMineClicked() {
        if (mMineFragment == null) {
            mMineFragment = new UserCenterFragment();
        }
        showFragment(mMineFragment, tvMine);
    }

    private void showFragment(Fragment fragment, View tab) {
        // Clicking the tab that is already shown does nothing, so no transaction runs.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // The first visit adds the fragment to the container; later visits only show it, which
        // keeps its state.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_fragment, fragment);
        }
        // commitNow applies the change synchronously, so isAdded is already true by the next
        // click.
        transaction.commitNow();
        mCurrentFragment = fragment;
        // Exactly one tab is selected: the one passed in.
        tvLifeApp.setSelected(tab == tvLifeApp);
        llHealth.setSelected(tab == llHealth);
        tvMine.setSelected(tab == tvMine);
    }

    private void loadUnreadMessage() {
        RequestManager.getInstance(this)
                .getUnreadMessage()
                .subscribe(new CallbackWrapper<Integer>(this, false) {
                    @Override
                    protected void onSuccess(Integer count) {
                        // A null or zero count hides the badge.
                        if (count != null && count > 0) {
                            tvBadge.setText(String.valueOf(count));
                            tvBadge.setVisibility(View.VISIBLE);
                        } else {
                            tvBadge.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void checkAppVersion() {
        RequestManager.getInstance(this)
                .getAppVersion()
                .subscribe(new CallbackWrapper<AppVersionEntity>(this, false) {
                    @Override
                    protected void onSuccess(AppVersionEntity version) {
                        // The update is offered only when the server's code is strictly higher. If
                        // the installed code can't be read, it counts as 0, so any positive server
                        // code looks newer.
                        if (version != null && version.getVersionCode() > getVersionCode()) {
                            UpdateAppDialogFragment.newInstance(version)
                                    .show(getSupportFragmentManager(), "updateApp");
                        }
                    }
                });
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
