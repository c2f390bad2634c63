/*
 * Serves a three-level picker from a list of ParentItem entries, each holding a list of ChildItem
 * entries, each holding a list of GrandchildItem entries. The three lookups match a value either
 * by equality when it is already an item of that level, or by comparing its toString text against
 * each item's name and alias, returning the first match or -1. The child and grandchild getters
 * create missing lists and store them back on the item, so later calls and the lookups share the
 * same lists. The mode field alone decides the empty and loaded flags.
 */
package n3;

import java.util.ArrayList;
import java.util.List;

import picker.ItemSource;

import m3.ChildItem;
import m3.GrandchildItem;
import m3.NamedItem;
import m3.ParentItem;

public final class SelectorDataSource implements ItemSource {
    public List items;
    public int mode;

    public SelectorDataSource(int mode, List items) {
        this.items = items;
        this.mode = mode;
    }

    public SelectorDataSource() {}

    @Override
    public final int findPosition(int firstIndex, Object value) {
        // A null value always gives -1 before any list is read.
        if (value == null) {
            return -1;
        }
        List children = getChildren(firstIndex);
        // An item of the level itself is found by equals through indexOf, so no name comparison is
        // done for it.
        if (value instanceof ChildItem) {
            return children.indexOf(value);
        }
        int size = children.size();
        for (int i = 0; i < size; i++) {
            // Items are checked in order and the first one whose name equals the text, or whose
            // alias contains it, wins.
            NamedItem namedItem = (ChildItem) children.get(i);
            if (namedItem.name.equals(value.toString()) || namedItem.alias.contains(value.toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int findPositionIn(int firstIndex, int secondIndex, Object value) {
        if (value == null) {
            return -1;
        }
        List range = getRange(firstIndex, secondIndex);
        // The same matching as findPosition, one level deeper, within the grandchildren picked by
        // both indexes.
        if (value instanceof GrandchildItem) {
            return range.indexOf(value);
        }
        int size = range.size();
        for (int i = 0; i < size; i++) {
            NamedItem namedItem = (GrandchildItem) range.get(i);
            if (namedItem.name.equals(value.toString()) || namedItem.alias.contains(value.toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final List getChildren(int firstIndex) {
        // With no top-level items a new empty list is returned and nothing is stored.
        if (this.items.size() == 0) {
            return new ArrayList();
        }
        // -1 stands for the first entry
        if (firstIndex == -1) {
            firstIndex = 0;
        }
        ParentItem parentItem = (ParentItem) this.items.get(firstIndex);
        // The created list is kept on the parent, so anything added to the returned list becomes
        // part of that parent's data.
        if (parentItem.children == null) {
            parentItem.children = new ArrayList();
        }
        return parentItem.children;
    }

    @Override
    public final List getItems() {
        return this.items;
    }

    @Override
    public final List getRange(int firstIndex, int secondIndex) {
        List children = getChildren(firstIndex);
        // A parent without children yields a new empty list that is not stored anywhere.
        if (children.size() == 0) {
            return new ArrayList();
        }
        // As with the first index, -1 selects the first child.
        ChildItem childItem = (ChildItem) children.get(secondIndex == -1 ? 0 : secondIndex);
        if (childItem.children == null) {
            childItem.children = new ArrayList();
        }
        return childItem.children;
    }

    @Override
    public final int indexOfItem(Object value) {
        if (value == null) {
            return -1;
        }
        if (value instanceof ParentItem) {
            return this.items.indexOf(value);
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            NamedItem namedItem = (ParentItem) this.items.get(i);
            if (namedItem.name.equals(value.toString()) || namedItem.alias.contains(value.toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Mode 0 reports both empty and loaded, 1 loaded only, 2 empty only, and any other value
        // neither.
        int i = this.mode;
        return i == 0 || i == 2;
    }

    @Override
    public final boolean isLoaded() {
        int i = this.mode;
        return i == 0 || i == 1;
    }
}
