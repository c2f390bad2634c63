package app.callback;

/**
 * Marks the object that picks the update dialog of a version check.
 */
public interface DialogCreator {
}
