/*
 * Gates debug output by tag, combining a global switch with a fixed per-tag switch table.
 */
package cn.uc.gamesdk.utils.log;

import java.util.HashMap;

public class Debug {
    public static final String TAG_RED_DOT = "RedDot";
    public static final String TAG_GAMECENTER = "gamecenter";

    private static HashMap<String, Boolean> tagSwitches;

    static {
        tagSwitches = new HashMap<String, Boolean>();
        tagSwitches.put(TAG_RED_DOT, false);
        tagSwitches.put(TAG_GAMECENTER, true);
    }

    public static boolean debugable() {
        // The global switch is hard-wired off, so every tagged check also returns false, whatever
        // its table entry.
        return false;
    }

    public static boolean debugable(String tag) {
        return debugable()
                && BoxingUtil.getBoolValue(tagSwitches.get(tag), false);
    }
}
