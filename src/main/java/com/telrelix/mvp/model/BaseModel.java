/*
 * Gives models bean2Json, which serializes any object with Gson into a UTF-8 JSON request body.
 */
package com.telrelix.mvp.model;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseModel {

    protected  RequestBody bean2Json(Object obj){
        Gson gson=new Gson();
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),     gson.toJson(obj));
    }
}
