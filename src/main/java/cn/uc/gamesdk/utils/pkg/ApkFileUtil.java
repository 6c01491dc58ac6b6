/*
 * Checks the suffix before touching the disk; the match is case-sensitive, so "game.APK" is
 * rejected.
 */
package cn.uc.gamesdk.utils.pkg;

import java.io.File;

public class ApkFileUtil {

	/**
	 * 是否为已存在的apk文件
	 */
	public static boolean isApk(String path) {
		return path != null && path.endsWith(".apk") && new File(path).isFile();
	}
}
