/*
 * Lets the user pick one of three lock methods, numbered 0, 1 and 2, which is stored through
 * DataUtil.getLockTypePower and setLockTypePower. The pick is shown by giving one row the chosen
 * image and the other two the unchosen image. onCreate inflates the layout, wires the views
 * through initView and decides whether the tip banner shows. onResume redraws the marks from the
 * stored value. onClick saves a new pick, then checks the permission that method needs (overlay,
 * PowerUtils, or the MyAccessibility service) and, if it is missing, offers a dialog that opens
 * it.
 */
package com.lanvezo.xjconekeylockpro.DevLock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.Activity.BaseActivity;
import com.lanvezo.xjconekeylockpro.AppBase.ActionAsSDK;
import com.lanvezo.xjconekeylockpro.AppBase.MyAccessibility;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class ChoseLock007 extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private TextView mIdTip;
    private TextView mIdKnow;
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

        // The flag only becomes true when the user taps id_know, so the tip banner keeps appearing
        // on every visit until then.
        if (DataUtil.getShowKonw(MyApp.getContext())) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing here, not only in onCreate, keeps the marks in step with the stored value when
        // the screen comes back from a settings page. For example, a stored 1 marks row 01 and
        // clears rows 00 and 02. A value outside 0–2 matches no case and leaves the images as the
        // layout set them.
        switch (DataUtil.getLockTypePower(MyApp.getContext())) {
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
    public void onClick(View v) {
        Integer img_chose = R.drawable._img_chose;
        Integer img_un_chose = R.drawable._img_unchose;
        switch (v.getId()) {
            case R.id.id_know:
                DataUtil.setShowKonw(MyApp.getContext(), true);
                mIdTipLayout.setVisibility(View.GONE);
                break;
            case R.id.id_layout00:
                // Tapping the row that is already selected does nothing, so the permission prompt
                // for a method only appears when the selection changes to it.
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 0) {
                    Glide.with(this).load(img_chose).into(mIdLayout00Img);
                    Glide.with(this).load(img_un_chose).into(mIdLayout01Img);
                    Glide.with(this).load(img_un_chose).into(mIdLayout02Img);
                    // The choice is saved before the permission check, so it stays saved even if
                    // the user declines the dialog or never grants the permission.
                    DataUtil.setLockTypePower(MyApp.getContext(), 0);

                    // The method in row 0 needs overlay permission. The dialog callback opens the
                    // permission page only when isSure is true.
                    if (!YYPerUtils.hasOp()) {
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用软件锁屏需要先打开悬浮窗权限哦", true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    YYPerUtils.openOp();
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.id_layout01:
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 1) {
                    Glide.with(this).load(img_un_chose).into(mIdLayout00Img);
                    Glide.with(this).load(img_chose).into(mIdLayout01Img);
                    Glide.with(this).load(img_un_chose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 1);

                    // The method in row 1 needs PowerUtils' permission. ChoseLock007.this is used
                    // because inside the anonymous listener, this would refer to the listener and
                    // not to the activity.
                    if (!PowerUtils.getInstance().checkPermission(this)) {
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用电源管理器锁屏锁屏需要先打开电源管理权限哦", true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    PowerUtils.getInstance().openPower(ChoseLock007.this);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.id_layout02:
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 2) {
                    Glide.with(this).load(img_un_chose).into(mIdLayout00Img);
                    Glide.with(this).load(img_un_chose).into(mIdLayout01Img);
                    Glide.with(this).load(img_chose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 2);

                    ActionAsSDK.getInstance();
                    // This asks whether the MyAccessibility service is enabled for this app, which
                    // the method in row 2 depends on.
                    if (!ActionAsSDK.isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class)) {
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用无障碍锁屏锁屏需要先打开无障碍权限哦", true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    // Confirming the first dialog opens a second one with
                                    // step-by-step instructions. Only confirming that second
                                    // dialog calls openAs to go to the accessibility settings.
                                    LayoutDialogUtil.showSureDialog(ChoseLock007.this, "温馨提示", "步骤如下：\n1.已下载应用;\n2.找到【一键锁屏专家】;\n3.开启无障碍权限即可;\n4.如无法开启或被遮挡，重启一次手机;\n", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {
                                            if (isSure) {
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

    /**
     * This must run after setContentView, because findViewById searches the inflated layout.
     * onResume and onClick both rely on the image fields it fills.
     */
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

        // Both the back and the menu item close the screen, and tapping the title does nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }
}
