/*
 * Tests that SortStrategy builds one comparator from named comparator creators, in the order a
 * Sequence lists their names. Config supplies that name list, and by(index) creates a comparator
 * on the character at the given position.
 */
package cn.uc.gamesdk.utils.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortStrategyTest {
    private static class Config implements Sequence {
        final List<String> names;

        Config(String... names) {
            this.names = Arrays.asList(names);
        }

        public List<String> sequence() {
            return names;
        }
    }

    private static SortStrategy.Creator<String, Config> by(final int index) {
        return new SortStrategy.Creator<String, Config>() {
            public Comparator<String> create(Config querySet) {
                return new Comparator<String>() {
                    public int compare(String a, String b) {
                        // Compares only one character position, so strings that share that
                        // character tie and are left to the next comparator.
                        return a.charAt(index) - b.charAt(index);
                    }
                };
            }
        };
    }

    @Test
    public void buildOrdersLevelByLevel() {
        SortStrategy<String, Config> strategy = new SortStrategy<String, Config>();
        strategy.registerComparatorCreator("first", by(0));
        strategy.registerComparatorCreator("second", by(1));
        List<String> items = new ArrayList<String>(Arrays.asList("b1", "a2", "a1", "b0"));
        // "unknown" has no creator and is skipped. Sorting goes by the second character, with ties
        // broken by the first: 0 gives b0, the 1s give a1 then b1, and 2 gives a2.
        Collections.sort(items, strategy.build(new Config("unknown", "second", "first")));
        assertEquals(Arrays.asList("b0", "a1", "b1", "a2"), items);
        Collections.sort(items, strategy.build(new Config("first", "second")));
        assertEquals(Arrays.asList("a1", "a2", "b0", "b1"), items);
        // When no name in the sequence is registered, build returns null instead of a comparator.
        assertNull(strategy.build(new Config()));
    }
}
