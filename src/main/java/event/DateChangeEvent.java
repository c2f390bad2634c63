/*
 * An immutable event that holds a chosen year and month, both as strings.
 */
package event;

/**
 * 元宝明细选择的年月
 */
public final class DateChangeEvent {
    public final String year;
    public final String month;

    public DateChangeEvent(String year, String month) {
        this.year = year;
        this.month = month;
    }
}
