// Part of the stand-ins for the maker's sign-in, payment and account screens, whose server is not
// here: a title bar and one line saying that the service is not available in this build; back closes.
package com.lanvezo.xjconekeylockpro.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.View.TitleBarView;

public abstract class UnavailableActivity extends Activity {
    private final String mTitle;
    private final String mMessage;

    protected UnavailableActivity(String title, String message) {
        mTitle = title;
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.setTitle(mTitle);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                finish();
            }
        });
        TextView message = new TextView(this);
        message.setText(mMessage);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        layout.addView(titleBar);
        layout.addView(message);
        setContentView(layout);
    }
}
