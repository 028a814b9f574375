package com.lanvezo.xjconekeylockpro.AppBase;

/**
 * The once-a-second clock tick posted on EventBus by LockFirstActivity.
 */
public class UpdateTimeBean {
    private final String msg;

    public UpdateTimeBean(String msg) {
        this.msg = msg;
    }
}
