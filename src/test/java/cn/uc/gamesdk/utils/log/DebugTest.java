/*
 * Checks that debugging is off globally, for a named tag and for an unknown tag.
 */
package cn.uc.gamesdk.utils.log;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DebugTest {
    @Test
    public void tagsFollowGlobalSwitch() {
        assertFalse(Debug.debugable());
        assertFalse(Debug.debugable(Debug.TAG_GAMECENTER));
        assertFalse(Debug.debugable("unknown"));
    }
}
