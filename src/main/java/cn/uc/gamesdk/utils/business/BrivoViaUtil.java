/*
 * Helpers that detect, launch and hand game downloads to the external package
 * cn.brivovia.gamemanager. downloadGame first passes the version gate in canDownloadViaNG, then
 * packs gameId and chId into JSON. pullUp then sends an implicit ACTION_PULLUP intent from the
 * application context, with name, action and the JSON string as extras. Every outcome is reported
 * as a boolean instead of an exception.
 */
package cn.uc.gamesdk.utils.business;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.gamesdk.utils.base.AppContextHelper;
import cn.uc.gamesdk.utils.log.UCLog;
import cn.uc.gamesdk.utils.pkg.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 九游工具类
 */
public class BrivoViaUtil {
    /**
     * Package name used for the install, version and launch checks; the pull-up intent targets
     * only the action, not this package.
     */
    public static final String PKGNAME_NG = "cn.brivovia.gamemanager";
    public static final String ACTION_PULLUP = "cn.brivovia.gamemanager.action.PULLUP";
    private static final String DOWNLOAD_NAME = "download";
    private static final String DOWNLOAD_ACTION = "download";
    private static final String EXTRA_PULLUP_NAME = "pullup_name";
    private static final String EXTRA_PULLUP_ACTION = "pullup_action";
    private static final String EXTRA_PULLUP_PARAMS = "pullup_params";
    private static final String KEY_GAME_ID = "gameId";
    private static final String KEY_CHANNEL_ID = "chId";
    private static final int DEFAULT_VALUE = 0;

    private static final String TAG = BrivoViaUtil.class.getSimpleName();

    /**
     * 获取游戏包信息
     */
    public static PackageInfo getPackageInfo(String pkgName) {
        // Delegates to the shared context helper, so pkgName may name any package, not only
        // BrivoVia.
        return AppContextHelper.packageInfo(pkgName);
    }

    /**
     * 打开九游应用
     *
     * @return false: 如果没有安装九游
     */
    public static boolean openBrivoViaApp() {
        // 判断是否安装九游应用
        if (!isBrivoViaInstalled()) {
            return false;
        }

        // True is returned once launchApp has been called, without checking the launch result.
        AppUtil.launchApp(PKGNAME_NG);
        return true;
    }

    /**
     * 是否安装九游应用
     */
    public static boolean isBrivoViaInstalled() {
        return AppUtil.isInstalled(PKGNAME_NG);
    }

    /**
     * 是否可以通过九游进行app下载
     */
    public static boolean canDownloadViaNG() {
        // Any reported version code of 0 or more passes, since DEFAULT_VALUE is 0.
        return AppUtil.getInstalledAppVerCode(PKGNAME_NG) >= DEFAULT_VALUE;
    }

    /**
     * 下载游戏
     */
    public static boolean downloadGame(String gameId, String channelId) {
        // Checked first, so no intent is built when the BrivoVia version check fails.
        if (!canDownloadViaNG()) {
            UCLog.debug(TAG, "downloadViaNG", "BrivoVia app is not installed or version code is too low!");
            return false;
        }

        // Example: gameId "123" and channelId "7" give {"gameId":"123","chId":"7"}, which is sent
        // as the pullup_params string.
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_GAME_ID, gameId);
            params.put(KEY_CHANNEL_ID, channelId);
        } catch (JSONException e) {
            UCLog.warn(TAG, "downloadGame", e.toString());
            params = null;
        }

        // A null params means the JSON could not be built, so the download reports false and
        // BrivoVia is never pulled up.
        return null == params ? false : pullUp(DOWNLOAD_NAME, DOWNLOAD_ACTION, params);
    }

    private static boolean pullUp(final String name, final String action, final JSONObject params) {
        // An empty name or action returns false before any intent is built.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(action)) {
            return false;
        }

        Intent intent = new Intent();
        intent.setAction(ACTION_PULLUP);
        // Started from the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PULLUP_NAME, name);
        bundle.putString(EXTRA_PULLUP_ACTION, action);
        // Params is optional here; when it is null, the extra is simply left out.
        if (null != params) {
            bundle.putString(EXTRA_PULLUP_PARAMS, params.toString());
        }
        intent.putExtras(bundle);

        boolean result = false;
        try {
            // Only a missing handler activity is caught, so true means the start call returned
            // without that exception.
            AppContextHelper.appContext().startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException e) {
            UCLog.warn(TAG, "pullup", e.toString());
        }

        return result;
    }
}
