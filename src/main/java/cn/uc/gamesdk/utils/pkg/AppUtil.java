/*
 * Static helpers that ask the Android package and activity managers, through AppContextHelper,
 * about installed apps and start activities. They cover whether a package or a minimum version is
 * installed, whether an intent can be launched, whether the current app is in the foreground,
 * version name and code, application info, and install time. They also install an APK, launch
 * another app or relaunch this one. No state is shared beyond a constant log tag. Lookup failures
 * mostly come back as false, null or -1 instead of being thrown.
 */
package cn.uc.gamesdk.utils.pkg;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.widget.Toast;

import cn.uc.gamesdk.utils.base.AppContextHelper;
import cn.uc.gamesdk.utils.base.Check;
import cn.uc.gamesdk.utils.collection.CollectionUtil;
import cn.uc.gamesdk.utils.log.UCLog;
import cn.uc.gamesdk.utils.text.StringUtil;

import java.io.File;
import java.util.List;

public class AppUtil {

	/**
	 * Used only by getInstalledPkgInfo when logging a missing package.
	 */
	private static final String logTag = "AppUtil";

	public AppUtil() {

	}

	/**
	 * 通过包名获取 PackageInfo 对象
	 * 
	 * @param pkgName
	 * @return
	 */
	public static PackageInfo getPackageInfo(final String pkgName) {
		return AppContextHelper.packageInfo(pkgName);
	}

	/**
	 * 判断对应包名的应用程序是否已经安装
	 * 
	 * @param packageName
	 * @return
	 */
	public static boolean isInstalled(final String packageName) {
		boolean result = false;

		// An empty or null name returns false without asking the package manager.
		if (StringUtil.isEmpty(packageName)) {
			return false;
		}

		try {
			// Flags of 0 only test existence. An unknown package throws NameNotFoundException,
			// which becomes false.
			PackageInfo packageInfo = AppContextHelper.packageManager()
					.getPackageInfo(packageName, 0);
			if (packageInfo != null)
				result = true;
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}

		return result;
	}

