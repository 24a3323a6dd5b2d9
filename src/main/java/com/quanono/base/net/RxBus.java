/*
 * A single publish/subscribe channel for RxEvent. post pushes into a PublishSubject, and
 * toObservable hands subscribers that same subject, so they see only events posted after they
 * subscribe.
 */
package com.quanono.base.net;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus: every RxEvent posted reaches each subscriber of toObservable.
 */
public class RxBus {
    /**
     * The SerializedSubject wrapper lets post be called from several threads without breaking the
     * Observable contract.
     */
    private final Subject<RxEvent, RxEvent> bus = new SerializedSubject<>(PublishSubject.<RxEvent>create());

    public static RxBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public void post(RxEvent event) {
        bus.onNext(event);
    }

    public Observable<RxEvent> toObservable() {
        return bus;
    }
}
