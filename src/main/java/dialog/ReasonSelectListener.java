/*
 * Callback receiving the chosen reason's code and its display text.
 */
package dialog;

public interface ReasonSelectListener {
    void onReasonPicked(String code, String reason);
}
