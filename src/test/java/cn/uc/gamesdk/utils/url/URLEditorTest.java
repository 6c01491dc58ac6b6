/*
 * Robolectric tests for URLEditor. The tests read, add, overwrite and remove query parameters,
 * then rebuild the URL with toURL. They compare the character handling of forURL and forAllOkURL.
 * They also check that encoded values round-trip unchanged.
 */
package cn.uc.gamesdk.utils.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLEditorTest {
    @Test
    public void editQueries() {
        URLEditor editor = URLEditor.forURL("http://a.com/p?id=5");
        assertTrue(editor.containsQuery("id"));
        assertFalse(editor.containsQuery("x"));
        assertEquals("5", editor.getQuery("id"));
        assertNull(editor.getQuery("x"));
        // putQueryIfNotExist leaves the existing id=5 alone, and removing id afterwards leaves
        // only x=1.
        editor.putQueryIfNotExist("id", "6").putQuery("x", "1").removeQuery("id");
        assertEquals("http://a.com/p?x=1", editor.toURL());
        // putQuery overwrites x. Then y is added because it is absent, and removed again, so it
        // leaves no trace in the URL.
        editor.putQuery("x", "2").putQueryIfNotExist("y", "3").removeQuery("y");
        assertEquals("http://a.com/p?x=2", editor.toURL());
        // An editor with no edits rebuilds the input URL exactly.
        assertEquals("http://a.com/p?id=5", URLEditor.forURL("http://a.com/p?id=5").toURL());
    }

    @Test
    public void allOkKeepsCharactersDefaultChanges() {
        String url = "http://a.com/p?v=<b>";
        // forAllOkURL keeps '<' and '>' in values, while forURL replaces each of them with an
        // underscore.
        assertEquals("<b>", URLEditor.forAllOkURL(url).getQuery("v"));
        assertEquals("_b_", URLEditor.forURL(url).getQuery("v"));
    }

    @Test
    public void encodedValueStaysOneValue() {
        URLEditor editor = URLEditor.forAllOkURL("http://a.com/p?r=a%26b%3Dc");
        // getQuery returns the decoded value. Putting it back re-encodes & and =, so the value
        // stays one parameter instead of splitting into r=a and b=c.
        assertEquals("a&b=c", editor.getQuery("r"));
        assertEquals("http://a.com/p?r=a%26b%3Dc", editor.putQuery("r", editor.getQuery("r")).toURL());
    }
}
