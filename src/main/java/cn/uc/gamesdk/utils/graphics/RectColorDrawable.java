/*
 * Paints the drawable's bounds as a rectangle, filled and/or outlined, using the fill color,
 * stroke color, stroke width and color filter held by ShapeColorDrawable. The radius array picks
 * the drawing route: a two-value array is drawn with drawRect or drawRoundRect, and an eight-value
 * array is built into a Path with a radius pair per corner. The Paint and RectF used for drawing
 * are static, so every instance shares them and each draw rewrites them. strokeOutOfFill shrinks
 * the fill by the stroke width. Every setter returns this so calls can be chained.
 */
package cn.uc.gamesdk.utils.graphics;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

public class RectColorDrawable extends ShapeColorDrawable
{
	/**
	 * draw compares mRads to this exact array object to choose drawRect, so a separate {0,0} array
	 * passed to setRadius takes the drawRoundRect branch instead.
	 */
	public final static float[] ZERO_RADIUS = new float[] {0,0}; 
	/**
	 * Shared by all instances, so the anti-alias and round-join settings made in each constructor
	 * apply to every instance.
	 */
	protected static final Paint sPaint = new Paint();
	/**
	 * Scratch rectangle, reloaded from getBounds at the start of each draw and then inset and
	 * expanded in place.
	 */
	protected static final RectF sTmpRectF = new RectF();
	/**
	 * Created on first use in the eight-radius branch and reset before each use, so one Path
	 * serves every draw.
	 */
	protected Path mPath;	
	/**
	 * Always has length 2 or 8, because the constructors and setRadius assign nothing else.
	 * setRadius stores the caller's array without copying it, so later changes to that array show
	 * up on the next draw.
	 */
	protected float[] mRads;
	
	/**
	 * When true and the stroke width is positive, the fill is inset by the stroke width on every
	 * side.
	 */
	protected boolean mStrokeOutOfFill = false; 
	
	public RectColorDrawable()
	{
		super();
		sPaint.setAntiAlias(true);
		sPaint.setStrokeJoin(Paint.Join.ROUND);
		mRads = ZERO_RADIUS;
	}
	public RectColorDrawable(int fillColor)
	{
		super();
		sPaint.setAntiAlias(true);
		sPaint.setStrokeJoin(Paint.Join.ROUND);
		mRads = ZERO_RADIUS;
		setColor(fillColor);
	}
	
