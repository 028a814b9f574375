/*
 * Settings screen for the floating lock button, covering its transparency and width sliders, the
 * vibration and hide-from-recents switches, two double-tap timing values, and a switch that starts
 * or stops the component driven by DoubleUtils. Every setting is written through DataUtil as it
 * changes and read back in onResume, so the controls always show the stored values. onCreate binds
 * the views first, then wires the listeners, and only wires the sliders and switches once the
 * overlay permission reported by YYPerUtils.hasOp is granted. The floating button is shown for
 * live preview only while the FLOAT switch is off, and it is hidden again under the same condition
 * on back press or destruction.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.SeekBar;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.DoubleUtils;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.EditDialogUtil;
import com.lanvezo.xjconekeylockpro.Util.FloatButtomUtils;
import com.lanvezo.xjconekeylockpro.Util.MathUtils;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class LockSettingActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    SeekBar mIdSeekbarAlpha;
    SeekBar mIdSeekbarWidth;
    MyNameDetailView mIdVibraryLayout;
    MyNameDetailView mIdRecentLayout;
    MyNameDetailView mIdLauncherTimeLayout;
    MyNameDetailView mIdHomeTimeLayout;
    /**
     * Switch that mirrors whether DoubleUtils reports its component running for this package. It
     * is reset to unchecked whenever a permission or consent step in setClick or openWall fails.
     */
    private MyNameDetailView mIdSafe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before init, setClick and setSeekBar run, because those
        // methods attach listeners to these fields.
        setContentView(R.layout.at_lock_setting);
        initView();
        init();
        setClick();
        if (YYPerUtils.hasOp()) {
            // When the FLOAT switch is off, the button is shown here so slider changes can be
            // previewed; leaving the screen (title bar or system back) hides it again under the
            // same condition.
            if (DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString())) {
            } else {
                FloatButtomUtils.getInstance().show();
            }
            setSeekBar();
        } else {
            // Without the overlay permission, the app requests it and closes the screen, so
            // setSeekBar never runs and the sliders and switches keep no listeners.
            YYPerUtils.openOp();
            finish();
        }
    }

    /**
     * Wires the title bar's back action. Only the back callback does anything; title and menu
     * clicks are ignored.
     */
    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                if (DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString())) {

                } else {
                    // Undoes the preview show from onCreate, so the button does not stay on screen
                    // when the FLOAT switch is off.
                    FloatButtomUtils.getInstance().hide();
                }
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

    /**
     * Attaches a listener to each setting control. Each listener writes straight to DataUtil, so
     * there is no separate save step, and the values survive leaving the screen.
     */
    private void setSeekBar() {
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setLockVibrary(MyApp.getContext(), isChecked);
            }
        });
        mIdRecentLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setHideRecent(MyApp.getContext(), isChecked);
            }
        });
        mIdHomeTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens an edit dialog pre-filled with the stored home double-tap time. The
                // entered text goes through MathUtils.parseInt before it is stored.
                EditDialogUtil.getInstance().edit(LockSettingActivity.this, InputType.TYPE_NUMBER_FLAG_DECIMAL, "延时消失时间", "", "请输入", DataUtil.getDoubleHomeTime(MyApp.getContext()) + "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String value) {
                        DataUtil.setDoubleHomeTime(MyApp.getContext(), MathUtils.parseInt(value));
                        // The title is rebuilt from the value read back from storage, not from the
                        // typed text, so it shows what was actually saved after parsing.
                        mIdHomeTimeLayout.setTitle("双击Home时间：" + DataUtil.getDoubleHomeTime(MyApp.getContext()) + "毫秒");
                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });
        mIdLauncherTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                EditDialogUtil.getInstance().edit(LockSettingActivity.this, InputType.TYPE_NUMBER_FLAG_DECIMAL, "延时消失时间", "", "请输入", DataUtil.getDoubleLauncherTime(MyApp.getContext()) + "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String value) {
                        // Same flow as the home time: parse, store, then refresh the title from
                        // the stored value.
                        DataUtil.setDoubleLauncherTime(MyApp.getContext(), MathUtils.parseInt(value));
                        mIdLauncherTimeLayout.setTitle("双击桌面时间：" + DataUtil.getDoubleLauncherTime(MyApp.getContext()) + "毫秒");
                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });
        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int i, boolean b) {
                // Each slider position is pushed to the floating button as it moves, so the
                // preview follows the drag with no confirm step.
                FloatButtomUtils.getInstance().updateAlpha(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int i, boolean b) {
                // Width is applied the same way as alpha, on every progress change.
                FloatButtomUtils.getInstance().updateWidth(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Refreshes every control from storage each time the screen returns. Because the slider
     * listeners are already attached, a setProgress that moves the slider also fires
     * onProgressChanged and applies the stored alpha or width to the previewed button.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIdSeekbarAlpha.setProgress(DataUtil.getLockFloatAlpha(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(DataUtil.getLockFloatWidth(MyApp.getContext()));
        mIdVibraryLayout.setChecked(DataUtil.getLockVibrary(MyApp.getContext()));
        mIdRecentLayout.setChecked(DataUtil.getHideRecent(MyApp.getContext()));
        mIdHomeTimeLayout.setTitle("双击Home键时间：" + DataUtil.getDoubleHomeTime(MyApp.getContext()) + "毫秒");
        mIdLauncherTimeLayout.setTitle("双击桌面时间：" + DataUtil.getDoubleLauncherTime(MyApp.getContext()) + "毫秒");
        // The switch reflects the live running state queried from DoubleUtils rather than a stored
        // flag, so it stays correct if the component stopped while the screen was away.
        mIdSafe.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destruction also covers the finish in onCreate when permission is missing, so a button
        // shown for preview is hidden whenever the FLOAT switch is off.
        if (!DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString())) {
            FloatButtomUtils.getInstance().hide();
        }
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdSeekbarAlpha = (SeekBar) findViewById(R.id.id_seekbar_alpha);
        mIdSeekbarWidth = (SeekBar) findViewById(R.id.id_seekbar_width);
        mIdVibraryLayout = (MyNameDetailView) findViewById(R.id.id_vibrary_layout);
        mIdRecentLayout = (MyNameDetailView) findViewById(R.id.id_recent_layout);
        mIdLauncherTimeLayout = (MyNameDetailView) findViewById(R.id.id_launcher_time_layout);
        mIdHomeTimeLayout = (MyNameDetailView) findViewById(R.id.id_home_time_layout);
        mIdSafe = (MyNameDetailView) findViewById(R.id.id_safe);
    }

    /**
     * Handles the DoubleUtils switch. Turning it on requires the overlay permission, then a
     * one-time consent dialog, then the permission chain in openWall. Turning it off clears the
     * saved bitmap value and stops the component.
     */
    private void setClick() {
        mIdSafe.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onChecked(boolean isChecked) {
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    // Reverts the switch because nothing was started while the permission is still
                    // pending.
                    mIdSafe.setChecked(false);
                    return;
                }
                if (isChecked) {
                    // Consent is asked only once: after the user agrees, setShowTip stores true
                    // and later toggles go straight to openWall.
                    if (DoubleUtils.getShowTip(MyApp.getContext())) {
                        openWall();
                    } else {
                        DoubleUtils.shwoTip(LockSettingActivity.this, new DoubleUtils.OnResultClickListener() {
                            @Override
                            public void result(boolean isAgree) {
                                if (isAgree) {
                                    DoubleUtils.setShowTip(MyApp.getContext(), true);
                                    openWall();
                                } else {
                                    mIdSafe.setChecked(false);
                                }
                            }
                        });
                    }
                } else {
                    // Clears the stored bitmap value to an empty string before stopping, so a
                    // later start does not reuse it.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                    DoubleUtils.getInstance().stop();
                }
            }
        });
    }

    /**
     * Requests the image permission, then the storage permission, and calls DoubleUtils.open only
     * if both succeed. A refusal at either step unchecks the switch and shows a warning toast,
     * leaving the component stopped.
     */
    private void openWall() {
        YYPerUtils.image(this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYPerUtils.sdThree(LockSettingActivity.this, "本地存储权限申请目的：\n读取本地壁纸文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                DoubleUtils.getInstance().open(LockSettingActivity.this);
                            } else {
                                mIdSafe.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });

                } else {
                    mIdSafe.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });
    }

}
