/*
 * Fluent helper over a ViewGroup: add appends a child, records it in mCurrentView and returns the
 * tool, so calls chain. The placement methods and ensureLayoutParams are left to subclasses such
 * as the LinearLayoutTool that of builds.
 */
package cn.uc.gamesdk.utils.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Adds children to a layout and sets the layout params of the one added last.
 *
 * @param <T> the tool itself, returned for chained calls
 * @param <V> the layout
 */
public abstract class BaseLayoutTool<T, V extends ViewGroup> {
    protected final V mLayout;
    protected View mCurrentView;

    protected BaseLayoutTool(V layout) {
        mLayout = layout;
    }

    public static LinearLayoutTool of(LinearLayout layout) {
        return new LinearLayoutTool(layout);
    }

    /**
     * Adds the view to the layout and makes it the current view.
     */
    @SuppressWarnings("unchecked")
    public T add(View view) {
        mLayout.addView(view);
        mCurrentView = view;
        // The cast is unchecked; it holds only when a subclass names itself as T.
        return (T) this;
    }

    public abstract T center();

    public abstract T centerHorizontal();

    public abstract T centerVertical();

    protected abstract ViewGroup.MarginLayoutParams ensureLayoutParams();
}
