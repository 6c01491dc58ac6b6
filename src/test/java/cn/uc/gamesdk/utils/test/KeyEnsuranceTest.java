/*
 * Runs KeyEnsurance over the constants of Keys, capturing every int it passes to
 * checkPositiveNegative. A and C share the value 1, so the scan logs that pair under "Check" and
 * stops there. The captured list is 1, -2, 1, which shows that D is never checked and the String S
 * is not passed in.
 */
package cn.uc.gamesdk.utils.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KeyEnsuranceTest {
    static class Keys {
        static final int A = 1;
        static final int B = -2;
        static final String S = "s";
        static final int C = 1;
        static final int D = 4;
    }

    @Test
    public void duplicateValueReportedAndEndsScan() {
        final List<Integer> seen = new ArrayList<Integer>();
        ShadowLog.clear();
        new KeyEnsurance(Keys.class.getName()) {
            @Override
            protected void checkPositiveNegative(Integer intVal) {
                seen.add(intVal);
            }
        }.ensure();
        assertEquals(Arrays.asList(1, -2, 1), seen);
        assertTrue(ShadowLog.getLogsForTag("Check").get(0).msg.contains("A=C"));
    }
}
