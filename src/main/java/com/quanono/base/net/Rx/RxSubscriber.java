/*
 * Adapts Rx callbacks to two abstract hooks, _onNext and _onError, while managing an optional
 * loading dialog on a LoadingActivity and a network check before the request starts. onStart shows
 * the dialog and, without a connection, reports an ApiException straight to _onError. onError
 * toasts on a retrofit HttpException, logs, calls _onError, then hides the dialog and
 * unsubscribes, as onCompleted does.
 */
package com.quanono.base.net.Rx;

import android.content.Context;

import com.quanono.base.net.ApiException;
import com.quanono.base.net.LoadingActivity;
import com.quanono.base.utils.HttpUtils;
import com.quanono.base.utils.LogUtil;
import com.quanono.base.utils.ToastUtils;
import com.quanono.base.utils.Utils;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {

    private boolean mIsShowLoading;
    private Context mContext;
    private LoadingActivity activity;

    /**
     * Shared end step for completion, failure and the offline case; the isUnsubscribed guard keeps
     * a repeat call from unsubscribing twice.
     */
    private void cancelLoading() {
        if (activity != null)
            activity.hideDialog();
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    private void showLoading() {
        if (mIsShowLoading) {
            if (activity != null)
                activity.showDialog();
        }

    }

    /**
     * No activity is set here, so a true flag still shows no dialog.
     */
    public RxSubscriber(boolean isShowLoading) {
        mContext = Utils.getApplication();
        mIsShowLoading = isShowLoading;
    }

    public RxSubscriber(LoadingActivity dialogActivity) {
        mContext = Utils.getApplication();
        this.activity = dialogActivity;
        mIsShowLoading = true;
    }


    public RxSubscriber() {
        mContext = Utils.getApplication();
        mIsShowLoading = false;
    }

    @Override
    public void onCompleted() {
        cancelLoading();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            ToastUtils.showToast(mContext, "网络连接异常");
        }
        LogUtil.e("--------onError-------" + e.getMessage());
        LogUtil.text(e.getMessage());

        _onError(e);
        cancelLoading();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }


    @Override
    public void onStart() {
        super.onStart();

        showLoading();
        if (!HttpUtils.isNetworkAvailable(mContext)) {
            _onError(new ApiException("当前网络不可用,请检查网络"));
            cancelLoading();
            if (!isUnsubscribed()) {
                unsubscribe();
            }
        }
    }

    public abstract void _onNext(T t);

    public abstract void _onError(Throwable e);

}
