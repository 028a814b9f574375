// Stand-in for the maker's yynoticlibrary, which no registry serves: a notification whose content is
// the app's RemoteViews layout, each listed view clickable through a broadcast back to the listener.
package com.youyi.yynoticlibrary;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.widget.RemoteViews;

/**
 * Clicks arrive at a receiver registered at run time (not exported) for the package-scoped action
 * "&lt;package&gt;.YYNOTIC_CLICK".
 */
public class YYNoticSDK {
    private static final YYNoticSDK ourInstance = new YYNoticSDK();
    private static final String CHANNEL_ID = "yy_notic";
    private static final String EXTRA_NOTIFICATION_ID = "notificationId";
    private static final String EXTRA_VIEW_ID = "viewId";
    private final SparseArray<OnRemoteViewClickListener> mListeners = new SparseArray<>();
    private BroadcastReceiver mReceiver;

    public static YYNoticSDK getInstance() {
        return ourInstance;
    }

    private YYNoticSDK() {
    }

    public void view(Context context, int notificationId, int layoutId, int smallIconId, boolean ongoing, boolean autoCancel,
                     OnRemoteViewClickListener listener, int... clickViewIds) {
        Context app = context.getApplicationContext();
        String action = app.getPackageName() + ".YYNOTIC_CLICK";
        registerReceiver(app, action);
        mListeners.put(notificationId, listener);

        RemoteViews remoteViews = new RemoteViews(app.getPackageName(), layoutId);
        for (int i = 0; i < clickViewIds.length; i++) {
            Intent intent = new Intent(action);
            intent.setPackage(app.getPackageName());
            intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
            intent.putExtra(EXTRA_VIEW_ID, clickViewIds[i]);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(app, notificationId * 100 + i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "常驻通知", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(smallIconId)
                .setContent(remoteViews)
                .setOngoing(ongoing)
                .setAutoCancel(autoCancel);
        manager.notify(notificationId, builder.build());
    }

    public void cancelNotic(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        mListeners.remove(notificationId);
    }

    private void registerReceiver(Context app, String action) {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
                OnRemoteViewClickListener listener = mListeners.get(notificationId);
                if (listener != null) {
                    listener.click(notificationId, intent.getIntExtra(EXTRA_VIEW_ID, 0));
                }
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(mReceiver, filter);
        }
    }

    public interface OnRemoteViewClickListener {
        void click(int notificationId, int viewId);
    }
}
