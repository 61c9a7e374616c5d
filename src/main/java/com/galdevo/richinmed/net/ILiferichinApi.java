/*
 * Retrofit declarations for the patient-app endpoints: user detail, customer phone, following a
 * doctor by key, unread message count and latest app version. Each returns an Observable of
 * BaseResp, which RequestManager turns into main-thread calls.
 */
package com.galdevo.richinmed.net;

import com.galdevo.richinmed.entity.AppVersionEntity;
import com.galdevo.richinmed.entity.BaseResp;
import com.galdevo.richinmed.entity.CustomerPhoneEntity;
import com.galdevo.richinmed.entity.UserDetailEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The paths have no leading slash, so Retrofit resolves them under the base URL's path.
 * getScanFollow sends doctorKey as a form-encoded body field, and getAppVersion sends type as a
 * query parameter.
 */
public interface ILiferichinApi {

    /**
     * 获取用户信息
     *
     * @return Observable
     */
    @GET("api/patient_app/user/detail")
    Observable<BaseResp<UserDetailEntity>> getUserDetail();

    /**
     * 获取客服电话
     *
     * @return Observable
     */
    @GET("api/patient_app/article/info/4")
    Observable<BaseResp<CustomerPhoneEntity>> getCustomerPhone();

    /**
     * 扫医生二维码关注
     *
     * @param doctorKey 医生KEY
     * @return Observable
     */
    @FormUrlEncoded
    @POST("api/patient_app/user/follow")
    Observable<BaseResp<Object>> getScanFollow(@Field("doctorKey") String doctorKey);

    /**
     * 获取最近未读消息数量
     *
     * @return Observable
     */
    @GET("api/patient_app/patient/waiting_count")
    Observable<BaseResp<Integer>> getUnreadMessage();

    /**
     * 获取最新APP版本信息
     *
     * @param type 手机系统类型：1为Android
     * @return Observable
     */
    @GET("api/patient_app/version/get")
    Observable<BaseResp<AppVersionEntity>> getAppVersion(@Query("type") int type);

}
