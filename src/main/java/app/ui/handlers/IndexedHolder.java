package app.ui.handlers;

import app.callback.DialogCreator;

/**
 * Carries only a fixed index and declares no methods of its own.
 */
public final class IndexedHolder implements DialogCreator {
  public final int index;

  public IndexedHolder(final int index) {
    this.index = index;
  }
}
