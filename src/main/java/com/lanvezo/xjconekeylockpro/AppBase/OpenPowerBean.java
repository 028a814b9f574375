/*
 * Event object that PowerUtils.lock posts on EventBus when device admin rights are missing,
 * carrying one mutable flag.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

public class OpenPowerBean {
    private boolean openPower;

    public OpenPowerBean(boolean openPower) {
        this.openPower = openPower;
    }

    public boolean isOpenPower() {
        return openPower;
    }

    public void setOpenPower(boolean openPower) {
        this.openPower = openPower;
    }
}
