/*
 * Keeps fill and stroke colours, stroke width, alpha and colour filter for subclasses to draw
 * with. Each setter stores its value and invalidates, and the colour setters return this for
 * chaining. A ColorStateList overload sets the current colour from the present state at once, and
 * onStateChange picks new colours later.
 */
package cn.uc.gamesdk.utils.graphics;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Base of the color shape drawables: fill color, stroke color and width, and color filter. A
 * ColorStateList color follows the drawable's state.
 */
public abstract class ShapeColorDrawable extends Drawable
{
	protected int mFillColor = Color.TRANSPARENT;
	protected int mStrokeColor = Color.TRANSPARENT;
	protected float mStrokeWidth;
	protected ColorFilter mColorFilter;
	private ColorStateList mFillColors;
	private ColorStateList mStrokeColors;
	private int mAlpha = 255;

	public ShapeColorDrawable setColor(int fillColor)
	{
		// Dropping the list stops later state changes from overriding this fixed colour.
		mFillColors = null;
		mFillColor = fillColor;
		invalidateSelf();
		return this;
	}
	public ShapeColorDrawable setColor(ColorStateList fillColor)
	{
		mFillColors = fillColor;
		// The colour for the current state is taken now, falling back to the list's default when
		// no state matches.
		mFillColor = fillColor.getColorForState(getState(), fillColor.getDefaultColor());
		invalidateSelf();
		return this;
	}
	public ShapeColorDrawable setStrokeColor(int strokeColor)
	{
		mStrokeColors = null;
		mStrokeColor = strokeColor;
		invalidateSelf();
		return this;
	}
	public ShapeColorDrawable setStrokeColor(ColorStateList strokeColor)
	{
		mStrokeColors = strokeColor;
		mStrokeColor = strokeColor.getColorForState(getState(), strokeColor.getDefaultColor());
		invalidateSelf();
		return this;
	}
	public ShapeColorDrawable setStrokeWidth(float strokeWidth)
	{
		mStrokeWidth = strokeWidth;
		invalidateSelf();
		return this;
	}
	/**
	 * Sets the paint up for the fill: fill style and the fill color with the drawable's alpha.
	 */
	protected void initFillPaint(Paint paint)
	{
		paint.setStyle(Style.FILL);
		paint.setColor(mFillColor);
		// Alphas combine by integer math: a fill alpha of 128 with a drawable alpha of 128 gives
		// 128 * 128 / 255 = 64.
		paint.setAlpha(Color.alpha(mFillColor) * mAlpha / 255);
	}
	@Override
	public boolean isStateful()
	{
		// Only a stateful ColorStateList makes the drawable react to state; plain int colours
		// never do.
		return (mFillColors != null && mFillColors.isStateful())
				|| (mStrokeColors != null && mStrokeColors.isStateful());
	}
	@Override
	protected boolean onStateChange(int[] state)
	{
		// An unmatched state keeps the current colour, and a true result tells the caller that the
		// look changed and a redraw is needed.
		int fillColor = mFillColors != null ? mFillColors.getColorForState(state, mFillColor) : mFillColor;
		int strokeColor = mStrokeColors != null ? mStrokeColors.getColorForState(state, mStrokeColor) : mStrokeColor;
		boolean changed = fillColor != mFillColor || strokeColor != mStrokeColor;
		mFillColor = fillColor;
		mStrokeColor = strokeColor;
		return changed;
	}
	@Override
	public void setAlpha(int alpha)
	{
		mAlpha = alpha;
		invalidateSelf();
	}
	@Override
	public void setColorFilter(ColorFilter cf)
	{
		mColorFilter = cf;
		invalidateSelf();
	}
	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}
}
