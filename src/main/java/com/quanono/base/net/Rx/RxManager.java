/*
 * Runs Rx observables with work on the IO scheduler and results delivered on the Android main
 * thread, through one shared instance. Callers either pass their own Subscriber, or an
 * ApiResultListener that is wrapped in an RxSubscriber whose error callback routes the failure to
 * the listener. The three-argument form also ties a LoadingActivity dialog to the request.
 * doSubscribe2 streams a download body into a temporary file beside the configured path, renames
 * it over that path, and emits the path, or the string "null" when writing failed.
 */
package com.quanono.base.net.Rx;

import com.quanono.base.BaseConfig;
import com.quanono.base.net.ApiException;
import com.quanono.base.net.ApiResultListener;
import com.quanono.base.net.LoadingActivity;
import com.quanono.base.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxManager {

    /**
     * Copied from BaseConfig.APK_ROOT only once, when the single instance is built on the first
     * getInstance call, so setApkUrl must run before that call to take effect here.
     */
    String apk = BaseConfig.APK_ROOT;

    public static RxManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RxManager INSTANCE = new RxManager();
    }

    /**
     * Raw Transformer so one object fits any element type; the cast in call relies on compose
     * always handing it an Observable.
     */
    private Observable.Transformer schedulersTransformer() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                return ((Observable) observable)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public <T> Subscription doSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        return observable.compose(schedulersTransformer()).subscribe(subscriber);
    }

    /**
     * Uses the no-argument RxSubscriber, so no loading dialog is shown; an ApiException goes to
     * other with just its message, and every other Throwable goes to error.
     */
    public <T> Subscription doSubscribe(Observable<T> observable, ApiResultListener<T> apiListener) {
        RxSubscriber<T> rxSubscriber = new RxSubscriber<T>() {
            @Override
            public void _onNext(T t) {
                LogUtil.e("数据获取成功");
                apiListener.success(t);
            }

            @Override
            public void _onError(Throwable e) {
                LogUtil.text(e.getMessage());
                if (e instanceof ApiException) {
                    LogUtil.e("服务端返回错误---");
                    apiListener.other(e.getMessage());
                } else {
                    LogUtil.e("其它错误---" + e.getMessage());
                    apiListener.error(e);
                }
            }
        };

        return observable.subscribeOn(Schedulers.io())//指定 subscribe() 发生在 IO 线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定 Subscriber 的回调发生在主线程
                .subscribe(rxSubscriber);
    }

    /**
     * Unlike the two-argument form, every failure, ApiException included, goes to error; the type
     * checks that follow only choose the log text, and the message is also appended to the log
     * file.
     */
    public <T> Subscription doSubscribe(Observable<T> observable, ApiResultListener<T> apiListener, LoadingActivity activity) {
        RxSubscriber<T> rxSubscriber = new RxSubscriber<T>(activity) {
            @Override
            public void _onNext(T t) {
                LogUtil.e("数据获取成功2");
                apiListener.success(t);
            }

            @Override
            public void _onError(Throwable e) {

                apiListener.error(e);
                if (e instanceof ApiException) {
                    LogUtil.e("服务端返回错误---");
                } else if (e instanceof HttpException) {
                    LogUtil.e("服务端出错---" + ((HttpException) e).code());
                } else {
                    LogUtil.e("其它错误---" + e.getMessage());
                }
                LogUtil.e(e.getMessage(), true);
            }
        };

        return observable.subscribeOn(Schedulers.io())//指定 subscribe() 发生在 IO 线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定 Subscriber 的回调发生在主线程
                .subscribe(rxSubscriber);
    }

    /**
     * Here map runs on the IO scheduler too, so the whole file write happens off the main thread;
     * the subscriber receives the saved path on success, or the literal string "null" otherwise.
     */
    public Subscription doSubscribe2(Observable<ResponseBody> observable, Subscriber<String> subscriber) {

        return observable.subscribeOn(Schedulers.io())
                .map(responseBody -> {
                            boolean writtenToDisk = writeResponseBodyToDisk(responseBody);
                            return writtenToDisk ? apk : "null";
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File apkFile = new File(apk);

            // Data goes to a sibling temp file first, e.g. /sdcard/app.apk becomes
            // /sdcard/app.apking, so the target path is only replaced once the whole body has been
            // written.
            File fileTemp = new File(apk + "ing");
            if (!fileTemp.exists()) {
                fileTemp.getParentFile().mkdirs();
                try {
                    fileTemp.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (!apkFile.exists()) {
                apkFile.getParentFile().mkdirs();
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(fileTemp);

                // Copies in 4096-byte chunks; read returns -1 at end of stream, and only the bytes
                // actually read are written, so a short last chunk is not padded.
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                }

                outputStream.flush();

                fileTemp.renameTo(apkFile);

                LogUtil.e("下载完成" + apkFile.getAbsolutePath() + apkFile.length());

                return true;
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            return false;
        }
    }

}
