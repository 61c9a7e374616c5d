package com.galdevo.richinmed.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.entity.js.OpenUrlEntity;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.HashMap;

/**
 * 启动系统Url
 */
public class IntentUtils {

    public static final String EXTRA_DATA = "extraData";

    /**
     * 启动 H5 页面使用的 Action
     */
    private static final String URL_INTENT_ACTION = "com.galdevo.richinmed.web";

    /**
     * 通过 openUrl ，启动 H5
     *
     * @param fragment  当前上下文Fragment
     * @param openEntity 启动参数
     */
    public static void openedByOpenUrl(Fragment fragment, OpenUrlEntity openEntity) {

        // A detached fragment has no activity, so nothing is launched.
        Activity context = fragment.getActivity();
        if (context == null) {
            return;
        }
        if (openEntity != null && !TextUtils.isEmpty(openEntity.getUrl())) {

            // The target is found by this action plus the URL as data; the entity travels as
            // EXTRA_DATA.
            Intent intent = new Intent(URL_INTENT_ACTION);
            Uri uri = Uri.parse(openEntity.getUrl());
            intent.setData(uri);
            intent.putExtra(EXTRA_DATA, openEntity);

            // Without a matching activity nothing is started and no error is raised.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // Web URLs start without a result; other schemes go through the fragment so its
                // onActivityResult receives the scanner's request code.
                if (TextUtils.equals(uri.getScheme(), "http")
                        || TextUtils.equals(uri.getScheme(), "https")) {
                    context.startActivity(intent);
                } else {
                    fragment.startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
                }
                // Applied right after starting: mode 1 slides in from the right, mode 2 from the
                // bottom; other modes keep the default transition.
                if (openEntity.getMode() == 1) {
                    context.overridePendingTransition(R.anim.ac_right_in, R.anim.ac_left_out);
                } else if (openEntity.getMode() == 2) {
                    context.overridePendingTransition(R.anim.ac_bottom_in, R.anim.ac_top_out);
                }
            }
        }
    }

    /**
     * 同：{@link #openedByUrl(Context, String, boolean, boolean)}
     */
    public static void openedByUrl(Context context, String url, boolean isShowNaviBar) {
        openedByUrl(context, url, isShowNaviBar, false);
    }

    /**
     * 通过 url ，启动 H5
     *
     * @param mContext      上下文
     * @param url           h5 URL
     * @param isShowNaviBar 是否显示标题
     * @param isZoomable    页面是否可缩放
     */
    public static void openedByUrl(Context mContext, String url, boolean isShowNaviBar, boolean isZoomable) {
        // Passes true, so mContext is expected to be an Activity and no FLAG_ACTIVITY_NEW_TASK is
        // added.
        OpenUrlEntity openUrlEntity = new OpenUrlEntity();
        openUrlEntity.setUrl(url);

        OpenUrlEntity.NaviBar naviBar = new OpenUrlEntity.NaviBar();
        naviBar.setShowTitle(isShowNaviBar);
        openUrlEntity.setNaviBar(naviBar);
        openUrlEntity.setZoomable(isZoomable);

        openedByOpenUrl(mContext, openUrlEntity, true);
    }

    /**
     * 打开一个带标题导航栏的 WebView
     *
     * @param mContext    上下文
     * @param url         h5 URL
     * @param title       标题
     * @param headerParam 额外的请求头
     */
    public static void openedByUrl(Context mContext, String url, String title, HashMap<String, String> headerParam) {

        OpenUrlEntity openUrlEntity = new OpenUrlEntity();
        openUrlEntity.setUrl(url);
        OpenUrlEntity.NaviBar naviBar = new OpenUrlEntity.NaviBar();
        naviBar.setTitle(title);
        openUrlEntity.setNaviBar(naviBar);
        openUrlEntity.setHeaders(headerParam);
        openedByOpenUrl(mContext, openUrlEntity, true);
    }


    /**
     * 通过 openUrl ，启动 H5，支持从 Activity 启动以及从非 Activity 的 Context 启动
     *
     * @param mContext        上下文
     * @param openEntity      h5 对应启动参数
     * @param isFromBaseAc    是否从 Activity 启动，false 时添加 FLAG_ACTIVITY_NEW_TASK
     */
    public static void openedByOpenUrl(Context mContext, OpenUrlEntity openEntity, boolean isFromBaseAc) {

        // A null entity or an empty URL is ignored without notice.
        if (openEntity != null && !TextUtils.isEmpty(openEntity.getUrl())) {
            Intent intent = new Intent(URL_INTENT_ACTION);
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the platform
            // throws.
            if (!isFromBaseAc) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setData(Uri.parse(openEntity.getUrl()));

            intent.putExtra(EXTRA_DATA, openEntity);
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);

                // Transitions can only be overridden on an Activity; other contexts get the
                // default.
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    if (openEntity.getMode() == 1) {
                        activity.overridePendingTransition(R.anim.ac_right_in, R.anim.ac_left_out);
                    } else if (openEntity.getMode() == 2) {
                        activity.overridePendingTransition(R.anim.ac_bottom_in, R.anim.ac_top_out);
                    }
                }
            }
        }
    }
}
