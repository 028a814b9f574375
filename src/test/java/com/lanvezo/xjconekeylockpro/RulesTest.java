/*
 * Checks the rules behind the screens: DataUtil defaults and round trips, the TIME tile's weekday
 * text, and the day picker's result string. It also covers MathUtils.parseInt on bad input,
 * EvenSDK's screen and network broadcasts, and the DoubleUtils bitmap-to-string round trip. Most
 * tests feed a fixed input and compare it against a literal result. The sure helper confirms the
 * picker dialog by button text.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.Activity.LockMainActivity;
import com.lanvezo.xjconekeylockpro.AppBase.DoubleUtils;
import com.lanvezo.xjconekeylockpro.AppBase.EvenSDK;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.AppBase.ToolAdapter;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.MathUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    /** Stored settings: defaults, and what the jobs store reads back. */
    @Test
    public void dataUtilDefaultsAndRoundTrips() {
        Context c = TestSupport.app();
        // Defaults on a fresh store are: first tip on, lock type 2, the listed switches off, and
        // time 23:0:0 without zero padding. The week is 0123456, all seven digits, with home time
        // 500, float alpha 80 and width 50.
        assertTrue(DataUtil.getFisrtTip(c));
        assertEquals(2, DataUtil.getLockTypePower(c));
        assertFalse(DataUtil.getSwitchData(c, LockEnum.TIME.toString()));
        assertEquals("23:0:0", DataUtil.getLockTimeOfTime(c));
        assertEquals("0123456", DataUtil.getLockTimeOfWeek(c));
        assertFalse(DataUtil.getLockVibrary(c));
        assertFalse(DataUtil.getHideRecent(c));
        assertEquals(500, DataUtil.getDoubleHomeTime(c));
        assertEquals(80, DataUtil.getLockFloatAlpha(c));
        assertEquals(50, DataUtil.getLockFloatWidth(c));

        DataUtil.setFisrtTip(c, false);
        DataUtil.setLockTypePower(c, 0);
        // Switches are keyed by the LockEnum name, so turning TIME on must leave FLOAT off.
        DataUtil.setSwitchData(c, LockEnum.TIME.toString(), true);
        // Time text is stored as given, so 7:30:15 and the three-digit week 135 come back
        // unchanged.
        DataUtil.setLockTimeOfTime(c, "7:30:15");
        DataUtil.setLockTimeOfWeek(c, "135");
        DataUtil.setLockVibrary(c, true);
        DataUtil.setHideRecent(c, true);
        DataUtil.setDoubleHomeTime(c, 800);
        DataUtil.setLockFloatAlpha(c, 40);
        DataUtil.setLockFloatWidth(c, 70);
        assertFalse(DataUtil.getFisrtTip(c));
        assertEquals(0, DataUtil.getLockTypePower(c));
        assertTrue(DataUtil.getSwitchData(c, LockEnum.TIME.toString()));
        assertFalse(DataUtil.getSwitchData(c, LockEnum.FLOAT.toString()));
        assertEquals("7:30:15", DataUtil.getLockTimeOfTime(c));
        assertEquals("135", DataUtil.getLockTimeOfWeek(c));
        assertTrue(DataUtil.getLockVibrary(c));
        assertTrue(DataUtil.getHideRecent(c));
        assertEquals(800, DataUtil.getDoubleHomeTime(c));
        assertEquals(40, DataUtil.getLockFloatAlpha(c));
        assertEquals(70, DataUtil.getLockFloatWidth(c));
    }

    /** The TIME tile shows the stored week digits as weekday text. */
    @Test
    public void timeTileShowsWeekdayText() {
        Context c = TestSupport.app();
        DataUtil.setSwitchData(c, LockEnum.TIME.toString(), true);
        DataUtil.setLockTimeOfTime(c, "8:5:0");
        // Each stored digit 0, 2, 4 and 6 is expected as one weekday character, in stored order,
        // after the repeat label. The value line shows only because the TIME switch is on.
        DataUtil.setLockTimeOfWeek(c, "0246");
        GridView grid = Robolectric.buildActivity(LockMainActivity.class).setup().get().findViewById(R.id.id_gridview);
        // The tile is built straight from the adapter, with no recycled view.
        View tile = grid.getAdapter().getView(LockEnum.TIME.ordinal(), null, grid);
        TextView value = tile.findViewById(R.id.id_value);
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals("时间：8:5:0，重复：日二四六", value.getText().toString());
    }

    /** The picker reports the ticked days in ascending order, and none as empty. */
    @Test
    public void pickerDaysAscendingOrEmpty() {
        Activity main = Robolectric.buildActivity(LockMainActivity.class).setup().get();
        ToolAdapter adapter = new ToolAdapter(main, LockEnum.values());
        final List<String> results = new ArrayList<>();
        ToolAdapter.OnTimerBeanListener listener = new ToolAdapter.OnTimerBeanListener() {
            @Override
            public void result(boolean flag, String time, String week) {
                results.add(flag + " " + time + " " + week);
            }
        };
        // The first call starts with no days. The day buttons are clicked out of order, 5, 1, 3,
        // yet the result lists them as 135.
        adapter.buttomTime(main, "7:30:15", "", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.id_bt5, R.id.id_bt1, R.id.id_bt3}) {
            dialog.findViewById(id).performClick();
        }
        sure(dialog);
        // A second dialog confirmed with nothing ticked reports flag true and an empty week, which
        // gives the trailing space in the second expected string.
        adapter.buttomTime(main, "7:30:15", "", listener);
        sure(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("true 7:30:15 135", "true 7:30:15 "), results);
    }

    /** MathUtils reads bad text as 0. */
    @Test
    public void mathUtilsOnBadText() {
        // Surrounding spaces are tolerated. Empty text, letters, a decimal, a value past the int
        // range and null all read as 0.
        assertEquals(42, MathUtils.parseInt(" 42 "));
        for (String bad : new String[]{"", "abc", "1.5", "99999999999", null}) {
            assertEquals(0, MathUtils.parseInt(bad));
        }
    }

    /** EvenSDK turns the three screen broadcasts into the three screen types. */
    @Test
    public void screenEvents() {
        Context c = TestSupport.app();
        final List<EvenSDK.ScreenType> types = new ArrayList<>();
        EvenSDK.getInstance().setOnScreenListener(c, new EvenSDK.onScreenEventListener() {
            @Override
            public void onResult(EvenSDK.ScreenType type) {
                types.add(type);
            }
        });
        // The three broadcasts are sent in order, and the listener must report exactly three types
        // in that same order. The results are read only after idle.
        c.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        c.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        c.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        TestSupport.idle();
        assertEquals(Arrays.asList(EvenSDK.ScreenType.SCREEN_ON, EvenSDK.ScreenType.SCREEN_OFF,
                EvenSDK.ScreenType.UNLOCKED), types);
    }

    /** On a device without a mobile radio, a connectivity change with Wi-Fi down reports a disconnect. */
    @Test
    public void networkEventsWithoutMobileRadio() {
        Context c = TestSupport.app();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE));
        // There is no mobile network info at all, and Wi-Fi is present but disconnected, so one
        // connectivity broadcast must yield exactly one NETWORK_DISCONNECT.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        final List<EvenSDK.NetworkType> types = new ArrayList<>();
        EvenSDK.getInstance().setOnNetWorkListener(c, new EvenSDK.onNetWorkEventListener() {
            @Override
            public void onResult(EvenSDK.NetworkType type, String name) {
                types.add(type);
            }
        });
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
        assertEquals(Arrays.asList(EvenSDK.NetworkType.NETWORK_DISCONNECT), types);
    }

    /** A bitmap survives the trip to a string and back; a bad string gives null. */
    @Test
    public void bitmapToStringAndBack() {
        // A 4 by 3 red bitmap; after the round trip only width and height are compared, not the
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String text = DoubleUtils.bitmapToString(bitmap);
        assertFalse(text.isEmpty());
        Bitmap back = DoubleUtils.stringToBitMap(text);
        assertEquals(4, back.getWidth());
        assertEquals(3, back.getHeight());
        // Text that cannot be decoded to a bitmap gives null instead of throwing.
        assertNull(DoubleUtils.stringToBitMap("not base64 !"));
    }

    /**
     * Clicks every child of the bottom bar whose text equals the literal label, not just the
     * first. Every child must be a Button, or the cast throws.
     */
    private static void sure(Dialog dialog) {
        ViewGroup bar = dialog.findViewById(R.id.id_my_buttomview);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("确定".contentEquals(((Button) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
    }
}
