// Stand-in for the maker's yycolorpickerlibrary, which no registry serves: a small colour-picker
// dialog (preview and red/green/blue sliders) built in code.
package com.youyi.yycolorpickerlibrary.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * On confirm: result(colour, "#RRGGBB").
 */
public class YYColorPickerSDK {
    private static final YYColorPickerSDK ourInstance = new YYColorPickerSDK();

    public static YYColorPickerSDK getInstance() {
        return ourInstance;
    }

    private YYColorPickerSDK() {
    }

    public void choseColor(Context context, int initialColor, boolean cancelable, final OnColorListener listener) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        final View preview = new View(context);
        final TextView value = new TextView(context);
        final SeekBar[] bars = new SeekBar[3];
        final int[] channels = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        layout.addView(value);
        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int color = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
                preview.setBackgroundColor(color);
                value.setText(name(color));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        String[] labels = {"红", "绿", "蓝"};
        for (int i = 0; i < 3; i++) {
            TextView label = new TextView(context);
            label.setText(labels[i]);
            layout.addView(label);
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(channels[i]);
            layout.addView(bars[i]);
        }
        for (SeekBar bar : bars) {
            bar.setOnSeekBarChangeListener(onChange);
        }
        onChange.onProgressChanged(bars[0], bars[0].getProgress(), false);

        new AlertDialog.Builder(context)
                .setTitle("选择颜色")
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int color = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
                        listener.result(color, name(color));
                    }
                })
                .show();
    }

    private static String name(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    public interface OnColorListener {
        void result(int colorKey, String colorName);
    }
}
