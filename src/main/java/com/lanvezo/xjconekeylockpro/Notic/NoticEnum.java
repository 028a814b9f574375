/*
 * Lists the app's notifications, each with a display name and the numeric id used both to post and
 * to cancel it. CutNotic, with id 6001, is the only constant.
 */
package com.lanvezo.xjconekeylockpro.Notic;

public enum NoticEnum {
    CutNotic("通知栏锁屏", 6001),
    ;

    private String name;
    private int noticID;

    NoticEnum(String name, int noticID) {
        this.name = name;
        this.noticID = noticID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoticID() {
        return noticID;
    }

    public void setNoticID(int noticID) {
        this.noticID = noticID;
    }
}
