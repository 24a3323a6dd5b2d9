/*
 * Retrofit interface whose paths resolve against the client's base URL; both calls are POSTs
 * returning RxJava Observables, and only the product-detail call sends a body.
 */
package com.telrelix.net.api;

import com.telrelix.net.data.AppVersionBean;
import com.telrelix.net.data.productDetailBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface OfficialApi {
    /**
     *  产品详情接口
     */
    @POST("businesstype/productdetail")
    Observable<productDetailBean> getProductdetail(@Body RequestBody json);
    /**
     *  获取最新版本
     */
    @POST("appinfo/get")
    Observable<AppVersionBean> getAppVersion();
}
