/*
 * Exercises WebViewActivity and its WebViewFragment: the page load and bar, the web chrome
 * client's permission and file-chooser handling, back navigation, reloads, and the bridge
 * handlers. setUp opens the activity with an OpenUrlEntity built from JSON. open() can be called
 * again in the middle of a test, and it replaces controller, activity and web. call() numbers each
 * call "cb1", "cb2" and so on, and answer() recovers a handler's reply from the last script the
 * web view evaluated. Only the last evaluated script is kept, so an answer must be read before
 * another script runs.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.alipay.sdk.app.PayTask;
import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.entity.js.OpenUrlEntity;
import com.galdevo.richinmed.util.IntentUtils;
import com.galdevo.richinmed.util.PreferencesUtils;
import com.galdevo.richinmed.wxapi.WXPayEntryActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;

/**
 * Each bridge handler reached the way a page calls it: through the bridge's interface object, the
 * answer read from the script the bridge evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Base page URL; the first test checks that the screen loads exactly this URL.
     */
    private static final String PAGE = "https://gate.medportal.example/patient/app/";

    private ApiServer server;
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private BridgeWebView web;
    /**
     * Counts calls since setUp, so the first call in a test uses "cb1"; the tests that read
     * answer("cb1") or answer("cb2") directly depend on this order.
     */
    private int callId;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // The default screen has mode 1, back enabled, and a naviBar with a title, so the bar
        // starts visible.
        open("{\"url\":\"" + PAGE + "\",\"mode\":1,\"canGoBack\":true,\"naviBar\":{\"title\":\"健康\"}}");
    }

    private void open(String json) {
        OpenUrlEntity entity = new Gson().fromJson(json, OpenUrlEntity.class);
        // The entity travels as the IntentUtils.EXTRA_DATA extra, and its URL is also set as the
        // intent data.
        Intent intent = new Intent("com.galdevo.richinmed.web", Uri.parse(entity.getUrl())).putExtra(IntentUtils.EXTRA_DATA, entity);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        // The web view is taken as the first child of the fragment's flContent container, so the
        // fragment must have added it there during setup.
        web = (BridgeWebView) ((WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment)).flContent.getChildAt(0);
    }

    /**
     * Calls a handler as a page does and gives its answer, or null when it gave none.
     */
    private String call(String handler, String data) throws Exception {
        // Pre-increment makes the ids start at "cb1".
        String id = "cb" + (++callId);
        ((BridgeWebView.JsInterface) shadowOf(web).getJavascriptInterface(BridgeWebView.INTERFACE_NAME)).send(handler, data, id);
        // Idling runs the handler's main-thread work, and any answer it posts, before the last
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer(id);
    }

    private String answer(String id) {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String start = "WebViewJavascriptBridge._answer(";
        // The script must be an _answer call for this very id; any other last script, such as a
        // _call or an answer for a different id, counts as no answer.
        if (script == null || !script.startsWith(start + "\"" + id + "\",")) {
            return null;
        }
        // Dropping the prefix and the final ")" leaves the call's arguments, and bracketing them
        // makes a JSON array whose element 1 is the answer. For example, _answer("cb1","x")
        // becomes ["cb1","x"], giving x.
        return new Gson().fromJson("[" + script.substring(start.length(), script.length() - 1) + "]", String[].class)[1];
    }

    private Intent nextStarted() {
        // Each read removes the intent from Robolectric's queue, so successive calls return
        // successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theScreenLoadsItsUrlWithItsTitleAndHidesTheBarWhenAsked() {
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("健康", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        // Reopening replaces activity and web. A naviBar with showTitle false hides the bar, and
        // so does an entity with no naviBar at all.
        open("{\"url\":\"" + PAGE + "\",\"naviBar\":{\"showTitle\":false}}");
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        open("{\"url\":\"" + PAGE + "\"}");
        assertEquals(View.GONE, activity.toolbar.getVisibility());
    }

    @Test
    public void pagesLoadNoHttpScriptsAndGetNoCameraOrMicrophone() {
        // Compatibility mode blocks active mixed content such as scripts over http, while still
        // allowing some passive content.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        List<String> answers = new ArrayList<>();
        // The request is handed straight to the chrome client, and the list records which of grant
        // or deny the client calls, and how often.
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse("https://ads.example/");
            }

            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
            }

            public void grant(String[] resources) {
                answers.add("grant");
            }

            public void deny() {
                answers.add("deny");
            }
        });
        // A request for camera plus microphone must end in exactly one deny and no grant.
        assertEquals(List.of("deny"), answers);
    }

    @Test
    public void openUrlOpensWebPagesAndStartsTheScannerForOtherSchemes() throws Exception {
        // Mode 2 opens the page in a new WebViewActivity with the bottom-in enter animation.
        call("openUrl", "{\"url\":\"https://gate.medportal.example/patient/app/info\",\"mode\":2}");
        Intent page = nextStarted();
        assertEquals("https://gate.medportal.example/patient/app/info", page.getDataString());
        assertEquals(WebViewActivity.class.getName(), activity.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        assertEquals(R.anim.ac_bottom_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        // A non-web scheme starts the scanner for a result, so the intent is read from the
        // for-result queue instead of nextStarted().
        call("openUrl", "{\"url\":\"richinmed://scan\"}");
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(),
                activity.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
    }

    /**
     * Opens url as a page does, lets the app's scanner decode code, and hands its result back.
     */
    private void scan(String url, String code) throws Exception {
        call("openUrl", "{\"url\":\"" + url + "\"}");
        // The started intent is kept, because it is needed again below to route the scanner's
        // result back to the request it answers.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the beep
        // The scanner is built from a copy of the started intent, so it sees the same data and
        // extras that the page's request carried.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, new Intent(started)).setup().get();
        // The barcode view's private resultHandler is fetched by reflection. A decode-succeeded
        // message with a QR result is posted to it, so no camera is needed.
        Handler decoded = ReflectionHelpers.getField(((DecoratedBarcodeView) scanner.findViewById(
                com.google.zxing.client.android.R.id.zxing_barcode_scanner)).getBarcodeView(), "resultHandler");
        decoded.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // A successful decode must finish the scanner, with its result set.
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are delivered to the web activity by hand, since
        // the two separately built activities are not linked.
        shadowOf(activity).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScanFollowsTheDoctorOrOpensScanLoginWhenThePageAsks() throws Exception {
        // A token is stored first, so the follow request is sent for a logged-in user.
        PreferencesUtils.putString(activity, "token", "token-13900000002");
        scan("richinmed://scan", "doctor-li");
        assertEquals(activity.getString(R.string.success_follow), ShadowToast.getTextOfLatestToast());
        // The new follow is expected at index 1 of the server's follows list, after an entry
        // already at index 0.
        assertEquals("doctor-li", server.getData().getAsJsonArray("follows").get(1).getAsJsonObject().get("doctorKey").getAsString());
        // isFollowDoctor=false in the scan URL switches the result from following a doctor to
        // opening ScanLoginActivity, with the scanned code passed as loginId.
        scan("richinmed://scan?isFollowDoctor=false", "login-0001");
        Intent login = nextStarted();
        assertEquals(ScanLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login-0001", login.getStringExtra("loginId"));
    }

    @Test
    public void setTitleAndSetNaviBarChangeTheBar() throws Exception {
        call("setTitle", "{\"title\":\"我的预约\"}");
        assertEquals("我的预约", activity.tvTitle.getText().toString());
        call("setNaviBar", "{\"title\":\"就诊人\",\"showRightBtn\":true,\"rightBtnText\":\"编辑\",\"rightBtnIcon\":\"edit\"}");
        assertEquals("就诊人", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.tvMenu.getVisibility());
        assertEquals("编辑", activity.tvMenu.getText().toString());
        // Index 2 of the compound drawables is the right-hand one, set from rightBtnIcon.
        assertNotNull(activity.tvMenu.getCompoundDrawables()[2]);
        // A call carrying only an unknown icon name leaves the right button hidden.
        call("setNaviBar", "{\"rightBtnIcon\":\"unknown\"}");
        assertEquals(View.GONE, activity.tvMenu.getVisibility());
    }

    @Test
    public void theRightButtonCallsThePageOrOpensTheHospitalSelector() throws Exception {
        call("setNaviBar", "{\"showRightBtn\":true,\"rightBtnText\":\"保存\"}");
        TestSupport.click(activity.tvMenu);
        // With plain text, a click calls the page's rightEvent handler with null data; the rest of
        // the script is a callback id that varies, so only the start is compared.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._call(\"rightEvent\",null,"));
        PreferencesUtils.putString(activity, "phone", "13800000001");
        // With this button text, a click starts the hospital selector page instead of calling the
        // page, and only that part of its URL is checked.
        call("setNaviBar", "{\"showRightBtn\":true,\"rightBtnText\":\"选择医院\"}");
        TestSupport.click(activity.tvMenu);
        assertTrue(nextStarted().getDataString().contains("hospital_selector&") );
    }

    @Test
    public void backGoesThroughPageHistoryThenCloses() {
        // Two history entries allow exactly one step back.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory(PAGE + "info");
        activity.onBackPressed();
        // The first back steps back in the page and keeps the activity open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With no history step left, back closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeStoresTheTokenAndClosesWithOkAndTheExitAnimation() throws Exception {
        // The token travels inside data and is stored under "token" before the activity finishes
        // with RESULT_OK.
        call("close", "{\"data\":{\"token\":\"token-13800000001\"}}");
        assertEquals("token-13800000001", PreferencesUtils.getString(activity, "token"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.ac_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void storedValuesLastUntilTheyExpireAndNoValueRemovesThem() throws Exception {
        call("setStorage", "{\"name\":\"city\",\"value\":\"上海\",\"expire\":60}");
        assertEquals("上海", call("getStorage", "{\"name\":\"city\"}"));
        // Expire 0 makes the value expire at once, so getStorage answers an empty string rather
        // than no answer.
        call("setStorage", "{\"name\":\"city\",\"value\":\"上海\",\"expire\":0}");
        assertEquals("", call("getStorage", "{\"name\":\"city\"}"));
        // A setStorage without a value removes the key from preferences altogether.
        call("setStorage", "{\"name\":\"city\"}");
        assertFalse(PreferencesUtils.contains(activity, "city"));
    }

    @Test
    public void anAccessTokenIsStoredAndLoadsTheUsersPhone() throws Exception {
        // The name accessToken is stored under "token", not under its own name, and the matching
        // phone is then loaded and saved.
        call("setStorage", "{\"name\":\"accessToken\",\"value\":\"token-13800000001\",\"expire\":3600}");
        assertEquals("token-13800000001", PreferencesUtils.getString(activity, "token"));
        assertEquals("13800000001", PreferencesUtils.getString(activity, "phone"));
    }

    @Test
    public void alipayAnswersThePageWithTheMappedStatus() throws Exception {
        String order = "{\"isAlipay\":true,\"orderInfo\":\"biz_content=1\"}";
        // The statuses map as traced here: the starting answer gives result 3, "9000" gives 0 with
        // its message, and "6001" gives 2.
        assertEquals(3, new JSONObject(call("pay", order)).getInt("result"));
        try {
            PayTask.setAnswer("9000", "支付成功");
            assertEquals("{\"result\":0,\"msg\":\"支付成功\"}", call("pay", order));
            PayTask.setAnswer("6001", "用户取消");
            assertEquals(2, new JSONObject(call("pay", order)).getInt("result"));
        } finally {
            // PayTask's answer is static, so it is set back to "4000" even when an assertion
            // fails; otherwise it would carry into other tests.
            PayTask.setAnswer("4000", "支付服务不可用");
        }
    }

    @Test
    public void wechatPayIsAnsweredThroughWXPayEntryActivity() throws Exception {
        // The order object is escaped once more so it can sit as a string inside orderInfo; each
        // \\\" in the Java literal becomes \" in the JSON.
        String order = "{\\\"appId\\\":\\\"wx01\\\",\\\"partnerId\\\":\\\"p\\\",\\\"prepayId\\\":\\\"wx-prepay\\\","
                + "\\\"packageValue\\\":\\\"Sign=WXPay\\\",\\\"nonceStr\\\":\\\"n\\\",\\\"timeStamp\\\":\\\"1\\\",\\\"sign\\\":\\\"s\\\"}";
        // WeChat pay gives no immediate answer; it starts WXPayEntryActivity instead.
        assertNull(call("pay", "{\"isWechatPay\":true,\"orderInfo\":\"" + order + "\"}"));
        Intent wechat = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Running the entry activity produces the answer to the pay call, which is "cb1" because
        // that was this test's first call.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get();
        assertEquals(3, new JSONObject(answer("cb1")).getInt("result"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void callOpensTheDialerAndOfflineClearsWhatIsStored() throws Exception {
        call("call", "{\"phone\":\"400-800-1234\"}");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        PreferencesUtils.putString(activity, "token", "token-13800000001");
        // offline clears the stored token.
        call("offline", "{}");
        assertFalse(PreferencesUtils.contains(activity, "token"));
    }

    @Test
    public void locationAsksForThePermissionThenAnswersWithThePosition() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        // A last known GPS fix is planted so that the handler has a position to report.
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Without the permission, the first call answers nothing and requests fine location.
        assertNull(call("location", "{}"));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After the grant, this second call is "cb2", and its answer arrives later, so it is
        // polled with await before it is parsed.
        call("location", "{}");
        TestSupport.await(() -> answer("cb2") != null);
        JSONObject location = new JSONObject(answer("cb2"));
        assertEquals(31.2, location.getDouble("latitude"), 1e-9);
        assertEquals(121.5, location.getDouble("longitude"), 1e-9);
    }

    @Test
    public void mapAndPhotoPreviewOpenTheirScreens() throws Exception {
        // The map handler starts MapActivity with the place the page passes.
        call("map", "{\"name\":\"瑞金医院\",\"address\":\"瑞金二路197号\",\"latitude\":31.21,\"longitude\":121.47}");
        Intent map = nextStarted();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        call("photoPreview", "{\"position\":1,\"photos\":[\"a.png\",\"b.png\"]}");
        Intent preview = nextStarted();
        // The page's position and photo list become the intent extras "position" and "data".
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(List.of("a.png", "b.png"), preview.getStringArrayListExtra("data"));
    }

    @Test
    public void getRegistrationIdAnswersThePushIdAndSaveWaitingCountSetsTheBadge() throws Exception {
        // getRegistrationID makes an id on first use and keeps it in the "jpush" preferences, so
        // the id read here matches the one the handler answers.
        assertEquals(JPushInterface.getRegistrationID(activity), call("getRegistrationId", "{}"));
        // A home-screen receiver for the BADGE_COUNT_UPDATE action is registered in the package
        // manager before the count is saved.
        ActivityInfo home = new ActivityInfo();
        home.packageName = "com.example.home";
        home.name = "com.example.home.Badges";
        shadowOf(activity.getPackageManager()).addOrUpdateReceiver(home);
        shadowOf(activity.getPackageManager()).addIntentFilterForReceiver(new ComponentName(home.packageName, home.name),
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        call("saveWaitingCount", "{\"count\":4}");
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The page's count of 4 must arrive as badge_count in the last recorded broadcast.
        assertEquals(4, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void pagesReloadWhenTheStoredPhoneChanges() {
        // Changing the stored phone between pause and resume must make the page reload exactly
        // once.
        controller.pause();
        PreferencesUtils.putString(activity, "phone", "13900000002");
        controller.resume();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void theFileChooserHandsBackThePickedFileOrACancel() {
        List<Object> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        // The first chooser is dismissed before the storage permission is granted, so the callback
        // receives null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the permission is granted, the chooser shows its items, and item 0 starts an
        // ACTION_PICK for a result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked content URI is handed to the same callback as a one-element array.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // answers[0] comes from the cancel and answers[1] from the pick.
        assertNull(answers.get(0));
        assertEquals(photo, ((Uri[]) answers.get(1))[0]);
    }
}
