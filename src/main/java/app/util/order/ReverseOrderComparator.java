/*
 * Stateless singleton comparator giving descending order; reversed returns the shared
 * NaturalOrderComparator instance.
 */
package app.util.order;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {
    public static final ReverseOrderComparator REVERSE_ORDER = new ReverseOrderComparator();

    @Override
    public final int compare(Object first, Object second) {
        Comparable firstComparable = (Comparable) first;
        Comparable secondComparable = (Comparable) second;
        // Operands are swapped: compare(1, 2) evaluates 2.compareTo(1), a positive result, so 2
        // sorts first.
        return secondComparable.compareTo(firstComparable);
    }

    @Override
    public final Comparator reversed() {
        return NaturalOrderComparator.NATURAL_ORDER;
    }
}
