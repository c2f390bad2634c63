/*
 * A two-level ItemSource for a year and month picker. The first level is the years. Every year has
 * the same thirteen month entries, and the third level is always empty. Lookups compare toString
 * results, so values must match the label text exactly.
 */
package common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import picker.ItemSource;

/**
 * 年月两级数据：第一级为今年及之前共 yearCount 个年份（"2026"），第二级为"全部"和"1月"到"12月"，没有第三级。
 * years 不为 null 时直接用它作第一级。
 */
public final class NumberRangeData implements ItemSource {
    public final List years;
    public final List months = new ArrayList();

    /**
     * yearCount is used only when years is null. For example, yearCount 3 in year Y gives "Y",
     * "Y-1", "Y-2", newest first. A supplied list is used as is.
     */
    public NumberRangeData(int yearCount, List years) {
        if (years == null) {
            years = new ArrayList();
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < yearCount; i++) {
                years.add(String.valueOf(thisYear - i));
            }
        }
        this.years = years;
        // Index 0 is 全部 and index n is "n月", so a month's index equals its month number.
        months.add("全部");
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
    }

    @Override
    public boolean isEmpty() {
        // 不显示第三级
        return false;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public List getItems() {
        return years;
    }

    @Override
    public List getChildren(int firstIndex) {
        // firstIndex is ignored; every year shares this one list.
        return months;
    }

    @Override
    public List getRange(int firstIndex, int secondIndex) {
        return new ArrayList();
    }

    @Override
    public int findPosition(int firstIndex, Object value) {
        // Returns -1 for null and for any label not in months, such as "13月".
        return value == null ? -1 : months.indexOf(value.toString());
    }

    @Override
    public int findPositionIn(int firstIndex, int secondIndex, Object value) {
        return -1;
    }

    @Override
    public int indexOfItem(Object value) {
        // Because it compares toString results, an Integer value matches the matching digit string
        // in a generated year list.
        return value == null ? -1 : years.indexOf(value.toString());
    }
}
