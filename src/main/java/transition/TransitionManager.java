/*
 * Starts a transition on a container just before its next draw. A container is only queued once,
 * and only while it is attached. The transition passed in, or the shared default when null, is
 * cloned and played. Transitions already running on the same container have that container
 * excluded, so they stop driving it. A listener then waits for pre-draw or a detach. Running
 * transitions are looked up in a per-thread table held through a weak reference.
 */
package transition;

import android.view.ViewGroup;

import app.keyevent.ViewAttachState;
import app.keyevent.ViewHelper;

import com.pelberen.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 管理器
 */
public abstract class TransitionManager {

	public static final DefaultTransition DEFAULT_TRANSITION = new DefaultTransition();

	// ---------------------

	public static final ThreadLocal sceneHolder = new ThreadLocal(); // 按线程缓存运行中的过渡表

	public static final ArrayList pendingScenes = new ArrayList(); // 待处理的场景

	/**
	 * 开始过渡
	 *
	 * @param owner 附属
	 * @param targetTransition 过渡
	 */
	public static void beginDelayedTransition(final ViewGroup owner, Transition targetTransition) {
		// A container already in pendingScenes is skipped, so a second call before the first one
		// is handled does nothing.
		if (pendingScenes.contains(owner))
			return;
		WeakHashMap viewMap = ViewAttachState.viewMap; // 读取静态字段，触发类初始化
		if (!ViewHelper.isAttached(owner))
			return; // not properly attached

		pendingScenes.add(owner);

		if (targetTransition == null)
			targetTransition = DEFAULT_TRANSITION;
		// The clone, not the argument, is what gets played and attached to listeners. This matters
		// because DEFAULT_TRANSITION is one shared instance.
		targetTransition = targetTransition.clone();

		/*
		 * 处理该容器上正在运行的过渡
		 */
		final ArrayList currentTransitions = (ArrayList) getRunningTransitions().getOrDefault(owner, null);
		if (currentTransitions != null && currentTransitions.size() > 0) {
			for (final Transition currentTransition : (ArrayList<Transition>) currentTransitions) {
				// Excluding the owner from each running transition leaves the new transition as
				// the only one driving this container.
				currentTransition.excludeTarget(owner);
			}
		}

		/*
		 * 开始新过渡
		 */
		final Transition transition = targetTransition;
		if (transition != null)
			transition.playTransition(owner, true);

		androidx.activity.result.i_2.y(owner.getTag(R.id.transition_current_scene));
		// Clears the current-scene tag after its old value has been passed on, so the container no
		// longer points to a previous scene.
		owner.setTag(R.id.transition_current_scene, null);

		/*
		 * 在下一次绘制前启动过渡
		 */
		if (transition != null) {
			// One listener is registered both for attach-state changes and for pre-draw, so it is
			// notified whichever of the two happens first.
			final TransitionOnPreDraw listener = new TransitionOnPreDraw(owner, transition);
			owner.addOnAttachStateChangeListener(listener);
			owner.getViewTreeObserver().addOnPreDrawListener(listener);
		}
	}

	/**
	 * Returns the running-transition table for the calling thread. The table is reachable only
	 * through a WeakReference, so after garbage collection an empty one is created and cached in
	 * its place.
	 */
	public static l.b_2 getRunningTransitions() {
		l.b_2 transitions;

		/*
		 * 按线程获取缓存的过渡表
		 */
		final WeakReference reference = (WeakReference) sceneHolder.get();
		if (reference != null) {
			transitions = (l.b_2) reference.get();
			if (transitions != null) return transitions;
		}

		/*
		 * 新建并缓存
		 */
		transitions = new l.b_2();
		sceneHolder.set(new WeakReference(transitions));
		return transitions;
	}
}
