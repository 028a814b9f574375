/*
 * A NumberPicker that takes its range from android:min and android:max in the layout when it is
 * inflated. It converts between text and the selected value, and clamps any value it is given into
 * that range.
 */
package com.lanvezo.xjconekeylockpro.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Number picker whose range comes from android:min and android:max in the layout.
 */
public class TextConfigNumberPicker extends NumberPicker {

    /**
     * Built in code, the picker keeps NumberPicker's default range.
     */
    public TextConfigNumberPicker(Context context) {
        super(context);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRange(context, attrs);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRange(context, attrs);
    }

    private void readRange(Context context, AttributeSet attrs) {
        // Each attribute is read through its own TypedArray. A missing attribute falls back to the
        // picker's current minimum or maximum.
        TypedArray min = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.min});
        TypedArray max = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        int minValue = min.getInt(0, getMinValue());
        int maxValue = max.getInt(0, getMaxValue());
        min.recycle();
        max.recycle();
        // The range is set only after both TypedArrays are recycled, so no attribute is read after
        // recycling.
        setMinValue(minValue);
        setMaxValue(maxValue);
    }

    /** Selects the number in text, "7" or "07"; kept within the range. */
    public void showValue(String text) {
        // "07" and " 7 " both parse to 7. Text that is not a number, or null, throws instead of
        // selecting anything.
        int value = Integer.parseInt(text.trim());
        // Clamps into the range: with 0-59, "75" selects 59 and "-3" selects 0.
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), value)));
    }

    /** The selected number as text. */
    public String getNowValue() {
        return String.valueOf(getValue());
    }
}
