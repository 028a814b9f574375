/*
 * Shows the about screen: the layout plus a version line built from PhoneUtil.getVersion. The
 * title bar's back action closes the activity, and its title and menu taps do nothing.
 */
package com.lanvezo.xjconekeylockpro.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.Activity.BaseActivity;
import com.lanvezo.xjconekeylockpro.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * About screen: the app's icon, name and version under a title bar.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_about_us);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        TextView version = (TextView) findViewById(R.id.id_version);
        // When the version is unknown, getVersion returns "" and only the label text is shown.
        version.setText("版本号：" + PhoneUtil.getVersion());
        // The listener interface requires all three callbacks, so the two unused ones are left
        // empty.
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

            }
        });
    }
}
