/*
 * Unboxes a possibly null Boolean with a fallback, avoiding the NullPointerException that plain
 * unboxing would throw.
 */
package cn.uc.gamesdk.utils.log;

public class BoxingUtil {
    /**
     * A null value gives def.
     */
    public static boolean getBoolValue(Boolean value, boolean def) {
        return value != null ? value : def;
    }
}
