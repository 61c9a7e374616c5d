/*
 * Retrofit declaration of one GET endpoint that fetches scan-login data by loginId as an
 * Observable of BaseResp; RequestManager builds its implementation.
 */
package com.galdevo.richinmed.net;

import com.galdevo.richinmed.entity.BaseResp;
import com.galdevo.richinmed.entity.ScanLoginEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGaldevoApi {

    /**
     * 获取扫码登录数据
     *
     * @param loginId 二维码ID
     * @return Observable
     */
    @GET("api/temp/third_app/user/scan_login")
    Observable<BaseResp<ScanLoginEntity>> getScanLogin(@Query("loginId") String loginId);

}
