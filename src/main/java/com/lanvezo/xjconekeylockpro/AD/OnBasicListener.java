package com.lanvezo.xjconekeylockpro.AD;

/**
 * Outcome of a background call: whether it worked and a message.
 */
public interface OnBasicListener {
    void result(boolean success, String msg);
}
