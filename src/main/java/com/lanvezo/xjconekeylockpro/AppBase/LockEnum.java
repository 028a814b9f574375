/*
 * Fixed set of four screen-lock modes. Each has a display name, a description, an icon, a
 * background drawable and two flags, vip and as. Only DOUBLE_HOME sets as to true, and no constant
 * sets vip.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import com.lanvezo.xjconekeylockpro.R;

public enum LockEnum {
    FLOAT("悬浮锁屏","点击悬浮球即可锁屏", R.drawable.lock_float, R.drawable.lock_color02,false,false),
    DOUBLE_HOME("Home键锁屏","双击Home键即可实现锁屏", R.drawable.lock_home, R.drawable.lock_color03,false,true),
    SHORTCUT("桌面图标锁屏","发送图标到桌面，点击即可锁屏", R.drawable.lock_launch, R.drawable.lock_color01,false,false),
    TIME("定时锁屏","设置定时时间，时间到达后自动锁屏", R.drawable.lock_time, R.drawable.lock_color04,false,false);
    private String name;
    private String detail;

    private int img;
    private int colorbg;

    private boolean vip;
    private boolean as;

    /**
     * Arguments in order: name, detail, icon drawable, background drawable, vip, as.
     */
    LockEnum(String name, String detail, int img, int colorbg,boolean vip,boolean as) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.colorbg=colorbg;
        this.vip=vip;
        this.as=as;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters change the single shared constant, so an edit is seen by every user of that constant
     * for the rest of the process and is lost on restart.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getColorbg() {
        return colorbg;
    }

    public void setColorbg(int colorbg) {
        this.colorbg = colorbg;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isAs() {
        return as;
    }

    public void setAs(boolean as) {
        this.as = as;
    }
}
