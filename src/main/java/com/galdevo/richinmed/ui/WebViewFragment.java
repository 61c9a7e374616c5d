/*
 * Hosts a web page in a bridge-enabled WebView and lets that page call native features through
 * named bridge handlers: navigation, titles, timed key-value storage, two payment SDKs, dialing,
 * location, maps, photo preview, push registration id, badge count and the host's navigation bar.
 * The WebView is built in code in onViewCreated, loads the argument URL when the fragment first
 * becomes visible, and is torn down in onDestroyView. Page file inputs go through a choice dialog,
 * a permission request and a camera or gallery activity; the answer comes back through
 * onRequestPermissionsResult and onActivityResult and is delivered to whichever page callback is
 * pending. Page titles are kept per original URL and applied when loading reaches 100 percent.
 */
package com.galdevo.richinmed.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.galdevo.richinmed.R;
import com.galdevo.richinmed.baidu.LocationService;
import com.galdevo.richinmed.entity.UserDetailEntity;
import com.galdevo.richinmed.entity.UserEntity;
import com.galdevo.richinmed.entity.js.CallEntity;
import com.galdevo.richinmed.entity.js.CloseEntity;
import com.galdevo.richinmed.entity.js.GetStorageEntity;
import com.galdevo.richinmed.entity.js.LocationEntity;
import com.galdevo.richinmed.entity.js.MapEntity;
import com.galdevo.richinmed.entity.js.NaviBarEntity;
import com.galdevo.richinmed.entity.js.OpenUrlEntity;
import com.galdevo.richinmed.entity.js.PayEntity;
import com.galdevo.richinmed.entity.js.PayRepo;
import com.galdevo.richinmed.entity.js.PhotoPreviewEntity;
import com.galdevo.richinmed.entity.js.SetStorageEntity;
import com.galdevo.richinmed.entity.js.UnreadMessageEntity;
import com.galdevo.richinmed.entity.js.WechatPayEntity;
import com.galdevo.richinmed.event.WechatPayEvent;
import com.galdevo.richinmed.net.CallbackWrapper;
import com.galdevo.richinmed.net.RequestManager;
import com.galdevo.richinmed.net.RxBus;
import com.galdevo.richinmed.ui.base.BaseFragment;
import com.galdevo.richinmed.util.IntentUtils;
import com.galdevo.richinmed.util.LogUtils;
import com.galdevo.richinmed.util.PreferencesUtils;
import com.galdevo.richinmed.util.SystemUtils;
import com.galdevo.richinmed.util.WebViewAssetsHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebChromeClient;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment {
    /**
     * These codes decide what onRequestPermissionsResult does next; the bridge location code is
     * handled before the grant check, so location() runs whether or not the user granted
     * permission, while the other three act only on a grant and otherwise cancel any pending file
     * chooser.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 101;
    private static final int REQUEST_PERMISSION_LOCATION_BAIDU = 102;
    private static final int REQUEST_PERMISSION_CAMERA = 103;
    private static final int REQUEST_PERMISSION_STORAGE = 104;

    /**
     * onActivityResult offers every result to the scanner parser first, so these two codes are
     * only looked at when that parser does not claim the result.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQUEST_CODE_GALLERY = 1002;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    protected static final String HTTP_URL = "httpUrl";
    protected static final String HTTP_HEADERS = "httpHeaders";
    protected static final String ZOOMABLE = "zoomable";

    /**
     * Null when no headers were passed, in which case the page is loaded without extra headers.
     */
    private HashMap<String, String> mHeaders;

    private String mUrl;
    /**
     * Set by the "location" bridge handler and answered once by the first location result, then
     * cleared; a second request before an answer replaces the first callback, so the earlier one
     * is never answered.
     */
    private CallBackFunction mLocationCallbackFunction;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * Not bound by the layout: created in addWebView and set to null in onDestroyView, which is
     * why the public helpers check it for null.
     */
    BridgeWebView webView;

    /**
     * Keyed by the WebView's original URL; filled by onReceivedTitle, the "setTitle" handler and
     * addTitle, and read when progress reaches 100.
     */
    private Map<String, String> mTitleOfUrlMap = new HashMap<>();

    private Gson gson;

    /**
     * Pending chooser callbacks, one per WebView API; each is answered exactly once, with a Uri or
     * with null, and then cleared so it cannot be answered twice.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mFilePathCallback;

    private boolean isZoomable = false;

    /**
     * Phone value seen at the last load; onFragmentResume reloads the page when the stored value
     * has changed since then.
     */
    private String mCachePhone;
    private WebViewAssetsHelper mWebViewAssetsHelper;

    /**
     * Target file of the most recent camera capture, read back when the camera result returns.
     */
    private File mPhotoFile;

    public static WebViewFragment newInstance(String url, HashMap<String, String> headers, boolean zoomable) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HTTP_URL, url);
        bundle.putSerializable(HTTP_HEADERS, headers);
        bundle.putBoolean(ZOOMABLE, zoomable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUrl = arguments.getString(HTTP_URL);
            // Headers were stored as a Serializable HashMap by newInstance, so the cast restores
            // that map; it stays null when none were given.
            mHeaders = (HashMap<String, String>) arguments.getSerializable(HTTP_HEADERS);
            isZoomable = arguments.getBoolean(ZOOMABLE);
        }
        mCachePhone = PreferencesUtils.getString(getContext(), "phone");
        gson = new Gson();
        mWebViewAssetsHelper = new WebViewAssetsHelper(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // addWebView must come first, because initWebView configures the view it creates.
        addWebView();
        initWebView();
    }

    @Override
    public void onFragmentFirstVisible() {
        // The page is loaded once, on first visibility rather than at view creation.
        super.onFragmentFirstVisible();
        if (mHeaders != null) {
            webView.loadUrl(mUrl, mHeaders);
        } else {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        String phone = PreferencesUtils.getString(getContext(), "phone");
        // A changed phone value, such as the one loadUserDetail stores after a token arrives,
        // makes the page reload so it reflects the new account.
        if (!phone.equals(mCachePhone)) {
            mCachePhone = phone;
            webView.reload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Bridge location is answered even when permission was refused, so the page's callback is
        // not left waiting.
        if (requestCode == REQUEST_PERMISSION_LOCATION_BAIDU) {
            location();
            return;
        }

        // An empty result array, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_PERMISSION_LOCATION) {
                // Reloading lets the page ask for geolocation again now that the prompt can be
                // granted.
                webView.reload();
            } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
                takePhoto();
            } else if (requestCode == REQUEST_PERMISSION_STORAGE) {
                pickPhoto();
            }
        } else {
            cancelFileChooser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator returns null for results with other request codes, so photo results
        // fall through to the branches below.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            // Null contents means the scan produced nothing, and nothing is done.
            if (intentResult.getContents() != null) {
                // The extra defaults to true, so a scan result without it is treated as a follow
                // request.
                boolean isFollowDoctor = data.getBooleanExtra("isFollowDoctor", true);
                if (isFollowDoctor) {
                    // 关注医生
                    RequestManager.getInstance(getContext())
                            .getScanFollow(intentResult.getContents())
                            .subscribe(new CallbackWrapper<Object>(getContext()) {
                                @Override
                                protected void onSuccess(Object tEntity) {
                                    Toast.makeText(WebViewFragment.this.getContext(), R.string.success_follow, Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // 扫码登录
                    ScanLoginActivity.openUI(getContext(), intentResult.getContents());
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // 获取照片
            Uri photoUri = null;
            // The camera writes to the file it was given and returns no data, so the Uri is built
            // from mPhotoFile; a gallery result carries its Uri in the intent.
            if (requestCode == REQUEST_CODE_CAMERA && mPhotoFile != null) {
                photoUri = Uri.fromFile(mPhotoFile);
            } else if(requestCode == REQUEST_CODE_GALLERY) {
                photoUri = data.getData();
            }

            // Either the older single-Uri callback or the newer array callback may be pending,
            // depending on which WebView path opened the chooser.
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(photoUri);
                mUploadMsg = null;
            }

            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{photoUri});
                mFilePathCallback = null;
            }
        } else {
            // A cancelled or failed result still answers the page, with null, so a later file
            // input can open the chooser again.
            cancelFileChooser();
        }
    }

    @Override
    public void onDestroyView() {
        // The view is removed from its parent before destroy, and the field is nulled so
        // callHandler, reload and onBackPressed skip it afterwards.
        if (webView != null) {
            webView.clearHistory();
            flContent.removeView(webView);
            webView.destroy();
            webView = null;
        }

        // Stops the shared location service when the view goes away.
        LocationService.getInstance(getContext()).stop();
        super.onDestroyView();
    }

    private void addWebView() {
        webView = new BridgeWebView(getActivity());
        // Inserted at index 0 so it sits beneath any children the layout already placed in the
        // frame.
        flContent.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        WebSettings settings = webView.getSettings();
        // Adds a suffix to the platform's default user agent, which pages can match to recognise
        // the app.
        settings.setUserAgentString(settings.getUserAgentString() + " Richin/1.0.0");
        settings.setJavaScriptEnabled(true);
        // Some older platform versions register this JavaScript interface by themselves; removing
        // it leaves the bridge library's handlers as the page's route into native code.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // https pages may still show http images and media, but load no http scripts
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The cache mode is chosen once, from connectivity when the view is set up; it does not
        // change if the network comes or goes later.
        if (SystemUtils.isNetworkConnected(getActivity())) {
            // 有网络不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            // 无网络加载缓存
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Pinch zoom is enabled only when requested; the on-screen zoom buttons stay hidden.
        if (isZoomable) {
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }

        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
                // Shown at each page start and hidden again in onProgressChanged when progress
                // reaches 100.
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Known CDN files are answered from assets; the rest load from the network.
                WebResourceResponse response = mWebViewAssetsHelper.getLocalResource(url);
                // A null from the helper means no local copy exists, so the request goes to the
                // bridge client's normal handling.
                return response != null ? response : super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new BridgeWebChromeClient(webView) {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Without the permission the page's callback is not invoked here; a grant arrives
                // in onRequestPermissionsResult, which reloads the page so it can prompt again.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_LOCATION);
                } else {
                    callback.invoke(origin, true, false);
                }
            }

            // Not an override: older WebView versions look up this method by name for file inputs.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                WebViewFragment.this.openFileChooser(uploadMsg, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebViewFragment.this.onShowFileChooser(filePathCallback);
                // Returning true takes ownership of filePathCallback, so it must later be answered
                // by onActivityResult or cancelFileChooser.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once the bar is gone, further progress events are ignored until the next
                // onPageStarted shows it again; at 100 the stored title for the original URL is
                // applied, which is null when none is stored.
                if (pbLoading != null && pbLoading.getVisibility() != View.GONE) {
                    if (newProgress == 100) {
                        pbLoading.setVisibility(View.GONE);
                        String title = mTitleOfUrlMap.get(webView.getOriginalUrl());
                        getActivity().setTitle(title);
                    } else {
                        pbLoading.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Only the first title received for a URL is kept, so a title set earlier by
                // addTitle or the "setTitle" handler is not overwritten by the page's own title.
                if (TextUtils.isEmpty(mTitleOfUrlMap.get(webView.getOriginalUrl()))) {
                    getActivity().setTitle(title);
                    mTitleOfUrlMap.put(webView.getOriginalUrl(), title);
                }
            }

            @Override
            @TargetApi(21)
            public void onPermissionRequest(PermissionRequest request) {
                // Pages take photos through the file chooser and scan through the app's scanner;
                // a page's own request for the camera or microphone is refused.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    request.deny();
                }
            }
        });

        // Messages the page sends without a handler name go to this default handler.
        webView.setDefaultHandler(new DefaultHandler());

        webView.registerHandler("openUrl", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "openUrl " + data);

                OpenUrlEntity entity = gson.fromJson(data, OpenUrlEntity.class);
                // The parsed entity decides what is opened; the fragment is passed so the opener
                // can use it as its starting point.
                IntentUtils.openedByOpenUrl(WebViewFragment.this, entity);
            }

        });

        webView.registerHandler("setTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "setTitle " + data);
                try {
                    // Missing or malformed data throws JSONException, which is only printed,
                    // leaving the title unchanged.
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.getString("title");

                    getActivity().setTitle(title);
                    // Stored unconditionally, so this title also wins over any later
                    // onReceivedTitle for the same URL.
                    mTitleOfUrlMap.put(webView.getOriginalUrl(), title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("close", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "close");
                CloseEntity entity = gson.fromJson(data, CloseEntity.class);
                // A token is saved only when the close message carries a non-empty one; the
                // activity then finishes with RESULT_OK either way.
                if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getToken())) {
                    PreferencesUtils.putString(getContext(), "token", entity.getData().getToken());
                }
                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });

        webView.registerHandler("setStorage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "setStorage");
                SetStorageEntity entity = gson.fromJson(data, SetStorageEntity.class);
                // A null value deletes the key; otherwise the whole entity, stamped with the
                // current time, is saved as JSON under its name for getStorage to read back.
                if (entity.getValue() == null) {
                    PreferencesUtils.remove(getContext(), entity.getName());
                } else {
                    entity.setStartTime(System.currentTimeMillis());
                    PreferencesUtils.putString(getContext(), entity.getName(), gson.toJson(entity));

                    // May copy the value into the native token and fetch the user's phone, but
                    // only for the access token and only when no token is stored yet.
                    loadUserDetail(entity);
                }
            }
        });

        webView.registerHandler("getStorage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "getStorage " + data);
                GetStorageEntity entity = gson.fromJson(data, GetStorageEntity.class);

                // Example: an entry saved with startTime 1,000,000 ms and expire 60 is valid until
                // 1,060,000 ms, so a read at 1,059,999 returns the value and a read at 1,060,000
                // does not.
                String value = PreferencesUtils.getString(getContext(), entity.getName());
                if (!TextUtils.isEmpty(value)) {
                    SetStorageEntity cache = gson.fromJson(value, SetStorageEntity.class);
                    // expire is given in seconds
                    if (cache.getStartTime() + cache.getExpire() * 1000 > System.currentTimeMillis()) {
                        function.onCallBack(cache.getValue());
                        return;
                    }
                }

                // Missing, empty or expired entries all answer with an empty string; an expired
                // entry stays in preferences.
                function.onCallBack("");
            }
        });

        webView.registerHandler("pay", new BridgeHandler() {

            @Override
            public void handler(final String data, final CallBackFunction function) {
                LogUtils.logD(TAG, "pay " + data);
                final PayEntity payEntity = gson.fromJson(data, PayEntity.class);
                if (payEntity.isAlipay()) {
                    // The SDK's payV2 call blocks until payment ends, so it runs on the io
                    // scheduler and only the answer to the page is delivered on the main thread.
                    Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(payEntity.getOrderInfo(), true);
                            PayRepo payRepo = new PayRepo();
                            // The SDK status becomes a number for the page: "9000" gives 0, "8000"
                            // or "6004" give 1, "6001" gives 2, and anything else, including a
                            // missing status, gives 3.
                            String statusCode = result.get("resultStatus");
                            int resultValue;
                            if (TextUtils.equals(statusCode, "9000")) {
                                resultValue = 0;
                            } else if (TextUtils.equals(statusCode, "8000") || TextUtils.equals(statusCode, "6004")) {
                                resultValue = 1;
                            } else if (TextUtils.equals(statusCode, "6001")) {
                                resultValue = 2;
                            } else {
                                resultValue = 3;
                            }
                            payRepo.setResult(resultValue);
                            payRepo.setMsg(result.get("memo"));
                            emitter.onNext(gson.toJson(payRepo));
                            emitter.onComplete();
                        }
                    });
                    // The subscription is handed to addDisposables so it is tracked with the
                    // fragment's other subscriptions.
                    addDisposables(observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    function.onCallBack(s);
                                }
                            }));
                } else if (payEntity.isWechatPay()) {
                    // The order info holds a nested JSON string that is parsed again into the
                    // request fields.
                    String orderInfo = payEntity.getOrderInfo();
                    WechatPayEntity entity = gson.fromJson(orderInfo, WechatPayEntity.class);
                    // The page's callback is not answered here; it travels in a sticky
                    // WechatPayEvent, posted before the request is sent, to whichever subscriber
                    // handles the payment result.
                    RxBus.getInstance().postSticky(new WechatPayEvent(entity.getAppId(), function));
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), entity.getAppId(), false);
                    PayReq payReq = new PayReq();
                    payReq.appId = entity.getAppId();
                    payReq.partnerId = entity.getPartnerId();
                    payReq.prepayId = entity.getPrepayId();
                    payReq.packageValue = entity.getPackageValue();
                    payReq.nonceStr = entity.getNonceStr();
                    payReq.timeStamp = entity.getTimeStamp();
                    payReq.sign = entity.getSign();
                    // A payment entity that is neither type falls through both branches and the
                    // page is never answered.
                    wxapi.sendReq(payReq);
                }
            }
        });

        webView.registerHandler("call", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "call " + data);
                CallEntity entity = gson.fromJson(data, CallEntity.class);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW on a tel: Uri opens the dialer with the number filled in rather than
                // placing the call.
                intent.setData(Uri.parse("tel:" + entity.getPhone()));
                startActivity(intent);
            }
        });

        webView.registerHandler("offline", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "offline " + data);
                // Clears every stored preference, including the token, phone and anything saved
                // through "setStorage".
                PreferencesUtils.clearAllValue(getContext());
            }
        });

        webView.registerHandler("location", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "location " + data);
                // The callback is kept before the permission check so location() can answer it
                // after a permission request returns.
                mLocationCallbackFunction = function;
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_LOCATION_BAIDU);
                } else {
                    location();
                }
            }
        });

        webView.registerHandler("map", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "map " + data);
                MapEntity entity = gson.fromJson(data, MapEntity.class);
                MapActivity.openUi(getContext(), entity);
            }
        });

        webView.registerHandler("photoPreview", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "photoPreview " + data);
                PhotoPreviewEntity previewEntity = gson.fromJson(data, PhotoPreviewEntity.class);
                PhotoPreviewActivity.openUi(getContext(), previewEntity.getPosition(), previewEntity.getPhotos());
            }
        });

        webView.registerHandler("getRegistrationId", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "getRegistrationId " + data);
                // Answers with the push SDK's registration id for this device.
                function.onCallBack(JPushInterface.getRegistrationID(getContext()));
            }
        });

        webView.registerHandler("saveWaitingCount", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "saveWaitingCount " + data);
                UnreadMessageEntity entity = gson.fromJson(data, UnreadMessageEntity.class);
                // The count from the page is applied to the launcher icon badge.
                ShortcutBadger.applyCount(getContext(), entity.getCount());
            }
        });

        webView.registerHandler("setNaviBar", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.logD(TAG, "setNaviBar " + data);
                NaviBarEntity entity = gson.fromJson(data, NaviBarEntity.class);
                FragmentActivity activity = getActivity();
                // Only a WebViewActivity host can change its bar; in any other host the message is
                // ignored.
                if (activity instanceof WebViewActivity) {
                    ((WebViewActivity) activity).setNaviBar(entity);
                }
            }
        });
    }

    /**
     * Lets the host send a message to the page; while the WebView is gone the call is dropped and
     * callBack is never invoked.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        if (webView != null) {
            webView.callHandler(handlerName, data, callBack);
        }
    }

    /**
     * Pre-seeding a title for a URL keeps the page's own title from replacing it, since
     * onReceivedTitle only fills empty entries.
     */
    public void addTitle(String url, String title) {
        mTitleOfUrlMap.put(url, title);
    }

    protected void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Called by older WebView versions; the accept type is ignored and the same dialog is shown.
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    private void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        mFilePathCallback = filePathCallback;
        showOptions();
    }

    /**
     * Item 0 opens the gallery path and item 1 the camera path; the cancel listener fires only on
     * back or outside touch, not on item selection, so choosing an item does not cancel the
     * chooser.
     */
    private void showOptions() {
        new AlertDialog.Builder(getContext())
                .setTitle("请选择")
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            // 相册
                            checkStoragePermission();
                        } else {
                            // 拍照
                            checkCameraPermission();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelFileChooser();
                    }
                })
                .show();
    }

    private void checkCameraPermission() {
        // With no context left the chooser is answered with null so the page is not left waiting.
        if (getContext() == null) {
            cancelFileChooser();
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        Context context = getContext();
        if (context == null) {
            cancelFileChooser();
            return;
        }
        // A time-based name gives each capture its own file in the app cache directory.
        mPhotoFile = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        if (!mPhotoFile.getParentFile().exists()) {
            mPhotoFile.getParentFile().mkdirs();
        }
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "com.galdevo.richinmed.fileProvider", mPhotoFile);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void checkStoragePermission() {
        Context context = getContext();
        if (context == null) {
            cancelFileChooser();
            return;
        }
        // The gallery path asks for storage permission first; a grant reaches pickPhoto through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        } else {
            pickPhoto();
        }
    }

    private void pickPhoto() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        // The picked image's Uri comes back in the result intent's data.
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
    }

    /**
     * Answers whichever chooser callbacks are pending with null and clears them; does nothing when
     * none is pending.
     */
    private void cancelFileChooser() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }

        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * Returns false when the page consumed the back press by going back in its history, and true
     * when the host should handle it.
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    private void loadUserDetail(SetStorageEntity entity) {
        // Runs only when no native token exists yet and the stored name is "accessToken"; the
        // value becomes the token, and the phone from the user detail is saved, which makes
        // onFragmentResume reload the page.
        if (TextUtils.isEmpty(PreferencesUtils.getString(getContext(), "token"))
                && TextUtils.equals(entity.getName(), "accessToken")) {
            String value = entity.getValue();
            PreferencesUtils.putString(getContext(), "token", value);
            RequestManager.getInstance(getContext()).getUserDetail()
                    .subscribe(new CallbackWrapper<UserDetailEntity>(getContext()) {
                        @Override
                        protected void onSuccess(UserDetailEntity tEntity) {
                            if (tEntity == null) {
                                return;
                            }
                            UserEntity userEntity = tEntity.getUsers();
                            if (userEntity != null) {
                                PreferencesUtils.putString(WebViewFragment.this.getContext(), "phone", userEntity.getPhone());
                            }
                            tEntity.getPatient();
                        }
                    });
        }
    }

    /**
     * Only sets the listener on the shared location service; each result is turned into a
     * LocationEntity and sent as JSON to the pending bridge callback.
     */
    private void location() {
        LocationService.getInstance(getContext())
                .setCallback(new BDAbstractLocationListener() {

                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        LocationEntity locationEntity = null;
                        // A null location is sent as Gson's JSON for null, so the page still gets
                        // an answer.
                        if (bdLocation != null) {
                            locationEntity = new LocationEntity();
                            locationEntity.setLatitude(bdLocation.getLatitude());
                            locationEntity.setLongitude(bdLocation.getLongitude());
                            locationEntity.setAddr(bdLocation.getAddrStr());
                            locationEntity.setProvince(bdLocation.getProvince());
                            locationEntity.setCity(bdLocation.getCity());
                            locationEntity.setDistrict(bdLocation.getDistrict());
                            locationEntity.setStreet(bdLocation.getStreet());
                        }

                        if (mLocationCallbackFunction != null) {
                            mLocationCallbackFunction.onCallBack(gson.toJson(locationEntity));
                            // Cleared after one answer, so later location updates are ignored
                            // until the page asks again.
                            mLocationCallbackFunction = null;
                        }
                    }
                });
    }
}
