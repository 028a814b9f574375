/*
 * Runs the app's main page: a grid of lock tools, a strip that shows the chosen lock method and
 * the permission it needs, and a side drawer with account, VIP and support entries. onCreate binds
 * every view first, then wires the drawer listeners, checks the signing in release builds, fills
 * the grid and registers with EventBus so OpenPowerBean events restart the power permission
 * request. Each onResume re-reads the lock type and permissions, applies the hide-from-recents
 * preference and redraws the account area through getUserData and freshView. The click handlers
 * share mIntent and overwrite it on each navigation.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvezo.xjconekeylockpro.AD.ADSDK;
import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AD.OnBasicListener;
import com.lanvezo.xjconekeylockpro.AppBase.ActionAsSDK;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.AppBase.MyAccessibility;
import com.lanvezo.xjconekeylockpro.AppBase.OpenPowerBean;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.AppBase.ToolAdapter;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.ActivityUtil;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.DebugUtli;
import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;
import com.lanvezo.xjconekeylockpro.Util.RandomUtil;
import com.lanvezo.xjconekeylockpro.View.MyPerssionView;
import com.lanvezo.xjconekeylockpro.wxapi.AboutUsActivity;
import com.lanvezo.xjconekeylockpro.wxapi.DelUserActivity;
import com.lanvezo.xjconekeylockpro.wxapi.HttpUtilXYPro;
import com.lanvezo.xjconekeylockpro.wxapi.LoginActivity;
import com.lanvezo.xjconekeylockpro.wxapi.PayVIPActivity;
import com.lanvezo.xjconekeylockpro.wxapi.PhoneUtil;
import com.lanvezo.xjconekeylockpro.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Acts as the click listener for the header icons, the power-type strip and the two share rows;
 * the drawer rows get their own MyNameDetailView listeners in initSetting instead.
 */
