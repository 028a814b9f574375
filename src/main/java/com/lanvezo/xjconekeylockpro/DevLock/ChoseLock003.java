/*
 * Lets the user pick one of three lock-screen methods, stored as an integer type 0, 1 or 2 through
 * DataUtil, and shows a checked icon on the matching row. onCreate inflates the layout, binds the
 * views, and shows or hides a one-time tip banner from a persisted flag. onResume redraws the
 * three icons from the stored type whenever the screen comes back into view. A row tap saves the
 * new type at once and then, if the permission that method needs is missing, offers a dialog that
 * leads to the matching settings screen.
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

public class ChoseLock003 extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private TextView mIdTip;
    private TextView mIdKnow;
    private LinearLayout mIdTipLayout;
    /**
     * Rows map by index: row 00 is stored type 0, row 01 is type 1, row 02 is type 2; each row's
     * ImageView shows either the checked or the unchecked drawable.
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
        // The content view has to be set before initView, because initView's findViewById lookups
        // search this layout.
        setContentView(R.layout.at_lock_chose);
        initView();
        // The banner is hidden when the id_know button has been tapped before, since onClick
        // persists that flag.
        if (DataUtil.getShowKonw(MyApp.getContext())) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The type is read again on every resume, so the icons match the saved choice after the
        // user returns from a settings screen opened by one of the dialogs. For example, a stored
        // 1 checks row 01 and unchecks rows 00 and 02.
        int choseType = DataUtil.getLockTypePower(MyApp.getContext());
        // A stored value other than 0, 1 or 2 matches no case, so the icons keep whatever the
        // layout gave them.
        switch (choseType) {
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
        // Boxed resource ids are passed to Glide's load(Integer) overload.
        Integer img_chose = R.drawable._img_chose;
        Integer img_unchose = R.drawable._img_unchose;
        switch (view.getId()) {
            case R.id.id_know:
                // Persisting true keeps the banner hidden on later launches as well as now.
                DataUtil.setShowKonw(MyApp.getContext(), true);
                mIdTipLayout.setVisibility(View.GONE);
                break;
            case R.id.id_layout00:
                // A tap on the row that is already selected does nothing: no redraw, no save and
                // no prompt. As a result, after declining a prompt, the user must pick another row
                // and come back to see it again.
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 0) {
                    Glide.with(this).load(img_chose).into(mIdLayout00Img);
                    Glide.with(this).load(img_unchose).into(mIdLayout01Img);
                    Glide.with(this).load(img_unchose).into(mIdLayout02Img);
                    // The type is saved before the permission check, so the choice sticks even if
                    // the permission is missing or the dialog is declined.
                    DataUtil.setLockTypePower(MyApp.getContext(), 0);
                    // The prompt appears only when YYPerUtils.hasOp() returns false; if the check
                    // passes, the switch completes silently.
                    if (!YYPerUtils.hasOp()) {
                        LayoutDialogUtil.showSureDialog(this,
                                "温馨提示",
                                "使用软件锁屏需要先打开悬浮窗权限哦",
                                true,
                                false,
                                "稍候打开",
                                "现在开启",
                                new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        // A false result only closes the dialog; the new type
                                        // stays saved.
                                        if (isSure) {
                                            YYPerUtils.openOp();
                                        }
                                    }
                                }

                        );
                    }
                }
                break;
            case R.id.id_layout01:
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 1) {
                    Glide.with(this).load(img_unchose).into(mIdLayout00Img);
                    Glide.with(this).load(img_chose).into(mIdLayout01Img);
                    Glide.with(this).load(img_unchose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 1);
                    // The check receives this activity, and the dialog is shown only when it
                    // fails.
                    if (!PowerUtils.getInstance().checkPermission(this)) {
                        LayoutDialogUtil.showSureDialog(this,
                                "温馨提示",
                                "使用电源管理器锁屏锁屏需要先打开电源管理权限哦",
                                true,
                                false,
                                "稍候打开",
                                "现在开启",
                                new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure) {
                                            // ChoseLock003.this is needed here because a bare this
                                            // inside the anonymous listener would refer to the
                                            // listener, not to the activity.
                                            PowerUtils.getInstance().openPower(ChoseLock003.this);
                                        }
                                    }
                                }

                        );
                    }
                }
                break;
            case R.id.id_layout02:
                if (DataUtil.getLockTypePower(MyApp.getContext()) != 2) {
                    Glide.with(this).load(img_unchose).into(mIdLayout00Img);
                    Glide.with(this).load(img_unchose).into(mIdLayout01Img);
                    Glide.with(this).load(img_chose).into(mIdLayout02Img);
                    DataUtil.setLockTypePower(MyApp.getContext(), 2);
                    // The check asks whether the MyAccessibility service is enabled, using the
                    // application context.
                    if (!ActionAsSDK.getInstance().isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class)) {
                        LayoutDialogUtil.showSureDialog(this,
                                "温馨提示",
                                "使用无障碍锁屏锁屏需要先打开无障碍权限哦",
                                true,
                                false,
                                "稍候打开",
                                "现在开启",
                                new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure) {
                                            // Confirming the first dialog opens a second one with
                                            // setup steps, so the user must confirm twice before
                                            // openAs runs.
                                            LayoutDialogUtil.showSureDialog(ChoseLock003.this,
                                                    "温馨提示",
                                                    "步骤如下：\n1.已下载应用;\n2.找到【一键锁屏专家】;\n3.开启无障碍权限即可;\n4.如无法开启或被遮挡，重启一次手机;\n",
                                                    true,
                                                    false,
                                                    "取消",
                                                    "前往打开",
                                                    new LayoutDialogUtil.OnResultClickListener() {
                                                        @Override
                                                        public void result(boolean isSure) {
                                                            if (isSure) {
                                                                // The settings screen is opened with the application
                                                                // context rather than this activity.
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
            default:
                break;
        }
    }

    /**
     * Binds every view and listener. It must run after setContentView and before any field is
     * read, because onCreate and onResume dereference these fields directly.
     */
    private void initView() {
        this.mIdTitleBar = findViewById(R.id.id_title_bar);
        this.mIdTip = findViewById(R.id.id_tip);
        this.mIdKnow = findViewById(R.id.id_know);
        this.mIdTipLayout = findViewById(R.id.id_tip_layout);
        this.mIdLayout00Img = findViewById(R.id.id_layout00_img);
        this.mIdLayout00 = findViewById(R.id.id_layout00);
        this.mIdLayout01Img = findViewById(R.id.id_layout01_img);
        this.mIdLayout01 = findViewById(R.id.id_layout01);
        this.mIdLayout02Img = findViewById(R.id.id_layout02_img);
        this.mIdLayout02 = findViewById(R.id.id_layout02);

        this.mIdKnow.setOnClickListener(this);
        this.mIdLayout00.setOnClickListener(this);
        this.mIdLayout01.setOnClickListener(this);
        this.mIdLayout02.setOnClickListener(this);

        // The back and menu items both close the screen, and a tap on the title is ignored.
        this.mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
