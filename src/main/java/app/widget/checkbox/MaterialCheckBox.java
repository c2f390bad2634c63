/*
 * Check box that can tint its button with colors taken from the theme. The constructor reads an
 * explicit tint and a flag from styled attributes. On attach, if the flag is set and no tint is in
 * place, it installs a generated tint list. That list is built once from three theme colors and
 * cached in tintList, and setUseMaterialThemeColors switches between it and no tint.
 */
package app.widget.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.pelberen.R;

import compat.CompoundButtonCompat;
import resources.MaterialResources;
import app.ui.styles.StyleableIds;
import util.NullChecks;

public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Row order must match the colors array built below: enabled checked, enabled unchecked,
     * disabled checked, disabled unchecked.
     */
    public static final int[][] colorStates = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(
            c_2.e0(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
            attrs,
            R.attr.checkboxStyle
        );

        // Attributes are read through getContext, the context actually handed to super, rather
        // than the constructor argument.
        Context themedContext = getContext();
        TypedArray attributes = d_2.D(themedContext, attrs, StyleableIds.materialCheckBox, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox);

        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, 0));
        }

        this.useMaterialThemeColors = attributes.getBoolean(1, false);

        // The TypedArray must be recycled once both values are read.
        attributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (this.useMaterialThemeColors) {
            ColorStateList buttonTintList = CompoundButtonCompat.getButtonTintList(this);
            // An explicit tint, from attributes or a caller, takes precedence over the theme
            // colors.
            if (buttonTintList == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        ColorStateList tintList = this.tintList;

        // Built lazily on first use, then reused on later calls.
        if (tintList == null) {
            int colorEnabled = NullChecks.getThemeColor(this, R.attr.colorControlActivated);
            int colorSurface =  NullChecks.getThemeColor(this, R.attr.colorSurface);
            int colorOnSurface = NullChecks.getThemeColor(this, R.attr.colorOnSurface);

            int[] colors = new int[4];

            // Entries follow colorStates rows: colorControlActivated at 1.0 for enabled checked,
            // colorOnSurface at 0.54 for enabled unchecked and at 0.38 for both disabled states,
            // each paired with colorSurface.
            colors[0] = NullChecks.layer(colorSurface, 1.0f, colorEnabled);
            colors[1] = NullChecks.layer(colorSurface, 0.54f, colorOnSurface);
            colors[2] = NullChecks.layer(colorSurface, 0.38f, colorOnSurface);
            colors[3] = NullChecks.layer(colorSurface, 0.38f, colorOnSurface);

            tintList = new ColorStateList(colorStates, colors);

            this.tintList = tintList;
        }

        return tintList;
    }
}
