/*
 * Renders drawables from the utils graphics package into small ARGB bitmaps under Robolectric's
 * native graphics mode, then checks the pixel colours, bounds and sizes that come out. The shared
 * draw helper gives every case a 20x20 target, so pixel coordinates such as (0,10) or (10,10) are
 * read against that fixed area. The cases cover rectangle fill and stroke with and without corner
 * radii, eight-value radii, state-driven colours, and a nine-patch that is scaled by a factor.
 */
package cn.uc.gamesdk.utils.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableTest {
    /**
     * Sets the bounds to the whole 20x20 bitmap before drawing, so the drawable covers every pixel
     * that the tests read.
     */
    private static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void rectFillAndStroke() {
        RectColorDrawable square = new RectColorDrawable(Color.RED).setStrokeColor(Color.BLUE).setStrokeWidth(2);
        Bitmap bitmap = draw(square);
        // The centre pixel shows the fill and the left-edge pixel shows the 2px stroke.
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
        assertEquals(Color.BLUE, bitmap.getPixel(0, 10));

        RectColorDrawable round = new RectColorDrawable(Color.RED).setStrokeColor(Color.BLUE).setStrokeWidth(2);
        round.setRadius(6, 6);
        bitmap = draw(round);
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
        // With 6px radii the stroke at mid-height is still found 2px in from the edge, while the
        // corner pixel (0,0) lies outside the curve and stays untouched.
        assertEquals(Color.BLUE, bitmap.getPixel(2, 10));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));

        RectColorDrawable wide = new RectColorDrawable(Color.RED).setStrokeColor(Color.BLUE).setStrokeWidth(4);
        wide.setRadius(4, 4);
        // Even a 4px stroke over 4px radii must not paint the outer corner pixel.
        assertEquals(Color.TRANSPARENT, draw(wide).getPixel(0, 0));
    }

    @Test
    public void rectEightRadii() {
        float[] radii = {2, 2, 2, 2, 2, 2, 2, 2};
        RectColorDrawable drawable = new RectColorDrawable(Color.RED).setStrokeColor(Color.BLUE).setStrokeWidth(2).setRadius(radii);
        // With an eight-value radii array, the top-edge pixel at x=10 reads the fill colour, not
        // the stroke.
        assertEquals(Color.RED, draw(drawable).getPixel(10, 0));
        drawable.strokeOutOfFill(true);
        draw(drawable);
        draw(drawable);
        // Two draws after switching strokeOutOfFill must leave the caller's radii array holding
        // its original values.
        assertEquals(2f, radii[0], 0f);
    }

    @Test
    public void colorStateListFollowsState() {
        int[][] states = {{android.R.attr.state_pressed}, {}};
        RectColorDrawable drawable = new RectColorDrawable().setColor(new ColorStateList(states, new int[] {Color.GREEN, Color.RED}));
        assertTrue(drawable.isStateful());
        // With no state set, the empty state set in the list matches and gives red. Pressing then
        // switches to green, and setState returns true because the state changed.
        assertEquals(Color.RED, draw(drawable).getPixel(10, 10));
        assertTrue(drawable.setState(new int[] {android.R.attr.state_pressed}));
        assertEquals(Color.GREEN, draw(drawable).getPixel(10, 10));
    }

    @Test
    public void ninePatchScaled() {
        // Builds a nine-patch chunk in native byte order. The 84 bytes are a 32-byte header, four
        // 4-byte div values (3 and 7 on each axis) and nine 4-byte colour entries. The counts
        // written at bytes 1 to 3 match those div and colour entries.
        ByteBuffer chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        chunk.put(1, (byte) 2).put(2, (byte) 2).put(3, (byte) 9);
        chunk.position(32);
        chunk.putInt(3).putInt(7).putInt(3).putInt(7);
        for (int i = 0; i < 9; i++) {
            chunk.putInt(1);
        }
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // DENSITY_NONE keeps the 10x10 bitmap from being rescaled by density, so the only scaling
        // comes from the factor of 2.
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        ScaledNinePatchDrawable drawable = new ScaledNinePatchDrawable(bitmap, chunk.array(), new Rect(), 2f);
        drawable.setBounds(0, 0, 101, 50);
        // Bounds are divided by the scale factor: 101/2 gives 50.5, which becomes 51, and 50/2
        // gives 25.
        assertEquals(new Rect(0, 0, 51, 25), drawable.getBounds());
        // Intrinsic size is the 10px bitmap multiplied by 2, which is 20.
        assertEquals(20, drawable.getIntrinsicWidth());
        assertEquals(20, drawable.getIntrinsicHeight());
        assertTrue(drawable.getMinimumWidth() >= 20 && drawable.getMinimumHeight() >= 20);
        ShadowLog.clear();
        // Drawing into a 102x50 canvas must log nothing under the "Check" tag.
        drawable.draw(new Canvas(Bitmap.createBitmap(102, 50, Bitmap.Config.ARGB_8888)));
        assertTrue(ShadowLog.getLogsForTag("Check").isEmpty());
    }
}
