/*
 * Holds update dialog texts in a Bundle, prefilled with placeholder title and content strings that
 * name the setters to use.
 */
package app.update;

import android.os.Bundle;

public final class UpdateUiData {
    public final Bundle texts;

    public UpdateUiData() {
        Bundle bundle = new Bundle();
        this.texts = bundle;
        bundle.putString("title", "by `UIData.setTitle()` to set your update title");
        bundle.putString("content", "by `UIData.setContent()` to set your update content ");
    }
}
