/*
 * Builds intents for installing an APK from a URI string and for opening an installed package's
 * launcher activity.
 */
package cn.uc.gamesdk.utils.pkg;

import android.content.Intent;
import android.net.Uri;

import cn.uc.gamesdk.utils.base.AppContextHelper;

public class IntentUtil {

	/**
	 * 安装apk的Intent
	 */
	public static Intent installAppIntent(String apkUri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The MIME type for Android package archives lets the system installer take the view
		// action; no flags are set here.
		intent.setDataAndType(Uri.parse(apkUri), "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * 启动应用的Intent，没有可启动的Activity时返回null
	 */
	public static Intent launchAppIntent(String packageName) {
		return AppContextHelper.packageManager().getLaunchIntentForPackage(packageName);
	}
}
