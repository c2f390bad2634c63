/*
 * Supplies a label, description and value string for each index.
 */
package picker;

public interface LabelProvider {
    String getLabel(int i);
    String getDescription(int i);
    String getValue(int i);
}
