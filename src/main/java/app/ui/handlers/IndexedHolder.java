/*
 * Builds the app-update dialog for the version-check library by handing its context and update
 * data to SettingActivity.buildUpdateDialog; the stored index takes no part in that call.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.ui.UIActivity;
import com.pelberen.ui.mine.setting.SettingActivity;

import app.callback.DialogCreator;
import app.update.UpdateUiData;

/**
 * Carries only a fixed index; index 1 builds the update dialog of SettingActivity.
 */
public final class IndexedHolder implements DialogCreator {
  public final int index;

  public IndexedHolder(final int index) {
    this.index = index;
  }

  /**
   * The context must be a UIActivity, or the cast throws a ClassCastException before any dialog is
   * built.
   */
  @Override
  public Dialog getCustomVersionDialog(Context context, UpdateUiData uiData) {
    return SettingActivity.buildUpdateDialog((UIActivity) context, uiData);
  }
}