public class LockMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIdMenu;
    private ImageView mIdLockSetting;
    /**
     * Permission row for the accessibility lock type; checPowerPermission shows it only when the
     * stored lock type is 2.
     */
    private MyPerssionView mIdPerAs;
    private GridView mIdGridview;
    private LinearLayout mIdBgLayout;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    /**
     * Shows the name of the current lock method, set from the stored lock type on every resume.
     */
    private TextView mIdPowerType;
    /**
     * Permission row for the power-manager lock type, visible only for lock type 1.
     */
    private MyPerssionView mIdPerPower;
    private LinearLayout mIdPowerTypeLayout;
    private static final String TAG = "LockMainActivity";
    /**
     * Reused by several click handlers, so it holds whichever Intent was built last; nothing reads
     * it after startActivity.
     */
    private Intent mIntent;
    /**
     * Permission row for the software lock type, visible only for lock type 0; its status comes
     * from YYPerUtils.hasOp.
     */
    private MyPerssionView mIdPerFloat;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;

    private LinearLayout mIdGdtLayout;
    private LinearLayout mIdLoginLayout;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName;
    private TextView mIdUserId;
    private TextView mIdOfftime;
    private RelativeLayout mIdVipLayout;
    private ImageView mIdVipYes;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdAboutUs;
    private MyNameDetailView mIdLoginOut;
    private TextView mIdBtExit;
    private ScrollView mIdScrollvewi;
    private ImageView mIdUserIdCopy;
    private View mIdServerLine;
    private MyNameDetailView mIdDelUser;
    private LinearLayout mIdUserIdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_main);
        // initView must run before initSetting, because initSetting calls methods on the fields
        // that initView fills and would throw a NullPointerException on nulls.
        initView();
        initSetting();
        // Release builds end the whole app when the signing check against SignEnum.lanvezo fails.
        // Debug builds skip the check so locally signed builds still run.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.lanvezo)) {
                MyApp.getInstance().exit();
            }
        }
        // Fills the grid before the first onResume so the tools are already there when the page
        // first draws.
        showListView();
        setPerClick();
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MyApp.getInstance().checkFloat();
        MyApp.getInstance().checkTime();
        // Debug builds only: a long press on the drawer's left panel opens the developer activity.
        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(LockMainActivity.this, yclockDevActivity001.class);
                    startActivity(intent);
                    return true;
                }
            });
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so openPower can start UI work whatever
     * thread posted the OpenPowerBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenPowerBean event) {
        PowerUtils.getInstance().openPower(LockMainActivity.this);
    }

    /**
     * The stored lock type picks the label and which of the three permission rows is visible. For
     * example, type 1 sets the power-manager label, shows mIdPerPower and hides the other two
     * rows. A value outside 0–2 leaves the label and rows as they were. After that, the YES/NO
     * status of all three rows is refreshed whether or not they are visible. onResume calls this,
     * so a permission granted in system settings shows up when the user returns.
     */
    private void checPowerPermission() {
        switch (DataUtil.getLockTypePower(MyApp.getContext())) {
            case 0:
                mIdPowerType.setText("软件锁屏");
                mIdPerFloat.setVisibility(View.VISIBLE);
                mIdPerPower.setVisibility(View.GONE);
                mIdPerAs.setVisibility(View.GONE);
                break;
            case 1:
                mIdPowerType.setText("电源管理器锁屏");
                mIdPerFloat.setVisibility(View.GONE);
                mIdPerPower.setVisibility(View.VISIBLE);
                mIdPerAs.setVisibility(View.GONE);
                break;
            case 2:
                mIdPowerType.setText("无障碍锁屏");
                mIdPerFloat.setVisibility(View.GONE);
                mIdPerPower.setVisibility(View.GONE);
                mIdPerAs.setVisibility(View.VISIBLE);
                break;
        }
        // The software-lock row reports the hasOp result; the next onResume updates it after the
        // user grants it.
        if (YYPerUtils.hasOp()) {
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }
        boolean isPower = PowerUtils.getInstance().checkPermission(this);
        if (isPower) {
            mIdPerPower.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerPower.showType(MyPerssionView.ShowType.NO);
        }
        // Asks whether MyAccessibility is enabled in the system accessibility settings; the result
        // drives the accessibility row and is logged.
        boolean isAs = ActionAsSDK.getInstance().isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class);
        Log.d(TAG, "ActionAsSDKas:" + isAs);
        if (isAs) {
            mIdPerAs.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerAs.showType(MyPerssionView.ShowType.NO);
        }
    }

    /**
     * One grid cell per LockEnum constant, in declaration order; ToolAdapter renders each cell.
     */
    private void showListView() {
        LockEnum[] values = LockEnum.values();
        Log.d(TAG, "valueslength:" + values.length);
        mIdGridview.setAdapter(new ToolAdapter(LockMainActivity.this, values));
    }

    /**
     * Each permission row acts only in the NO state, where it sends the user to grant the
     * permission; a tap in the YES state does nothing. The new status is not read here but on the
     * next onResume, through checPowerPermission.
     */
    private void setPerClick() {
        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                switch (showType) {
                    case YES:
                        break;
                    case NO:
                        YYPerUtils.openOp();
                        break;
                }
            }
        });
        mIdPerPower.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                switch (showType) {
                    case YES:
                        break;
                    case NO:

                        PowerUtils.getInstance().openPower(LockMainActivity.this);

                        break;
                }
            }
        });
        mIdPerAs.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                switch (showType) {
                    case YES:
                        break;
                    case NO:

                        // The accessibility row first shows step-by-step instructions, and only
                        // the confirm button opens the accessibility settings through openAs;
                        // cancelling changes nothing.
                        LayoutDialogUtil.showSureDialog(LockMainActivity.this, "温馨提示", "步骤如下：\n1.已下载应用;\n2.找到【一键锁屏专家】;\n3.开启无障碍权限即可;\n4.如无法开启或被遮挡，重启一次手机;\n", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    ActionAsSDK.getInstance().openAs(MyApp.getContext());
                                }
                            }
                        });
                        break;
                }
            }
        });
    }


    /**
     * 设置后台不显示
     *
     * @param hideAll true 不显示
     */
    private void setHideFromRecent(boolean hideAll) {
        // false includes the tasks in recents again. getSystemService(Class) needs API 23, so
        // older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Every task this app owns gets the same exclude-from-recents flag, so the setting
            // covers all of the app's tasks, not only this activity's.
            ActivityManager manager = getSystemService(ActivityManager.class);
            List<ActivityManager.AppTask> list = manager.getAppTasks();
            for (ActivityManager.AppTask task : list
                    ) {
                task.setExcludeFromRecents(hideAll);
            }
        }
    }

    /**
     * Looks up every view by id and registers this activity as the click listener for the menu
     * icon, the lock-settings icon, the power-type strip and the two share rows. Must run before
     * anything that reads these fields.
     */
    private void initView() {
        mIdMenu = (ImageView) findViewById(R.id.id_menu);
        mIdLockSetting = (ImageView) findViewById(R.id.id_lock_setting);
        mIdPowerType = (TextView) findViewById(R.id.id_power_type);
        mIdPowerTypeLayout = (LinearLayout) findViewById(R.id.id_power_type_layout);
        mIdPerPower = (MyPerssionView) findViewById(R.id.id_per_power);
        mIdPerAs = (MyPerssionView) findViewById(R.id.id_per_as);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        mIdBgLayout = (LinearLayout) findViewById(R.id.id_bg_layout);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);
        mIdMenu.setOnClickListener(this);
        mIdLockSetting.setOnClickListener(this);
        mIdPowerTypeLayout.setOnClickListener(this);
        mIdPerFloat = (MyPerssionView) findViewById(R.id.id_per_float);

        mBtShareList = (MyNameDetailView) findViewById(R.id.bt_share_list);
        mBtShareSdk = (MyNameDetailView) findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);

        mIdGdtLayout = (LinearLayout) findViewById(R.id.id_gdt_layout);
        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdUserName = (TextView) findViewById(R.id.id_user_name);
        mIdUserId = (TextView) findViewById(R.id.id_user_id);
        mIdUserIdCopy = (ImageView) findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = (LinearLayout) findViewById(R.id.id_user_id_layout);

        mIdOfftime = (TextView) findViewById(R.id.id_offtime);
        mIdVipYes = (ImageView) findViewById(R.id.id_vip_yes);
        mIdLoginLayout = (LinearLayout) findViewById(R.id.id_login_layout);
        mIdVipLayout = (RelativeLayout) findViewById(R.id.id_vip_layout);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdAboutUs = (MyNameDetailView) findViewById(R.id.id_about_us);
        mIdDelUser = (MyNameDetailView) findViewById(R.id.id_del_user);
        mIdLoginOut = (MyNameDetailView) findViewById(R.id.id_login_out);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdScrollvewi = (ScrollView) findViewById(R.id.id_scrollvewi);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here fall through and do nothing.
        switch (v.getId()) {

            case R.id.id_menu:
                // Opens the drawer from the start edge, which is the left edge in left-to-right
                // layouts.
                mIdDrawlayout.openDrawer(Gravity.START);
                break;

            case R.id.id_lock_setting:
                mIntent = new Intent(LockMainActivity.this, LockSettingActivity.class);
                startActivity(mIntent);
                break;
            // Opens the lock-method chooser only when ADSDK.mIsGDT is set or the user is a VIP.
            // Otherwise nothing opens, and an ad is shown only when the random draw from
            // getRandomNum(1, 4) equals 2; the ad's result is ignored.
            case R.id.id_power_type_layout:
                if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                    mIntent = new Intent(LockMainActivity.this, ChoseLockPowerActivity.class);
                    startActivity(mIntent);
                } else {
                    if (RandomUtil.getRandomNum(1, 4) == 2) {
                        ADSDK.getInstance().showAD(LockMainActivity.this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean success) {

                            }
                        });
                    }
                }
                break;
            case R.id.id_server:
                mIntent = new Intent(LockMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // The page address is built from ADSDK.HOST plus a fixed path, so the agreement
                // page follows whatever host ADSDK is set to.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(LockMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_update:
                try {
                    // Opens this app's own store page; if no installed app handles market URIs,
                    // startActivity throws and the user sees an error toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
                break;
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_exit:
                // Exits only after confirmation through the dialog; cancelling leaves the app
                // running.
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(LockMainActivity.this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(LockMainActivity.this);
                break;
            case R.id.id_uninstall:
                PowerUtils.getInstance().uninstall(this);
                break;
        }
    }

    @Override
    public void onResume() {
        // Everything below runs on each return to the page, so changes made in settings screens,
        // permission grants or login flows are picked up here.
        super.onResume();
        checPowerPermission();
        // Both branches pass the stored preference through, so turning the option off puts the
        // tasks back into recents instead of only ever hiding them.
        boolean isHideRecent = DataUtil.getHideRecent(MyApp.getContext());
        if (isHideRecent) {
            setHideFromRecent(true);
        } else {
            setHideFromRecent(false);
        }
        //显示VIP界面
        if (ADSDK.mIsGDT) {
            // With ADSDK.mIsGDT set, the ad-area layout replaces the login header, the logout and
            // delete-account rows are hidden, and no user data is loaded.
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            // Shows the login header and account rows first; getUserData then calls freshView,
            // which hides those rows again when there is no session.
            getUserData();
        }
    }

    /**
     * Binds the drawer rows that need more than a plain click, and sets the update row's detail
     * text once; freshView and onResume decide which of these rows are visible.
     */
    private void initSetting() {
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PayVIPActivity opens only when checkLogin returns false; a true result returns
                // without navigating.
                boolean isLogIn = YYPaySDK.getInstance().checkLogin(LockMainActivity.this);
                if (isLogIn) {
                    return;
                }
                ActivityUtil.skipActivity(LockMainActivity.this, PayVIPActivity.class);
            }
        });

        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result of checkLogin is ignored here; the login header only triggers the
                // check.
                YYPaySDK.getInstance().checkLogin(LockMainActivity.this);
            }
        });
        // The update row's subtitle shows the installed version text from PhoneUtil.getVersion.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button exits directly through its own listener, with no confirmation
                // dialog.
                MyApp.getInstance().exit();
            }
        });

        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same getIMEI value that freshView shows as the user id, so the copied
                // text matches the displayed id.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });

        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(LockMainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(LockMainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // After a confirmed logout, freshView redraws the drawer from whatever session
                // data loginOut leaves stored.
                LayoutDialogUtil.showSureDialog(LockMainActivity.this, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(LockMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Same title and address as the private-policy case in onClick, so both entry
                // points open the same page.
                mIntent = new Intent(LockMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The update row does no version lookup; it only shows a fixed "already latest
                // version" toast.
                ToastUtil.info("已经是最新版本！");
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });


    }

    /**
     * Queries the server only when a network is available and a session id is stored. Otherwise,
     * for example offline or logged out, the drawer is drawn from locally stored data alone.
     */
    private void getUserData() {
        if (isNetworkConnected(MyApp.getContext()) && !TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            findUserBean();
        } else {
            freshView();
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * what NetworkInfo.isAvailable reports.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Draws the cached account data right away so the drawer is not empty while the request runs,
     * then redraws when the server answers, whether or not the request succeeded.
     */
    void findUserBean() {
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean success, String msg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {

            @Override
            public void result(boolean offLine) {
                // An offline result means the stored login is no longer valid: the drawer is
                // redrawn and a dialog offers a new login or an app exit.
                if (offLine) {
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(LockMainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {

                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // FLAG_ACTIVITY_NEW_TASK is required because the login screen is
                                // started from the application context, not from this activity.
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                MyApp.getInstance().exit();
                            }
                        }

                    });
                }
            }

        });
    }

    /**
     * Rebuilds the account area from stored data alone, with no network access. A non-empty
     * session id shows the user id and account rows, plus either the Wx nickname and avatar or the
     * device brand, model and app icon. VIP state then picks between the expiry line with a VIP
     * badge and the plain-user label with the buy entry. With no session, a login prompt replaces
     * all of this. Any exception is printed and stops the refresh at the step that threw it.
     */
    private void freshView() {
        try {
            // The session id decides logged-in versus logged-out; an empty or null id gives the
            // login-prompt branch.
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    // Glide loads the stored avatar value into the rounded image and is tied to
                    // this activity's lifecycle.
                    Glide.with(this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    // Brand and model are joined with a carriage return, not a space or newline.
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(this).load(R.drawable.icon).into(mImgUserLogo);
                }
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    // The expiry line is first made visible and then hidden when ADSDK.mIsGDT is
                    // set, so only the second call decides its final visibility.
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());
                    // An expiry string starting with "21" shows a fixed permanent-member label
                    // instead of the date; any other value is shown as it is stored.
                    if (offTime.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + offTime);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    // A VIP sees the badge and loses the buy entry; the non-VIP branch does the
                    // reverse.
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                // Logged-out state: the header becomes a login prompt with the login background
                // image, and the VIP, logout and delete-account entries are hidden.
                mIdUserName.setText("登录账号");
                Glide.with(this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 唤起应用商店中指定应用的详情页
     *
     * @param context   上下文
     * @param marketPkg 目标应用包名
     */
    public void openByMarket(Context context, String marketPkg) {
        try {

            // Works for any package name passed in; if no store app handles the URI, the error is
            // only printed and the user sees nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketPkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送邮件
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps; if none is
            // installed, startActivity throws and the catch shows a warning toast.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The body lists brand, model, Android version and the getIMEI value, each on its own
            // line, followed by the closing text from the string resources.
            String emailContent = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n";
            emailContent += getString(R.string.pdn) + PhoneUtil.getModel() + "\n";
            emailContent += "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n";
            emailContent += "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n";
            emailContent += getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject is a string resource followed by the app version, so reports can be
            // sorted by version.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, emailContent);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * 分享Apk
     */
    private void ShareApk() {
        // Shares a plain-text store link built from this app's package name.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        intent.setType("text/plain");
        // createChooser makes the share-target list appear every time instead of reusing a
        // remembered default app.
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the text on the clipboard under the fixed label "Label"; any failure is printed
            // and swallowed, so the caller's success toast still shows.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
