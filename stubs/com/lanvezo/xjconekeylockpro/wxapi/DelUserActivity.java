// Stand-in for the maker's account deletion screen, whose server is not here: a title bar and one line saying
// that account deletion is not available in this build; back closes.
package com.lanvezo.xjconekeylockpro.wxapi;

public class DelUserActivity extends UnavailableActivity {

    public DelUserActivity() {
        super("注销账号", "本版本不提供账号注销服务。");
    }
}
