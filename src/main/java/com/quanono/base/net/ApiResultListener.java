/*
 * Callbacks for a request's outcome: the parsed value, a thrown error, or a plain message string.
 */
package com.quanono.base.net;

/**
 * Callbacks of a request handed to RxManager: the result, an error, or a server-side message.
 */
public interface ApiResultListener<T> {
    void success(T t);

    void error(Throwable e);

    void other(String msg);
}
