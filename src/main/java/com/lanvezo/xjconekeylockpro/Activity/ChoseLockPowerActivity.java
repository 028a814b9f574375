/*
 * Lets the user pick one of three lock methods, stored as 0, 1 or 2 through DataUtil, and marks
 * the stored one with a chosen image. Tapping an option that is not already stored redraws the
 * three images and saves the new value. If the permission that method needs is missing, a dialog
 * offers to open it: overlay for 0, power management for 1, and the MyAccessibility service for 2.
 * onResume redraws from storage, so the screen matches the saved choice after a settings page. A
 * tip stays visible until the know button is tapped once.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.ActionAsSDK;
import com.lanvezo.xjconekeylockpro.AppBase.MyAccessibility;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class ChoseLockPowerActivity extends BaseActivity implements View.OnClickListener {


    private TitleBarView mIdTitleBar;

    private TextView mIdTip;

    private TextView mIdKnow;
    /**
     * Tip panel; hidden for good once the know flag is stored.
     */
    private LinearLayout mIdTipLayout;
    private ImageView mIdLayout00Img;
    private LinearLayout mIdLayout00;
    private ImageView mIdLayout01Img;
    private LinearLayout mIdLayout01;
    private ImageView mIdLayout02Img;
    private LinearLayout mIdLayout02;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_lock_chose);
        initView();

        // The flag is persisted, so after one dismissal the tip stays hidden on later visits.
        if (DataUtil.getShowKonw(MyApp.getContext())) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so the stored value is shown after
        // returning from elsewhere; a value outside 0 to 2 matches no case and loads no image.
        int mType=DataUtil.getLockTypePower(MyApp.getContext());
        switch (mType){
            case 0:
                Glide.with(this).load(R.drawable._img_chose).into(mIdLayout00Img);
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);
                break;
            case 1:
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout00Img);
                Glide.with(this).load(R.drawable._img_chose).into(mIdLayout01Img);
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);
                break;
            case 2:
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout00Img);
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                Glide.with(this).load(R.drawable._img_chose).into(mIdLayout02Img);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Drawable ids boxed once and reused for the nine image loads below.
        Integer mChose=R.drawable._img_chose;
        Integer mUnChose=R.drawable._img_unchose;
        switch (view.getId()) {
            case R.id.id_know:
                // Persisted first, then hidden, so onCreate keeps the tip hidden next time.
                DataUtil.setShowKonw(MyApp.getContext(), true);
                mIdTipLayout.setVisibility(View.GONE);
                break;
            case R.id.id_layout00:
                // Tapping the option already stored does nothing, not even the permission check;
                // otherwise the choice is saved even if the permission prompt is then declined.
                if(DataUtil.getLockTypePower(MyApp.getContext())!=0){
                    Glide.with(this).load(mChose).into(mIdLayout00Img);
                    Glide.with(this).load(mUnChose).into(mIdLayout01Img);
                    Glide.with(this).load(mUnChose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 0);
                    // Prompts only when overlay permission is missing; a true result, from the
                    // confirm button, calls YYPerUtils.openOp.
                    if (!YYPerUtils.hasOp()) {
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用软件锁屏需要先打开悬浮窗权限哦",
                                true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean res) {
                                        if (res) {
                                            YYPerUtils.openOp();
                                        }
                                    }
                                });
                    }
                }

                break;
            case R.id.id_layout01:
                if(DataUtil.getLockTypePower(MyApp.getContext())!=1){
                    Glide.with(this).load(mUnChose).into(mIdLayout00Img);
                    Glide.with(this).load(mChose).into(mIdLayout01Img);
                    Glide.with(this).load(mUnChose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 1);
                    // Checked against this activity; on confirm PowerUtils is asked to open power
                    // management for it.
                    if (!PowerUtils.getInstance().checkPermission(ChoseLockPowerActivity.this)) {
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用电源管理器锁屏锁屏需要先打开电源管理权限哦",
                                true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean res) {
                                        if (res) {
                                            PowerUtils.getInstance().openPower(ChoseLockPowerActivity.this);
                                        }
                                    }
                                });
                    }
                }
                break;
            case R.id.id_layout02:
                if(DataUtil.getLockTypePower(MyApp.getContext())!=2){
                    Glide.with(this).load(mUnChose).into(mIdLayout00Img);
                    Glide.with(this).load(mUnChose).into(mIdLayout01Img);
                    Glide.with(this).load(mChose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 2);
                    // Checks whether MyAccessibility is enabled; a first confirm shows a second
                    // dialog with setup steps, and only a second confirm calls openAs.
                    if (!ActionAsSDK.getInstance().isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class)) {
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用无障碍锁屏锁屏需要先打开无障碍权限哦",
                                true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean res) {
                                        if (res) {
                                            LayoutDialogUtil.showSureDialog(ChoseLockPowerActivity.this, "温馨提示", "步骤如下：\n1.已下载应用;\n2.找到【一键锁屏专家】;\n3.开启无障碍权限即可;\n4.如无法开启或被遮挡，重启一次手机;\n",
                                                    true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                                                        @Override
                                                        public void result(boolean res) {
                                                            if (res) {
                                                                ActionAsSDK.getInstance().openAs(MyApp.getContext());

                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdTip = (TextView) findViewById(R.id.id_tip);
        mIdKnow = (TextView) findViewById(R.id.id_know);
        mIdTipLayout = (LinearLayout) findViewById(R.id.id_tip_layout);
        mIdLayout00Img = (ImageView) findViewById(R.id.id_layout00_img);
        mIdLayout00 = (LinearLayout) findViewById(R.id.id_layout00);
        mIdLayout01Img = (ImageView) findViewById(R.id.id_layout01_img);
        mIdLayout01 = (LinearLayout) findViewById(R.id.id_layout01);
        mIdLayout02Img = (ImageView) findViewById(R.id.id_layout02_img);
        mIdLayout02 = (LinearLayout) findViewById(R.id.id_layout02);
        mIdKnow.setOnClickListener(this);
        mIdLayout00.setOnClickListener(this);
        mIdLayout01.setOnClickListener(this);
        mIdLayout02.setOnClickListener(this);
        // Back and menu both just finish the activity; title clicks are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                ChoseLockPowerActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {
                ChoseLockPowerActivity.this.finish();

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }
}
