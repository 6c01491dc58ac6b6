/*
 * Robolectric tests for the text helpers: a fluent span builder, a JSON-based builder read back by
 * toSpan, HTML formatting and version comparison. Each span test builds real Android text, then
 * checks span kind, value and start-end range through the range helper. Ranges are compared as
 * strings so one failure message shows both ends.
 */
package cn.uc.gamesdk.utils.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    /**
     * Formats a span's start and end as "start-end", for example "3-6", so one assertion checks
     * both offsets.
     */
    private static String range(Spanned text, Object span) {
        return text.getSpanStart(span) + "-" + text.getSpanEnd(span);
    }

    @Test
    public void spanBuilderStylesEachPart() {
        // The assertions expect the newline to belong to the red first part (0-3). They expect
        // dipSize(12) and blue to cover only "cde" (3-6). The empty append adds no characters, yet
        // a blue span is still expected over "cde".
        SpannableString text = SpanUtil.append("ab").foregroundColor(Color.RED)
                .newLine("cde").dipSize(12).append("").foregroundColor(Color.BLUE).build();
        assertEquals("ab\ncde", text.toString());
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, colors.length);
        assertEquals(Color.RED, colors[0].getForegroundColor());
        assertEquals("0-3", range(text, colors[0]));
        assertEquals(Color.BLUE, colors[1].getForegroundColor());
        assertEquals("3-6", range(text, colors[1]));
        AbsoluteSizeSpan size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(12, size.getSize());
        assertEquals("3-6", range(text, size));
    }

    @Test
    public void builderJsonReadBackByToSpan() {
        SpannableStringUtil.Builder builder = new SpannableStringUtil.Builder("abcd");
        builder.set(0, 2, SpannableStringUtil.TYPE_COLOR, "#ff0000");
        builder.set(1, 4, SpannableStringUtil.TYPE_SIZE, "14");
        // The range 2-9 runs past the four characters. Only one color span is expected afterwards,
        // so toSpan drops this entry rather than clipping it.
        builder.set(2, 9, SpannableStringUtil.TYPE_COLOR, "#00ff00");
        SpannableString text = SpannableStringUtil.toSpan(builder.create());
        assertEquals("abcd", text.toString());
        ForegroundColorSpan[] colors = text.getSpans(0, 4, ForegroundColorSpan.class);
        assertEquals(1, colors.length);
        assertEquals(Color.RED, colors[0].getForegroundColor());
        assertEquals("0-2", range(text, colors[0]));
        AbsoluteSizeSpan size = text.getSpans(0, 4, AbsoluteSizeSpan.class)[0];
        assertEquals(14, size.getSize());
        assertEquals("1-4", range(text, size));
        // Text that is not JSON gives null. JSON holding only a str field also gives null, so
        // toSpan needs more than the string to succeed.
        assertNull(SpannableStringUtil.toSpan("not json"));
        assertNull(SpannableStringUtil.toSpan("{\"str\":\"abc\"}"));
    }

    @Test
    public void formatFromHtml() {
        Spanned text = SpannableStringUtil.formatFromHtml("a<b>b</b>");
        assertEquals("ab", text.toString());
        // The b tag becomes a StyleSpan over the second character only, 1-2.
        assertEquals("1-2", range(text, text.getSpans(0, 2, StyleSpan.class)[0]));
        // A null input yields an empty Spanned, not null.
        assertEquals("", SpannableStringUtil.formatFromHtml(null).toString());
    }

    @Test
    public void versionCompareByNumber() {
        // Parts compare as numbers: 10 beats 8 even though "10" sorts before "8" as text. Only the
        // sign is checked, not the size.
        assertEquals(1, Integer.signum(StringUtil.versionCompare("7.1.10", "7.1.8")));
        // A missing part counts as zero, so "7.1" is below "7.1.1" and "7.1.0" equals "7.1".
        assertEquals(-1, Integer.signum(StringUtil.versionCompare("7.1", "7.1.1")));
        assertEquals(0, StringUtil.versionCompare("7.1.0", "7.1"));
    }
}
