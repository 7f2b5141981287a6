/*
 * Checks the precondition helpers, which throw with a formatted message only when their condition
 * is false, and the object-to-string builder with its equality and hash helpers.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

    @Test
    public void checksThrowWithFormattedMessagesOnlyWhenFalse() {
        // With a true condition the call returns at once, so the template and its null arguments
        // are never formatted.
        Preconditions.checkArgumentFormatTwo(true, "%s", null, null);
        assertEquals("size 3 of list",
                assertThrows(IllegalArgumentException.class,
                        () -> Preconditions.checkArgumentFormatTwo(false, "size %s of %s", 3, "list")).getMessage());
        // The char key fills the single %s, and the extra argument 7 has no placeholder, so it is
        // appended in brackets: "key x [7]".
        assertEquals("key x [7]",
                assertThrows(IllegalArgumentException.class,
                        () -> Preconditions.checkArgumentCharWithArg(false, "key %s", 'x', 7)).getMessage());
        // A null message becomes the text "null" rather than failing.
        assertEquals("null",
                assertThrows(IllegalArgumentException.class,
                        () -> Preconditions.checkArgumentWithMessage(false, null)).getMessage());
        assertEquals("missing",
                assertThrows(NullPointerException.class,
                        () -> Preconditions.checkNotNullWithMessage(null, "missing")).getMessage());
        assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null));
    }

    @Test
    public void toStringHelperListsValuesInOrder() {
        String text = ObjectToStringHelper.newBuilder(new UtilTest())
                .add("name", "quiz").addInt("count", 2).add("ids", new int[] {1, 2})
                .addBoolean("done", false).add("none", null).toString();
        // The expected text shows the simple class name, fields in the order they were added, the
        // int array printed element by element, and a null value written as "null".
        assertEquals("UtilTest{name=quiz, count=2, ids=[1, 2], done=false, none=null}", text);
        assertTrue(ObjectHelper.equal(null, null));
        assertFalse(ObjectHelper.equal("a", null));
        // A hash of no values is 1.
        assertEquals(1, ObjectHelper.hash());
    }
}
