/*
 * The middle picker level. Its children are typed only as PickerItem.
 */
package picker.model;

import java.util.List;

/**
 * 第二级（城市），children 为其下的区县。
 */
public class PickerSubGroup extends PickerItem {
    public List<PickerItem> children;
}
