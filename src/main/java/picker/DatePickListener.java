/*
 * Callback given the picked year, month and day as integers.
 */
package picker;

public interface DatePickListener {
    void onDatePicked(int year, int month, int day);
}
