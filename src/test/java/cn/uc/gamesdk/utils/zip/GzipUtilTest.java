/*
 * Robolectric tests for GzipUtil: compress returns a string that differs from its input, and
 * uncompress restores the original. An empty string maps to empty in both directions.
 */
package cn.uc.gamesdk.utils.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.uc.gamesdk.utils.security.Base64DecoderException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GzipUtilTest {
    @Test
    public void compressRoundTrip() throws Exception {
        String text = "hello hello hello";
        String packed = GzipUtil.compress(text);
        assertNotEquals(text, packed);
        assertEquals(text, GzipUtil.uncompress(packed));
        // Empty input gives empty output rather than a compressed or encoded header.
        assertEquals("", GzipUtil.compress(""));
        assertEquals("", GzipUtil.uncompress(""));
    }

    @Test(expected = Base64DecoderException.class)
    public void notBase64() throws Exception {
        // Five characters cannot form complete four-character Base64 groups, so decoding fails
        // before decompression starts.
        GzipUtil.uncompress("abcde");
    }
}
