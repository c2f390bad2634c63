package picker.model;

/**
 * 最末一级（区县），没有下级。
 */
public class SimplePickerItem extends PickerItem {
}
