package picker;

import java.util.List;

/**
 * Query interface over a list of items and their positions.
 */
public interface ItemSource {
    boolean isEmpty();
    boolean isLoaded();
    List getItems();
    List getChildren(int i);
    List getRange(int i, int i2);
    int findPosition(int i, Object obj);
    int findPositionIn(int i, int i2, Object obj);
    int indexOfItem(Object obj);
}
