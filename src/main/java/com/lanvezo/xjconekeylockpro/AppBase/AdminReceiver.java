/*
 * Device admin receiver with no overrides; every callback keeps the default behaviour.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {

}
