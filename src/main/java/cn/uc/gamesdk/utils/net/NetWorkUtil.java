/*
 * Static helpers that query the active network through the ConnectivityManager from
 * AppContextHelper, and that read a remote file's size from its HTTP Content-Length header. Each
 * network check fetches the active NetworkInfo afresh, so every result reflects the moment of the
 * call and no state is kept between calls.
 */
package cn.uc.gamesdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.uc.gamesdk.utils.base.AppContextHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkUtil {

	public static int getConnectedType(Context context) {
        // The context is only checked for null; the manager always comes from AppContextHelper.
        // Returns -1 when the context is null, when there is no active network, or when that
        // network is not available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = AppContextHelper.getConnectivityManager();
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }

	public static long getFileSize(String uri) {
		long size = -1;
		HttpURLConnection urlcon = null;
		try {
			URL path = new URL(uri);
			urlcon = (HttpURLConnection) path.openConnection();
			urlcon.setConnectTimeout(15000);
			// Reading the length connects implicitly. The result is -1 when the server sends no
			// Content-Length, and it also stays -1 if an IOException is caught.
			size = urlcon.getContentLength();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlcon != null) {
				urlcon.disconnect();
			}
		}
		return size;

	}
	
	public static String getActiveNetworkName(){
		ConnectivityManager cm = AppContextHelper.getConnectivityManager();
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info != null){
			return info.getTypeName();
		}
		// With no active network the name falls back to MOBILE rather than null.
		return "MOBILE";
	}
	
	public static boolean isNetworkAvailable(){
		ConnectivityManager cm = AppContextHelper.getConnectivityManager();
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}
	
	public static boolean isActiveNetworkTypeWifi(){
		ConnectivityManager cm = AppContextHelper.getConnectivityManager();
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	public static boolean isActiveNetworkTypeExceptWifi(){
		ConnectivityManager cm = AppContextHelper.getConnectivityManager();
		NetworkInfo info = cm.getActiveNetworkInfo();
		// This is not the negation of isActiveNetworkTypeWifi, because both return false when
		// there is no active network.
		return info != null && info.getType() != ConnectivityManager.TYPE_WIFI;
	}
	
}
