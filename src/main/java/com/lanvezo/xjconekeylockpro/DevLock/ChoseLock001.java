/*
 * Lets the user pick one of three lock methods, stored through DataUtil as the integer 0, 1 or 2,
 * and marks the pick with a checked image beside the matching row. onCreate builds the views and
 * decides whether the tip banner is shown. onResume repaints all three images from the stored
 * value. onClick saves a new choice, repaints at once, then checks the permission that method
 * needs and offers a dialog that leads to its settings. The choice lives only in DataUtil, not in
 * a field of this activity.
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

public class ChoseLock001 extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private TextView mIdTip;
    private TextView mIdKnow;
    /**
     * Tip banner; it stays hidden once the user has tapped id_know.
     */
    private LinearLayout mIdTipLayout;
    /**
     * Each of the three row images shows either the _img_chose or the _img_unchose drawable, and
     * exactly one is set to _img_chose after any repaint.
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
        // initView must come after setContentView, because findViewById only finds views in the
        // layout already set; called earlier, every field would be null.
        setContentView(R.layout.at_lock_chose);
        initView();

        // The flag becomes true when id_know is tapped, so the banner shows on every launch until
        // the user dismisses it once.
        boolean show = DataUtil.getShowKonw(MyApp.getContext());
        if (show) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever the screen returns to the front, for example back
        // from a permission page, so the images always match the stored value. A stored value
        // outside 0 to 2 matches no case and leaves the images as they were.
        int power = DataUtil.getLockTypePower(MyApp.getContext());
        switch (power) {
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

        // Row ids map to stored values: id_layout00 is 0, id_layout01 is 1, id_layout02 is 2.
        switch (view.getId()) {
            case R.id.id_layout00:
                // Tapping the row that is already selected does nothing, so the value is not
                // rewritten and the permission dialog does not reappear.
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 0) {
                    Glide.with(this).load(R.drawable._img_chose).into(mIdLayout00Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);
                    // The choice is saved before the permission check and whatever its outcome, so
                    // declining the dialog still leaves this method selected.
                    DataUtil.setLockTypePower(MyApp.getContext(), 0);

                    // The dialog appears only when YYPerUtils.hasOp returns false; the confirm
                    // button calls YYPerUtils.openOp and the other button does nothing.
                    if (!YYPerUtils.hasOp()) {
                        LayoutDialogUtil.showSureDialog(this,"温馨提示", "使用软件锁屏需要先打开悬浮窗权限哦", true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean ok) {
                                if (ok) {
                                    YYPerUtils.openOp();

                                }
                            }
                        });
                    }
                }
                break;
            case R.id.id_layout01:
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 1) {
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout00Img);
                    Glide.with(this).load(R.drawable._img_chose).into(mIdLayout01Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 1);
                    // checkPermission is given the activity; the dialog is shown only when it
                    // returns false.
                    boolean check = PowerUtils.getInstance().checkPermission(this);
                    if (!check) {
                        LayoutDialogUtil.showSureDialog(this,"温馨提示", "使用电源管理器锁屏锁屏需要先打开电源管理权限哦", true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean ok) {
                                if (ok) {
                                    // ChoseLock001.this is needed because inside the anonymous
                                    // listener plain this is the listener, not the activity that
                                    // openPower receives.
                                    PowerUtils.getInstance().openPower(ChoseLock001.this);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.id_layout02:
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 2) {
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout00Img);
                    Glide.with(this).load(R.drawable._img_unchose).into(mIdLayout01Img);
                    Glide.with(this).load(R.drawable._img_chose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 2);
                    // Asks whether the MyAccessibility service is on, using the application
                    // context rather than the activity.
                    boolean open = ActionAsSDK.getInstance().isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class);
                    if (!open) {
                        LayoutDialogUtil.showSureDialog(this,"温馨提示", "使用无障碍锁屏锁屏需要先打开无障碍权限哦", true, false, "稍候打开", "现在开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean ok) {
                                if (ok) {
                                    // The instruction text goes into a second dialog that opens
                                    // only after the first one is confirmed, so the user passes
                                    // two confirmations before openAs is called.
                                    String str = "步骤如下：\n1.已下载应用;\n2.找到【一键锁屏专家】;\n3.开启无障碍权限即可;\n4.如无法开启或被遮挡，重启一次手机;\n";
                                    LayoutDialogUtil.showSureDialog(ChoseLock001.this,"温馨提示", str, true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean ok) {
                                            if (ok) {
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
            case R.id.id_know:
                // Persisted so that onCreate hides the banner on later launches as well, not just
                // now.
                DataUtil.setShowKonw(MyApp.getContext(), true);
                mIdTipLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void initView() {
        // The cast matches the view type declared in at_lock_chose; a different type in the layout
        // would throw ClassCastException here.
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

        // All four clickable views share this activity as listener, so onClick tells them apart by
        // view id; a row without this call would ignore taps.
        mIdKnow.setOnClickListener(this);
        mIdLayout00.setOnClickListener(this);
        mIdLayout01.setOnClickListener(this);
        mIdLayout02.setOnClickListener(this);

        // Both the back and the menu item close the screen; a title tap does nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backImg) {
                finish();
            }

            @Override
            public void onMenuClick(View menuImg) {
                finish();
            }

            @Override
            public void onTitleClick(View pressedTitle) {

            }
        });
    }


}
