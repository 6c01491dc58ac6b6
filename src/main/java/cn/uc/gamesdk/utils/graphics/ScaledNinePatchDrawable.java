/*
 * Nine-patch drawable that keeps its layout bounds shrunk by a scale factor and scales the canvas
 * by the same factor when drawing, so the patch fills the requested area. Reported sizes are
 * multiplied back by the factor, and a scale of exactly 1 skips all scaling.
 */
package cn.uc.gamesdk.utils.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.FloatMath;

import cn.uc.gamesdk.utils.base.Check;

public class ScaledNinePatchDrawable extends NinePatchDrawable {
    /**
     * Factor applied when drawing and to every reported size.
     */
    private final float scale;
    private String traceContent;

    public ScaledNinePatchDrawable(Bitmap bitmap, byte[] chunk, Rect padding, float scale) {
        super(null, bitmap, chunk, padding, null);
        this.scale = scale;

        // Bitmap filtering smooths the patch when the canvas is scaled.
        if (scale != 1f) {
            getPaint().setFilterBitmap(true);
        }
    }

    public ScaledNinePatchDrawable setTraceContent(String traceContent) {
        Check.d(false, "not support yet");
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean failed = false;
        if (scale != 1f) {
            canvas.save();
            canvas.scale(scale, scale);

            try {
                super.draw(canvas);
            } catch (Exception e) {
                failed = true;
            }

            // Restore runs after the try, so the canvas is unscaled again even when the super draw
            // throws.
            canvas.restore();
        } else {
            try {
                super.draw(canvas);
            } catch (Exception e) {
                failed = true;
            }
        }

        // report a failed draw
        Check.d(!failed, traceContent);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (scale != 1f) {
            // Bounds are divided by scale because draw multiplies them back; flooring left/top and
            // ceiling right/bottom keeps the covered area at least the requested one. For example,
            // at scale 2 a right edge of 101 becomes 51, which draws out to 102.
            super.setBounds((int) FloatMath.floor(left / scale), (int) FloatMath.floor(top / scale),
                    (int) FloatMath.ceil(right / scale), (int) FloatMath.ceil(bottom / scale));
        } else {
            super.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Example: an intrinsic width of 25 at scale 1.5 gives 37.5, reported as 38.
        return (int) FloatMath.ceil(super.getIntrinsicWidth() * scale);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) FloatMath.ceil(super.getIntrinsicHeight() * scale);
    }

    @Override
    public int getMinimumHeight() {
        return (int) FloatMath.ceil(super.getMinimumHeight() * scale);
    }

    @Override
    public int getMinimumWidth() {
        return (int) FloatMath.ceil(super.getMinimumWidth() * scale);
    }
}
