/*
 * Stateless singleton comparator that orders values by their own compareTo, with reversed handing
 * back the shared ReverseOrderComparator singleton.
 */
package app.util.order;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator NATURAL_ORDER = new NaturalOrderComparator();

    @Override
    public final int compare(Object first, Object second) {
        // A null first argument throws NullPointerException; non-Comparable arguments throw
        // ClassCastException.
        Comparable firstComparable = (Comparable) first;
        Comparable secondComparable = (Comparable) second;
        return firstComparable.compareTo(secondComparable);
    }

    @Override
    public final Comparator reversed() {
        return ReverseOrderComparator.REVERSE_ORDER;
    }
}
