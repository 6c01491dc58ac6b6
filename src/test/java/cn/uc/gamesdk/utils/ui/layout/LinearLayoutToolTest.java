/*
 * Robolectric test for BaseLayoutTool over a real LinearLayout. The tool's fluent chain adds
 * children in order. Each gravity or weight call after an add writes into the
 * LinearLayout.LayoutParams of the child just added.
 */
package cn.uc.gamesdk.utils.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinearLayoutToolTest {
    /**
     * The cast holds because every child here was added to a LinearLayout, which gives it
     * LinearLayout.LayoutParams.
     */
    private static LinearLayout.LayoutParams params(View view) {
        return (LinearLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void addedChildGetsGravityAndWeight() {
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        View a = new View(layout.getContext());
        View b = new View(layout.getContext());
        View c = new View(layout.getContext());
        // Each setter applies to the most recent add. View a gets CENTER and weight 2, b gets
        // CENTER_HORIZONTAL and c gets CENTER_VERTICAL.
        BaseLayoutTool.of(layout).add(a).center().weight(2f).add(b).centerHorizontal().add(c).centerVertical();
        // Confirms the children are appended in call order, with c third at index 2.
        assertSame(c, layout.getChildAt(2));
        assertEquals(Gravity.CENTER, params(a).gravity);
        // A delta of zero works because 2f is stored exactly.
        assertEquals(2f, params(a).weight, 0f);
        assertEquals(Gravity.CENTER_HORIZONTAL, params(b).gravity);
        assertEquals(Gravity.CENTER_VERTICAL, params(c).gravity);
    }
}