	/**
	 * 判断对应包名的应用程序的特定版本是否安装过
	 * 
	 * @param pkgName
	 * @param versionName
	 * @return
	 */
	public static boolean isInstalled(final String pkgName,
			final String versionName) {
		boolean result = false;
		if (StringUtil.isEmpty(pkgName)) {
			return false;
		}

		PackageInfo packageInfo;
		try {
			packageInfo = AppContextHelper.packageManager().getPackageInfo(
					pkgName, 0);
			if (packageInfo != null) {
				// Installed counts only when StringUtil.versionCompare of the installed
				// versionName against the requested one returns zero or more, so an equal version
				// also passes.
				if (StringUtil.versionCompare(packageInfo.versionName,
						versionName) >= 0) {
					result = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}

		return result;
	}

	/**
	 * 该intent是否有对应的相关app可以调起
	 * 
	 * @param intent
	 * @return
	 */
	public static boolean supportLaunchIntent(final Intent intent) {
		boolean ret = false;
		if (intent != null) {
			// Any exception from the query is swallowed, and ret stays false.
			try {
				// 可调起Activity则支持
				List<ResolveInfo> resolveInfos = AppContextHelper
						.packageManager().queryIntentActivities(intent,
								PackageManager.MATCH_DEFAULT_ONLY);

				// 是否存在可调起的Activity
				if (!CollectionUtil.isEmpty(resolveInfos)) {
					ret = true;
				} else {
					ret = false;
				}
			} catch (Exception e) {
			}
		}

		return ret;
	}

	/**
	 * 安装指定的apk
	 * 
	 * @param apkUri
	 */
	public static void install(final String apkUri) {
		// The intent from IntentUtil is started as is; nothing checks that any activity can handle
		// it.
		AppContextHelper.startActivity(IntentUtil.installAppIntent(apkUri));
	}

	/**
	 * 启动指定app
	 * 
	 * @param packageName
	 */
	public static void launchApp(final String packageName) {
		Intent intent = IntentUtil.launchAppIntent(packageName);
		// When IntentUtil cannot build a launch intent, a long toast is shown instead of starting
		// anything.
		if (intent == null) {
			Toast.makeText(AppContextHelper.appContext(), "无法启动应用！",
					Toast.LENGTH_LONG).show();
		} else {
			AppContextHelper.startActivity(intent);
		}
	}

	/**
	 * 判断对应包名的应用程序的应用程序的MainActivity是否以lunchMode=“singleTask”方式启动的
	 * @param packageName 需要判断的包名
	 * @return 该应用的MainActivity是否是以lungchMode="singleTask"方式启动的
	 */
	public static boolean isMainActivitySingleTask(String packageName) {
		// If there is no launch intent, component or activities array, the NullPointerException is
		// caught here and the method returns false.
		try {
			// 获取该应用启动Activity的类名
			Intent intent = AppContextHelper.packageManager()
					.getLaunchIntentForPackage(packageName);
			String selfClzName = intent.getComponent().getClassName();
			PackageInfo pkgInfo = AppContextHelper.packageInfo(packageName);
			for (ActivityInfo info : pkgInfo.activities) {
				// Matches the launcher activity's class name against each declared activity of the
				// package.
				if (info.name.equals(selfClzName)) {
					if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 启动进程自身
	 */
	public static void launchMySelf() {
		PackageManager packMgr = AppContextHelper.packageManager();
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(AppContextHelper.packageName());
		List<ResolveInfo> apps = packMgr.queryIntentActivities(resolveIntent, 0);
		// Takes the first launcher activity of this package. If there is none, nothing is started.
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			// 取包名和类名
			String packageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
	 
			// 启动程序
			Intent startActivityIntent = new Intent(Intent.ACTION_MAIN);
			startActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivityIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			ComponentName cn = new ComponentName(packageName, className);
			startActivityIntent.setComponent(cn);
			AppContextHelper.application().startActivity(startActivityIntent);
		}
	}
	
    /**
     * 判断程序是否在前台
     * @return
     */
    public static boolean inForeground() {
        boolean foreground = false;
        ActivityManager am = AppContextHelper.activityManager();
        // Only the single top task is requested; its top activity decides the answer.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if ((taskInfo != null) && (taskInfo.size() > 0)){
        	ActivityManager.RunningTaskInfo runningTaskInfo = taskInfo.get(0);
        	if (runningTaskInfo != null) {
        		ComponentName componentInfo = runningTaskInfo.topActivity;
        		// Check.d asserts the component is present, but the null check below still keeps
        		// the result false when it is missing.
        		Check.d(componentInfo != null);
        		if (componentInfo != null) {
        			// 获得前台Activity所属的包名
        			foreground = AppContextHelper.packageName().equals(componentInfo.getPackageName());
        		}
            } 
        }
       
        return foreground;
    }
	
	/**
	 * 获取当前application信息
	 */
	public static ApplicationInfo getCurApplicationInfo(){
		Context ctx = AppContextHelper.appContext();
		String packageName =  ctx.getPackageName();
		return getApplicationInfo(packageName);
	}
	
	
	/**
	 * 获取指定包名的application信息
	 */
	public static ApplicationInfo getApplicationInfo(String packageName) {
		Context ctx = AppContextHelper.appContext();
		ApplicationInfo applicationInfo = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			// GET_META_DATA fills applicationInfo.metaData. GET_UNINSTALLED_PACKAGES also lets
			// packages that were removed with data kept be found. A missing package prints a stack
			// trace and returns null.
			applicationInfo = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA|
					PackageManager.GET_UNINSTALLED_PACKAGES);// 8320
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationInfo;
	}
	
	/**
	 * 获取已经安装的应用信息
	 */
	public static PackageInfo getInstalledPkgInfo(String packageName) {
		PackageManager packageManager = null;
		PackageInfo packageInfo = null;

		packageManager = AppContextHelper.appContext().getPackageManager();

		try {
			// A missing package is logged at debug level and gives null, which the version getters
			// below rely on.
			packageInfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES); // 8192
		} catch (PackageManager.NameNotFoundException e) {
			UCLog.debug(logTag,"getInstalledPkgInfo", "应用未安装:" +packageName);
			return null;
		}
		return packageInfo;
	}

	/**
	 * 获取已安装应用版本名
	 * 
	 * @param packageName
	 * @return
	 */
	public static String getInstalledAppVerName(final String packageName) {
		String versionName = null;
		PackageInfo pkgInfo = getInstalledPkgInfo(packageName);
		if (pkgInfo != null) {
			versionName = pkgInfo.versionName;
		}
		return versionName;
	}

	/**
	 * 获取已安装应用版本号
	 * 
	 * @param packageName
	 * @return
	 */
	public static int getInstalledAppVerCode(final String packageName) {
		// -1 is returned when getInstalledPkgInfo finds no package.
		int versionCode = -1;
		PackageInfo pkgInfo = getInstalledPkgInfo(packageName);
		if (pkgInfo != null) {
			versionCode = pkgInfo.versionCode;
		}
		return versionCode;
	}
	
	/**
	 * 获取当前应用安装时间
	 * @return long
	 */
	@SuppressLint("NewApi")
	public static long getInstallTime() {
		Context ctx = AppContextHelper.appContext();
		// Stays -1 when the package lookup throws.
		long installTime = -1;
		PackageManager pm = ctx.getPackageManager();
		try {
			// firstInstallTime exists only from GINGERBREAD on. Older systems fall back to the APK
			// file's last modified time, which can also change when the app is updated.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				PackageInfo pkgInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
				installTime = pkgInfo.firstInstallTime;
			} else {
				ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
				String appFile = appInfo.sourceDir;
				installTime = new File(appFile).lastModified(); // 取文件修改时间
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return installTime;
	}

}
