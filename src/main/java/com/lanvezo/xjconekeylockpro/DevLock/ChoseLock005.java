/*
 * Lets the user pick one of three lock methods (software, system power manager, accessibility),
 * stores the pick through DataUtil and prompts for the permission that method needs. onCreate
 * binds the views and decides whether the one-time tip is shown. onResume redraws the three
 * selection markers from the stored type. onClick handles the tip dismissal and the three rows: it
 * redraws the markers, saves the new type and opens a permission dialog only when that permission
 * is missing.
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
public class ChoseLock005 extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar, tip text, tip dismiss button and tip container; the container is hidden for good
     * once the tip has been acknowledged.
     */
    private TitleBarView mIdTitleBar;
    private TextView mIdTip;
    private TextView mIdKnow;
    private LinearLayout mIdTipLayout;

    /**
     * Each row pairs a tappable LinearLayout with an ImageView showing the chosen or unchosen
     * drawable; row 00 stands for stored type 0, row 01 for type 1 and row 02 for type 2.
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

        // Must run right after setContentView and before the visibility check below, which reads
        // mIdTipLayout and would throw on a null field.
        initView();

        // The tip is shown on every creation until id_know has been tapped once, which stores true
        // through DataUtil.setShowKonw.
        if (DataUtil.getShowKonw(MyApp.getContext())){
            mIdTipLayout.setVisibility(View.GONE);
        }else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored type is reread on each resume rather than once in onCreate, so the markers
        // match storage after the user returns from a permission settings screen. Example: stored
        // 2 gives unchosen, unchosen, chosen for rows 00, 01, 02.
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
            // Any value outside 0 to 2 leaves all three images as they are.
            default:{

            }break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Saves the acknowledgement first so later onCreate calls keep the tip hidden, then
            // hides it at once.
            case R.id.id_know:{
                DataUtil.setShowKonw(MyApp.getContext(),true);
                mIdTipLayout.setVisibility(View.GONE);
            }break;
            case R.id.id_layout00:{//软件
                // Tapping the row that is already selected does nothing: no redraw, no write and
                // no permission prompt.
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 0){
                    Glide.with(this).load(R.drawable._img_chose).into(mIdLayout00Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);

                    // The type is saved before the permission check and whatever the dialog
                    // result, so choosing to open the permission later still leaves 0 stored.
                    DataUtil.setLockTypePower(MyApp.getContext(),0);
                    // The dialog appears only when the overlay permission is missing; if it is
                    // already granted the switch finishes silently.
                    if (!YYPerUtils.hasOp()){
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用软件锁屏需要先打开悬浮窗权限哦", true, false, "稍候打开", "现在开启"
                                , new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                // Only a confirming result opens the overlay settings; any other
                                // result just closes the dialog.
                                if (isSure){
                                    YYPerUtils.openOp();
                                }
                            }
                        });
                    }
                }
            }break;
            case R.id.id_layout01:{//系统
                // Same pattern as row 00: skip when 1 is already stored, otherwise redraw, save 1,
                // then check the power-management permission.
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
                                            // ChoseLock005.this is needed because a bare this
                                            // inside the anonymous listener refers to the
                                            // listener, not the activity.
                                            PowerUtils.getInstance().openPower(ChoseLock005.this);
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
                    // Checks whether the MyAccessibility service is enabled in the system
                    // accessibility settings; the prompt chain starts only when it is not.
                    if (!ActionAsSDK.getInstance().isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class)){
                        LayoutDialogUtil.showSureDialog(this, "温馨提示", "使用无障碍锁屏锁屏需要先打开无障碍权限哦", true, false, "稍候打开", "现在开启"
                                , new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure){
                                            // Confirming the first dialog opens a second one with
                                            // setup steps, and the accessibility settings open
                                            // only if that one is confirmed too, so two
                                            // confirmations are needed.
                                            LayoutDialogUtil.showSureDialog(ChoseLock005.this, "温馨提示", "步骤如下：\n1.已下载应用;\n2.找到【一键锁屏专家】;\n3.开启无障碍权限即可;\n4.如无法开启或被遮挡，重启一次手机;\n", true, false, "取消", "前往打开"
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
     * Binds every view by id, routes the dismiss button and the three rows to onClick, and gives
     * the title bar its own listener.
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

        // Menu and back both close the screen; a tap on the title is ignored.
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
