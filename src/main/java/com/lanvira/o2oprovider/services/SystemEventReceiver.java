/*
 * Handles connectivity, boot, media-mounted and media-eject broadcasts and logs each one. A
 * connectivity change also checks the Wi-Fi and mobile states and posts a NetworkStateEvent on the
 * default EventBus, and boot completion calls startNotificationService. Subscribers get only the
 * bare event and must query the network state themselves.
 */
package com.lanvira.o2oprovider.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.event.state.NetworkStateEvent;

import org.greenrobot.eventbus.EventBus;

public class SystemEventReceiver extends BroadcastReceiver {
    private static final String TAG = SystemEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null)
            return;

        String strAction = intent.getAction();
        if (strAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogEx.d(TAG, "CONNECTIVITY_ACTION");
            onNetChanged(context, intent);
        } else if (strAction.equals(Intent.ACTION_BOOT_COMPLETED)) {
            LogEx.d(TAG, "BOOT_COMPLETED");
            startNotificationService(context);
        } else if (strAction.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            LogEx.d(TAG, "ACTION_MEDIA_MOUNTED");
        } else if (strAction.equals(Intent.ACTION_MEDIA_EJECT)) {
            LogEx.d(TAG, "ACTION_MEDIA_EJECT");
        }
    }

    private void startNotificationService(Context context) {

    }

    /**
     * Logs the Wi-Fi and mobile status separately, then posts the event whatever either result is.
     */
    public void onNetChanged(Context context, Intent intent) {
        LogEx.d(TAG, "网络连接状态发送变化");

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //检查Wifi网络是否可用
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo can return null when the device lacks that network type; a null state is
        // logged as not connected.
        NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
        if (NetworkInfo.State.CONNECTED == state) {
            LogEx.d(TAG, "已连接至WIFI网络");
        } else {
            LogEx.d(TAG, "WIFI网络未连接");
        }
        //检查Mobile网络是否可用
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        state = mobileInfo != null ? mobileInfo.getState() : null;
        if (NetworkInfo.State.CONNECTED == state) {
            LogEx.d(TAG, "已连接至移动网络");
        } else {
            LogEx.d(TAG, "移动网络未连接");
        }
        // Posted synchronously, so subscribers using the posting thread mode run inside this
        // receiver's onReceive.
        EventBus.getDefault().post(new NetworkStateEvent());
    }
}
