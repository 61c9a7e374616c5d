/*
 * Shows a web page in a fragment, set up from an OpenUrlEntity passed under the intent extra
 * "extraData". onViewCreated reads the URL, headers, zoom flag, animation mode and optional
 * navigation-bar settings. It then sets or hides the toolbar and puts a WebViewFragment into
 * fl_fragment. Later, setNaviBar can change the title and the right-hand menu. Back presses go to
 * the fragment unless the entity forbids going back inside the page, and finish plays an exit
 * animation chosen by the stored mode.
 */
package com.galdevo.richinmed.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.entity.js.NaviBarEntity;
import com.galdevo.richinmed.entity.js.OpenUrlEntity;
import com.galdevo.richinmed.ui.base.BaseActivity;
import com.galdevo.richinmed.util.IntentUtils;
import com.galdevo.richinmed.util.PreferencesUtils;

//打开 WebView 启动页面, 需要传入一个 启动此启动页面的 OpenUrlEntity 对象作为参数
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_menu)
    TextView tvMenu;

    @BindView(R.id.toolbar)
    Toolbar toolbar;  //标页头

    private WebViewFragment mFragment;
    //OpenUrlEntity 对象
    private OpenUrlEntity entity;
    //打开动画
    private int mAnimMode;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        //获取传递过来的值
        entity = getIntent().getParcelableExtra("extraData");
        // Precondition: the intent carries the extra, since its fields are read at once. The mode
        // is stored for finish.
        mAnimMode = entity.getMode();
        String url = entity.getUrl();  //url
        String title = null;
        OpenUrlEntity.NaviBar naviBar = entity.getNaviBar();  //标题对象,可能无值
        // Title cases: a non-empty title is shown; an empty title with isShowTitle false hides the
        // toolbar; an empty title with isShowTitle true keeps the toolbar with the layout's
        // default text; no naviBar hides the toolbar.
        if (naviBar != null) {
            title = naviBar.getTitle();  //标题
            if (!TextUtils.isEmpty(title)) {  //如果有值使用
                tvTitle.setText(title);
            } else if (!naviBar.isShowTitle()) {  //在要求不显示标题时隐藏此页头
                toolbar.setVisibility(View.GONE);
            }
        } else {  //没值就隐藏此页头
            toolbar.setVisibility(View.GONE);
        }
        //使用取到的数据创建一个Fragment
        mFragment = WebViewFragment.newInstance(url, entity.getHeaders(), entity.isZoomable());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, mFragment).commit();

        // title is non-empty only when naviBar supplied one, so addTitle runs only for an explicit
        // title, paired with the page URL.
        if (!TextUtils.isEmpty(title)) {
            mFragment.addTitle(url, title);
        }
    }

    //OnClick注解，点击左侧标返回按钮,等同于 setOnClickListener
    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        onBackPressed();
    }

    //在右侧标项被点击时触发
    @OnClick(R.id.tv_menu)
    public void onTvMenuClicked() {
        // If the menu's text equals this fixed label, the click opens a separate page whose URL
        // includes the phone number saved under "phone", and the page in the fragment is not told.
        // Otherwise the page gets a "rightEvent" handler call with no data.
        if (TextUtils.equals(tvMenu.getText(), "选择医院")) {
            String url = String.format("https://portal.example/quyiyuan/index.html?wx_forward=hospital_selector&userSource=0&publicServiceType=0&client=CLIENT_PLACEHOLDER&credentials=CREDENTIALS_PLACEHOLDER&phoneNumber=%s#/hospital_selector", PreferencesUtils.getString(this, "phone"));
            IntentUtils.openedByUrl(this, url, false);
            return;
        }
        if (mFragment != null) {
            mFragment.callHandler("rightEvent", null, null);
        }
    }

    //设置标题
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    //Activity 返回事件
    @Override
    public void onBackPressed() {
        //不允许网页内后退时直接关闭页面
        if (entity != null && !entity.isCanGoBack()) {
            super.onBackPressed();
            return;
        }
        if (mFragment != null && mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The transition is set after super.finish. Mode 1 uses left-in/right-out, mode 2 uses
        // top-in/bottom-out, and any other mode keeps the default animation.
        super.finish();
        if (mAnimMode == 1) {
            overridePendingTransition(R.anim.ac_left_in, R.anim.ac_right_out);
        } else if (mAnimMode == 2) {
            overridePendingTransition(R.anim.ac_top_in, R.anim.ac_bottom_out);
        }
    }

    /**
     * 设置标题信息
     *
     * @param entity NaviBarEntity
     */
    public void setNaviBar(NaviBarEntity entity) {
        // A null entity changes nothing. Otherwise the toolbar is shown again even if
        // onViewCreated hid it, and an empty title keeps the current one. The right button is
        // shown with its text and icon, or hidden.
        if (null == entity) {
            return;
        }
        if (toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(entity.getTitle())) {
            tvTitle.setText(entity.getTitle());
        }
        if (entity.isShowRightBtn()) {
            tvMenu.setVisibility(View.VISIBLE);
            tvMenu.setText(entity.getRightBtnText());
            tvMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, getMenuIcon(entity.getRightBtnIcon()), 0);
        } else {
            tvMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an icon name to an end drawable. For example "add" gives ic_title_menu_add, while a
     * null, empty or unknown name gives 0, which leaves the button without an icon.
     */
    private int getMenuIcon(String icon) {
        //为空或者不符合时不显示图标
        if (TextUtils.isEmpty(icon)) {
            return 0;
        }
        switch (icon) {
            case "edit":
                return R.drawable.ic_title_menu_edit;
            case "add":
                return R.drawable.ic_title_menu_add;
            case "delete":
                return R.drawable.ic_title_menu_delete;
            default:
                return 0;
        }
    }
}
