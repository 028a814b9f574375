// Stand-in for the maker's payment screen, whose server is not here: a title bar and one line saying
// that payment is not available in this build; back closes.
package com.lanvezo.xjconekeylockpro.wxapi;

public class PayVIPActivity extends UnavailableActivity {

    public PayVIPActivity() {
        super("开通会员", "本版本不提供支付服务。");
    }
}
