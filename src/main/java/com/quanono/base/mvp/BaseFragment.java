/*
 * Base support Fragment that records its host Activity and calls initData on create. On the first
 * onCreateView it inflates the layout, binds ButterKnife, calls initView and builds its Loading
 * dialog. Requests made through RxManager and RxBus listeners are gathered in one
 * CompositeSubscription, which onDestroy cancels along with any toast. It implements
 * LoadingActivity itself, so requestApiLoading uses the fragment's own dialog.
 */
package com.quanono.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanono.base.BaseConfig;
import com.quanono.base.net.ApiResultListener;
import com.quanono.base.net.LoadingActivity;
import com.quanono.base.net.Rx.RxManager;
import com.quanono.base.net.RxBus;
import com.quanono.base.net.RxEvent;
import com.quanono.base.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment implements LoadingActivity {
    protected Unbinder mUnbinder;
    protected View mRootView;
    protected Activity mActivity;
    protected LoadingActivity loadingActivity;
    protected Loading loading;


    /**
     * Created on first addSubscrebe; after unSubscribe, RxJava unsubscribes any later addition at
     * once.
     */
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other Context throws
        // ClassCastException here.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root makes inflation, binding, initView and dialog creation happen once per
        // fragment instance even when the view is recreated.
        if (mRootView == null) {
            int resId = initLayoutId();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(resId, container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
            initView();
            // Until this first view creation, loading and loadingActivity are null, so showDialog
            // does nothing and requestApiLoading passes null.
            loading = Loading.createDialog(getContext());
            loadingActivity = this;
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels any toast still showing through ToastUtils before the pending requests are
        // dropped.
        ToastUtils.cancelToast();
        unSubscribe();

    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);


    public <T> void requestApi(Observable<T>observable, Subscriber<T> subscriber) {
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber);
        addSubscrebe(subscription);
    }
    public <T> void requestApi(Observable<T>observable, ApiResultListener<T> subscriber) {
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber);
        addSubscrebe(subscription);
    }

    public <T> void requestApi(Observable<T>observable, ApiResultListener<T> subscriber,LoadingActivity activity) {
        // Lets the caller choose which LoadingActivity RxManager is given, for example the host
        // activity instead of this fragment.
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber,activity);
        addSubscrebe(subscription);
    }

    public <T> void requestApiLoading(Observable<T>observable, ApiResultListener<T> subscriber) {
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber, getLoadingActivity());
        addSubscrebe(subscription);
    }

    public void   receiveEvent(Subscriber<RxEvent> subscriber){
        Subscription subscription = RxBus.getInstance()
                .toObservable()
                .subscribe(subscriber);
        addSubscrebe(subscription);
    }


    @Override
    public void showDialog() {
        if (loading != null && !loading.isShowing())
            loading.show();
    }

    public LoadingActivity getLoadingActivity() {
        return loadingActivity;
    }

    @Override
    public void hideDialog() {
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }

    public void showErrorToast(){
        ToastUtils.showToast(getContext(), BaseConfig.NET_ERROR_TEXT);
    }

    @Override
    public void showToast(String string) {
        ToastUtils.showToast(getContext(), string);
    }

    @Override
    public void login() {

    }

    protected void startActivity(Class<?> clazz) {
        // Uses getContext, which is null once the fragment is detached.
        super.startActivity(new Intent(getContext(), clazz));
    }
}
