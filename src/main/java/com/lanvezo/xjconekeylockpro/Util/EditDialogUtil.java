/*
 * Builds an alert dialog around a single EditText and hands the typed text back through EditMethod
 * when the sure button is pressed. The cancel button only closes the dialog. A new field is made
 * on each call, and the button listener reads it.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A dialog with one text field.
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    /**
     * Shows the field prefilled with value; the sure button passes its text to method.edit.
     *
     * @param msg a line above the field, none when empty
     */
    public void edit(Context context, int inputType, String title, String msg, String hint, String value, final EditMethod method) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        // Puts the cursor after the prefilled text; the null check is there because a null value
        // has no length to read.
        if (value != null) {
            editText.setSelection(value.length());
        }
        FrameLayout frame = new FrameLayout(context);
        // setPadding takes pixels, so the 20 dp side margin is converted first.
        int pad = DpUtil.dip2px(context, 20);
        frame.setPadding(pad, 0, pad, 0);
        frame.addView(editText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(frame)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed as typed, even when empty; any checking is left to
                        // the caller.
                        method.edit(editText.getText().toString());
                    }
                });
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        builder.show();
    }

    public interface EditMethod {
        void edit(String value);
    }
}
