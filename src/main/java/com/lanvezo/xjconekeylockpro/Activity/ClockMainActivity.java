/*
 * Shows a full-screen clock whose colours, text size and visible parts all come from the shared
 * DataUtil.mTipBean, which must be set before this screen starts; without it the screen closes at
 * once. onCreate builds the window, binds the views and subscribes to EventBus, and each
 * UpdateTimeBean event then plays an optional tick and redraws through showTime, which onResume
 * also calls. Two taps on the background within two seconds close the screen, and the subscription
 * is dropped in onDestroy.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.UpdateTimeBean;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.Player;
import com.lanvezo.xjconekeylockpro.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockMainActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "ClockMainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if content is
        // already added, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stv_clock_main);

        //隐藏底部的虚拟按键和状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //隐藏标题栏
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Views are bound first because the font, showTime and the click listener below all use
        // these fields.
        initView();
        // The check matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/ds_digi.ttf");
        mTvTime.setTypeface(fontFace);
        mTvDate.setTypeface(fontFace);

        // The bean is the only source of what to draw; if it is null nothing can be shown, so the
        // screen finishes right away.
        if (DataUtil.mTipBean != null){
            showTime();
        }else finish();

        //添加点击事件
        mRelMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDouble();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeBean bean) {
        // The tick plays only when the bean enables it and the time view is visible. Without a
        // bean the screen is already finishing, and a tick before onDestroy plays nothing.
        if (DataUtil.mTipBean != null && DataUtil.mTipBean.isShowTiTa()){
            if (mTvTime.getVisibility() == View.VISIBLE) Player.getInstance().playTick(MyApp.getContext());
        }
        showTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        showTime();
    }

    /**
     * Restyles and refills every view from the bean on each call. Color.parseColor throws
     * IllegalArgumentException on a colour string it cannot read, and a null bean throws when
     * onResume runs after the finish in onCreate; the catch logs either error and leaves the views
     * as they were.
     */
    private void showTime(){
        try {
            mRelMain.setBackgroundColor(Color.parseColor(DataUtil.mTipBean.getBgColor()));
            mTvTime.setTextColor(Color.parseColor(DataUtil.mTipBean.getTextColor()));
            mTvDate.setTextColor(Color.parseColor(DataUtil.mTipBean.getTextColor()));
            mTvDay.setTextColor(Color.parseColor(DataUtil.mTipBean.getTextColor()));
            mTvDescript.setTextColor(Color.parseColor(DataUtil.mTipBean.getTextColor()));
            int percentSize = DataUtil.mTipBean.getTextSize();
            Log.d(TAG, "percentSize:" + percentSize);
            // Integer maths from left to right gives a percentage of half the screen height, e.g.
            // mHeight 1920 and size 50 gives 1920/2=960, 960*50=48000, 48000/100=480 px. Only the
            // time text is scaled.
            int textSize = MyApp.mHeight/2*percentSize/100;
            mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

            if (mTvTime != null){
                if (DataUtil.mTipBean.isShowSecond()) mTvTime.setText(TimeUtils.getClockTime());
                else mTvTime.setText(TimeUtils.getClockTimeNoSecond());
            }
            if (mTvDate != null){
                if (DataUtil.mTipBean.isShowDate()) mTvDate.setVisibility(View.VISIBLE);
                else mTvDate.setVisibility(View.GONE);
                // The text is set even while the view is hidden, so it is current whenever the
                // bean turns it on.
                mTvDate.setText(TimeUtils.getClockDate());
            }
            if (mTvDay != null) {
                if (DataUtil.mTipBean.isShowWeek()) mTvDay.setVisibility(View.VISIBLE);
                else mTvDay.setVisibility(View.GONE);
                mTvDay.setText(TimeUtils.getClockWeek());
            }
            if (mTvDescript != null){
                if (DataUtil.mTipBean.isShowSign()) mTvDescript.setVisibility(View.VISIBLE);
                else mTvDescript.setVisibility(View.GONE);
                mTvDescript.setText(DataUtil.mTipBean.getTipName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate, so no events reach the activity after it
        // is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    PercentRelativeLayout mRelMain;
    TextView mTvTime, mTvDate, mTvDay, mTvDescript;
    /**
     * Time in ms of the previous tap. It starts at 0, so the first tap is always far more than
     * 2000 ms after it.
     */
    long mLastClickTime;
    /**
     * Closes the screen on a second tap within 2000 ms and otherwise shows a warning toast. For
     * example, taps at t and t+1500 close it, while taps at t and t+2500 only warn twice. The time
     * is stored on every tap, so each tap starts a new window.
     */
    private void checkDouble(){
        long currentTime = System.currentTimeMillis();
        if (currentTime -mLastClickTime<2000){
            finish();
        }else {
            ToastUtil.warning("再点击一次即可退出！");
        }
        mLastClickTime = currentTime;
    }

    private void initView() {
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvDay = (TextView) findViewById(R.id.tv_day);
        mTvDescript = (TextView) findViewById(R.id.tv_descript);
        mRelMain = (PercentRelativeLayout) findViewById(R.id.rel_main);
        mRelMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_main:
                checkDouble();
                break;
        }
    }
}
