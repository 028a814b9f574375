/*
 * Robolectric tests for the main screen's feature switches and the settings screen: the floating
 * lock button, the home-screen shortcut, and the timed lock. Each test taps a grid tile's switch
 * through click() and checks three things: the switch as shown afterwards, the value stored under
 * the feature's enum name, and the effect it has. The timed-lock test waits for a chosen second to
 * pass and then posts a tick itself, so a lock only happens on the day that was picked.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.Activity.LockMainActivity;
import com.lanvezo.xjconekeylockpro.Activity.LockSettingActivity;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.AppBase.UpdateTimeBean;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.DpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockFeaturesTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    private static LockMainActivity main() {
        // Idling after setup lets the grid finish building its rows before tiles are looked up.
        LockMainActivity activity = Robolectric.buildActivity(LockMainActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The grid row of a feature tile, found by its name. */
    private static View tile(Activity activity, LockEnum feature) {
        // Only rows the GridView has created are searched; a feature with no row throws.
        GridView grid = activity.findViewById(R.id.id_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.id_name)).getText().toString().equals(feature.getName())) {
                return row;
            }
        }
        throw new AssertionError("no tile " + feature);
    }

    /** Taps the tile's switch as the user would; returns it as shown afterwards. */
    private static CompoundButton click(Activity activity, LockEnum feature) {
        ((CompoundButton) tile(activity, feature).findViewById(R.id.id_switch)).performClick();
        // The tile is looked up again after idling, so the result reflects the switch as the
        // screen now shows it.
        TestSupport.idle();
        return tile(activity, feature).findViewById(R.id.id_switch);
    }

    private static boolean stored(LockEnum feature) {
        // Switches are stored under the enum's toString value.
        return DataUtil.getSwitchData(TestSupport.app(), feature.toString());
    }

    /** Job 5: FLOAT on adds the button, whose tap locks; off removes it; without the permission it stays off. */
    @Test
    public void floatSwitchShowsLockButton() {
        TestSupport.lockByAdmin();
        TestSupport.grantOverlay(false);
        LockMainActivity activity = main();

        // Without overlay permission the switch must fall back to off, nothing is stored, the
        // overlay settings screen opens, and no button is added.
        assertFalse(click(activity, LockEnum.FLOAT).isChecked());
        assertFalse(stored(LockEnum.FLOAT));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, TestSupport.nextStarted().getAction());
        assertTrue(TestSupport.overlays().isEmpty());

        TestSupport.grantOverlay(true);
        // With permission granted, exactly one overlay must appear, and tapping it locks.
        assertTrue(click(activity, LockEnum.FLOAT).isChecked());
        assertTrue(stored(LockEnum.FLOAT));
        List<View> overlays = TestSupport.overlays();
        assertEquals(1, overlays.size());
        overlays.get(0).performClick();
        assertTrue(TestSupport.isLocked());

        // A second tap turns the switch off, clears the stored value, and removes the button.
        click(activity, LockEnum.FLOAT);
        assertFalse(stored(LockEnum.FLOAT));
        assertTrue(TestSupport.overlays().isEmpty());
    }

    /** Job 5: the setting sliders store alpha and width and resize the showing button; leaving by back takes the preview down. */
    @Test
    public void slidersStoreAlphaAndWidth() {
        TestSupport.grantOverlay(true);
        ActivityController<LockSettingActivity> controller = Robolectric.buildActivity(LockSettingActivity.class).setup();
        LockSettingActivity activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.id_seekbar_alpha)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.id_seekbar_width)).setProgress(70);

        // Both sliders store their raw progress.
        assertEquals(40, DataUtil.getLockFloatAlpha(TestSupport.app()));
        assertEquals(70, DataUtil.getLockFloatWidth(TestSupport.app()));
        WindowManager.LayoutParams params =
                (WindowManager.LayoutParams) TestSupport.overlays().get(0).getLayoutParams();
        // Alpha is progress over 100: 40 gives 0.4. Width is progress in dp, so 70 gives 70 dp in
        // pixels.
        assertEquals(0.4f, params.alpha, 0.001f);
        assertEquals(DpUtil.dip2px(TestSupport.app(), 70), params.width);

        // Leaving by back and then running the rest of the lifecycle must take down the preview
        // button the settings screen showed.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertTrue(TestSupport.overlays().isEmpty());
    }

    /** Job 6: SHORTCUT on, confirmed, pins a shortcut whose intent, started, locks. */
    @Test
    public void shortcutPinsLockingShortcut() throws Exception {
        TestSupport.lockByAdmin();
        click(main(), LockEnum.SHORTCUT);
        // Turning SHORTCUT on first asks the user to confirm. Only the positive button stores the
        // switch and pins the shortcut.
        Button sure = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("我已打开", sure.getText().toString());
        sure.performClick();
        TestSupport.idle();
        assertTrue(stored(LockEnum.SHORTCUT));

        List<ShortcutInfo> pinned = TestSupport.app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent intent = pinned.get(0).getIntent();
        assertFalse(TestSupport.isLocked());
        // The activity named in the pinned shortcut's intent is started with that intent, as a
        // launcher would start it, and that alone must lock.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup();
        assertTrue(TestSupport.isLocked());
    }

    /** Job 7: TIME needs VIP; its picker stores time and days, shown on the tile; the tick locks on those days only; a lapsed member can still switch it off. */
    @Test
    public void timedLockAtStoredTimeAndDays() throws Exception {
        TestSupport.lockByAdmin();
        LockMainActivity activity = main();

        // Without VIP the switch stays off and a dialog explains why. Dismissing it keeps it from
        // being read later as the picker.
        TestSupport.setVip(false);
        assertFalse(click(activity, LockEnum.TIME).isChecked());
        assertEquals("此功能需要会员才可以支持哦！", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        TestSupport.setVip(true);
        click(activity, LockEnum.TIME);
        Calendar at = soon();
        // Gives the next day's index, counting Sunday as 0. For example, Wednesday's DAY_OF_WEEK
        // is 4, and 4 % 7 = 4, which is Thursday; Saturday's 7 gives 0, Sunday. It never equals
        // today's index, DAY_OF_WEEK - 1.
        int other = at.get(Calendar.DAY_OF_WEEK) % 7;
        pick(at, other);
        // The parts are not zero-padded, so 9:05:07 is stored as "9:5:7".
        String time = at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + ":" + at.get(Calendar.SECOND);
        assertEquals(time, DataUtil.getLockTimeOfTime(TestSupport.app()));
        assertEquals(String.valueOf(other), DataUtil.getLockTimeOfWeek(TestSupport.app()));
        TextView value = tile(activity, LockEnum.TIME).findViewById(R.id.id_value);
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals("时间：" + time + "，重复：" + "日一二三四五六".charAt(other), value.getText().toString());
        // The chosen second passes on a day that is not selected, so the tick must not lock.
        tickAfter(at);
        assertFalse(TestSupport.isLocked());

        // Turning the switch off and on again reopens the picker for a second choice.
        click(activity, LockEnum.TIME);
        click(activity, LockEnum.TIME);
        at = soon();
        // This time today's own index is selected, so the tick after the chosen second locks.
        pick(at, at.get(Calendar.DAY_OF_WEEK) - 1);
        tickAfter(at);
        assertTrue(TestSupport.isLocked());

        TestSupport.setVip(false);
        // Even after VIP lapses, the switch can still be turned off, and off is stored.
        assertFalse(click(activity, LockEnum.TIME).isChecked());
        assertFalse(stored(LockEnum.TIME));
    }

    /** The next whole second two seconds on: stored before it comes, it falls between two ticks. */
    private static Calendar soon() {
        // For example, from 10:00:00.700, adding 2 s gives 10:00:02.700, and clearing the
        // milliseconds gives 10:00:02.000.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.SECOND, 2);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    private static void pick(Calendar at, int day) {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((NumberPicker) picker.findViewById(R.id.id_picker_hour)).setValue(at.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) picker.findViewById(R.id.id_picker_min)).setValue(at.get(Calendar.MINUTE));
        ((NumberPicker) picker.findViewById(R.id.id_picker_second)).setValue(at.get(Calendar.SECOND));
        int[] boxes = {R.id.id_bt0, R.id.id_bt1, R.id.id_bt2, R.id.id_bt3, R.id.id_bt4, R.id.id_bt5, R.id.id_bt6};
        // Ticks only the box for the given day; box i stands for weekday index i, with Sunday as
        // 0.
        for (int i = 0; i < 7; i++) {
            ((CheckBox) picker.findViewById(boxes[i])).setChecked(i == day);
        }
        ((ViewGroup) picker.findViewById(R.id.id_my_buttomview)).getChildAt(1).performClick();
        TestSupport.idle();
    }

    private static void tickAfter(Calendar at) throws InterruptedException {
        // If the chosen second has not come yet, the wait lasts until 10 ms after it; otherwise
        // the tick is posted at once.
        long wait = at.getTimeInMillis() - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait + 10);
        }
        // Posts the tick by hand, and idling lets the app act on it before the test checks whether
        // it locked.
        EventBus.getDefault().post(new UpdateTimeBean(""));
        TestSupport.idle();
    }
}