	/**
	 * Hook that runs after the rectangle and color filter are set and before any painting; it does
	 * nothing here.
	 */
	protected void onPreDraw(Canvas canvas)
	{
		
	}
	public void strokeOutOfFill(boolean bval)
	{
		mStrokeOutOfFill = bval;
	}
	/**
	 * Any length other than 2 or 8, including no arguments, is ignored: the radii stay the same
	 * and nothing is invalidated.
	 */
	public RectColorDrawable setRadius(float ...radius)
	{
		switch(radius.length)
		{
		case 2:
		case 8:
			mRads = radius;
			invalidateSelf();
			break;			
		}
		return this;
	}
	@Override
	public void draw(Canvas canvas)
	{
		sTmpRectF.set(getBounds());
		sPaint.setColorFilter(mColorFilter);
		onPreDraw(canvas);
		// Only lengths 2 and 8 can occur, so one of these two cases always runs.
		switch(mRads.length)
		{
		case 2:
		{
			if(mFillColor != Color.TRANSPARENT)
			{
				initFillPaint(sPaint);
				
				boolean bStrokeInset = false;
				// For bounds 0..100 with width 4, the fill is drawn over 4..96, and a radius of 10
				// becomes 6, because the width is subtracted directly here.
				if(mStrokeOutOfFill && mStrokeWidth > 0)
				{
					bStrokeInset = true;
					sTmpRectF.inset(mStrokeWidth, mStrokeWidth);
				}
				if(mRads == ZERO_RADIUS)
				{
					canvas.drawRect(sTmpRectF, sPaint);
				}
				else
				{
					if(bStrokeInset)
						canvas.drawRoundRect(sTmpRectF, mRads[0]-mStrokeWidth, mRads[1]-mStrokeWidth, sPaint);
					else
						canvas.drawRoundRect(sTmpRectF, mRads[0], mRads[1], sPaint);
				}
				
				// Grows the rectangle back to the bounds so the stroke below starts from the full
				// rectangle.
				if(bStrokeInset)
					sTmpRectF.set(sTmpRectF.left-mStrokeWidth, sTmpRectF.top-mStrokeWidth, sTmpRectF.right+mStrokeWidth, sTmpRectF.bottom+mStrokeWidth);
			}
			if(mStrokeColor != Color.TRANSPARENT && mStrokeWidth != 0)
			{
				sPaint.setStyle(Style.STROKE);
				sPaint.setColor(mStrokeColor);
				sPaint.setStrokeWidth(mStrokeWidth);
				// Square corners put the stroke centered on the bounds edge. Rounded corners inset
				// by the width first, so with bounds 0..100 and width 4 the stroke is centered on
				// 4..96.
				if(mRads == ZERO_RADIUS)
				{
					canvas.drawRect(sTmpRectF, sPaint);
				}
				else
				{
					sTmpRectF.inset(mStrokeWidth, mStrokeWidth);
					canvas.drawRoundRect(sTmpRectF, mRads[0], mRads[1], sPaint);
				}
			}
			break;
		}
		case 8:
		{
			if(mPath == null)
				mPath = new Path();
			mPath.reset();
			if(mFillColor != Color.TRANSPARENT)
			{
				// The fill uses an inset rectangle and corners shrunk with shrinkRadius, and
				// expandRect then restores the rectangle for the stroke step.
				if(mStrokeOutOfFill && mStrokeWidth > 0)
				{
					sTmpRectF.inset(mStrokeWidth, mStrokeWidth);
					// Shrinks a copy for the fill, so the caller's array is not touched during draw.
					float[] rads = mRads.clone();
					shrinkRadius(rads, mStrokeWidth);
					mPath.addRoundRect(sTmpRectF, rads, Path.Direction.CW);
					expandRect(sTmpRectF, mStrokeWidth);
				}
				else
				{
					mPath.addRoundRect(sTmpRectF, mRads, Path.Direction.CW);
				}
				initFillPaint(sPaint);
				canvas.drawPath(mPath, sPaint);
			}
			if(mStrokeColor != Color.TRANSPARENT && mStrokeWidth != 0)
			{
				mPath.reset();
				// The stroke path is inset by the full width from the bounds and uses the unshrunk
				// radii.
				sTmpRectF.inset(mStrokeWidth, mStrokeWidth);
				mPath.addRoundRect(sTmpRectF, mRads, Path.Direction.CW);
				sPaint.setStyle(Style.STROKE);
				sPaint.setColor(mStrokeColor);
				sPaint.setStrokeWidth(mStrokeWidth);
				canvas.drawPath(mPath, sPaint);
			}
			break;
		}
		}
	}
	
	/**
	 * Reverses RectF.inset by the same amount.
	 */
	private void expandRect(RectF rc, float strokeWidth) {
		rc.set(rc.left - strokeWidth, rc.top - strokeWidth, rc.right + strokeWidth, rc.bottom + strokeWidth);
	}
	/**
	 * Only radii larger than strokeWidth are reduced; e.g. strokeWidth 4 turns 10 into 6 but leaves
	 * 3 at 3.
	 */
	private void shrinkRadius(float[] rads, float strokeWidth) {
		// Steps through (x, y) pairs, one per corner, which needs an even-length array; draw only
		// calls this with the eight-value copy.
		for(int i=0; i<rads.length; i+=2) {
			if(rads[i] > strokeWidth)
				rads[i] -= strokeWidth;
			if(rads[i+1] > strokeWidth)
				rads[i+1] -= strokeWidth;
		}
	}
	
	/**
	 * These overrides only narrow the return type to RectColorDrawable, so chained calls keep the
	 * radius and stroke setters available.
	 */
	@Override
	public RectColorDrawable setColor(int fillColor) {
		super.setColor(fillColor);
		return this;
	}
	@Override
	public RectColorDrawable setColor(ColorStateList fillColor) {
		super.setColor(fillColor);
		return this;
	}
	@Override
	public RectColorDrawable setStrokeColor(ColorStateList strokeColor) {
		super.setStrokeColor(strokeColor);
		return this;
	}
	@Override
	public RectColorDrawable setStrokeColor(int strokeColor) {
		super.setStrokeColor(strokeColor);
		return this;
	}
	@Override
	public RectColorDrawable setStrokeWidth(float strokeWidth) {
		super.setStrokeWidth(strokeWidth);
		return this;
	}
}
