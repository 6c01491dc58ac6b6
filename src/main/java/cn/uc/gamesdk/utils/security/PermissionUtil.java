/*
 * Asks the package manager whether this app's own package holds a permission. It compares the
 * answer with PERMISSION_GRANTED, and the private constructor keeps the class static-only.
 */
package cn.uc.gamesdk.utils.security;

import android.content.pm.PackageManager;

import cn.uc.gamesdk.utils.base.AppContextHelper;
import cn.uc.gamesdk.utils.base.Check;
import cn.uc.gamesdk.utils.text.StringUtil;

/**
 * 权限工具类
 */
public class PermissionUtil {
    private PermissionUtil() {
        throw new IllegalAccessError("");
    }

    /**
     * 判断是否拥有permission权限
     */
    public static boolean granted(String permission) {
        Check.d(!StringUtil.isEmpty(permission));
        int result = AppContextHelper.packageManager().checkPermission(permission, AppContextHelper.packageName());
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
