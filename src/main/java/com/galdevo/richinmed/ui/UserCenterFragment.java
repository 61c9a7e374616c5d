/*
 * Shows the user-center tab and turns taps on its rows into web pages or activities, depending on
 * whether a login token is stored in preferences. Each time the fragment resumes, updateUserInfo
 * switches the header between its logged-in and logged-out layouts. When logged in, it fetches the
 * user detail, which fills the counts, avatar, name, gender and age labels. That fetch also stores
 * mPatientEntity and the user's phone, which many later click handlers read. Most handlers first
 * pass validLogin, which opens the login page instead when no token exists. A layout listener on
 * the name and age labels makes a wider touch area for the avatar.
 */
package com.galdevo.richinmed.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.entity.CustomerPhoneEntity;
import com.galdevo.richinmed.entity.PatientEntity;
import com.galdevo.richinmed.entity.UserDetailEntity;
import com.galdevo.richinmed.entity.UserEntity;
import com.galdevo.richinmed.gallery.GlideApp;
import com.galdevo.richinmed.net.CallbackWrapper;
import com.galdevo.richinmed.net.RequestManager;
import com.galdevo.richinmed.ui.base.BaseFragment;
import com.galdevo.richinmed.util.IntentUtils;
import com.galdevo.richinmed.util.PreferencesUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class UserCenterFragment extends BaseFragment implements View.OnLayoutChangeListener {

    @BindView(R.id.cl_header)
    ConstraintLayout clHeader;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.v_message_unread)
    View vMessageUnread;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.g_logged)
    Group gLogged;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_member_info)
    TextView tvMemberInfo;
    @BindView(R.id.tv_my_members)
    TextView tvMyMembers;
    @BindView(R.id.tv_followed_doctors)
    TextView tvFollowedDoctors;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.ll_my_members)
    LinearLayout llMyMembers;
    @BindView(R.id.ll_followed_doctors)
    LinearLayout llFollowedDoctors;
    @BindView(R.id.ll_life_360)
    LinearLayout llLife360;
    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.ll_financial_center)
    LinearLayout llFinancialCenter;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    @BindView(R.id.ll_help_center)
    LinearLayout llHelpCenter;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;

    /**
     * Set only by a successful user-detail load, where it may be set to null. Null means no
     * patient profile is known, and the QR code, members, health data and appointment handlers
     * then open the patient editor instead.
     */
    private PatientEntity mPatientEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The header is handed to the base class's immersion bar as the title bar, and dark
        // status-bar text is requested; init applies these settings.
        mImmersionBar.titleBar(clHeader)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnable() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both labels report size changes, because their widths set the right edge of the avatar's
        // larger touch area in onLayoutChange.
        tvUsername.addOnLayoutChangeListener(this);
        tvAge.addOnLayoutChangeListener(this);
        // Sets the underline on the text paint, which underlines the whole label without styled
        // spans.
        tvPrivacyPolicy.getPaint().setUnderlineText(true);
        tvServiceAgreement.getPaint().setUnderlineText(true);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Runs on every resume, so a login or logout done on another screen shows up when the user
        // returns to this tab.
        updateUserInfo();
    }

    @OnClick(R.id.iv_message)
    public void onIvMessageClicked() {
        // When no token is stored, validLogin opens the login page and returns false, so a
        // logged-out tap lands on login instead of the message list.
        if (validLogin()) {
            IntentUtils.openedByUrl(getContext(), "https://gate.medportal.example/patient/app/msglist", true);
        }
    }

    @OnClick(R.id.iv_setting)
    public void onIvSettingClicked() {
        if (validLogin()) {
            startActivity(new Intent(getContext(), SettingActivity.class));
        }
    }

    @OnClick(R.id.iv_avatar)
    public void onIvAvatarClicked() {
        if (validLogin()) {
            IntentUtils.openedByUrl(getContext(), "https://gate.medportal.example/patient/app/info", true);
        }
    }

    @OnClick(R.id.g_logged)
    public void onGLoggedClicked() {
        if (validLogin()) {
            IntentUtils.openedByUrl(getContext(), "https://gate.medportal.example/patient/app/info", true);
        }
    }

    @OnClick(R.id.iv_qrcode)
    public void onIvQrcodeClicked() {
        if (validLogin()) {
            String url = "https://gate.medportal.example/patient/app/mycode/";
            // With no patient profile loaded, the user is sent to create one instead of seeing a
            // code.
            if (mPatientEntity == null) {
                url = "https://gate.medportal.example/patient/app/patienteditor/";
            }
            IntentUtils.openedByUrl(getContext(), url, true);
        }
    }

    @OnClick(R.id.tv_login)
    public void onTvLoginClicked() {
        IntentUtils.openedByUrl(getContext(), "https://gate.medportal.example/patient/app/login/", true);
    }

    @OnClick(R.id.tv_member_info)
    public void onTvMemberInfoClicked() {
    }

    @OnClick(R.id.ll_my_members)
    public void onLlMyMembersClicked() {
        if (validLogin()) {
            String url = "https://gate.medportal.example/patient/app/patientlist/";
            if (mPatientEntity == null) {
                url = "https://gate.medportal.example/patient/app/patienteditor/";
            }
            IntentUtils.openedByUrl(getContext(), url, true);
        }
    }

    @OnClick(R.id.ll_followed_doctors)
    public void onLlFollowedDoctorsClicked() {
        if (validLogin()) {
            // The phone number comes from preferences, where loadUserInfo writes it after a
            // successful fetch.
            IntentUtils.openedByUrl(getContext(),
                String.format("https://jycust.medportal.example/quyiyuan/index.html?wx_forward=careDoctors&userSource=0&publicServiceType=0&client=sample_client&credentials=YOUR_CREDENTIALS&phoneNumber=%s#/careDoctors",
                    PreferencesUtils.getString(getContext(), "phone")), false);
        }
    }

    @OnClick(R.id.ll_life_360)
    public void onLlLife360Clicked() {
        if (validLogin()) {
            IntentUtils.openedByUrl(getContext(),
                    String.format("https://gate.medportal.example/patient/app/lifecircle?phoneNumber=%s",
                            PreferencesUtils.getString(getContext(), "phone")), true);
        }
    }

    @OnClick(R.id.ll_health_data)
    public void onLlHealthDataClicked() {
        if (validLogin()) {
            String url;
            // Needs a patient: the report is keyed by the patient's ID card number and opened
            // through the four-argument overload of openedByUrl.
            if (mPatientEntity == null) {
                url = "https://gate.medportal.example/patient/app/patienteditor/";
                IntentUtils.openedByUrl(getContext(), url, true);
            } else {
                url = String.format("https://www.medportal.example/portal/healthReport.html?id=%s", mPatientEntity.getIdCardNumber());
                IntentUtils.openedByUrl(getContext(), url, true, true);
            }
        }
    }

    @OnClick(R.id.ll_my_order)
    public void onLlMyOrderClicked() {
    }

    @OnClick(R.id.ll_my_consult_order)
    public void onLlMyConsultOrderClicked() {
        if (validLogin()) {
            IntentUtils.openedByUrl(getContext(),
                String.format("https://jycust.medportal.example/quyiyuan/index.html?wx_forward=consultation_order&userSource=0&publicServiceType=0&client=sample_client&credentials=YOUR_CREDENTIALS&phoneNumber=%s#/consultation_order",
                    PreferencesUtils.getString(getContext(), "phone")), false);
        }
    }

    @OnClick(R.id.ll_my_record)
    public void onLlMyRecordClicked() {
        if (validLogin()) {
            IntentUtils.openedByUrl(getContext(),
                String.format("https://jycust.medportal.example/quyiyuan/index.html?wx_forward=consulationnote&userSource=0&publicServiceType=0&client=sample_client&credentials=YOUR_CREDENTIALS&phoneNumber=%s#/consulationnote",
                    PreferencesUtils.getString(getContext(), "phone")), false);
        }
    }

    @OnClick(R.id.ll_my_appointment)
    public void onLlMyAppointmentClicked() {
        if (validLogin()) {
            String url;
            // An appointment list needs a patient profile, so without one the editor opens
            // instead.
            if (mPatientEntity == null) {
                url = "https://gate.medportal.example/patient/app/patienteditor/";
                IntentUtils.openedByUrl(getContext(), url, true);
            } else {
                url = String.format("https://jycust.medportal.example/quyiyuan/index.html?wx_forward=appointment_regist_list&userSource=0&publicServiceType=0&client=sample_client&credentials=YOUR_CREDENTIALS&phoneNumber=%s#/appointment_regist_list",
                        PreferencesUtils.getString(getContext(), "phone"));
                IntentUtils.openedByUrl(getContext(), url, false);
            }
        }
    }

    @OnClick(R.id.ll_financial_center)
    public void onLlFinancialCenterClicked() {
    }

    @OnClick(R.id.ll_recommend)
    public void onLlRecommendClicked() {
    }

    /**
     * Unlike most rows, this one opens without a login check.
     */
    @OnClick(R.id.ll_push_settings)
    public void onLlPushSettingsClicked() {
        startActivity(new Intent(getContext(), PushSettingActivity.class));
    }

    @OnClick(R.id.ll_about_us)
    public void onLlAboutUsClicked() {
        IntentUtils.openedByUrl(getContext(), "https://gate.medportal.example/patient/app/aboutus", true);
    }

    @OnClick(R.id.ll_customer_service)
    public void onLlCustomerServiceClicked() {
        // The number is fetched only after the user confirms. The positive button closes the
        // dialog, then calls loadServicePhone, which opens the dialer once the server replies.
        new AlertDialog.Builder(getContext())
                .setMessage("是否拨打客服电话？")
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadServicePhone();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.ll_help_center)
    public void onLlHelpCenterClicked() {
        IntentUtils.openedByUrl(getContext(), "https://gate.medportal.example/patient/app/helper", true);
    }

    @OnClick(R.id.tv_privacy_policy)
    public void onTvPrivacyPolicy() {
        IntentUtils.openedByUrl(getContext(), "https://gate.medportal.example/patient/app/privacy/", true);
    }

    @OnClick(R.id.tv_service_agreement)
    public void onTvServiceAgreement() {
        IntentUtils.openedByUrl(getContext(), "https://gate.medportal.example/patient/app/agreement/", true);
    }

    // Extends the avatar's touch area to cover the username and age labels.
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout passes that leave the bounds unchanged return early, so the delegate is rebuilt
        // only when a label or the avatar actually moves or resizes.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        Rect rect = new Rect();
        Rect viewRect = new Rect();
        // getGlobalVisibleRect returns false when the view is not visible on screen, for example
        // while the logged-in group is hidden. The method then returns and leaves any earlier
        // delegate in place.
        if (!ivAvatar.getGlobalVisibleRect(viewRect)) {
            return;
        }
        // Example: avatar spans window left 40, top 200, bottom 320; username right edge 400 and
        // age right edge 360 give a rect of (40, 200, 400, 320). With the parent at window (0,
        // 180), the offset below turns it into (40, 20, 400, 140).
        rect.left = viewRect.left;
        rect.top = viewRect.top;
        rect.bottom = viewRect.bottom;
        if (!tvUsername.getGlobalVisibleRect(viewRect)) {
            return;
        }
        rect.right = viewRect.right;
        if (!tvAge.getGlobalVisibleRect(viewRect)) {
            return;
        }
        rect.right = Math.max(rect.right, viewRect.right);
        // The delegate takes the parent's own coordinates, so the window rectangle is moved by
        // the parent's place in the window. A view holds one delegate, so this replaces any
        // earlier one on the avatar's parent.
        ViewGroup parent = (ViewGroup) ivAvatar.getParent();
        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        rect.offset(-parentLocation[0], -parentLocation[1]);
        TouchDelegate touchDelegate = new TouchDelegate(rect, ivAvatar);
        parent.setTouchDelegate(touchDelegate);
    }

    /**
     * The presence of a "token" preference alone decides the state; its value is not checked here.
     */
    private void updateUserInfo() {
        if (PreferencesUtils.contains(getContext(), "token")) {
            showLoginUI(true);
            loadUserInfo();
        } else {
            showLoginUI(false);
        }
    }

    private void showLoginUI(boolean show) {
        // The unread dot is hidden in both states and shown again only when the user-detail fetch
        // reports a message count above zero.
        vMessageUnread.setVisibility(View.GONE);
        gLogged.setVisibility(show ? View.VISIBLE : View.GONE);
        tvLogin.setVisibility(show ? View.GONE : View.VISIBLE);
        tvMyMembers.setVisibility(show ? View.VISIBLE : View.GONE);
        tvFollowedDoctors.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            // Clearing the Glide request first keeps an avatar load that is still running from
            // replacing the default image after logout.
            GlideApp.with(this).clear(ivAvatar);
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
    }

    /**
     * Has a side effect: it opens the login page on failure, so callers need only return when it
     * gives false.
     */
    private boolean validLogin() {
        if (!PreferencesUtils.contains(getContext(), "token")) {
            onTvLoginClicked();
            return false;
        }
        return true;
    }

    private void loadUserInfo() {
        RequestManager.getInstance(getContext())
                .getUserDetail()
                .subscribe(new CallbackWrapper<UserDetailEntity>(getContext()) {
                    @Override
                    protected void onSuccess(UserDetailEntity tEntity) {
                        // A null body is ignored. A null context means the fragment is no longer
                        // attached, so no view or preference is touched.
                        if (tEntity == null) {
                            return;
                        }
                        Context context = UserCenterFragment.this.getContext();
                        if (context == null) {
                            return;
                        }
                        int msgCount = tEntity.getMsgCount();
                        vMessageUnread.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
                        tvMyMembers.setText(String.valueOf(tEntity.getPatientCount()));
                        tvFollowedDoctors.setText(String.valueOf(tEntity.getDoctorCount()));
                        loadUserAvatar(context, tEntity.getAvatarUrl());
                        // Assigned even when null, so handlers that test mPatientEntity follow the
                        // latest server answer rather than an earlier one.
                        mPatientEntity = tEntity.getPatient();
                        UserEntity user = tEntity.getUsers();
                        if (user != null) {
                            // Every URL that carries a phoneNumber parameter reads this stored
                            // value.
                            PreferencesUtils.putString(context, "phone", user.getPhone());
                        }
                        if (mPatientEntity != null) {
                            tvUsername.setText(mPatientEntity.getRealName());
                            tvGender.setVisibility(View.VISIBLE);
                            // Empty gender or age falls back to "--". The age goes through the
                            // user_age string resource as its format argument.
                            tvGender.setText(TextUtils.isEmpty(mPatientEntity.getGenderName()) ? "--" : mPatientEntity.getGenderName());
                            tvAge.setVisibility(View.VISIBLE);
                            tvAge.setText(UserCenterFragment.this.getString(R.string.user_age, !TextUtils.isEmpty(mPatientEntity.getAge()) ? mPatientEntity.getAge() : "--"));
                        } else if (user != null) {
                            tvUsername.setText(user.getPhone());
                            tvGender.setVisibility(View.GONE);
                            tvAge.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onTokenExpired() {
                        showLoginUI(false);
                    }
                });
    }

    private void loadUserAvatar(Context context, String avatarUrl) {
        // An empty or null URL shows the default drawable directly, without starting a Glide
        // request.
        if (TextUtils.isEmpty(avatarUrl)) {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        } else {
            Uri uri = Uri.parse(avatarUrl);
            // The query string is dropped, so the image is requested by scheme, host and path
            // only. Two avatar URLs that differ only in their query therefore load as the same
            // image.
            Uri tempUri = uri.buildUpon().clearQuery().build();
            // The default drawable appears while loading and again if the load fails. The result
            // is cropped to a circle.
            GlideApp.with(context).load(tempUri)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .transform(new CircleCrop())
                    .into(ivAvatar);
        }
    }

    private void loadServicePhone() {
        RequestManager.getInstance(getContext())
                .getCustomerPhone()
                .subscribe(new CallbackWrapper<CustomerPhoneEntity>(getContext()) {
                    @Override
                    protected void onSuccess(CustomerPhoneEntity tEntity) {
                        if (tEntity == null) {
                            return;
                        }
                        // The server's content field is used as the number. ACTION_VIEW with a
                        // tel: URI opens the dialer with the number filled in instead of placing
                        // the call.
                        String phone = tEntity.getContent();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:" + phone));
                        UserCenterFragment.this.startActivity(intent);
                    }
                });
    }
}
