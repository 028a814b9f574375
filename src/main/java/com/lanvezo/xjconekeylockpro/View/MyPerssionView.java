/*
 * A horizontal row built in code: a name label that takes the spare width, with a state label at
 * the right edge. showType sets the state label's text and colour and remembers the state. A tap
 * on the row passes that remembered state to the listener, so the listener learns whether the
 * permission is already on. The row starts in the NO state.
 */
package com.lanvezo.xjconekeylockpro.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A permission row: its name (android:text) and its state, granted or tap-to-grant.
 * A tap reports the current state.
 */
public class MyPerssionView extends LinearLayout {
    private TextView mName;
    private TextView mState;
    private ShowType mShowType = ShowType.NO;
    private onItemClickListener mListener;

    public MyPerssionView(Context context) {
        this(context, null);
    }

    public MyPerssionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels for the padding on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        mName = new TextView(context);
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (attrs != null) {
            // Reads android:text from the layout attributes into the name label, then recycles the
            // TypedArray. A row built in code has no attributes and starts with an empty name.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            mName.setText(a.getText(0));
            a.recycle();
        }
        // Width 0 with weight 1 lets the name fill the remaining space, which pushes the state
        // label to the right.
        addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mState = new TextView(context);
        mState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the initial state text so the row never shows an empty state label.
        showType(ShowType.NO);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has been called.
                if (mListener != null) {
                    mListener.onItemClick(mShowType);
                }
            }
        });
    }

    public void showType(ShowType showType) {
        mShowType = showType;
        // Only YES selects the first text and colour; NO, or null, falls to the else branch. A
        // null is still stored and passed on to the listener.
        if (showType == ShowType.YES) {
            mState.setText("已开启");
            mState.setTextColor(Color.parseColor("#4CAF50"));
        } else {
            mState.setText("去开启");
            mState.setTextColor(Color.parseColor("#FF5722"));
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(ShowType showType);
    }

    public enum ShowType {
        YES, NO
    }
}
