/*
 * Sends OfficalModel requests through the screen's requestApi and requestApiLoading, with
 * RxManager doing the delivery, against a MockWebServer on localhost. Each test queues a response
 * and passes a Result listener. It then waits with ImageLoaderTest.await and checks what reached
 * the listener, the thread it arrived on, the recorded HTTP request, and any dialog or toast. The
 * last test calls RxManager.doSubscribe2 directly to write a response body to the apk path. The
 * server is static, so every test shares it and its queue of recorded requests.
 */
package com.quanono.base.net.Rx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quanono.base.net.ApiResultListener;
import com.telrelix.TextContent.MainActivityText;
import com.telrelix.mvp.model.OfficalModel;
import com.telrelix.net.data.AppVersionBean;
import com.telrelix.net.data.productDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;
import rx.Observable;
import rx.Subscriber;

import static com.telrelix.utils.ImageLoaderTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OfficalModel's requests delivered by RxManager as the screens call it, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class RxManagerTest {
    private static MockWebServer server;
    private MainActivityText screen;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // Constant reads the address once, when OfficalModel first touches it
            server = new MockWebServer();
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            // The tests expect request paths of the form /BM.API/api/... under this root.
            System.setProperty("telrelix.api.root", "http://127.0.0.1:" + server.getPort());
        }
        screen = Robolectric.buildActivity(MainActivityText.class).setup().get();
        // Hides the dialog the screen shows at start. A showing dialog after requestApiLoading
        // then proves the request showed it.
        screen.hideDialog();
    }

    /** Keeps the first callback and whether it came on the main thread. */
    public static class Result<T> implements ApiResultListener<T> {
        public final AtomicReference<Object> value = new AtomicReference<>();
        boolean onMain;

        /**
         * value keeps only the first callback, because compareAndSet fails once it is non-null.
         * onMain, by contrast, reflects the thread of the latest call. await polls value, which
         * stays null until any callback runs.
         */
        void set(Object o) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            value.compareAndSet(null, o);
        }

        public void success(T t) { set(t); }

        public void error(Throwable e) { set(e); }

        public void other(String msg) { set(msg); }
    }

    @Test
    public void productDetailPostsModelAsJsonAndDeliversBeanOnMainThread() throws Exception {
        // The body {} is an empty JSON object, enough for Gson to build a bean with default
        // fields.
        server.enqueue(new MockResponse().setBody("{}"));
        Result<productDetailBean> result = new Result<>();
        // The model is a map with an Integer, so Gson writes 7 rather than 7.0 and the body check
        // below expects {"id":7}.
        screen.requestApi(new OfficalModel().getProductDetail(Collections.singletonMap("id", 7)), result);

        assertTrue(await(result.value::get) instanceof productDetailBean);
        // Delivery must happen on the main looper, whichever thread ran the call.
        assertTrue(result.onMain);
        // takeRequest blocks until the server has recorded a request; it returns them in arrival
        // order.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/BM.API/api/businesstype/productdetail", request.getPath());
        assertEquals("{\"id\":7}", request.getBody().readUtf8());
    }

    @Test
    public void appVersionWithLoadingShowsThenHidesDialog() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        Result<AppVersionBean> result = new Result<>();
        screen.requestApiLoading(new OfficalModel().getAppVersion(), result);
        // requestApiLoading shows the dialog synchronously, before any response arrives, so it can
        // be checked at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(await(result.value::get) instanceof AppVersionBean);
        // Drains the main looper once more, so any hide queued after the success callback has run
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecordedRequest request = server.takeRequest();
        // The request line pins the method to POST even for a call that sends no model.
        assertEquals("POST /BM.API/api/appinfo/get HTTP/1.1", request.getRequestLine());
    }

    @Test
    public void withoutNetworkOtherGetsTheMessage() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, HttpUtils reports false. The listener's other callback must then
        // get the fixed no-network text, and no server response is queued.
        shadowOf(manager).setActiveNetworkInfo(null);
        Result<AppVersionBean> result = new Result<>();
        screen.requestApi(new OfficalModel().getAppVersion(), result);

        assertEquals("当前网络不可用,请检查网络", await(result.value::get));
    }

    @Test
    public void httpErrorGoesToErrorWithToast() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Result<AppVersionBean> result = new Result<>();
        screen.requestApi(new OfficalModel().getAppVersion(), result);

        // A 500 must reach error as Retrofit's HttpException with that code, and the screen must
        // also show BMApplication's net-error text.
        assertEquals(500, ((HttpException) await(result.value::get)).code());
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
        // Consumes the recorded request so that a later test's takeRequest on the shared server
        // does not receive it instead.
        server.takeRequest();
    }

    @Test
    public void apkDownloadWritesBodyAndDeliversPathOrNull() throws Exception {
        RxManager manager = RxManager.getInstance();
        AtomicReference<String> path = new AtomicReference<>();
        // doSubscribe2 must write the body bytes to manager.apk and emit that same path.
        manager.doSubscribe2(Observable.just(ResponseBody.create(null, "apk bytes")), into(path));
        assertEquals(manager.apk, await(path::get));
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(manager.apk).toPath()), "UTF-8"));

        String apk = manager.apk;
        File notADirectory = File.createTempFile("plain", ".file");
        // A path under a plain file cannot be created as a directory, so the write fails. The
        // subscriber must then get the text "null", not a Java null.
        manager.apk = notADirectory + "/app.apk";
        try {
            AtomicReference<String> failed = new AtomicReference<>();
            manager.doSubscribe2(Observable.just(ResponseBody.create(null, "apk bytes")), into(failed));
            assertEquals("null", await(failed::get));
        } finally {
            // Restores the singleton's path so later tests see the original one.
            manager.apk = apk;
        }
    }

    /**
     * Stores onNext into the reference and ignores errors, so a failure shows only as await
     * returning null after its time limit.
     */
    static Subscriber<String> into(AtomicReference<String> path) {
        return new Subscriber<String>() {
            public void onCompleted() { }

            public void onError(Throwable e) { }

            public void onNext(String s) { path.set(s); }
        };
    }
}
