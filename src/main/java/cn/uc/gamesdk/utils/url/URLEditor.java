package cn.uc.gamesdk.utils.url;

import android.net.UrlQuerySanitizer;

import cn.uc.gamesdk.utils.collection.CollectionUtil;
import cn.uc.gamesdk.utils.reflect.ReflectionUtils;
import cn.uc.gamesdk.utils.text.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL编辑器
 *
 */
public class URLEditor {
    /**
     * 获取带有默认参数转义的该类实例
     *
     * @param url 原始url
     * @return URLEditor实例
     * @see URLEditor#forAllOkURL(String)
     */
    public static URLEditor forURL(String url) {
        return new URLEditor(url);
    }

    /**
     * 获取支持所有字符参数的该类实例
     *
     * @param url 原始的url
     * @return URLEditor实例
     * @see URLEditor#forURL(String)
     * @see URLEditor#putQuery(String, String)
     */
    public static URLEditor forAllOkURL(String url) {
        // allowAllChars must be set before the first query call, because parseQueries reads it
        // only once while building the map.
        URLEditor editor = new URLEditor(url);
        editor.allowAllChars = true;
        return editor;
    }

    /**
     * 以原始url创建编辑器
     *
     * @param url 原始的url
     */
    public URLEditor(String url) {
        // The URL is kept as given. Query values are decoded while parsing and encoded again by
        // toURL, so an encoded '&' or '=' stays inside its value.
        this.url = url;
    }

    /**
     * 解析url中的query参数
     */
    private void parseQueries() {
        // Runs once per editor. Afterwards queryParams is never null, even when parsing fails, and
        // stays an empty map in that case.
        if (queryParams == null) {
            queryParams = new HashMap<String, String>();
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            sanitizer.setAllowUnregisteredParamaters(true); // 允许解析未注册的参数
            // Without ALL_OK, the sanitizer's default value sanitizer applies to unregistered
            // parameters and may alter their values.
            if (allowAllChars) {
                sanitizer.setUnregisteredParameterValueSanitizer(
                        new UrlQuerySanitizer.IllegalCharacterValueSanitizer(UrlQuerySanitizer.IllegalCharacterValueSanitizer.ALL_OK)
                );
            }
            try {
                String query = new URL(this.url).getQuery();
                if (!StringUtil.isEmpty(query)) {
                    sanitizer.parseQuery(query);
                    for (UrlQuerySanitizer.ParameterValuePair pair : sanitizer.getParameterList()) {
                        // A repeated key keeps only its last value. The HashMap does not keep the
                        // original parameter order.
                        queryParams.put(pair.mParameter, pair.mValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        String str = "";
        if (!CollectionUtil.isEmpty(map)) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Keys and values are appended URL-encoded, and a null value is written as the
                // text "null".
                sb.append(URLEncoder.encode(entry.getKey(), "utf-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8")).append("&");
            }
            // Drops the trailing "&": {a=1, b=2} gives "a=1&b=2", in HashMap order.
            sb.deleteCharAt(sb.length() - 1);
            str = sb.toString();
        }
        return str;
    }

    private boolean allowAllChars;
    private final String url;
    private Map<String, String> queryParams;

    /**
     * 检查url中是否包含某个参数
     *
     * @param key 参数的key
     * @return true ---包含，false --- 不包含
     */
    public boolean containsQuery(final String key) {
        boolean containsQuery = false;
        if (!StringUtil.isEmpty(key)) {
            parseQueries();
            containsQuery = queryParams.containsKey(key);
        }
        return containsQuery;
    }

    /**
     * 获取url内参数的值
     *
     * @param key 参数的key
     * @return 对应参数的value，没找到返回null
     */
    public String getQuery(String key) {
        String value = null;
        if (!StringUtil.isEmpty(key)) {
            parseQueries();
            value = queryParams.get(key);
        }
        return value;
    }

    /**
     * 修改参数的值。如果该参数不存在，则添加一个新的属性
     *
     * @param key   参数的key
     * @param value 参数的值
     * @return 该编辑器自己，可以链式调用做一些其他操作
     */
    public URLEditor putQuery(String key, String value) {
        if (!StringUtil.isEmpty(key)) {
            parseQueries();
            queryParams.put(key, value);
        }
        return this;
    }

    /**
     * 存在这个属性则不修改，否则添加一个新的属性
     */
    public URLEditor putQueryIfNotExist(String key, String value) {
        if (!StringUtil.isEmpty(key)) {
            parseQueries();
            if (!queryParams.containsKey(key)) {
                queryParams.put(key, value);
            }
        }
        return this;
    }

    /**
     * 移除某个参数
     *
     * @param key 参数的key
     * @return 该编辑器自己，可以链式调用做其他操作
     */
    public URLEditor removeQuery(String key) {
        if (!StringUtil.isEmpty(key)) {
            parseQueries();
            queryParams.remove(key);
        }
        return this;
    }

    /**
     * 获取改动后的新的URL
     *
     * @return 新的URL
     */
    public String toURL() {
        // If no query method has run, the URL is returned without changes.
        if (queryParams == null) {
            return url;
        } else {
            try {
                URL url = new URL(this.url);
                String query = buildQuery(queryParams);

                String path = url.getPath();
                // java.net.URL has no setters, so the file and query fields are written directly.
                // An empty map gives a path ending in "?".
                ReflectionUtils.setFieldValue(url, "file", path + "?" + query);
                ReflectionUtils.setFieldValue(url, "query", query);
                return url.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the URL is returned without the edits.
                return this.url;
            }
        }
    }
}
