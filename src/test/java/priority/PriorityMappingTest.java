/*
 * Checks PriorityMapping in both directions for the int values 0 to 2, and that each direction
 * rejects an input it has no entry for.
 */
package priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.datatransport.Priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {

    @Test
    public void mapsBothWaysAndRejectsUnknownValues() {
        // The array index is the int value: 0 is DEFAULT, 1 is VERY_LOW and 2 is HIGHEST.
        Priority[] byValue = {Priority.DEFAULT, Priority.VERY_LOW, Priority.HIGHEST};
        for (int value = 0; value < byValue.length; value++) {
            assertEquals(byValue[value], PriorityMapping.toPriority(value));
            assertEquals(value, PriorityMapping.toValue(byValue[value]));
        }
        // 3 is the first value past the table, and the exact message text is checked.
        assertEquals("Unknown Priority for value 3",
                assertThrows(IllegalArgumentException.class, () -> PriorityMapping.toPriority(3)).getMessage());
        // A null Priority gives IllegalStateException, not IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> PriorityMapping.toValue(null));
    }
}
