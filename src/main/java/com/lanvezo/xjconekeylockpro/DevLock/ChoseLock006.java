/*
 * Shows three lock methods (software, system power manager, accessibility) and lets the user
 * choose one, saving the choice through DataUtil and asking for the matching permission when it is
 * absent. onCreate binds views and shows or hides the one-time tip. onResume paints the selection
 * markers from the stored type. onClick dismisses the tip or switches rows: it repaints the
 * markers, stores the new type, then checks the method's permission and offers to open its
 * settings.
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

/**
 *
 * 锁屏方式选择
 */
public class ChoseLock006 extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar, tip text, tip dismiss button and tip container; the container stays hidden once
     * the tip has been acknowledged.
     */
    private TitleBarView mIdTitleBar;
    private TextView mIdTip;
    private TextView mIdKnow;
    private LinearLayout mIdTipLayout;

    /**
     * Each option row has a clickable LinearLayout and an ImageView for its marker; rows 00, 01
     * and 02 map to stored types 0, 1 and 2.
     */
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

        // Has to follow setContentView and precede the tip check, because that check uses
        // mIdTipLayout, which initView assigns.
        initView();

        // The tip reappears on each creation until id_know is tapped, which persists true with
        // DataUtil.setShowKonw.
        if (DataUtil.getShowKonw(MyApp.getContext())){
            mIdTipLayout.setVisibility(View.GONE);
        }else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so the markers reflect storage after returning from a settings
        // screen. Example: stored 0 marks row 00 chosen and rows 01 and 02 unchosen.
        switch (DataUtil.getLockTypePower(MyApp.getContext())){
            case 0:{//软件
                Glide.with(this).load(R.drawable._img_chose).into(mIdLayout00Img);
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);
            }break;
            case 1:{//系统
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout00Img);
                Glide.with(this).load(R.drawable._img_chose).into(mIdLayout01Img);
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);
            }break;
            case 2:{//无障碍
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout00Img);
                Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                Glide.with(this).load(R.drawable._img_chose).into(mIdLayout02Img);
            }break;
            // A stored value other than 0, 1 or 2 changes none of the images.
            default:{

            }break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Persisting first keeps the tip hidden on later creations; hiding it here updates the
            // current screen.
            case R.id.id_know:{
                DataUtil.setShowKonw(MyApp.getContext(),true);
                mIdTipLayout.setVisibility(View.GONE);
            }break;
            case R.id.id_layout00:{//软件
                // Reselecting the current row is a no-op, so no write happens and no dialog
                // appears.
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 0){
                    Glide.with(this).load(R.drawable._img_chose).into(mIdLayout00Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);

                    // Stored before the permission check and kept even if the user postpones
                    // granting it.
                    DataUtil.setLockTypePower(MyApp.getContext(),0);
                    // Overlay permission is checked only after switching; with it granted, no
                    // dialog is shown.
                    if (!YYPerUtils.hasOp()){
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用软件锁屏需要先打开悬浮窗权限哦", true, false, "稍候打开", "现在开启"
                                , new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                // Only a confirming result opens the overlay settings; otherwise
                                // the dialog just closes.
                                if (isSure){
                                    YYPerUtils.openOp();
                                }
                            }
                        });
                    }
                }
            }break;
            case R.id.id_layout01:{//系统
                // Mirrors row 00 for type 1, using the power-management permission instead.
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 1){
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout00Img);
                    Glide.with(this).load(R.drawable._img_chose).into(mIdLayout01Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);

                    DataUtil.setLockTypePower(MyApp.getContext(),1);
                    if (!PowerUtils.getInstance().checkPermission(this)){
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用电源管理器锁屏锁屏需要先打开电源管理权限哦", true, false, "稍候打开", "现在开启"
                                , new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure){
                                            // ChoseLock006.this passes the activity, since this
                                            // inside the anonymous class is the listener itself.
                                            PowerUtils.getInstance().openPower(ChoseLock006.this);
                                        }
                                    }
                                });
                    }
                }
            }break;
            case R.id.id_layout02:{//无障碍
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 2){
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout00Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                    Glide.with(this).load(R.drawable._img_chose).into(mIdLayout02Img);

                    DataUtil.setLockTypePower(MyApp.getContext(),2);
                    // Checks whether the MyAccessibility service is turned on; only when it is off
                    // does the prompt chain begin.
                    if (!ActionAsSDK.getInstance().isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class)){
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用无障碍锁屏锁屏需要先打开无障碍权限哦", true, false, "稍候打开", "现在开启"
                                , new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure){
                                            // A confirmed first dialog leads to a second one
                                            // listing the setup steps; the accessibility settings
                                            // open only after that second confirmation.
                                            LayoutDialogUtil.showSureDialog(ChoseLock006.this, "温馨提示", "步骤如下：\n1.已下载应用;\n2.找到【一键锁屏专家】;\n3.开启无障碍权限即可;\n4.如无法开启或被遮挡，重启一次手机;\n", true, false, "取消", "前往打开"
                                                    , new LayoutDialogUtil.OnResultClickListener() {
                                                        @Override
                                                        public void result(boolean isSure) {
                                                            if (isSure){
                                                                ActionAsSDK.getInstance().openAs(MyApp.getContext());
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                }
            }break;
            default:{

            }break;
        }
    }


    /**
     * Looks up every view by id, sends the dismiss button and the three rows to onClick, and
     * attaches a separate title bar listener.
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

        // Both the menu and back actions finish the activity; a title tap does nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                finish();
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
    }
}
