/*
 * Tracks a TransitionSet's children as they run. The first child start marks the set as started.
 * Each child end lowers the pending count, and the set ends when that count reaches zero.
 */
package transition;

/**
 * 监听
 */
public final class TransitionSetListener extends TransitionListenerAdapter {

	public final TransitionSet transitionSet;

	public TransitionSetListener(final TransitionSet transitionSet) {
		this.transitionSet = transitionSet;
	}

	@Override
	public void onTransitionStart() {
		// The started flag makes the set's start fire once, even though every child reports its
		// own start.
		if (!transitionSet.started) {
			transitionSet.start();
			transitionSet.started = true;
		}
	}

	/**
	 * 结束
	 *
	 * @param transition 过渡
	 */
	@Override
	public void onTransitionEnd(final Transition transition) {
		transitionSet.childCount--;
		// With three children, end runs only after the third onTransitionEnd. started is reset so
		// that a later run can start the set again.
		if (transitionSet.childCount == 0) {
			transitionSet.started = false;
			transitionSet.end();
		}
		transition.removeListener(this);
	}
}
