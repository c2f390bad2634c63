/*
 * Shared base of the picker levels. getCode and getName are plain aliases of label and value.
 */
package picker.model;

/**
 * 地址选择器的一项：label 为地区编码，value 为地区名（按 city.json 的键名解析）。滚轮上显示名称。
 */
public abstract class PickerItem {
    public String label;
    public String value;

    public String getCode() {
        return label;
    }

    public String getName() {
        return value;
    }

    /**
     * toString returns the name, so a wheel that shows items through toString displays area names.
     */
    @Override
    public String toString() {
        return value;
    }
}
