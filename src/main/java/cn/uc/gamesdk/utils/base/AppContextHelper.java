/*
 * Holds the process-wide contexts in static fields and hands out resources, system services and
 * small helpers built on them. initAppContext or init must run first, because almost every
 * accessor reads appCtx directly. context() instead returns the separate context given to init,
 * meant for UI work. Most service getters fetch on each call; only the TelephonyManager is cached.
 */
package cn.uc.gamesdk.utils.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.uc.gamesdk.utils.Looper.UIHandler;
import cn.uc.gamesdk.utils.log.UCLog;
import cn.uc.gamesdk.utils.ui.toast.IToastImpl;

public class AppContextHelper {
	private static Context ctx;
	private static Context appCtx;
	private static Application application;
	private static TelephonyManager telephony;
	
	/**
	 * Also records the Application when the given context is one, so application() can return it
	 * without a separate initApplication call.
	 */
	public static void initAppContext(Context appContext) {
		appCtx = appContext;
		
		if (appCtx instanceof Application) {
			application = (Application)appCtx;
		}
	}
	
	public static void initApplication(Application app) {
		application = app;
	}
	
	/**
	 * Keeps the given context for UI use, and derives the application context from it only if
	 * initAppContext has not already set one.
	 */
	public static void init(Context context) {
		ctx = context;
		if(appCtx==null) {
			appCtx = ctx.getApplicationContext();
		}
	}
	
	/**
	 * 非UI相关，请使用AppContext
	 */
	public static Context appContext() {
		Check.d(appCtx!=null, "you must call ContextHelper.init or initAppContext before use it.");
		return appCtx;
	}
	
	/**
	 * UI相关，请使用context
	 */
	public static Context context() {
		Check.d(appCtx!=null, "you must call ContextHelper.init before use it.");
		// Only init sets ctx, so this stays null if only initAppContext ran.
		return ctx;
	}
	
	public static Application application() {
		return application;
	}
	
	public static Resources resources() {
		return appCtx.getResources();
	}

	public static AssetManager assets() {
		return appCtx.getAssets();
	}
	
	public static ActivityManager activityManager() {
		return (ActivityManager)appCtx.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	public static WindowManager windowManager() {
		return (WindowManager)appCtx.getSystemService(Context.WINDOW_SERVICE);
	}
	
	public static PackageManager packageManager() {
		return appCtx.getPackageManager();
	}
	
	public static String packageName() {
		return appCtx.getPackageName();
	}
	
	public static ContentResolver contentResolver() {
		return appCtx.getContentResolver();
	}
	
	/**
	 * Each call posts the Toast through UIHandler instead of showing it on the calling thread.
	 */
	private static IToastImpl toaster = new IToastImpl() {
		@Override 
		public void showShort(final Context context, final String content) {
			UIHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		@Override 
		public void showLong(final Context context, final String content) {
			UIHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, content, Toast.LENGTH_LONG).show();
				}
			});
		}
	};
	
	public static void toast(String content) {
		toaster.showShort(appContext(), content);
	}
	
	public static KeyguardManager getKeyguardManager() {
		return (KeyguardManager)appCtx.getSystemService(Context.KEYGUARD_SERVICE);
	}
	
	@SuppressLint("InlinedApi")
	public static InputMethodManager inputMethodManager() {
		return (InputMethodManager)appCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public static ActivityManager getActivityManager() {
		return (ActivityManager)appCtx.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	public static NotificationManager getNotificationManager() {
		return (NotificationManager)appCtx.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@SuppressLint("InlinedApi")
	public static DownloadManager downloadManager() {
		return (DownloadManager)appCtx.getSystemService(Context.DOWNLOAD_SERVICE);
	}
	
	/**
	 * Looked up once; later calls return the cached instance.
	 */
	public static TelephonyManager telephonyManager() {
		if(telephony!=null) {
			return telephony;
		} else {
			telephony = (TelephonyManager)appCtx.getSystemService(Context.TELEPHONY_SERVICE);
			return telephony;
		}
	}
	
	public static WifiManager wifiManager() {
		return (WifiManager)appCtx.getSystemService(Context.WIFI_SERVICE);
	}
	
	public static SensorManager sensorManager() {
		return (SensorManager)appCtx.getSystemService(Context.SENSOR_SERVICE);
	}
	
	/**
	 * Returns false instead of throwing for a null argument or an ActivityNotFoundException; other
	 * exceptions from startActivity still propagate.
	 */
	public static boolean startActivity(Context context, Intent intent){
		boolean ret = false;
		if (context != null && intent != null) {			
			try {
				context.startActivity(intent);
				ret = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Check.d(false);
			}
		} else {			
			Check.d(false);
		}
		return ret;	
	}
	
	public static boolean startActivity(Intent intent) {
		// Starting an activity from the application context rather than from an Activity needs
		// FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own Intent object.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		boolean ret = false;
		try {
			appCtx.startActivity(intent);
			ret = true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;	
	}
	
	/**
	 * Any Exception is swallowed and reported as false, the same value stopService gives when no
	 * matching service was running.
	 */
	public static boolean stopService(Intent name) {
		boolean ret = false;
		try {
			ret = appCtx.stopService(name);
		} catch (Exception e) {
			// 此处不做具体处理，捕获异常后，直接进入以下流程。
		} 	
		
		return ret;
	}
	
	/**
	 * Blank actions are skipped, and the receiver is registered only if at least one action
	 * remains. ("", "a") registers for "a" and returns true, while ("", null) registers nothing
	 * and returns false.
	 */
	public static boolean registerReceiver(BroadcastReceiver receiver, String... actions){
		Check.r(receiver!=null && actions!=null && actions.length>0);
		
		if(receiver==null || actions==null || actions.length == 0) {
			return false;
		}

		boolean succ = false;
		IntentFilter intentFilter = new IntentFilter();
		for (String action : actions) {
			if (!TextUtils.isEmpty(action)) {
				intentFilter.addAction(action);
				succ = true;
			}
		}
		if (succ) {
			appCtx.registerReceiver(receiver, intentFilter);
		}
		return succ;
	}
	
	/**
	 * 如果要获取指定apk文件的PackageInfo，请调用本方法。
	 */
	public static PackageInfo archivePackageInfo(String apkFilePath) {
		// Reads an APK file that need not be installed, including its meta-data; the result is
		// null if the file cannot be parsed.
		PackageManager pm = AppContextHelper.packageManager();
		return pm.getPackageArchiveInfo(apkFilePath,
				PackageManager.GET_META_DATA);
	}
	
	/**
	 * 已安装的packageName的packageinfo
	 */
	public static PackageInfo packageInfo(String packageName) {
		// Null or empty names and unknown packages give null. A name containing "/" is flagged and
		// logged as a file path but is still looked up, with activities included via
		// GET_ACTIVITIES.
		PackageInfo packageInfo = null;
		if(packageName!=null && packageName.length()!=0) {
			if (packageName.contains("/")) { 
				String msg = "如果要获取指定apk文件的PackageInfo，请调用archivePackageInfo";
				Check.d(false, msg);
				UCLog.warn("", "", msg);
			}
			
			try {
				packageInfo = AppContextHelper.packageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
			} 
		}
		return packageInfo;
	}
	
	public static ApplicationInfo applicationInfo() {
		return appCtx.getApplicationInfo();
	}
}
