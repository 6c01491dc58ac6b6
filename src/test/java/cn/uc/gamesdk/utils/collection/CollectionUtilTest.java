/*
 * Tests CollectionUtil under Robolectric, which provides the Bundle that buildString renders; EVEN
 * is the shared predicate for the removal checks.
 */
package cn.uc.gamesdk.utils.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionUtilTest {
    private static final CollectionUtil.Predicate<Integer> EVEN = new CollectionUtil.Predicate<Integer>() {
        public boolean test(Integer t) {
            return t % 2 == 0;
        }
    };

    @Test
    public void updateMergesSortedSourceWinningTies() {
        // new String gives a "3" equal to but not identical with the target's, so assertSame can
        // show which one the merge kept.
        String s3 = new String("3");
        List<String> target = new ArrayList<String>(Arrays.asList("1", "3", "5"));
        CollectionUtil.update(target, Arrays.asList(s3, "4", "6"), new Comparator<String>() {
            public int compare(String a, String b) {
                return a.compareTo(b);
            }
        });
        // Sorted 1,3,5 merged with sorted 3,4,6 gives 1,3,4,5,6: the tie on 3 keeps a single copy,
        // the source's.
        assertEquals(Arrays.asList("1", "3", "4", "5", "6"), target);
        assertSame(s3, target.get(1));
    }

    @Test
    public void removeIfOnArrayListAndLinkedList() {
        List<Integer> array = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 6, 7));
        // The return value is the count removed: 2, 4 and 6 go, leaving 1, 3, 7. The LinkedList
        // case removes 2 and 4.
        assertEquals(3, CollectionUtil.removeIf(array, EVEN));
        assertEquals(Arrays.asList(1, 3, 7), array);
        List<Integer> linked = new LinkedList<Integer>(Arrays.asList(2, 3, 4));
        assertEquals(2, CollectionUtil.removeIf(linked, EVEN));
        assertEquals(Arrays.asList(3), linked);
    }

    @Test
    public void joinUniqueSkipsOnlyWhatTargetHas() {
        List<String> target = new ArrayList<String>(Arrays.asList("a"));
        // The returned 3 equals the target's new size. "a" is skipped because the target already
        // has it, but both copies of "b" are added, since source duplicates are not checked
        // against each other.
        assertEquals(3, CollectionUtil.joinUnique(target, Arrays.asList("a", "b", "b")));
        assertEquals(Arrays.asList("a", "b", "b"), target);
    }

    @Test
    public void headTailAndFilteredHead() {
        List<Integer> list = new LinkedList<Integer>(Arrays.asList(1, 2, 3));
        assertEquals(Integer.valueOf(1), CollectionUtil.head(list));
        assertEquals(Integer.valueOf(3), CollectionUtil.tail(new ArrayList<Integer>(list)));
        // The filtered head is the first element the filter accepts, here 2; an empty list gives
        // null.
        assertEquals(Integer.valueOf(2), CollectionUtil.head(list, new CollectionUtil.Filter<Integer>() {
            public boolean accept(Integer elem) {
                return elem > 1;
            }
        }));
        assertNull(CollectionUtil.head(new ArrayList<Integer>()));
    }

    @Test
    public void newHashMapFromPairs() {
        Map<String, String> map = CollectionUtil.newHashMap("a", "1", "b", "2");
        assertEquals("1", map.get("a"));
        assertEquals("2", map.get("b"));
        try {
            // An odd number of arguments leaves a key without a value and is rejected with
            // IllegalArgumentException.
            CollectionUtil.newHashMap("a", "1", "b");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void buildStringOfMapAndBundle() {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        // An empty map renders as "" while an empty Bundle gives "{}". Non-empty ones use
        // {key:value, ...} in iteration order, which is why a LinkedHashMap is used.
        assertEquals("", CollectionUtil.buildString(map));
        map.put("a", 1);
        map.put("b", 2);
        assertEquals("{a:1, b:2}", CollectionUtil.buildString(map));
        Bundle bundle = new Bundle();
        assertEquals("{}", CollectionUtil.buildString(bundle));
        bundle.putString("k", "v");
        assertEquals("{k:v}", CollectionUtil.buildString(bundle));
    }
}
