/*
 * Resolves the theme attributes that drive elevation overlays from a Context once, at
 * construction, and keeps them with the display density in final fields. An attribute that does
 * not resolve leaves its color at 0 and the overlay disabled.
 */
package elevation;

import android.content.Context;
import android.util.TypedValue;

import com.pelberen.R;

import com.google.android.material.resources.MaterialAttributes;

/** Configuration values for specifying elevation overlays. */
public final class ElevationOverlayConfig {
  /**
   * Math.round of 5.1000000000000005 gives 5, so the constant is 5.
   */
  public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);

  public final boolean overlayEnabled;
  public final int overlayColor;
  public final int overlayAccentColor;
  public final int surfaceColor;
  public final float density;

  public ElevationOverlayConfig(Context context) {
    TypedValue enabledValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
    // True only when the attribute resolves, is typed as a boolean and holds non-zero data; an
    // integer-typed value of 1 still yields false.
    this.overlayEnabled =
        enabledValue != null && enabledValue.type == TypedValue.TYPE_INT_BOOLEAN && enabledValue.data != 0;
    TypedValue colorValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayColor);
    this.overlayColor =
        colorValue != null ? colorValue.data : 0;
    TypedValue accentColorValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayAccentColor);
    this.overlayAccentColor =
        accentColorValue != null ? accentColorValue.data : 0;
    TypedValue surfaceColorValue = MaterialAttributes.resolve(context, R.attr.colorSurface);
    this.surfaceColor =
        surfaceColorValue != null ? surfaceColorValue.data : 0;
    // Read from the context's display metrics at construction; the field is final, so later
    // density changes are not seen.
    density = context.getResources().getDisplayMetrics().density;
  }
}
