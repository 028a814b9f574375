/*
 * Edits and previews the clock settings: the description text, text size, text and background
 * colours, and the tick, seconds, date, weekday and sign switches. Text, size and colours are
 * saved through DataUtil as soon as they change, while the switches are only read from the
 * checkboxes. Each UpdateTimeBean event redraws the preview through showTime, which follows the
 * current checkbox states. Tapping the preview or the add button packs stored values and checkbox
 * states into a TipBean in DataUtil.mTipBean and opens ClockMainActivity, which reads that bean.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.TipBean;
import com.lanvezo.xjconekeylockpro.AppBase.UpdateTimeBean;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.DpUtil;
import com.lanvezo.xjconekeylockpro.Util.Player;
import com.lanvezo.xjconekeylockpro.Util.TimeUtils;
import com.lanvezo.xjconekeylockpro.View.MySeekbar;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_Clock extends Fragment  implements View.OnClickListener{
    private Context mContext;
    PercentRelativeLayout mRelMain;
    TextView mTvTime,mTvDate, mTvDay, mTvDescript, mBtAdd;
    MyEditView mIdEditView;
    MySeekbar mSeekbarText;
    /**
     * The switches hold no saved state here; they are read on every tick by showTime and once more
     * when showClock builds the bean.
     */
    CheckBox mIdCheckDida, mIdCheckSecond, mIdCheckDate, mIdCheckWeek, mIdCheckSign;
    /**
     * Colour swatches; each shows its stored colour and opens a colour picker when tapped.
     */
    View mIdTextColor, mIdBgColor;

    /**
     * mContext is set by the constructor below and again from the host activity in onCreateView,
     * so a fragment that the system recreates through this constructor has it too.
     */
    public Fragment_Clock(){
    }
    private Intent mIntent;
    public Fragment_Clock(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The reference is replaced with the host activity on every view creation, whichever
        // constructor made the fragment.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_view_clock,null);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mTvDay = (TextView) view.findViewById(R.id.tv_day);
        mTvDescript = (TextView) view.findViewById(R.id.tv_descript);
        mRelMain = (PercentRelativeLayout) view.findViewById(R.id.rel_main);
        mIdEditView = (MyEditView) view.findViewById(R.id.id_edit_view);
        mIdCheckDida = (CheckBox) view.findViewById(R.id.id_check_dida);
        mIdCheckSecond = (CheckBox) view.findViewById(R.id.id_check_second);
        mIdCheckDate = (CheckBox) view.findViewById(R.id.id_check_date);
        mIdCheckWeek = (CheckBox) view.findViewById(R.id.id_check_week);
        mIdCheckSign = (CheckBox) view.findViewById(R.id.id_check_sign);
        mSeekbarText = (MySeekbar) view.findViewById(R.id.seekbar_text);
        mIdTextColor = view.findViewById(R.id.id_text_color);
        mIdBgColor = view.findViewById(R.id.id_bg_color);
        mBtAdd = (TextView) view.findViewById(R.id.bt_add);

        mIdCheckDida.setOnClickListener(this);
        mIdCheckSecond.setOnClickListener(this);
        mIdCheckDate.setOnClickListener(this);
        mIdCheckWeek.setOnClickListener(this);
        mIdCheckSign.setOnClickListener(this);
        mBtAdd.setOnClickListener(this);

        Typeface fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/ds_digi.ttf");
        mTvTime.setTypeface(fontFace);
        mTvDate.setTypeface(fontFace);
        // Registration is tied to the view; it is undone in onDestroyView, so a recreated view
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This must run after all the views above are bound, because it styles them and attaches
        // their listeners.
        setDataMethod();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeBean bean) {
        Log.d("Fragment_Clock", "UpdateTimeBean");
        // The tick plays only when its switch is checked and the fragment is visible. A hidden
        // fragment still redraws but stays silent.
        if (mIdCheckDida != null){
            if (mIdCheckDida.isChecked()&&isVisible()) Player.getInstance().playTick(MyApp.getContext());
        }
        showTime();
    }

    /**
     * Same drawing as in ClockMainActivity, but the checkboxes decide what is shown and the
     * description comes from the edit field, not the stored bean. Each text is set even when its
     * view is hidden.
     */
    private void showTime(){
        try {
            if (mTvTime != null){
                if (mIdCheckSecond.isChecked()) mTvTime.setText(TimeUtils.getClockTime());
                else mTvTime.setText(TimeUtils.getClockTimeNoSecond());
            }
            if (mTvDate != null){
                if (mIdCheckDate.isChecked()) mTvDate.setVisibility(View.VISIBLE);
                else mTvDate.setVisibility(View.GONE);
                mTvDate.setText(TimeUtils.getClockDate());
            }
            if (mTvDay != null){
                if (mIdCheckWeek.isChecked()) mTvDay.setVisibility(View.VISIBLE);
                else mTvDay.setVisibility(View.GONE);
                mTvDay.setText(TimeUtils.getClockWeek());
            }
            if (mTvDescript != null){
                if (mIdCheckSign.isChecked()) mTvDescript.setVisibility(View.VISIBLE);
                else mTvDescript.setVisibility(View.GONE);
                mTvDescript.setText(mIdEditView.getText());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The editor is refilled from storage on each resume, so it shows the last saved non-empty
        // text.
        mIdEditView.setText(DataUtil.getTanTextVluae(mContext));
    }

    private void setDataMethod(){
        //绑定文字
        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String s) {
                // Empty input is not saved, so clearing the field keeps the last stored text for
                // the preview and for showClock.
                if (!TextUtils.isEmpty(s)){
                    DataUtil.setTanTextVluae(mContext,s);
                    mTvDescript.setText(DataUtil.getTanTextVluae(MyApp.getContext()));
                }
            }

            @Override
            public void onclick(String s) {

            }
        });
        //背景色
        mIdBgColor.setBackgroundColor(Color.parseColor(
                DataUtil.getTanBgColor(mContext)));
        mRelMain.setBackgroundColor(Color.parseColor(
                DataUtil.getTanBgColor(mContext)));
        //文字色
        mIdTextColor.setBackgroundColor(Color.parseColor(
                DataUtil.getTanTextColor(mContext)));
        mTvTime.setTextColor(Color.parseColor(
                DataUtil.getTanTextColor(mContext)));
        mTvDate.setTextColor(Color.parseColor(
                DataUtil.getTanTextColor(mContext)));
        mTvDay.setTextColor(Color.parseColor(
                DataUtil.getTanTextColor(mContext)));
        mTvDescript.setTextColor(Color.parseColor(
                DataUtil.getTanTextColor(mContext)));
        //字体大小
        int percent = DataUtil.getTanSize(MyApp.getContext());
        // The progress is restored before the listener below is attached, so this restore does not
        // save the value again.
        mSeekbarText.setProgress(percent);
        // The saved value is a percentage of the pixel size DpUtil gives for 200dp; e.g. if that
        // is 600 px, 40 gives 600*40/100=240 px. Only the time text is scaled.
        int textSize = DpUtil.dip2px(MyApp.getContext(),200)*percent/100;
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        mSeekbarText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every move of the bar, from the user or from code, saves the new percentage at
                // once and resizes the preview.
                DataUtil.setTanSize(MyApp.getContext(),progress);
                int textSize = DpUtil.dip2px(MyApp.getContext(),200)*progress/100;
                mTvTime. setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //绑定颜色
        mIdBgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Black and white are passed as the starting colours for the background and text
                // pickers.
                YYColorPickerSDK.getInstance().choseColor(mContext, Color.BLACK, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int colorKey, String colorName) {
                        // The picked colour name is saved first and then read back and parsed, so
                        // the swatch and preview show exactly what is stored.
                        DataUtil.setTanBgColor(mContext,colorName);
                        mIdBgColor.setBackgroundColor(Color.parseColor(
                                DataUtil.getTanBgColor(mContext)));
                        mRelMain.setBackgroundColor(Color.parseColor(
                                DataUtil.getTanBgColor(mContext)));
                    }
                });
            }
        });
        mIdTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYColorPickerSDK.getInstance().choseColor(mContext, Color.WHITE, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int colorKey, String colorName) {
                        DataUtil.setTanTextColor(mContext,colorName);
                        mIdTextColor.setBackgroundColor(Color.parseColor(
                                DataUtil.getTanTextColor(mContext)));
                        mTvTime.setTextColor(Color.parseColor(
                                DataUtil.getTanTextColor(mContext)));
                        mTvDate.setTextColor(Color.parseColor(
                                DataUtil.getTanTextColor(mContext)));
                        mTvDay.setTextColor(Color.parseColor(
                                DataUtil.getTanTextColor(mContext)));
                        mTvDescript.setTextColor(Color.parseColor(
                                DataUtil.getTanTextColor(mContext)));
                    }
                });
            }
        });
        //点击背景跳转
        mRelMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview opens the full-screen clock, just as the add button does.
                showClock();
            }
        });
    }

    /**
     * The bean is a snapshot taken at tap time; later edits here do not reach a clock screen that
     * is already open.
     */
    private void showClock(){
        TipBean tipBean =  new TipBean(
                DataUtil.getTanTextVluae(MyApp.getContext()),
                DataUtil.getFillType(MyApp.getContext()),
                DataUtil.getMoveType(MyApp.getContext()),
                DataUtil.getTanSize(MyApp.getContext()),
                DataUtil.getTanSeed(MyApp.getContext()),
                DataUtil.getTanRadio(MyApp.getContext()),
                DataUtil.getTanSpace(MyApp.getContext()),
                DataUtil.getTanTextColor(MyApp.getContext()),
                DataUtil.getTanBgColor(MyApp.getContext()),
                TimeUtils.getCurrentTime(),
                mIdCheckDida.isChecked(),
                mIdCheckSecond.isChecked(),
                mIdCheckDate.isChecked(),
                mIdCheckWeek.isChecked(),
                mIdCheckSign.isChecked());
        Intent intent = new Intent(mContext,ClockMainActivity.class);
        // The static field must be set before the activity starts, because ClockMainActivity reads
        // it in onCreate and finishes if it is null.
        DataUtil.mTipBean =  tipBean;
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_check_dida:
                // The tick and seconds switches need no immediate action: the next tick reads them
                // through showTime. The date, weekday and sign switches change visibility at once.
                mIdCheckDida.isChecked();
                break;
            case R.id.id_check_second:
                break;
            case R.id.id_check_date:
                if (mIdCheckDate.isChecked()) mTvDate.setVisibility(View.VISIBLE);
                else mTvDate.setVisibility(View.GONE);
                break;
            case R.id.id_check_week:
                if (mIdCheckWeek.isChecked()) mTvDay.setVisibility(View.VISIBLE);
                else mTvDay.setVisibility(View.GONE);
                break;
            case R.id.id_check_sign:
                if (mIdCheckSign.isChecked()) mTvDescript.setVisibility(View.VISIBLE);
                else mTvDescript.setVisibility(View.GONE);
                break;
            case R.id.bt_add:
                showClock();
                break;
        }
    }
}
