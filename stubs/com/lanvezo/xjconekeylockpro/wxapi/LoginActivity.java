// Stand-in for the maker's sign-in screen, whose server is not here: a title bar and one line saying
// that sign-in is not available in this build; back closes.
package com.lanvezo.xjconekeylockpro.wxapi;

public class LoginActivity extends UnavailableActivity {

    public LoginActivity() {
        super("登录", "本版本不提供登录服务。");
    }
}
