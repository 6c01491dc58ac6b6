/*
 * Sets gravity and weight on the layout params of the tool's current view, creating wrap-content
 * linear params when the view has none; each setter returns the tool so calls can be chained.
 */
package cn.uc.gamesdk.utils.ui.layout;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.uc.gamesdk.utils.base.Check;

/**
 * A {@link BaseLayoutTool} for {@link LinearLayout}.
 */
public class LinearLayoutTool extends BaseLayoutTool<LinearLayoutTool, LinearLayout> {
    LinearLayoutTool(LinearLayout view) {
        super(view);
    }

    /**
     * Replaces the whole gravity value, so calling centerHorizontal after center leaves only
     * horizontal centering.
     */
    @Override
    public LinearLayoutTool center() {
        ((LinearLayout.LayoutParams) ensureLayoutParams()).gravity = Gravity.CENTER;
        return this;
    }

    @Override
    public LinearLayoutTool centerHorizontal() {
        ((LinearLayout.LayoutParams) ensureLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        return this;
    }

    @Override
    public LinearLayoutTool centerVertical() {
        ((LinearLayout.LayoutParams) ensureLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        return this;
    }

    /**
     * A weight of 0, the value new params start with, gives the view no share of the parent's
     * leftover space.
     */
    public LinearLayoutTool weight(float weight) {
        ((LinearLayout.LayoutParams) ensureLayoutParams()).weight = weight;
        return this;
    }

    @Override
    protected ViewGroup.MarginLayoutParams ensureLayoutParams() {
        ViewGroup.LayoutParams lp;
        // Returns null when no view is held.
        if (mCurrentView == null) {
            Check.d(false);
            lp = null;
        } else {
            lp = mCurrentView.getLayoutParams();
            // Params are created once and stored on the view, so later setters edit that same
            // object.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mCurrentView.setLayoutParams(lp);
            }
        }
        // Params already on the view must be LinearLayout.LayoutParams, or this cast throws
        // ClassCastException.
        return (LinearLayout.LayoutParams) lp;
    }
}
