/*
 * Null-safe emptiness tests and a numeric comparison of dotted version strings.
 */
package cn.uc.gamesdk.utils.text;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // Only null and "" count as empty; " " has length 1 and is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        // Same test as isEmpty under another name.
        return isEmpty(str);
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: "7.1.10" is
     * above "7.1.8". Negative, 0 or positive as v1 is below, equal to or above v2.
     */
    public static int versionCompare(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // A missing part counts as 0, so "1.0" equals "1". A non-numeric part such as "1-beta"
            // makes parseInt throw NumberFormatException.
            int n1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int n2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }
}
