package app.bundle;

import androidx.core.os.CancellationSignal.OnCancelListener;

/**
 * Once canceled, the signal stays canceled; the listener is always called outside the lock.
 */
public final class CancelSignal {
	/**
	 * The listener supplied by {@link CancelSignal#setOnCancelListener} or null if none.
	 */
	public OnCancelListener mOnCancelListener;


	/**
	 * True if the cancellation signal is canceled.
	 */
	public boolean mIsCanceled;

	/**
	 * True if we are in the process of calling the cancel listener.
	 * The listener cannot be replaced until that call has finished.
	 */
	public boolean mCancelInProgress;


	/**
	 * Sets the cancellation listener to be called when canceled.
	 *
	 * If {@link CancelSignal#cancel} has already been called, then the provided
	 * listener is invoked immediately.
	 *
	 * There is only one listener at a time.  If {@code listener} is null, then
	 * the signal will have no associated listener.
	 *
	 * @param listener The cancellation listener, or null to remove the current listener.
	 */
	public final void setOnCancelListener(OnCancelListener listener) {
		synchronized (this) {
			// Wait for a cancel in progress to complete before returning.
			while (mCancelInProgress) {
				try {
					wait();
				} catch (InterruptedException ex) { // ignore
				}
			}

			// Setting the same listener again does nothing, even after cancel, so it is not
			// invoked a second time.
			if (mOnCancelListener == listener) {
				return;
			}
			mOnCancelListener = listener;
			// Only a listener set after cancel() is invoked here; the call happens after the lock
			// is released.
			if (!mIsCanceled || listener == null) {
				return;
			}
		}
		listener.onCancel();
	}

	public final void cancel() {
		OnCancelListener listener;
		synchronized (this) {
			// Repeated calls return at once, so the listener fires for the first cancel only.
			if (mIsCanceled) {
				return;
			}
			mIsCanceled = true;
			// Set under the lock so setOnCancelListener waits instead of swapping the listener
			// mid-call.
			mCancelInProgress = true;
			listener = mOnCancelListener;
		}

		try {
			if (listener != null) {
				listener.onCancel();
			}
		} finally {
			// Cleared in finally so waiting setters wake even if the listener throws.
			synchronized (this) {
				mCancelInProgress = false;
				notifyAll();
			}
		}
	}
}
