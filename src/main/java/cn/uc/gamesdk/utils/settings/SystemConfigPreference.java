/*
 * A lazily created singleton over one private SharedPreferences file, "system_config_pref", that
 * stores every value as a string. getInt parses the string on each read and maps an absent or
 * unparsable value to Integer.MIN_VALUE; the two-argument getInt swaps that sentinel for the
 * caller's default. The constructor creates one editor, and set, clear and getInt's cleanup all
 * reuse it.
 */
package cn.uc.gamesdk.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.gamesdk.utils.base.AppContextHelper;
import cn.uc.gamesdk.utils.log.UCLog;

/**
 * 系统配置的SharedPreferences封装，值以字符串形式保存
 */
@Deprecated
public class SystemConfigPreference {
    private final String prefName;
    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;
    private static final String TAG = SystemConfigPreference.class.getSimpleName();
    private static SystemConfigPreference instance;

    private SystemConfigPreference() {
        prefName = "system_config_pref";
        preferences = AppContextHelper.appContext().getSharedPreferences(prefName,
                                                                         Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized so that callers racing on the first access still build only one instance.
     */
    public synchronized static SystemConfigPreference getInstance() {
        if (instance == null) {
            instance = new SystemConfigPreference();
        }

        return instance;
    }

    /**
     * 设置参数值并提交
     */
    public void set(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, so the value is persisted by the time set returns.
        editor.commit();
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public int getInt(String key) {
        String valueStr = get(key);
        int value = Integer.MIN_VALUE;
        if (valueStr != null) {
            try {
                value = Integer.parseInt(valueStr);
            } catch (NumberFormatException exception) {
                UCLog.warn(TAG, "getInt", "转换错误，key:" + key + "value:" + valueStr);
                // The removal is only staged on the shared editor; the next commit in set or clear
                // persists it.
                editor.remove(key);
            }
        }

        return value;
    }

    public int getInt(String key, int valueWhileNotFound) {
        int value = getInt(key);
        // A stored "-2147483648" parses to the same sentinel, so it also yields
        // valueWhileNotFound.
        if (value == Integer.MIN_VALUE) {
            value = valueWhileNotFound;
        }

        return value;
    }

    public void clear() {
        editor.clear().commit();
    }
}
