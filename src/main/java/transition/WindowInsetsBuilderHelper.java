/*
 * Thin static wrappers around the platform WindowInsets.Builder. They create a builder, empty or
 * seeded from existing insets, and set system-window or stable insets on it. noop does nothing.
 */
package transition;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * 窗口距开放类
 */
public abstract class WindowInsetsBuilderHelper {

	// ---------------------

	public static WindowInsets.Builder newBuilderFrom(final WindowInsets insets) {
		// The new builder starts from the given insets, so only the values set on it afterwards
		// differ from them.
		return new WindowInsets.Builder(insets);
	}

	public static WindowInsets.Builder newBuilder() {
		return new WindowInsets.Builder();
	}

	// ---------------------

	public static void setSystemWindowInsets(final WindowInsets.Builder builder, final Insets insets) {
		builder.setSystemWindowInsets(insets);
	}

	public static void setStableInsets(final WindowInsets.Builder builder, final Insets insets) {
		builder.setStableInsets(insets);
	}

	public static void noop() {
	}
}
