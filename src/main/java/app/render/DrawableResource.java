/*
 * Base resource wrapping one drawable, checked once at construction; get returns a fresh copy from
 * the drawable's constant state when there is one, so callers do not share one instance, and the
 * wrapped drawable itself otherwise.
 */
package app.render;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.d_2;

import engine.DecodedResource;
import engine.Preparable;

public abstract class DrawableResource implements DecodedResource, Preparable {
    public final Drawable drawable;

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState == null ? drawable : constantState.newDrawable();
    }

    public DrawableResource(Drawable drawable) {
        d_2.h(drawable);
        this.drawable = drawable;
    }
}
