/*
 * Singleton that registers broadcast receivers at runtime for screen on, screen off and
 * user-present events, and for connectivity changes. It turns each broadcast into a ScreenType or
 * NetworkType callback on the given listener. Each setter stores the context it registered with,
 * and onDestory unregisters from those same contexts. Receivers registered this way run onReceive
 * on the main thread, so the listeners are called there.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;

public class EvenSDK {
    private static final EvenSDK ourInstance = new EvenSDK();

    public static EvenSDK getInstance() {
        return ourInstance;
    }

    private Context mContextScreen;
    private Context mContextNetWork;
    private BroadcastReceiver mScreenBroadcastReceiver;
    /**
     * SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime, not ones declared in
     * the manifest, which is why this registers in code.
     */
    public void setOnScreenListener(Context context, onScreenEventListener mListener){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContextScreen=context;
        mScreenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action=intent.getAction();
                // The filter admits only these three actions, so each broadcast matches exactly
                // one case.
                switch (action){
                    case Intent.ACTION_SCREEN_ON:
                        if (mListener!=null){
                            mListener.onResult(ScreenType.SCREEN_ON);
                        }
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        if (mListener!=null){
                            mListener.onResult(ScreenType.SCREEN_OFF);
                        }
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        if (mListener!=null){
                            mListener.onResult(ScreenType.UNLOCKED);
                        }
                        break;
                }
            }
        };
        mContextScreen.registerReceiver(mScreenBroadcastReceiver, filter);
    }

    private BroadcastReceiver mNewWrokBroadcastReceiver;
    public void setOnNetWorkListener(Context context, onNetWorkEventListener mListener){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContextNetWork=  context;
        mNewWrokBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager mConnectManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo mWiFiNetworkInfo = mConnectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // With Wi-Fi and mobile data both connected, onResult runs twice: NETWORK_WIFI
                // with the SSID, then NETWORK_DATA with "". With neither connected,
                // NETWORK_DISCONNECT is reported once.
                if ((mNetworkInfo != null && mNetworkInfo.isConnected()) || mWiFiNetworkInfo.isConnected()) {
                    if (mWiFiNetworkInfo.isConnected() && mListener!=null) {
                        WifiManager wifiManager = (WifiManager) mContextNetWork.getSystemService(Context.WIFI_SERVICE);
                        // getSSID wraps a UTF-8 name in double quotes, so "\"Home\"" becomes Home.
                        // Without location access the platform reports <unknown ssid>, which is
                        // passed on as is.
                        String ssid=wifiManager.getConnectionInfo().getSSID().replace("\"","").trim();
                        mListener.onResult(NetworkType.NETWORK_WIFI,ssid);
                    }
                    if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                        if (mListener!=null){
                            mListener.onResult(NetworkType.NETWORK_DATA,"");
                        }
                    }
                } else {
                    if (mListener!=null){
                        mListener.onResult(NetworkType.NETWORK_DISCONNECT,"");
                    }
                }
            }


        };
        mContextNetWork.registerReceiver(mNewWrokBroadcastReceiver, filter);
    }

    public interface onScreenEventListener{
        void onResult(ScreenType type);
    }
    public interface onNetWorkEventListener{
        void onResult(NetworkType type,String name);
    }

    /**
     * Unregisters from the contexts stored at registration. Unregistering a receiver that is not
     * registered throws IllegalArgumentException; the catch prints it, and the steps after the one
     * that threw are skipped.
     */
    public void onDestory(){
        try {
            EventBus.getDefault().unregister(this);
            if (mContextScreen!=null)
                mContextScreen.unregisterReceiver(mScreenBroadcastReceiver);
            if (mContextNetWork!=null)
                mContextNetWork.unregisterReceiver(mNewWrokBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

    }





    /**
     * NETWORK_WIFI comes with the SSID as its name; the other two come with "".
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_DATA,
        NETWORK_DISCONNECT

    }

    public enum ScreenType {
        SCREEN_ON,//亮屏触发
        SCREEN_OFF,//息屏触发
        UNLOCKED//解锁触发
    }

}
