package com.lanvezo.xjconekeylockpro.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;

/**
 * Target of the desktop shortcut: locks the screen and closes, without a layout.
 */
public class ShortcutLockActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerUtils.getInstance().lock(this);
        finish();
    }
}
