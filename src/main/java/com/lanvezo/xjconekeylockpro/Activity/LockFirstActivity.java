/*
 * Runs the splash screen that holds the app behind a one-time agreement dialog and then hands off
 * to the main screen. onCreate shows the agreement, or skips it once it has been accepted. It also
 * starts a process-wide one-second timer that keeps posting UpdateTimeBean events on EventBus
 * after this screen finishes. Accepting the dialog, or any later launch, calls MyApp.startInit and
 * then ADSDK.freshAD, whose callback calls jumMain to pick the main activity and finish.
 * Cancelling finishes the activity without init, so the dialog comes back on the next launch.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.xjconekeylockpro.AD.ADSDK;
import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.UpdateTimeBean;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry screen. On first launch it shows the agreement dialog. Only after the user agrees (or on
 * later launches) does it run app init, refresh the ad and move on to LockMainActivity (or
 * LockMainActivityHW, when started through its launcher alias).
 */
public class LockFirstActivity extends Activity {
    private Intent mIntent;
    private static final String TAG = "SplashActivity00";
    /**
     * Agreement dialog, kept in a field so showTip can dismiss an earlier one and the button
     * listeners can close it.
     */
    private Dialog mDialog;
    // Static: one timer per process, so a relaunch replaces the app's clock instead of adding one.
    private static Timer mTimer;
    private static TimerTask mTimerTask;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.at_lock_splash);
        showTip();
        // Started whether or not the agreement has been accepted, so clock events flow even while
        // the dialog is showing.
        statTime();
    }

    /**
     * Stops any earlier timer first, so calling this twice never leaves two timers posting. Each
     * tick posts an UpdateTimeBean on the Timer's background thread, not the UI thread. Static, so
     * the task holds no reference to this activity, which finishes while the clock runs on.
     */
    private static void statTime(){
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UpdateTimeBean(""));
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000); // 1s后启动任务，每1s执行一次
    }

    private static void stopTimer(){
        if (mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showTip() {
        // Returns true until the user accepts, because the accept button stores false; a true
        // value means the agreement has not been accepted yet.
        if (DataUtil.getFisrtTip(this)) {
            if (mDialog != null&&mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dg_xy_agreement);
            // Not cancelable, so back or an outside touch cannot dismiss it; only the cancel and
            // accept buttons leave this state.
            mDialog.setCancelable(false);
            TextView content = mDialog.findViewById(R.id.id_content);
            TextView tvServer = mDialog.findViewById(R.id.tv_server);
            TextView tvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tvSure = mDialog.findViewById(R.id.tv_sure);
            CheckBox mCheckbox = mDialog.findViewById(R.id.id_checkbox);
            content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the document on top; the dialog stays up and is still there when the
                    // user comes back.
                    mIntent = new Intent(LockFirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    LockFirstActivity.this.startActivity(mIntent);
                }
            });
            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(LockFirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    LockFirstActivity.this.startActivity(mIntent);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves without saving the flag or running init, so the next launch shows the
                    // agreement again.
                    mDialog.dismiss();
                    finish();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the checkbox is ticked, accept only shows a toast and does nothing
                    // else.
                    if (!mCheckbox.isChecked()) {
                        Toast.makeText(LockFirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Saved before init and the ad step, so later launches skip the dialog even if
                    // the ad callback never arrives.
                    DataUtil.setFisrtTip(LockFirstActivity.this, false);
                    MyApp.getInstance()
                            .startInit();
                    mDialog.dismiss();
                    freshAdThenMain();
                }
            });
        } else {
            MyApp.getInstance()
                    .startInit();
            freshAdThenMain();
        }
    }

    private void freshAdThenMain() {
        // The showAd result is ignored: the app moves on to the main screen whether or not an ad
        // was shown, but only once the callback fires.
        ADSDK.getInstance().freshAD(new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean showAd) {
                jumMain();
            }
        });
    }

    private void jumMain() {
        // The second launcher icon, the alias LockFirstActivityHW, ends on LockMainActivityHW.
        boolean hw = getComponentName().getClassName().endsWith(".LockFirstActivityHW");
        startActivity(new Intent(this, hw ? LockMainActivityHW.class : LockMainActivity.class));
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are reported as handled, so back never closes the splash while it waits on
        // the ad; other keys get default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);
    }
}
