/*
 * An immutable named event; receivers tell events apart only by their name string.
 */
package com.quanono.base.net;

/**
 * An event sent through RxBus, named as BaseActivity.isBus and executeEvent name events.
 */
public class RxEvent {
    private String name;

    public RxEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
