// Stand-in for the maker's yyviewsdklibrary, which no registry serves: a settings row built in code.
// Layout attributes: android:text = title, android:hint = detail line, android:checkable="true" shows
// a switch on the right, android:checked = its initial state.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A tap on the row calls onItemClick and any plain OnClickListener; a toggle by the user calls
 * onChecked. setChecked from code does not call onChecked.
 */
public class MyNameDetailView extends LinearLayout {
    private TextView mTitleView;
    private TextView mDetailView;
    private Switch mSwitch;
    private boolean mSettingFromCode;
    private onItemClickListener mItemClickListener;
    private OnClickListener mClickListener;

    public MyNameDetailView(Context context) {
        this(context, null);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        setPadding(pad, dp(12), pad, dp(12));

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setText(readText(context, attrs, android.R.attr.text));
        mDetailView = new TextView(context);
        mDetailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setDetail(readText(context, attrs, android.R.attr.hint));
        textLayout.addView(mTitleView);
        textLayout.addView(mDetailView);
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (readBoolean(context, attrs, android.R.attr.checkable)) {
            mSwitch = new Switch(context);
            mSwitch.setChecked(readBoolean(context, attrs, android.R.attr.checked));
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!mSettingFromCode && mItemClickListener != null) {
                        mItemClickListener.onChecked(isChecked);
                    }
                }
            });
            addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v);
                }
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setDetail(String detail) {
        mDetailView.setText(detail);
        mDetailView.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
    }

    public void setChecked(boolean checked) {
        if (mSwitch != null) {
            mSettingFromCode = true;
            mSwitch.setChecked(checked);
            mSettingFromCode = false;
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static String readText(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        String text = a.getString(0);
        a.recycle();
        return text;
    }

    private static boolean readBoolean(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        boolean value = a.getBoolean(0, false);
        a.recycle();
        return value;
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }
}
