/*
 * Callback given the three chosen objects of a linked picker.
 */
package picker;

public interface LinkagePickListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
