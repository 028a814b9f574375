/*
 * Robolectric tests for the first launch. The first test runs the whole path: the agreement
 * dialog, the stored first-launch flag, the splash, and the main screen. It then launches again to
 * prove the dialog is not shown a second time. The second test taps each agreement link in that
 * dialog and checks that the web page activity loads the matching asset page and shows the right
 * title.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.AD.TouTiao.TTSplashActivity;
import com.lanvezo.xjconekeylockpro.Activity.LockFirstActivity;
import com.lanvezo.xjconekeylockpro.Activity.LockMainActivity;
import com.lanvezo.xjconekeylockpro.Activity.WebViewActivity;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @After
    public void tearDown() throws Exception {
        // Resets shared state, including the stored first-launch flag, so each test starts as a
        // fresh install.
        TestSupport.cleanUp();
    }

    /** Job 1: the agreement dialog gates the first launch; the splash's failed ad load opens the main screen. */
    @Test
    public void firstLaunchAsksOnceThenGoesThroughSplashToMain() {
        Activity first = Robolectric.buildActivity(LockFirstActivity.class).setup().get();
        // The first launch must have shown the agreement dialog during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Confirming before ticking the checkbox must toast, keep the dialog open, and leave the
        // first-launch flag set.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(DataUtil.getFisrtTip(TestSupport.app()));

        // After the box is ticked, confirming closes the dialog, clears the flag, and starts the
        // splash.
        dialog.findViewById(R.id.id_checkbox).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(DataUtil.getFisrtTip(TestSupport.app()));
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTSplashActivity.class.getName(), splash.getComponent().getClassName());

        Activity ad = Robolectric.buildActivity(TTSplashActivity.class, splash).setup().get();
        // Idling lets the splash's ad load fail, as it does in tests. That failure must finish the
        // splash and start LockMainActivity from the first screen.
        TestSupport.idle();
        assertTrue(ad.isFinishing());
        assertEquals(LockMainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A second launch must show no new dialog, so the latest dialog is still the first one,
        // and it must go straight to the splash.
        Robolectric.buildActivity(LockFirstActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(TTSplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 15: the dialog's agreement links open WebViewActivity, which loads HOST plus the page and shows the title. */
    @Test
    public void agreementLinksOpenTheirPages() {
        // Each row pairs a link's title with its page path, matching ids by index.
        String[][] links = {{"《服务协议》", "/server.html"}, {"《隐私政策》", "/private.html"}};
        int[] ids = {R.id.tv_server, R.id.tv_private};
        Activity first = Robolectric.buildActivity(LockFirstActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < ids.length; i++) {
            dialog.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(first).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

            Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView web = page.findViewById(R.id.webView);
            // The loaded URL is the asset root followed by the page, which shows that HOST
            // resolves to the app's asset folder here.
            assertEquals("file:///android_asset" + links[i][1], shadowOf(web).getLastLoadedUrl());
            assertTrue(shows(page.findViewById(R.id.id_title_bar), links[i][0]));
        }
    }

    /**
     * Searches depth first for a TextView whose text equals the given text. The first match
     * decides the result: it counts only if that view is VISIBLE, and the search does not continue
     * past a hidden match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
