package picker;

/**
 * Receives the picked date as three separate int values.
 */
public interface DatePickListener {
    void onDatePicked(int i, int i2, int i3);
}
