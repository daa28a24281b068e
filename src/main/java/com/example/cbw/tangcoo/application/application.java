/*
 * Initializes the xUtils library when the app process starts, then shows a long toast if no
 * network is connected. The static helper checks every network the ConnectivityManager reports and
 * returns true at the first one in the CONNECTED state.
 */
package com.example.cbw.tangcoo.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import org.xutils.x;

public class application extends Application {
    public static boolean type = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils must be initialized with the application before its other calls are used.
        x.Ext.init(this);
        if (!isNetworkConnected(this)) {
            Toast.makeText(this, "请检查网络是否可用", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Returns false when the service is unavailable or when no network reports CONNECTED.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm)
            return false;
        NetworkInfo[] nwi = cm.getAllNetworkInfo();
        for (NetworkInfo ni : nwi) {
            if (ni.getState() == NetworkInfo.State.CONNECTED)
                return true;
        }
        return false;
    }


}
