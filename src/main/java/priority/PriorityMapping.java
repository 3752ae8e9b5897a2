/*
 * Two-way mapping between Priority values and ints: DEFAULT 0, VERY_LOW 1, HIGHEST 2. The reverse
 * table is built from the forward map when the class loads, so both agree. toPriority throws
 * IllegalArgumentException for any other int, such as 3, and toValue throws IllegalStateException
 * for a Priority missing from the map.
 */
package priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class PriorityMapping {

  public static HashMap<Priority, Integer> priorityToValue;
  public static SparseArray<Priority> valueToPriority = new SparseArray<>();

  static {
    priorityToValue = new HashMap<>();
    priorityToValue.put(Priority.DEFAULT, 0);
    priorityToValue.put(Priority.VERY_LOW, 1);
    priorityToValue.put(Priority.HIGHEST, 2);

    for (Priority priority : priorityToValue.keySet()) {
      // append accepts keys in any order, so the HashMap's unordered iteration still fills every
      // slot.
      valueToPriority.append(priorityToValue.get(priority), priority);
    }
  }

  @NonNull
  public static Priority toPriority(int value) {
    Priority priority = valueToPriority.get(value);
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
    return priority;
  }

  public static int toValue(@NonNull Priority priority) {
    Integer value = priorityToValue.get(priority);
    if (value == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }
    return value;
  }
}
