/*
 * Caches bitmaps in two tiers: an LruCache capped by total bitmap bytes, and a map of soft
 * references that takes the entries the LruCache drops to stay under its cap. Lookups try the
 * LruCache first, then the soft map, and throw away soft entries whose bitmap was collected or
 * recycled. Removing, clearing and recycling act on both tiers, and recycle also frees the bitmap
 * it takes out.
 */
package cn.uc.gamesdk.utils.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class LruImageCache implements IImageCache
{
    public static final int DEFAULT_SIZE = 5 * 1024 * 1024;

    private int maxMemorySize = DEFAULT_SIZE;

    private LruCache<String, Bitmap> memoryCache = null;

    // 当LruCache满的时候，清除的实体的缓存位置
    private ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    /**
     * A size of zero or less keeps the default of 5 × 1024 × 1024 = 5,242,880 bytes.
     */
    public LruImageCache(int maxMemorySize)
    {
        if (maxMemorySize > 0)
            this.maxMemorySize = maxMemorySize;

        memoryCache = new LruCache<String, Bitmap>(this.maxMemorySize){
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                    Bitmap newValue)
            {
                onEntryEvicted(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                return sizeOfBitmap(key, value);
            }

            protected void onEntryEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
            {
                // Only evictions made to stay under the size limit move a bitmap to the soft map.
                // Replacing a key or calling remove reports evicted as false, so those bitmaps are
                // not kept.
                if (evicted == true)
                    softCache.put(key, new SoftReference<Bitmap>(oldValue));
            }

            protected int sizeOfBitmap(String key, Bitmap value)
            {
                // Each entry is weighed in bytes, so the limit is a byte count. A 100×100
                // ARGB_8888 bitmap has 400 row bytes and weighs 40,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public void set(String key, Bitmap value)
    {
        if (key == null || value == null || memoryCache == null)
            return;

        memoryCache.put(key, value);
    }

    @Override
    public Bitmap get(String key)
    {
        if (key == null)
            return null;

        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null)
        {
            // A hit here is returned without being put back into the LruCache.
            SoftReference<Bitmap> reference = softCache.get(key);
            if (reference != null)
            {
                bitmap = reference.get();
                if (bitmap == null || bitmap.isRecycled())
                {
                    softCache.remove(key);
                    bitmap = null;
                }
            }
        }

        return bitmap;
    }

    @Override
    public void clear()
    {
        // evictAll reports every entry as evicted, which copies each one into softCache, so
        // softCache must be cleared after this call and not before it.
        memoryCache.evictAll();
        softCache.clear();
    }

    @Override
    public void remove(String key)
    {
        if (key == null)
            return;

        memoryCache.remove(key);
        softCache.remove(key);
    }

    public int getMaxMemorySize()
    {
        return maxMemorySize;
    }

    @Override
    public void recycle(String imageUri)
    {
        if (TextUtils.isEmpty(imageUri))
            return;

        // LruCache.remove reports evicted as false, so no soft copy is made of a bitmap that is
        // about to be recycled.
        Bitmap bitmap = memoryCache.remove(imageUri);
        if (bitmap == null)
        {
            SoftReference<Bitmap> reference = softCache.remove(imageUri);
            if (reference == null)
                return;
            else
                bitmap = reference.get();
        }

        if (bitmap != null && bitmap.isRecycled() == false)
            bitmap.recycle();
    }
}
