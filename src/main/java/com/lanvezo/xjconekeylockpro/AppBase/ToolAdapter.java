/*
 * Backs a list of lock features. Each row shows a LockEnum's background, image, name and detail,
 * plus a switch whose state is read from DataUtil's stored flag for that enum. A switch click may
 * first show an ad, then always goes through doMethod, which acts per feature. The timed lock
 * opens the buttomTime bottom dialog. The shortcut row asks the user to confirm the shortcut
 * permission, the float row checks the overlay permission, and double-home only stores its flag.
 * DataUtil's flags and the stored lock time and week strings are the shared state: doMethod writes
 * them and getView reads them back whenever rows are redrawn.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvezo.xjconekeylockpro.AD.ADSDK;
import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.Activity.LockMainActivity;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.FloatButtomUtils;
import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;
import com.lanvezo.xjconekeylockpro.Util.RandomUtil;
import com.lanvezo.xjconekeylockpro.Util.ShortCutUtils;
import com.lanvezo.xjconekeylockpro.View.TextConfigNumberPicker;
import com.lanvezo.xjconekeylockpro.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;

public class ToolAdapter extends BaseAdapter {

    private static final String TAG = "ToolAdapter";
    private Context mContext;
    /**
     * Rows in display order; getCount returns its length, so a null array makes the adapter throw.
     */
    private LockEnum[] mEnums;

    public ToolAdapter(Context mContext,LockEnum[] mEnums) {
        this.mContext = mContext;
        this.mEnums = mEnums;
    }

    @Override
    public int getCount() {
        return mEnums.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed only by position into mEnums; getItem gives null and getItemId gives
        // 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each row's
        // listener captures its own enum, switch and summary view.
        View view = View.inflate(mContext,R.layout.lock_item,null);
        RelativeLayout bg = view.findViewById(R.id.id_bg);
        ImageView img = view.findViewById(R.id.id_img);
        TextView title = view.findViewById(R.id.id_name);
        TextView tv_detail = view.findViewById(R.id.id_detail);
        final TextView tv_switch = view.findViewById(R.id.id_value);
        final SwitchCompat sc = view.findViewById(R.id.id_switch);
        final LockEnum anEnum = mEnums[position];
        bg.setBackgroundResource(anEnum.getColorbg());
        Glide.with(mContext).load(anEnum.getImg()).into(img);
        title.setText(anEnum.getName());
        tv_detail.setText(anEnum.getDetail());

        sc.setVisibility(View.VISIBLE);

        // The flag is keyed by anEnum.toString(), the same key every doMethod branch writes, so a
        // redraw shows the last stored state.
        if(DataUtil.getSwitchData(MyApp.getContext(),anEnum.toString()) == true){
            sc.setChecked(true);

            switch (anEnum){
                case TIME:
                    tv_switch.setVisibility(View.VISIBLE);
                    // The week string holds the digits 0 to 6 written by buttomTime, with 0 for
                    // Sunday. Each digit is replaced by its weekday character, so "135" becomes
                    // "一三五".
                    String week = DataUtil.getLockTimeOfWeek(MyApp.getContext());
                    week = week.replaceAll("0","日");
                    week = week.replaceAll("1","一");
                    week = week.replaceAll("2","二");
                    week = week.replaceAll("3","三");
                    week = week.replaceAll("4","四");
                    week = week.replaceAll("5","五");
                    week = week.replaceAll("6","六");
                    tv_switch.setText("时间："+DataUtil.getLockTimeOfTime(MyApp.getContext())+"，重复："+week);

                    break;
                default:
                    tv_switch.setVisibility(View.GONE);
                    break;
            }
        }else{
            sc.setChecked(false);
            tv_switch.setVisibility(View.GONE);
        }

        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ads are considered only for non-members when ADSDK.mIsGDT is false, and only
                // when RandomUtil returns 2. The ad callback ignores its flag and calls doMethod,
                // so the switch action is delayed, not dropped.
                if(!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())){
                    if(RandomUtil.getRandomNum(1,4) == 2){
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean flag) {
                                doMethod(anEnum,sc,tv_switch);
                            }
                        });
                    }else{
                        doMethod(anEnum,sc,tv_switch);
                    }
                }else{
                    doMethod(anEnum,sc,tv_switch);
                }
            }
        });
        return view;
    }

    /**
     * The click has already toggled sc when this runs, so sc.isChecked() is the state the user
     * asked for. Each branch stores that state under anEnum.toString(), or turns the switch back
     * off when a condition is not met.
     */
    private void doMethod(LockEnum anEnum,SwitchCompat sc,TextView tv_switch){
        switch (anEnum){
            case TIME:{
                // TIME is VIP-only. Non-members are prompted and the switch is turned back off
                // with the stored flag, so a lapsed member's switch-off still stops the timed lock.
                if(!YYPaySDK.getVip(MyApp.getContext())){
                    YYPaySDK.checkVIP(mContext,"此功能需要会员才可以支持哦！");
                    sc.setChecked(false);
                    tv_switch.setVisibility(View.GONE);
                    DataUtil.setSwitchData(MyApp.getContext(), anEnum.toString(), false);
                    return;
                }
                if(sc.isChecked()){
                    // The dialog is seeded with the stored time and week. The flag is stored as
                    // true only after the user confirms, and cancelling turns the switch back off.
                    buttomTime(mContext, DataUtil.getLockTimeOfTime(MyApp.getContext()), DataUtil.getLockTimeOfWeek(MyApp.getContext()), new OnTimerBeanListener() {
                        @Override
                        public void result(boolean flag, String time, String week) {
                            if (flag == true) {
                                DataUtil.setSwitchData(MyApp.getContext(), anEnum.toString(), true);
                                DataUtil.setLockTimeOfTime(MyApp.getContext(), time);
                                DataUtil.setLockTimeOfWeek(MyApp.getContext(), week);
                                tv_switch.setVisibility(View.VISIBLE);

                                // Reads back the week just stored, which equals the week argument,
                                // and shows it with the same digit-to-weekday mapping getView
                                // uses.
                                String weekText = DataUtil.getLockTimeOfWeek(MyApp.getContext());
                                weekText = weekText.replaceAll("0", "日");
                                weekText = weekText.replaceAll("1", "一");
                                weekText = weekText.replaceAll("2", "二");
                                weekText = weekText.replaceAll("3", "三");
                                weekText = weekText.replaceAll("4", "四");
                                weekText = weekText.replaceAll("5", "五");
                                weekText = weekText.replaceAll("6", "六");
                                tv_switch.setText("时间："+DataUtil.getLockTimeOfTime(MyApp.getContext())+"，重复："+weekText);

                            } else {
                                tv_switch.setVisibility(View.GONE);
                                sc.setChecked(false);
                                DataUtil.setSwitchData(MyApp.getContext(), anEnum.toString(), false);
                            }
                            // Runs after both confirm and cancel, so the app's timer check sees
                            // the flag that was just written.
                            MyApp.getInstance().checkTime();
                        }
                    });
                }else{
                    tv_switch.setVisibility(View.GONE);
                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                }
            }
                break;
            case SHORTCUT:
                if(sc.isChecked()){
                    LayoutDialogUtil.getInstance();
                    // A true result stores the flag and adds the shortcut. A false result turns
                    // the switch off and opens this app's details settings page, where the
                    // permission can be granted.
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示","请确保您已经打开桌面快捷方式权限", true, true, "前往打开", "我已打开", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean flag) {
                            if(flag == true){
                                DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);
                                // The cast needs mContext to be a LockMainActivity; any other
                                // context throws ClassCastException here.
                                ShortCutUtils.addShortcut((LockMainActivity) mContext,"快捷锁屏");
                                ToastUtil.success("桌面快捷方式添加成功！");
                            }else{
                                sc.setChecked(false);
                                DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                                gotoSettingByPackName(mContext,mContext.getPackageName());
                            }
                        }
                    });
                }else{
                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                }
                break;
            case FLOAT:
                if(sc.isChecked() == true){
                    // When hasOp reports no permission, the switch is turned back off, the stored
                    // flag is left as it was, a warning is shown and openOp is called; otherwise
                    // the floating button is shown and the flag stored.
                    if(YYPerUtils.hasOp()){
                        FloatButtomUtils.getInstance().show();
                        DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);
                    }else{
                        sc.setChecked(false);
                        ToastUtil.warning("请先打开悬浮权限！");
                        YYPerUtils.openOp();

                        return;
                    }

                }else{
                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                    FloatButtomUtils.getInstance().hide();
                }
                break;
            case DOUBLE_HOME:
                // Double-home needs no checks here; the new switch state is simply stored.
                if(sc.isChecked()){
                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);
                }else{
                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                }
                break;
        }
    }



    /**
     * Opens the system app-details screen for packageName. FLAG_ACTIVITY_NEW_TASK lets this start
     * from any Context. FROYO and older use the InstalledAppDetails class with a package-name
     * extra. Any exception from startActivity is caught and printed, so a failed launch leaves the
     * UI unchanged.
     */
    public void gotoSettingByPackName(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", packageName, null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时间选择器
     *  @param mContext
     * @param timeNormal 时间
     * @param weekNormal 重复 0 - 6
     * @param onTimerBeanListener 回调
     */
    public void buttomTime(final Context mContext, String timeNormal, String weekNormal, final OnTimerBeanListener onTimerBeanListener){
        // The dialog is not cancelable, so it closes only through MyButtomView's cancel or sure
        // button. Each button dismisses it and calls the listener once.
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(mContext, R.layout.dg_tasktime);
        Log.d(TAG, "timeNormal:"+timeNormal);
        TextConfigNumberPicker pickerhour = dialog.findViewById(R.id.id_picker_hour);
        TextConfigNumberPicker pickermin = dialog.findViewById(R.id.id_picker_min);
        TextConfigNumberPicker pickersecond  = dialog.findViewById(R.id.id_picker_second);
        final CheckBox bt0 = dialog.findViewById(R.id.id_bt0);
        final CheckBox bt1 = dialog.findViewById(R.id.id_bt1);
        final CheckBox bt2 = dialog.findViewById(R.id.id_bt2);
        final CheckBox bt3 = dialog.findViewById(R.id.id_bt3);
        final CheckBox bt4 = dialog.findViewById(R.id.id_bt4);
        final CheckBox bt5 = dialog.findViewById(R.id.id_bt5);
        final CheckBox bt6 = dialog.findViewById(R.id.id_bt6);

        dialog.setCancelable(false);
        // 初始化时间
        String[] times = timeNormal.split(":");
        pickerhour.showValue(times[0]);
        pickermin.showValue(times[1]);
        pickersecond.showValue(times[2]);
        // 初始化CheckBox的默认选择
        if(weekNormal.contains("0")){
            bt0.setChecked(true);
        }else{
            bt0.setChecked(false);
        }
        if(weekNormal.contains("1")){
            bt1.setChecked(true);
        }else{
            bt1.setChecked(false);
        }
        if(weekNormal.contains("2")){
            bt2.setChecked(true);
        }else{
            bt2.setChecked(false);
        }
        if(weekNormal.contains("3")){
            bt3.setChecked(true);
        }else{
            bt3.setChecked(false);
        }
        if(weekNormal.contains("4")){
            bt4.setChecked(true);
        }else{
            bt4.setChecked(false);
        }
        if(weekNormal.contains("5")){
            bt5.setChecked(true);
        }else{
            bt5.setChecked(false);
        }
        if(weekNormal.contains("6")){
            bt6.setChecked(true);
        }else{
            bt6.setChecked(false);
        }

        MyButtomView myButtomView = dialog.findViewById(R.id.id_my_buttomview);

        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
                if(onTimerBeanListener != null){
                    // Cancel passes null for time and week, so listeners must test flag before
                    // using them, as doMethod does.
                    onTimerBeanListener.result(false,null,null);
                }
            }

            @Override
            public void onSureClick(View v) {
                dialog.dismiss();
                // Rebuilds the time from the pickers' current values joined by colons, matching
                // the format parsed above.
                String time1 = pickerhour.getNowValue()+":"+pickermin.getNowValue()+":"+pickersecond.getNowValue();

                // Days are appended in fixed order 0 to 6, whatever order they had on input, so
                // Sunday plus Wednesday gives "03" and no days gives an empty string.
                StringBuffer sb = new StringBuffer();
                if(bt0.isChecked()){
                    sb.append("0");
                }
                if(bt1.isChecked()){
                    sb.append("1");
                }
                if(bt2.isChecked()){
                    sb.append("2");
                }
                if(bt3.isChecked()){
                    sb.append("3");
                }
                if(bt4.isChecked()){
                    sb.append("4");
                }
                if(bt5.isChecked()){
                    sb.append("5");
                }
                if(bt6.isChecked()){
                    sb.append("6");
                }
                String week = sb.toString().trim();

                if(onTimerBeanListener != null){
                    onTimerBeanListener.result(true,time1,week);
                }
            }
        });
    }

    /**
     * Receives either true with a time string and a week digit string, or false with nulls for
     * both.
     */
    public interface OnTimerBeanListener{
        void result(boolean flag,String timeNoarmal,String weeks);
    }
}
