/*
 * A top picker level: its children lead to the second level, PickerSubGroup, and from there to
 * plain items.
 */
package picker.model;

import java.util.List;

/**
 * 第一级（省份），children 为其下的城市。
 */
public class PickerGroup extends PickerItem {
    public List<PickerSubGroup> children;
}
