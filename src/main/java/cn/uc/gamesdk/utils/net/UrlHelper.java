package cn.uc.gamesdk.utils.net;

import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import cn.uc.gamesdk.utils.log.UCLog;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提供URL辅助方法
 */
public class UrlHelper {
	private static final String TAG = UrlHelper.class.getSimpleName();
	
	/**
	 * 根据下载地址分解得到MIME类型
	 * 
	 * @param url
	 *            下载地址
	 * @return MIME类型
	 */
	public static String getMimeType(String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		// Stays null when the URL has no extension or the extension has no known type.
		return type;
	}
	/**
	 * 根据下载地址和得到的MIME类型猜测并返回文件名
	 * 
	 * @param url
	 *            下载地址
	 * @return 文件名
	 */
	public static String guessFileName(String url) {
		String type = getMimeType(url);
		String name = URLUtil.guessFileName(url, "", type);
		UCLog.debug(TAG, "guessFileName", "name:" + name+"url:"+url +"mimeType:"+type);
		return name;
	}
	/**
	 * 根据下载地址和得到的MIME类型猜测并返回文件名
	 * 
	 * @param url
	 *            下载地址
	 * @param type  MIME类型
	 * @return 文件名
	 */
	public static String guessFileName(String url, String type) {
		String name = URLUtil.guessFileName(url, "", type);
		UCLog.debug(TAG, "guessFileName", "name:" + name+"url:"+url +"mimeType:"+type);
		return name;
	}
	
	/**
	 * 提取URL中的特定参数
	 * 
	 * @param url
	 *            URL
	 * @param key
	 *            参数名称
	 * @return key对应的参数值，若key无效或没有值则返回空字符串
	 */
	public static String extractParam(String url, String key) {
		// Only the value is decoded, after matching, so an encoded '&' stays inside its value.
		// The key starts the URL or follows '?' or '&', and the value runs up to the next '&', so
		// for "a?uid=1&id=5&b=2" and key "id" this yields "5". The key goes into the pattern as a
		// regex, and only the first match counts.
		String pattern = String.format("(?:^|[?&])%s=([^\\&]+)", key);
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(url);
		if (matcher.find()) {
			return URLDecoder.decode(matcher.group(1));
		}
		// Returned when the key is absent or has no value, since the value needs at least one
		// character.
		return "";
	}
}
