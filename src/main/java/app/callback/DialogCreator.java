package app.callback;

import android.app.Dialog;
import android.content.Context;

import app.update.UpdateUiData;

/**
 * Picks the update dialog of a version check: the update screen asks it for the dialog that shows uiData.
 */
public interface DialogCreator {
  Dialog getCustomVersionDialog(Context context, UpdateUiData uiData);
}
