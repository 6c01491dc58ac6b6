/*
 * Looks up installed packages through PackageManager, launches an app by its launcher activity,
 * opens the system installer for an APK file, and reads the host app's own name and version. A
 * package that is not found is mapped to a fallback value (false, 0, an empty string, null or -1)
 * instead of an exception. The three host-app getters share getCurrentPackageInfo. Methods without
 * a Context parameter use the application context from AppContextHelper.
 */
package cn.uc.gamesdk.utils.pkg;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.uc.gamesdk.utils.base.AppContextHelper;
import cn.uc.gamesdk.utils.log.UCLog;
import cn.uc.gamesdk.utils.text.StringUtil;

import java.io.File;
import java.util.List;

public class PackageUtil {

	private static String logTag = "AppInfoUtil";

	public static boolean checkApkExist(Context context, String pkgName) {
		boolean flag = false;
		// A null or empty name returns false without touching the context.
		if (pkgName == null || "".equals(pkgName)) {
			return flag;
		} else {
			try {
				// GET_UNINSTALLED_PACKAGES also matches packages that were removed with their data
				// kept, so true can mean more than a live install.
				context.getPackageManager().getApplicationInfo(pkgName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				UCLog.debug(logTag, "checkApkExist", "己安装:" + pkgName);
				flag = true;
			} catch (PackageManager.NameNotFoundException e) {
				UCLog.debug(logTag, "checkApkExist", "未安装:" + pkgName);
			}

			return flag;
		}
	}  
	
	/**
	 * Returns false when the package is unknown or has no launcher activity; after resolving a
	 * launcher activity it always returns true.
	 */
	public static boolean launchAppByPackageName(Context ctx,String pkgName){ 
			boolean startSucessFlag = false;
			PackageManager packMgr = ctx.getPackageManager(); 
			PackageInfo pi;
			try {
				// This call only confirms that the package exists; an unknown name logs the stack
				// trace and returns false.
				pi = packMgr.getPackageInfo(pkgName,0);
			} catch (PackageManager.NameNotFoundException e) { 
				e.printStackTrace();
				return startSucessFlag;
			} 
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
			resolveIntent.setPackage(pi.packageName); 
			List<ResolveInfo> apps = packMgr.queryIntentActivities(resolveIntent, 0);
			// When several launcher activities match, the first one returned by
			// queryIntentActivities is started.
			ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next(); 
			if(ri != null ){
				String packageName = ri.activityInfo.packageName; 
				String className = ri.activityInfo.name; 
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER); 
				// An Application context has no task to start into, so the new-task flag is added;
				// other contexts are used as they are.
				if(ctx instanceof Application){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				ComponentName cn = new ComponentName(packageName,className);
				intent.setComponent(cn); 
				ctx.startActivity(intent); 
			} 
			return ri != null;
		}
	
	public static  String getVersionName(String pkg) {
		PackageManager packageManager = AppContextHelper.appContext().getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";
		try {
			packageInfo = packageManager.getPackageInfo(pkg, 0);
			// The result stays empty when the package is missing, and versionName itself may be
			// null if the package declares none.
			versionName = packageInfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace();
		}  
		return versionName;

	}
	
	public static boolean isAppInstalled(String pkgName) { 
		if (StringUtil.isNotEmpty(pkgName)) { 
			try {
				// Any exception, not only NameNotFoundException, is swallowed and reported as not
				// installed.
				ApplicationInfo info = AppContextHelper.appContext().getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
				if (info != null) {
					return true;
				}
				} catch (final Exception e) {	
			}
		} 
		return false; 
	}
	
	public static int isAppInstall(String pkgName) {
		// Integer form of isAppInstalled: 1 when installed and 0 otherwise, including for an empty
		// name.
		return isAppInstalled(pkgName) ? 1 : 0;		
	}
	
	public static void installApk(String apkFilePath){  
		if (StringUtil.isNotEmpty(apkFilePath)) {
			// The APK is passed as a file URI with the package-archive MIME type so that the
			// system installer handles the view intent. An empty path does nothing.
			Uri downloadedFile = Uri.fromFile(new File(apkFilePath));
			Intent installIntent = new Intent();
			// This flag is needed because the activity is started from the application context,
			// not from an Activity.
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(android.content.Intent.ACTION_VIEW);
			installIntent.setDataAndType(downloadedFile, "application/vnd.android.package-archive");
			AppContextHelper.appContext().startActivity(installIntent);
		}
	}

	public static void installIfApkFile(String filePath) {
		// Installs only when ApkFileUtil.isApk accepts the path.
		if (ApkFileUtil.isApk(filePath)) {
			installApk(filePath);
		}
	}
	
	public static String getPackageName() {
		PackageInfo packageInfo = getCurrentPackageInfo();
		return packageInfo != null ? packageInfo.packageName : null;
	}
	
	public static int getVersionCode(){
		PackageInfo packageInfo = getCurrentPackageInfo();
		// -1 signals that the host package info could not be read. In that case getPackageName
		// gives null and getVersionName gives an empty string.
		return packageInfo != null ? packageInfo.versionCode : -1;
	}
	
	public static String getVersionName() {
		PackageInfo packageInfo = getCurrentPackageInfo();
		return packageInfo != null ? packageInfo.versionName : "";
	}
		
	private static PackageInfo getCurrentPackageInfo(){
		Context ctx = AppContextHelper.appContext();
		PackageInfo packageInfo = null;
		try {
			// Looks up the app's own package. On NameNotFoundException it returns null, and the
			// debug log is tagged getVersionName whichever getter called.
			packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			UCLog.debug(logTag, "getVersionName", "获取游戏版本号错误");
		}
		return packageInfo;
	}

}
