// Stand-in for the maker's yypermissionlibrary, which no registry serves: overlay and image/storage
// permission checks and requests through the platform and the support library.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * A request from an Activity shows the reason first; on confirm a headless support Fragment asks
 * for the permissions and reports what the user decided. Without an Activity nothing is asked.
 */
public class YYPerUtils {
    private static final int REQUEST_CODE = 0x5A1;
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean hasOp() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean hasImage() {
        return granted(mContext, imagePermissions());
    }

    public static void image(OnPerListener listener) {
        if (hasImage()) {
            listener.result(true, "已授权");
        } else {
            listener.result(false, "缺少读取图片权限，请在系统设置中授权");
        }
    }

    public static void image(Activity activity, String reason, OnPerListener listener) {
        request(activity, reason, imagePermissions(), listener);
    }

    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? imagePermissions()
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        request(activity, reason, permissions, listener);
    }

    private static String[] imagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(final Activity activity, String reason, final String[] permissions, final OnPerListener listener) {
        if (granted(activity, permissions)) {
            listener.result(true, "已授权");
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            listener.result(false, "缺少必要权限，请在系统设置中授权");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(reason)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "已取消权限申请");
                    }
                })
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PerFragment fragment = new PerFragment();
                        fragment.mPermissions = permissions;
                        fragment.mListener = listener;
                        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                                .add(fragment, "YYPerUtils").commitNowAllowingStateLoss();
                    }
                })
                .show();
    }

    /**
     * Headless: asks once when created and removes itself when the answer arrives.
     */
    public static class PerFragment extends Fragment {
        private String[] mPermissions;
        private OnPerListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean isSuccess = grantResults.length > 0;
            for (int result : grantResults) {
                isSuccess &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mListener.result(isSuccess, isSuccess ? "授权成功" : "权限被拒绝");
        }
    }
}
