/*
 * Builds UpdateUiData from an UpdateChecker and a URL, and can be released.
 */
package app.callback;

import app.update.UpdateChecker;
import app.update.UpdateUiData;

public interface Dispatcher {
  void release();
  UpdateUiData createRequest(UpdateChecker checker, String url);
}
