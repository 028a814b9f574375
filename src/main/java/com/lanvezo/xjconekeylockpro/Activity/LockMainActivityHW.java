/*
 * Builds the main screen for the second launcher entry: a drawer menu plus a two-page pager, with
 * a lock fragment and a clock fragment behind tabs. onCreate inflates the layout and binds views
 * in initView. It exits the app unless this is a debug build or the signing check passes, then
 * fills the version label, sets up the pager and tabs, may show a notification and calls
 * MyApp.checkFloat. Every tapped view goes through the single onClick switch, which opens pages,
 * the store, an email draft, an uninstall or an exit dialog.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.AD.ADSDK;
import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.Notic.NoticEnum;
import com.lanvezo.xjconekeylockpro.Notic.NoticManager;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.DebugUtli;
import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;
import com.lanvezo.xjconekeylockpro.wxapi.PhoneUtil;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class LockMainActivityHW extends BaseActivity implements View.OnClickListener {

    ImageView mIdMenu;
    ImageView mIdLockSetting;
    YYTabLayout mIdTbLine;
    ViewPager mIdViewPager;
    RoundedImageView mImgUserLogo;
    LinearLayout mIdBtQuetion;
    LinearLayout mIdServer;
    View mIdServerLine;
    LinearLayout mIdPrivate;
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;
    LinearLayout mIdUninstall;
    TextView mIdBtExit;
    LinearLayout mIdLeft;
    DrawerLayout mIdDrawlayout;
    /**
     * Reused for each page launched from onClick; it holds only the most recent Intent.
     */
    private Intent mIntent;
    /**
     * Pages and titles are parallel lists: index 0 is the lock page and index 1 the clock page,
     * and the adapter reads both by the same position.
     */
    private List<Fragment> mFragments;
    private String[] mTitleArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_hw);
        initView();
        // Outside debug builds, the app exits when YYSDK reports that the signature does not match
        // SignEnum.lanvezo.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.lanvezo)) {
            MyApp.getInstance().exit();
        }
        // Shows the version string from resources followed by the app version reported by
        // PhoneUtil.
        mIdVersion.setText(getString(R.string.now_version) + PhoneUtil.getAPPVersion());
        setViewPager();
        // The stored notification preference decides whether the CutNotic notification is shown at
        // startup.
        if (DataUtil.getNoticOCR(MyApp.getContext())) {
            NoticManager.getInstance().show(NoticEnum.CutNotic);
        }
        MyApp.getInstance().checkFloat();
    }

    /**
     * 初始化ViewPager
     */
    private void setViewPager() {
        mFragments = new ArrayList<>();
        mFragments.add(new Fragment_LOCK(this));
        mFragments.add(new Fragment_Clock(this));
        List<String> mTitles = new ArrayList<>();
        mTitles.add("一键锁屏");
        mTitles.add("锁屏时钟");
        // The array keeps the same order as mFragments, so getPageTitle(1) returns the clock title
        // for Fragment_Clock.
        this.mTitleArray = mTitles.toArray(new String[mTitles.size()]);
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));//自己写的adapter
        // Called after the adapter is set and mTitleArray is filled, since setData binds the tabs
        // to this pager with those titles.
        setMethod(mIdViewPager, mIdTbLine);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mIdMenu = findViewById(R.id.id_menu);
        mIdLockSetting = findViewById(R.id.id_lock_setting);
        mIdTbLine = findViewById(R.id.id_tb_line);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdUninstall = findViewById(R.id.id_uninstall);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);

        // Only these eight views get this activity as their listener; any id handled in onClick
        // must be one of them.
        mIdMenu.setOnClickListener(this);
        mIdLockSetting.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdUninstall.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_bt_exit:
                // The app exits only when the confirm button reports isSure; cancelling leaves it
                // running.
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) MyApp.getInstance().exit();
                    }
                });
                break;
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_update:
                // On Xiaomi devices the store is searched by the app's display name; on other
                // devices the store page is opened by package name.
                if (YYPerUtils.isXiaoMi()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + getString(R.string.app_name)));
                        // NEW_TASK with CLEAR_TOP opens the store in its own task; if no app
                        // handles the market scheme, startActivity throws and the catch shows an
                        // error toast.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.err("搜索失败");
                    }
                    // Returning here keeps the generic store link below from opening as well.
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
                break;
            case R.id.id_lock_setting:
                mIntent = new Intent(this, LockSettingActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_menu:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_uninstall:
                PowerUtils.getInstance().uninstall(this);
                break;
        }
    }

    /**
     * tablayout的点击事件和滑动效果的
     */
    private void setMethod(ViewPager mycarVp, YYTabLayout mycarTablayout) {
        // Both callbacks are empty: page switching is left to YYTabLayout and the ViewPager, with
        // no extra work on a tab select or reselect.
        mycarTablayout.setData(mTitleArray, mycarVp, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {

            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }


    /**
     * Serves the prebuilt fragments from mFragments by position instead of creating new ones in
     * getItem. The count follows that list, so adding a page means adding a fragment and a title
     * at the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position runs from 0 to getCount() - 1, which stays inside mTitleArray as long as
            // both lists have the same length.
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ACTION_SENDTO with a mailto URI targets mail apps. The subject carries the app version, and
     * the body lists device brand and model followed by a prompt from resources. If no app can
     * take the intent, the exception is caught and an error toast is shown.
     */
    private void sendMail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String text = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@support.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.err(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }


}
