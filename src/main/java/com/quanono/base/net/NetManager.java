/*
 * Turns a Retrofit service interface and a base URL into a working implementation. Its calls go
 * through one shared OkHttp client, parse JSON with Gson and return RxJava Observables. createGet
 * and createPostJson both forward to the same private builder. The instance is a lazily created
 * singleton held by the nested SingletonHolder class.
 */
package com.quanono.base.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services over one OkHttp client, reading JSON with Gson and returning rx Observables.
 * JSON request bodies come ready built (BaseModel.bean2Json), so both factories build the same kind of service.
 */
public class NetManager {
    /**
     * One client is shared by every service built here, so they all use its connection pool and
     * dispatcher.
     */
    private OkHttpClient client = new OkHttpClient();

    public static NetManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final NetManager INSTANCE = new NetManager();
    }

    public <T> T createGet(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    public <T> T createPostJson(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    /**
     * Builds a new Retrofit on every call. Retrofit rejects a base URL whose path does not end in
     * '/'.
     */
    private <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
