// Stand-in for the maker's yyviewsdklibrary, which no registry serves: a bar with a cancel and a
// sure button, built in code.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MyButtomView extends LinearLayout {
    private Button mCancel;
    private Button mSure;

    public MyButtomView(Context context) {
        this(context, null);
    }

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mCancel = new Button(context);
        mCancel.setText("取消");
        mSure = new Button(context);
        mSure.setText("确定");
        addView(mCancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mSure, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick(v);
            }
        });
        mSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSureClick(v);
            }
        });
    }

    public interface onItemClickListener {
        void onCancelClick(View v);

        void onSureClick(View v);
    }
}
