/*
 * Checks under Robolectric that JsonUtils turns JSON text into an object or a list. For bad input
 * it falls back to a default Item, or to null for arrays. It also checks that Md5Utils gives a
 * lowercase hex digest, and null for null input.
 */
package app.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {
    /**
     * The initialised count lets a fallback be told apart from a parse: a default Item reads name
     * null and count 7.
     */
    public static class Item {
        String name;
        int count = 7;
    }

    @Test
    public void parsesAnObjectAndFallsBackToADefaultOnBadInput() {
        Item item = JsonUtils.fromJsonString("{\"name\":\"a\",\"count\":3}", Item.class);
        assertEquals("a", item.name);
        assertEquals(3, item.count);
        // The bad inputs are null, empty text, an array where an object is wanted, and cut-off
        // text. Each must give a non-null default, never null or an exception.
        for (String bad : new String[] {null, "", "[1,2]", "{broken"}) {
            Item fallback = JsonUtils.fromJsonString(bad, Item.class);
            assertNotNull(fallback);
            assertNull(fallback.name);
            assertEquals(7, fallback.count);
        }
        assertEquals(2, JsonUtils.fromJsonArray("[{\"name\":\"x\"},{\"name\":\"y\"}]", Item[].class).size());
        // Unlike fromJsonString, the array form answers null on malformed text.
        assertNull(JsonUtils.fromJsonArray("{", Item[].class));
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        assertNull(Md5Utils.md5(null));
    }
}
