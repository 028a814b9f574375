/*
 * Holds the lock settings: a notice shown while the accessibility service is off, a switch for a
 * notification and a switch for a floating button. The notice leads to a dialog whose confirm
 * button opens the accessibility settings. Each resume checks the service again and sets both
 * switches from stored values. OpenPowerBean events from EventBus are passed to PowerUtils
 * together with the host activity.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.ActionAsSDK;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.AppBase.MyAccessibility;
import com.lanvezo.xjconekeylockpro.AppBase.OpenPowerBean;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.Notic.NoticEnum;
import com.lanvezo.xjconekeylockpro.Notic.NoticManager;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.FloatButtomUtils;
import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_LOCK extends Fragment  implements View.OnClickListener{
    private Context mContext;
    LinearLayout mIdTipLayout;
    TextView mIdTipMsg;
    MyNameDetailView mIdLockNotic, mIdLockFloat;
    private Dialog mDialogButtom;
    public Fragment_LOCK(){

    }
    private Intent mIntent;
    public Fragment_LOCK(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity replaces any context given to the constructor; the event handler below
        // relies on it.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_view_lock,null);
        mIdTipMsg = (TextView) view.findViewById(R.id.id_tip_msg);
        mIdTipLayout = (LinearLayout) view.findViewById(R.id.id_tip_layout);
        mIdLockNotic = (MyNameDetailView) view.findViewById(R.id.id_lock_notic);
        mIdLockFloat = (MyNameDetailView) view.findViewById(R.id.id_lock_float);
        mIdTipLayout.setOnClickListener(this);
        // The switch listeners are attached once per view.
        setPerClick();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MyApp.getInstance().checkFloat();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenPowerBean bean) {
        // The cast requires the host to be LockMainActivityHW; any other host throws
        // ClassCastException here.
        PowerUtils.getInstance().openPower((LockMainActivityHW) mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the notice hides as soon as the user comes back from
        // enabling the service in settings.
        checkPerMission();
        // The switches follow the stored state; setChecked from code does not fire their listeners.
        mIdLockNotic.setChecked(DataUtil.getNoticOCR(MyApp.getContext()));
        mIdLockFloat.setChecked(DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString()));
    }

    /**
     * Shows the setup notice only while MyAccessibility is not enabled as an accessibility
     * service.
     */
    private void checkPerMission(){
        ActionAsSDK.getInstance();
        boolean isSupport = ActionAsSDK.isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class);
        if(isSupport){
            mIdTipLayout.setVisibility(View.GONE);
        }else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setPerClick(){
        mIdLockNotic.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setNoticOCR(MyApp.getContext(),isChecked);
                // The switch state is stored first, then the cut notification is shown or hidden
                // to match.
                if (isChecked) NoticManager.getInstance().show(NoticEnum.CutNotic);
                else NoticManager.getInstance().hide(NoticEnum.CutNotic);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        mIdLockFloat.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {
                // Without the permission YYPerUtils.hasOp checks, the switch is turned back off
                // and YYPerUtils.openOp is called, so nothing is saved until the permission is
                // granted and the switch is used again.
                if (!YYPerUtils.hasOp()){
                    mIdLockFloat.setChecked(false);
                    YYPerUtils.openOp();
                }else {
                    // The stored flag and the floating button change together, so the switch
                    // restored in onResume matches what is on screen.
                    if (isChecked) {
                        FloatButtomUtils.getInstance().show();
                        DataUtil.setSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString(), true);
                    } else {
                        DataUtil.setSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString(), false);
                        FloatButtomUtils.getInstance().hide();
                    }
                }
            }

            @Override
            public void onItemClick(View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_tip_layout:
                // On confirm, the dialog with the setup steps calls ActionAsSDK.openAs; cancel
                // only closes it.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示",
                        "步骤如下：\n1.已下载应用;\n" +
                                "2.找到【一键锁屏专家】;\n" +
                                "3.开启无障碍权限即可;\n" +
                                "4.如无法开启或被遮挡，重启一次手机;\n",
                        true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isYes) {
                                if (isYes){
                                    ActionAsSDK.getInstance().openAs(MyApp.getContext());
                                }
                            }
                        });
                break;
        }
    }
}
