// Stand-in for the maker's account HTTP client, whose server is not here: every user lookup fails
// with that reason and reports the session as not expired.
package com.lanvezo.xjconekeylockpro.wxapi;

import com.lanvezo.xjconekeylockpro.AD.OnBasicListener;

public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        listener.result(false, "本版本没有账号服务器");
        onOffLine.result(false);
    }

    public interface OnOffLine {
        void result(boolean offLine);
    }
}
