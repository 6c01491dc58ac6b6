package cn.uc.gamesdk.utils.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LruImageCacheTest {
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void evictedBitmapServedFromSoftCache() {
        LruImageCache cache = new LruImageCache(400);
        Bitmap a = bitmap();
        Bitmap b = bitmap();
        cache.set("a", a);
        assertSame(a, cache.get("a"));
        cache.set("b", b);
        assertSame(a, cache.get("a"));
        assertSame(b, cache.get("b"));
        cache.remove("a");
        assertNull(cache.get("a"));
    }

    @Test
    public void recycleAndClear() {
        LruImageCache cache = new LruImageCache(400);
        Bitmap a = bitmap();
        Bitmap b = bitmap();
        cache.set("a", a);
        cache.set("b", b);
        cache.recycle("a");
        assertTrue(a.isRecycled());
        assertNull(cache.get("a"));
        cache.clear();
        assertNull(cache.get("b"));
    }
}
