/*
 * Contract for a Bitmap cache addressed by string keys, where entries are added, read, dropped
 * singly or all at once.
 */
package cn.uc.gamesdk.utils.cache;

import android.graphics.Bitmap;

public interface IImageCache
{
    void set(String key, Bitmap value);

    Bitmap get(String key);

    void clear();

    void remove(String key);

    void recycle(String imageUri);
}
