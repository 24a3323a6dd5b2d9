/*
 * Base Activity that locks portrait, inflates the subclass layout, binds views with ButterKnife,
 * builds a Loading dialog and sets a transparent or translucent status bar. It then calls initData
 * and initView and registers itself with AppManager. Requests sent through RxManager and RxBus
 * listeners are collected in one CompositeSubscription, and onDestroy unsubscribes it. As a
 * LoadingActivity it shows and hides its own dialog and shows toasts through ToastUtils. Event
 * names placed in isBus are replayed to executeEvent on each resume.
 */
package com.quanono.base.mvp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanono.base.BaseConfig;
import com.quanono.base.net.ApiResultListener;
import com.quanono.base.net.LoadingActivity;
import com.quanono.base.net.Rx.RxManager;
import com.quanono.base.net.RxBus;
import com.quanono.base.net.RxEvent;
import com.quanono.base.utils.AppManager;
import com.quanono.base.utils.AppStatusConstant;
import com.quanono.base.utils.LogUtil;
import com.quanono.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements LoadingActivity {

    protected Unbinder mUnbinder;

    protected Context mContext;
    protected Activity mActivity;
    protected LoadingActivity loadingActivity;
    protected Loading loading;
    /**
     * Event names replayed to executeEvent on every onResume, in list order; nothing here removes
     * entries, so each runs again on every later resume.
     */
    public List<String> isBus =new ArrayList<>();
    /**
     * Created lazily by addSubscrebe; once unSubscribe has run, RxJava unsubscribes anything added
     * later at once.
     */
    protected CompositeSubscription mCompositeSubscription;


    protected  void setUpViewAndData(){

    }
    /**
     * 当前app已经被系统回收时，跳转到logo进行处理
     */
    protected void restartApp(){
        // CLEAR_TOP removes any activities above an existing logo activity. ACTION_RESTART_APP is
        // passed along for that activity to read.
        LogUtil.e("应用已经被回收，重启应用");
        Intent intent = new Intent(this, BaseConfig.logoActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppStatusConstant.KEY_HOME_ACTION, AppStatusConstant.ACTION_RESTART_APP);
        startActivity(intent);
        finish();
    }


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
        // Created on first add, so a screen that never subscribes leaves it null, which
        // unSubscribe tolerates.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        int layoutResID = initLayoutId();
        // ButterKnife.bind below looks views up in this layout, so setContentView must come first.
        super.setContentView(layoutResID);

        mContext = this;
        mUnbinder = ButterKnife.bind(this);
        // The dialog is built once here; onDestroy nulls it, after which showDialog and hideDialog
        // do nothing.
        loading = Loading.createDialog(this);
        loadingActivity = this;
        mActivity = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the content is laid out under a transparent status bar; on 19 and
            // 20 the translucent-status flag is OR'd into the existing window flags instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        // initData runs before initView, so fields a subclass fills in initData are ready when its
        // views are set up.
        initData();
        initView(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels every request and RxBus listener added through addSubscrebe, so their callbacks
        // stop with this activity.
        unSubscribe();
        loading = null;
        // Removes this activity from AppManager's stack, pairing with the addActivity call in
        // onCreate.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBus.size()>0){
            for (String  event:isBus ) {
                executeEvent(event);
            }
        }
    }

    //执行相应事件
    protected void executeEvent(String event) {
    }

    public abstract int initLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initData();

    private boolean isTopActivity(Activity activity) {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName().contains(activity.getClass().getSimpleName());
    }

    @Override
    public void showDialog() {
        // The guards keep show and cancel from repeating on a dialog already in that state, and
        // skip both after onDestroy cleared it.
        if (loading != null && !loading.isShowing())
            loading.show();
    }

    @Override
    public void hideDialog() {
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }

    /**
     * Each requestApi variant hands the observable to RxManager and keeps the returned
     * Subscription so onDestroy can cancel it.
     */
    public <T> void  requestApi(Observable<T>observable,Subscriber<T> subscriber) {
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber);
        addSubscrebe(subscription);
    }

    public <T> void requestApi(Observable<T>observable, ApiResultListener<T> subscriber) {
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber);
        addSubscrebe(subscription);
    }
    public <T> void requestApiLoading(Observable<T>observable, ApiResultListener<T> subscriber) {
        // Passes this activity, stored as loadingActivity in onCreate, to RxManager as the
        // LoadingActivity for the call.
        Subscription subscription = RxManager.getInstance().doSubscribe(observable, subscriber, getLoadingActivity());
        addSubscrebe(subscription);
    }

    public void   receiveEvent( Subscriber<RxEvent> subscriber){
        // Listens to every RxEvent posted on the RxBus, unfiltered; the subscriber must pick out
        // the events it wants.
        Subscription subscription = RxBus.getInstance()
                .toObservable()
                .subscribe(subscriber);
        addSubscrebe(subscription);
    }



    /**
     * Toast封装
     *
     * @param string
     */
    @Override
    public void showToast(String string) {
        ToastUtils.showToast(getApplicationContext(), string);
    }

    public void showErrorToast(){
        ToastUtils.showToast(getApplicationContext(), BaseConfig.NET_ERROR_TEXT);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void login() {

    }

    protected void startActivity(Class<?> clazz) {
        super.startActivity(new Intent(mContext, clazz));
    }

    public Activity getActivity() {
        return mActivity;
    }

    public LoadingActivity getLoadingActivity() {
        return loadingActivity;
    }

}
