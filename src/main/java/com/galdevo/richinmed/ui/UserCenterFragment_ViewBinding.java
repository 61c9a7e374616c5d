/*
 * Binds the user-center fragment's layout to the fragment's fields and click handlers, and undoes
 * that binding. The constructor looks up each required view by id in the given root view. Where
 * the fragment has a matching field, it casts the view into it. It then attaches a debounced
 * listener that forwards a click to a no-argument method on the fragment. Views that only carry a
 * handler, such as the health-data and push-settings rows, are kept only in this class's own
 * fields. unbind may run once, after the constructor; it nulls the fragment's fields, then
 * detaches and forgets every listener it set.
 */
package com.galdevo.richinmed.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdevo.richinmed.R;

/**
 * Keeps the fragment and every clickable view so that unbind can reach them again. The fragment's
 * fields are not enough for this, because five clickable rows have no field there.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set first by the constructor and cleared first by unbind; a null value afterwards marks this
   * binding as spent.
   */
  private UserCenterFragment target;

  /**
   * Each of these View fields holds a view whose click listener was set here, so unbind can remove
   * it, whether or not the fragment also keeps that view.
   */
  private View ivMessageView;

  private View ivSettingView;

  private View ivQrcodeView;

  private View ivAvatarView;

  private View tvLoginView;

  private View gLoggedView;

  private View tvMemberInfoView;

  private View llMyMembersView;

  private View llFollowedDoctorsView;

  private View llLife360View;

  private View llMyOrderView;

  private View llFinancialCenterView;

  private View llRecommendView;

  private View llAboutUsView;

  private View llCustomerServiceView;

  private View llHelpCenterView;

  private View tvPrivacyPolicyView;

  private View tvServiceAgreementView;

  private View llHealthDataView;

  private View llMyConsultOrderView;

  private View llMyRecordView;

  private View llMyAppointmentView;

  private View llPushSettingsView;

  /**
   * source is the inflated root to search. Every lookup is required, so a missing id, or a view of
   * the wrong class, makes the constructor throw. Fields assigned before that point stay set on
   * the fragment.
   */
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so the same object is cast into
    // the fragment and also remembered here.
    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onIvMessageClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    // The debounced listener drops a click while another debounced click, on any view, is still
    // pending before the main thread's next pass, so a fast double tap starts only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the final constructor parameter, not this.target, so the handler still reaches the
        // fragment after unbind unless the listener itself is removed.
        target.onIvMessageClicked();
      }
    });
    // Bound as a plain View with no cast and no listener, so any view class at this id is
    // accepted.
    target.vMessageUnread = Utils.findRequiredView(source, R.id.v_message_unread, "field 'vMessageUnread'");
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onIvSettingClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onIvQrcodeClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvQrcodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onIvAvatarClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvAvatarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onTvLoginClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLoginClicked();
      }
    });
    // Display-only fields: findRequiredViewAsType looks up and casts in one step and sets no
    // listener.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.g_logged, "field 'gLogged' and method 'onGLoggedClicked'");
    target.gLogged = Utils.castView(view, R.id.g_logged, "field 'gLogged'", Group.class);
    gLoggedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGLoggedClicked();
      }
    });
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_member_info, "field 'tvMemberInfo' and method 'onTvMemberInfoClicked'");
    target.tvMemberInfo = Utils.castView(view, R.id.tv_member_info, "field 'tvMemberInfo'", TextView.class);
    tvMemberInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMemberInfoClicked();
      }
    });
    // clHeader, tvMyMembers and tvFollowedDoctors get fields only; the clickable items are the ll
    // rows bound next to them.
    target.clHeader = Utils.findRequiredViewAsType(source, R.id.cl_header, "field 'clHeader'", ConstraintLayout.class);
    target.tvMyMembers = Utils.findRequiredViewAsType(source, R.id.tv_my_members, "field 'tvMyMembers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_members, "field 'llMyMembers' and method 'onLlMyMembersClicked'");
    target.llMyMembers = Utils.castView(view, R.id.ll_my_members, "field 'llMyMembers'", LinearLayout.class);
    llMyMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyMembersClicked();
      }
    });
    target.tvFollowedDoctors = Utils.findRequiredViewAsType(source, R.id.tv_followed_doctors, "field 'tvFollowedDoctors'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_followed_doctors, "field 'llFollowedDoctors' and method 'onLlFollowedDoctorsClicked'");
    target.llFollowedDoctors = Utils.castView(view, R.id.ll_followed_doctors, "field 'llFollowedDoctors'", LinearLayout.class);
    llFollowedDoctorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlFollowedDoctorsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_life_360, "field 'llLife360' and method 'onLlLife360Clicked'");
    target.llLife360 = Utils.castView(view, R.id.ll_life_360, "field 'llLife360'", LinearLayout.class);
    llLife360View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlLife360Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onLlMyOrderClicked'");
    target.llMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
    llMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_financial_center, "field 'llFinancialCenter' and method 'onLlFinancialCenterClicked'");
    target.llFinancialCenter = Utils.castView(view, R.id.ll_financial_center, "field 'llFinancialCenter'", LinearLayout.class);
    llFinancialCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlFinancialCenterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onLlRecommendClicked'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlRecommendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onLlAboutUsClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'onLlCustomerServiceClicked'");
    target.llCustomerService = Utils.castView(view, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCustomerServiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_center, "field 'llHelpCenter' and method 'onLlHelpCenterClicked'");
    target.llHelpCenter = Utils.castView(view, R.id.ll_help_center, "field 'llHelpCenter'", LinearLayout.class);
    llHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlHelpCenterClicked();
      }
    });
    // The privacy-policy and service-agreement texts follow the same field-plus-listener pattern.
    // Their handler names are called exactly as written on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onTvPrivacyPolicy'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'onTvServiceAgreement'");
    target.tvServiceAgreement = Utils.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    tvServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvServiceAgreement();
      }
    });
    // From here on the views carry only a handler. The description mentions just the method,
    // nothing is written to the fragment, and this class's field is the only reference that unbind
    // can use.
    view = Utils.findRequiredView(source, R.id.ll_health_data, "method 'onLlHealthDataClicked'");
    llHealthDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlHealthDataClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_consult_order, "method 'onLlMyConsultOrderClicked'");
    llMyConsultOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyConsultOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_record, "method 'onLlMyRecordClicked'");
    llMyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_appointment, "method 'onLlMyAppointmentClicked'");
    llMyAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyAppointmentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_push_settings, "method 'onLlPushSettingsClicked'");
    llPushSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPushSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the fragment's fields can still be cleared
    // below.
    UserCenterFragment target = this.target;
    // A second call finds target null and throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Drops the fragment's references to its 26 bound views; the five handler-only rows were never
    // stored on the fragment.
    target.ivMessage = null;
    target.vMessageUnread = null;
    target.ivSetting = null;
    target.ivQrcode = null;
    target.ivAvatar = null;
    target.tvLogin = null;
    target.tvUsername = null;
    target.tvGender = null;
    target.tvAge = null;
    target.gLogged = null;
    target.tvMemberName = null;
    target.tvMemberInfo = null;
    target.clHeader = null;
    target.tvMyMembers = null;
    target.llMyMembers = null;
    target.tvFollowedDoctors = null;
    target.llFollowedDoctors = null;
    target.llLife360 = null;
    target.llMyOrder = null;
    target.llFinancialCenter = null;
    target.llRecommend = null;
    target.llAboutUs = null;
    target.llCustomerService = null;
    target.llHelpCenter = null;
    target.tvPrivacyPolicy = null;
    target.tvServiceAgreement = null;

    // Listeners must be removed because each one captures the fragment directly; nulling the
    // fields alone would leave these views able to call into it.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    gLoggedView.setOnClickListener(null);
    gLoggedView = null;
    tvMemberInfoView.setOnClickListener(null);
    tvMemberInfoView = null;
    llMyMembersView.setOnClickListener(null);
    llMyMembersView = null;
    llFollowedDoctorsView.setOnClickListener(null);
    llFollowedDoctorsView = null;
    llLife360View.setOnClickListener(null);
    llLife360View = null;
    llMyOrderView.setOnClickListener(null);
    llMyOrderView = null;
    llFinancialCenterView.setOnClickListener(null);
    llFinancialCenterView = null;
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llCustomerServiceView.setOnClickListener(null);
    llCustomerServiceView = null;
    llHelpCenterView.setOnClickListener(null);
    llHelpCenterView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvServiceAgreementView.setOnClickListener(null);
    tvServiceAgreementView = null;
    // Handler-only views are released the same way; the fields of this class are the only route to
    // them.
    llHealthDataView.setOnClickListener(null);
    llHealthDataView = null;
    llMyConsultOrderView.setOnClickListener(null);
    llMyConsultOrderView = null;
    llMyRecordView.setOnClickListener(null);
    llMyRecordView = null;
    llMyAppointmentView.setOnClickListener(null);
    llMyAppointmentView = null;
    llPushSettingsView.setOnClickListener(null);
    llPushSettingsView = null;
  }
}
