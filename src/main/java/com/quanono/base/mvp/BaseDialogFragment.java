/*
 * Base DialogFragment that removes the dialog title, inflates and binds the subclass layout once,
 * and keeps RxManager subscriptions in one CompositeSubscription that onDestroy cancels. initData
 * runs from onCreate, and initView runs the first time a view is created.
 */
package com.quanono.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanono.base.BaseConfig;
import com.quanono.base.net.ApiResultListener;
import com.quanono.base.net.Rx.RxManager;
import com.quanono.base.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseDialogFragment extends DialogFragment {

    protected Unbinder mUnbinder;
    protected CompositeSubscription mCompositeSubscription;
    /**
     * 取消请求
     */
    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 添加请求
     *
     * @param subscription
     */
    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public <T> void requestApi(Observable<T>observable, Subscriber<T> subscriber) {
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber);
        addSubscrebe(subscription);
    }
    public <T> void requestApi(Observable<T>observable, ApiResultListener<T> subscriber) {
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber);
        addSubscrebe(subscription);
    }



    protected  View mRootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root view is kept across view recreation, so inflation, binding and initView run
        // only once per fragment instance; later calls return the same view.
        if (mRootView==null){
            mRootView= inflater.inflate(initLayoutId(),container);
            mUnbinder= ButterKnife.bind(this,mRootView);
            initView();
        }

        return mRootView;
    }



    public void showToast(String text){
        ToastUtils.showToast(getContext(),text);
    }
    public void  showErrorToast(){
        ToastUtils.showToast(getContext(), BaseConfig.NET_ERROR_TEXT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initData is called before super.onCreate, so it runs before the fragment's own creation
        // step.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unbinding and cancelling requests here makes them last until the fragment is destroyed,
        // not just until its view is.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        unSubscribe();
        super.onDestroy();
    }


    protected abstract void initData();
    protected abstract void initView();
    protected abstract int initLayoutId();
}
