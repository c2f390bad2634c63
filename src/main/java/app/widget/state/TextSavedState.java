/*
 * Saves a view's text and hint together with the base view state, so both can be written to a
 * Parcel and rebuilt from it.
 */
package app.widget.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

public final class TextSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<TextSavedState> CREATOR = new android.support.v4.media.a_2(28);

    public CharSequence text;
    public CharSequence hint;

    /**
     * Reads text and then hint, the order writeToParcel writes them; changing one order without
     * the other swaps the fields.
     */
    public TextSavedState(Parcel parcel) {
        super(parcel);
        text = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        hint = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    /**
     * Leaves text and hint null until they are assigned.
     */
    public TextSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(text, parcel, i);
        TextUtils.writeToParcel(hint, parcel, i);
    }
}
