/*
 * Stores captured property values for one view, together with the transitions that captured them.
 * Equality and hashing use only the view identity and the values map.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 过渡值
 */
public final class TransitionValues {

	public final View view;

	public final HashMap values = new HashMap();

	public final ArrayList targetedTransitions = new ArrayList();

	public TransitionValues(final View view) {
		this.view = view;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TransitionValues)) {
			return false;
		}
		final TransitionValues that = (TransitionValues) obj;
		// Views are compared by identity, not equals, so two records match only for the very same
		// View instance.
		if (view != that.view) {
			return false;
		}
		if (!values.equals(that.values)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Combines the same two parts that equals compares. targetedTransitions is left out, so
		// records that differ only in that list hash the same.
		int result = 31 * view.hashCode();
		result = result + values.hashCode();
		return result;
	}

	@Override
	public String toString() {
		String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
		returnValue = returnValue + "    view = " + view + "\n" + "    values:";
		for (Object val : values.keySet()) {
			returnValue += "    " + val + ": " + values.get(val) + "\n";
		}
		return returnValue;
	}
}
