/*
 * Wraps OfficialApi for callers: two Retrofit clients are built from NetManager against
 * Constant.Global_Api_Path. getProductDetail turns its model into a JSON body and posts it, and
 * getAppVersion calls the version endpoint through the other client.
 */
package com.telrelix.mvp.model;

import com.telrelix.Commen.Constant;
import com.telrelix.net.api.OfficialApi;
import com.telrelix.net.data.AppVersionBean;
import com.telrelix.net.data.productDetailBean;
import com.quanono.base.net.NetManager;

import rx.Observable;

public class OfficalModel extends BaseModel {
    private OfficialApi getJson= NetManager.getInstance().createGet(OfficialApi.class, Constant.Global_Api_Path);
    private OfficialApi postJson= NetManager.getInstance().createPostJson(OfficialApi.class, Constant.Global_Api_Path);
    /**
     * 获取产品详情
     */
    public Observable<productDetailBean> getProductDetail( Object model){
        return postJson.getProductdetail(bean2Json(model));
    }
    /**
     * 获取最新版本
     */
    public Observable<AppVersionBean> getAppVersion(){
        return getJson.getAppVersion();
    }
}
