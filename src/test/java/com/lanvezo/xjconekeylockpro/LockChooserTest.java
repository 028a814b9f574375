/*
 * A Robolectric test for the lock-type chooser. Glide loads each row's check mark asynchronously,
 * so mark() polls until a new bitmap appears and compares the bitmaps themselves instead of
 * resource ids. The test stores type 2 first, taps row 0, and expects the stored type and the
 * marks to swap. Because the overlay permission is denied, it also expects the dialog asking for
 * it.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lanvezo.xjconekeylockpro.Activity.ChoseLockPowerActivity;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockChooserTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    /** The bitmap Glide put into the mark, once it differs from before; after a crossfade, its last layer. */
    private static Bitmap mark(ImageView view, Drawable before) throws InterruptedException {
        // Polls up to 200 times at 20 ms, about 4 s, idling the main looper each time; after that
        // it fails.
        for (int i = 0; i < 200; i++) {
            TestSupport.idle();
            Drawable d = view.getDrawable();
            // A LayerDrawable is a crossfade in progress, and its last layer is the incoming
            // image.
            if (d != before && d instanceof LayerDrawable) {
                d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
            }
            // getCurrent() unwraps container drawables. A result equal to before means nothing new
            // has loaded yet.
            if (d != before && d.getCurrent() instanceof GlideBitmapDrawable) {
                return ((GlideBitmapDrawable) d.getCurrent()).getBitmap();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("mark not loaded");
    }

    /** Job 4: a tap on another row stores that type and moves the mark; its permission missing, the dialog asks. */
    @Test
    public void tapStoresTypeAndMovesMark() throws Exception {
        // With the overlay permission denied, choosing a type that needs it must bring up the
        // permission dialog.
        TestSupport.grantOverlay(false);
        DataUtil.setLockTypePower(TestSupport.app(), 2);
        ChoseLockPowerActivity activity = Robolectric.buildActivity(ChoseLockPowerActivity.class).setup().get();
        ImageView[] marks = {activity.findViewById(R.id.id_layout00_img),
                activity.findViewById(R.id.id_layout01_img), activity.findViewById(R.id.id_layout02_img)};
        Bitmap[] before = new Bitmap[3];
        Drawable[] shown = new Drawable[3];
        // Waits for each row's first image and remembers the drawable, so that later changes can
        // be detected.
        for (int i = 0; i < 3; i++) {
            before[i] = mark(marks[i], null);
            shown[i] = marks[i].getDrawable();
        }
        // Rows 0 and 1 share the unselected mark, and row 2, the stored choice, has a different
        // one.
        assertTrue(before[0].sameAs(before[1]));
        assertFalse(before[0].sameAs(before[2]));

        activity.findViewById(R.id.id_layout00).performClick();
        assertEquals(0, DataUtil.getLockTypePower(TestSupport.app()));
        // The marks swap: row 0 now shows the selected image, and row 2 shows the unselected one.
        assertTrue(mark(marks[0], shown[0]).sameAs(before[2]));
        assertTrue(mark(marks[2], shown[2]).sameAs(before[0]));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("使用软件锁屏需要先打开悬浮窗权限哦",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
