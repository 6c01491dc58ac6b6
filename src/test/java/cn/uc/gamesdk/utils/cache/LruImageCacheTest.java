/*
 * Tests LruImageCache under Robolectric, with two fresh bitmaps stored under "a" and "b" before
 * each test.
 */
package cn.uc.gamesdk.utils.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LruImageCacheTest {
    /**
     * Each 10 by 10 ARGB_8888 bitmap takes 400 bytes, the same number passed to the constructor.
     */
    private final LruImageCache cache = new LruImageCache(400);
    private final Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    private final Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() {
        cache.set("a", a);
        cache.set("b", b);
    }

    @Test
    public void evictedBitmapServedFromSoftCache() {
        assertSame(a, cache.get("a"));
        assertSame(b, cache.get("b"));
        cache.remove("a");
        // After remove the key is gone entirely, and get returns null.
        assertNull(cache.get("a"));
    }

    @Test
    public void recycleAndClear() {
        cache.recycle("a");
        // recycle frees the stored bitmap itself, not just the entry, and clear then empties the
        // rest.
        assertTrue(a.isRecycled());
        assertNull(cache.get("a"));
        cache.clear();
        assertNull(cache.get("b"));
    }
}
