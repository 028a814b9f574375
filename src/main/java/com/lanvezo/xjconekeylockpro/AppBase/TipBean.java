/*
 * Plain data holder for one tip's settings: a name, six int display values, colours and time as
 * strings, and five show flags. The only constructor sets all fifteen fields by position. Each
 * field then has a getter and setter with no checks or conversion, so whatever a caller stores is
 * returned unchanged.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

public class TipBean {

    private String tipName;
    /**
     * These ints have no range check in the constructor or setters; any int, including negative
     * values, is accepted.
     */
    private int fillType;
    private int direcet;
    private int textSize;
    private int textSpeed;
    private int textRadio;
    private int textSpace;
    /**
     * Colours are kept as raw strings; nothing in this class parses or validates them, so format
     * problems show up only where they are used.
     */
    private String textColor;
    private String bgColor;
    /**
     * time is a String rather than a number or date type and is stored exactly as given.
     */
    private String time;
    /**
     * Five independent flags, all set by the constructor, so a new TipBean has no implicit
     * defaults.
     */
    private boolean showTiTa;
    private boolean showSecond;
    private boolean showDate;
    private boolean showWeek;
    private boolean showSign;

    /**
     * Arguments are positional and neighbours share types: six ints, then three Strings, then five
     * booleans. Swapping two of the same type still compiles, so callers must keep this exact
     * order.
     */
    public TipBean(String tipName, int fillType, int direcet, int textSize, int textSpeed, int textRadio, int textSpace, String textColor, String bgColor, String time, boolean showTiTa, boolean showSecond, boolean showDate, boolean showWeek, boolean showSign) {
        this.tipName = tipName;
        this.fillType = fillType;
        this.direcet = direcet;
        this.textSize = textSize;
        this.textSpeed = textSpeed;
        this.textRadio = textRadio;
        this.textSpace = textSpace;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.time = time;
        this.showTiTa = showTiTa;
        this.showSecond = showSecond;
        this.showDate = showDate;
        this.showWeek = showWeek;
        this.showSign = showSign;
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public int getDirecet() {
        return direcet;
    }

    public void setDirecet(int direcet) {
        this.direcet = direcet;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSpeed() {
        return textSpeed;
    }

    public void setTextSpeed(int textSpeed) {
        this.textSpeed = textSpeed;
    }

    public int getTextRadio() {
        return textRadio;
    }

    public void setTextRadio(int textRadio) {
        this.textRadio = textRadio;
    }

    public int getTextSpace() {
        return textSpace;
    }

    public void setTextSpace(int textSpace) {
        this.textSpace = textSpace;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowTiTa() {
        return showTiTa;
    }

    public void setShowTiTa(boolean showTiTa) {
        this.showTiTa = showTiTa;
    }

    public boolean isShowSecond() {
        return showSecond;
    }

    public void setShowSecond(boolean showSecond) {
        this.showSecond = showSecond;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public boolean isShowWeek() {
        return showWeek;
    }

    public void setShowWeek(boolean showWeek) {
        this.showWeek = showWeek;
    }

    public boolean isShowSign() {
        return showSign;
    }

    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
    }
}
