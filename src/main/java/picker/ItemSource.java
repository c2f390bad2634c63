/*
 * Access to levels of picker items by first and second index, plus lookups from a value back to a
 * position.
 */
package picker;

import java.util.List;

public interface ItemSource {
    boolean isEmpty();
    boolean isLoaded();
    List getItems();
    List getChildren(int firstIndex);
    List getRange(int firstIndex, int secondIndex);
    int findPosition(int firstIndex, Object value);
    int findPositionIn(int firstIndex, int secondIndex, Object value);
    int indexOfItem(Object value);
}
