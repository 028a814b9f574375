/*
 * Robolectric tests for the clock feature. The first test drives the flow the user sees. It opens
 * the preview from the main screen and edits each setting through its widget, checking both the
 * stored value and the preview. It then opens the full-screen clock from the preview's own intent,
 * checks that the settings carried over, ticks it with an EventBus post, and closes it. The second
 * test checks that launching the app twice leaves a single 1 s tick source, and that its task
 * holds no field typed as the launch activity.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.Activity.ClockMainActivity;
import com.lanvezo.xjconekeylockpro.Activity.LockFirstActivity;
import com.lanvezo.xjconekeylockpro.Activity.LockMainActivityHW;
import com.lanvezo.xjconekeylockpro.AppBase.UpdateTimeBean;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.DpUtil;
import com.lanvezo.xjconekeylockpro.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    @After
    public void tearDown() throws Exception {
        // Resets the shared state these tests change, such as stored settings and EventBus
        // registrations, so one test cannot affect another.
        TestSupport.cleanUp();
    }

    /** Job 12: through its launcher icon the preview ticks; the clock settings change the preview and are stored; the full-screen clock shows them, ticks, and closes on two taps; one opened without settings closes and takes ticks quietly. */
    @Test
    public void clockSettingsReachFullScreenClock() throws Exception {
        // With no settings bean, ClockMainActivity has nothing to show and must finish during
        // create.
        DataUtil.mTipBean = null;
        ActivityController<ClockMainActivity> empty = Robolectric.buildActivity(ClockMainActivity.class).create();
        assertTrue(empty.get().isFinishing());
        // The activity closed in create still receives a tick here, and no EventBus log line may
        // appear as a result.
        EventBus.getDefault().post(new UpdateTimeBean("tick"));
        assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty());
        empty.destroy();

        LockMainActivityHW main = TestSupport.launchHW().get();
        ((ViewGroup) main.findViewById(R.id.id_tb_line)).getChildAt(1).performClick();
        TextView date = main.findViewById(R.id.tv_date);
        // Polls up to 60 times at 50 ms, about 3 s, idling the main looper each time, until the
        // preview has filled in its date.
        for (int i = 0; i < 60 && date.getText().length() == 0; i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        assertEquals(TimeUtils.getClockDate(), date.getText().toString());

        // Typing alone must both store the text and update the preview, with no save step in
        // between.
        TestSupport.find(main.findViewById(R.id.id_edit_view), EditText.class).setText("早安");
        assertEquals("早安", DataUtil.getTanTextVluae(main));
        assertEquals("早安", ((TextView) main.findViewById(R.id.tv_descript)).getText().toString());
        // The date checkbox hides the preview's date line.
        main.findViewById(R.id.id_check_date).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.tv_date).getVisibility());
        ((SeekBar) main.findViewById(R.id.seekbar_text)).setProgress(80);
        // The slider stores its progress as a percentage of the largest size.
        assertEquals(80, DataUtil.getTanSize(main));
        // Text size is 200 dp times the percentage. At a density of 1 that is 200 × 80 / 100 = 160
        // px, with a 0.5 px tolerance.
        assertEquals(DpUtil.dip2px(main, 200) * 80 / 100, ((TextView) main.findViewById(R.id.tv_time)).getTextSize(), 0.5f);
        main.findViewById(R.id.id_bg_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first SeekBar found in the colour dialog is set to 255, and the others keep their
        // starting values. Confirming must store "#FF0000" and paint the preview with the matching
        // Color.RED.
        TestSupport.find(picker.getWindow().getDecorView(), SeekBar.class).setProgress(255);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("#FF0000", DataUtil.getTanBgColor(main));
        assertEquals(Color.RED, background(main.findViewById(R.id.rel_main)));

        // A tap on the preview starts the full-screen clock, and that started intent is used to
        // build it, so the settings travel the same way they do on a device.
        main.findViewById(R.id.rel_main).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ClockMainActivity.class.getName(), started.getComponent().getClassName());
        ClockMainActivity clock = Robolectric.buildActivity(ClockMainActivity.class, started).setup().get();
        assertEquals("早安", ((TextView) clock.findViewById(R.id.tv_descript)).getText().toString());
        assertEquals(View.GONE, clock.findViewById(R.id.tv_date).getVisibility());
        assertEquals(Color.RED, background(clock.findViewById(R.id.rel_main)));

        TextView time = clock.findViewById(R.id.tv_time);
        // The time text is cleared so that only the tick below can fill it.
        time.setText("");
        EventBus.getDefault().post(new UpdateTimeBean("tick"));
        // The check follows the post with no idle, so the clock must update the time during the
        // post itself, in HH:mm:ss form.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // The first tap only shows the toast. A second tap is needed to finish.
        clock.findViewById(R.id.rel_main).performClick();
        assertEquals("再点击一次即可退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(clock.isFinishing());
        clock.findViewById(R.id.rel_main).performClick();
        assertTrue(clock.isFinishing());
    }

    private static int background(View view) {
        // Throws ClassCastException if the background is not a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** A relaunch replaces the app's 1 s clock instead of adding a second one; the clock keeps no closed splash. */
    @Test
    public void relaunchKeepsOneClock() throws Exception {
        // Launches the first screen twice, as a relaunch would.
        Robolectric.buildActivity(LockFirstActivity.class).setup();
        Robolectric.buildActivity(LockFirstActivity.class).setup();
        // mTimerTask is static, so it is read with a null receiver. None of the task's own fields
        // may be typed LockFirstActivity, because such a field would keep a closed activity
        // reachable.
        Field task = LockFirstActivity.class.getDeclaredField("mTimerTask");
        task.setAccessible(true);
        for (Field held : task.get(null).getClass().getDeclaredFields()) {
            assertNotEquals(LockFirstActivity.class, held.getType());
        }
        TickCounter counter = new TickCounter();
        EventBus.getDefault().register(counter);
        // One 1 s timer yields two ticks in 2.5 s. A second timer added by the relaunch would push
        // the count above 2.
        Thread.sleep(2500);
        assertEquals(2, counter.ticks.get());
    }

    public static class TickCounter {
        /**
         * Ticks may be delivered on the timer's thread, so an AtomicInteger keeps the count
         * visible to the test thread.
         */
        final AtomicInteger ticks = new AtomicInteger();

        @Subscribe
        public void onTick(UpdateTimeBean bean) {
            ticks.incrementAndGet();
        }
    }
}
