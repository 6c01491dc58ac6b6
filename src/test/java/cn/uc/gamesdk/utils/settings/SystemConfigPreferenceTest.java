/*
 * Stores two string values in SystemConfigPreference and reads them back as strings or ints.
 * getInt without a default gives Integer.MIN_VALUE for a missing key. The overload with a default
 * gives that default for a missing key and for a value that does not parse, such as "value".
 */
package cn.uc.gamesdk.utils.settings;

import static org.junit.Assert.assertEquals;

import cn.uc.gamesdk.utils.base.AppContextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigPreferenceTest {
    @Test
    public void storesStringsAndParsesInts() {
        AppContextHelper.initAppContext(RuntimeEnvironment.getApplication());
        SystemConfigPreference pref = SystemConfigPreference.getInstance();
        pref.set("name", "value");
        pref.set("count", "42");
        assertEquals("value", pref.get("name"));
        assertEquals(42, pref.getInt("count"));
        assertEquals(Integer.MIN_VALUE, pref.getInt("missing"));
        assertEquals(7, pref.getInt("missing", 7));
        assertEquals(7, pref.getInt("name", 7));
    }
}
