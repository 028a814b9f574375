/*
 * A SeekBar with no behaviour of its own. Its three constructors pass straight through, so it can
 * be inflated from layout XML or built in code.
 */
package com.lanvezo.xjconekeylockpro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The clock text-size slider, percent 0-100.
 */
public class MySeekbar extends SeekBar {
    public MySeekbar(Context context) {
        super(context);
    }

    public MySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
