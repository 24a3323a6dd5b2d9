/*
 * Carries only a message string, passed straight to Exception.
 */
package com.quanono.base.net;

/**
 * An error with a message meant for the user, such as no network.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
