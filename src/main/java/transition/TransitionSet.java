/*
 * Groups child transitions and forwards most settings and lifecycle calls to each child. Flags
 * record which settings were applied to the set, so addTransition can replay them onto children
 * added later. When ordering is true, all children run at once. When it is false, each child is
 * chained to the one before it and only the first is started here. A TransitionSetListener on
 * every child counts the children that finish and ends the set after the last one.
 */
package transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.a1_2;

import java.util.ArrayList;

import values.ValueMap;

/**
 * 过渡集
 */
public class TransitionSet extends Transition {

	/**
	 * Each flag is a separate bit in flags, so any mix of the four settings can be recorded at
	 * once.
	 */
	static final int FLAG_CHANGE_EPICENTER = 0b1000;

	static final int FLAG_CHANGE_INTERPOLATOR = 0b1;

	static final int FLAG_CHANGE_PAUSE = 0b10;

	static final int FLAG_CHANGE_PROPAGATION = 0b100;

	public int flags;

	public ArrayList transitions;

	public boolean ordering;

	public boolean started;

	/**
	 * Set to the number of children in runAnimators and counted down by TransitionSetListener,
	 * which ends the set when it reaches zero.
	 */
	public int childCount; // 尚未结束的子过渡数

	public TransitionSet() {
		transitions = new ArrayList();
		ordering = true; // true 时所有子过渡同时开始
		started = false;
		flags = 0;
	}

	// ---------------------

	/**
	 * 开始延迟
	 *
	 * @param startDelay 开始延迟
	 */
	@Override
	public void setStartDelay(final long startDelay) {
		// Only stored on the set. createAnimators later adds it to the children's own delays.
		this.startDelay = startDelay;
	}

	/**
	 * 克隆
	 */
	@Override
	public Transition clone() {
		// Each child is cloned and its parent is pointed at the new set, so the clone does not
		// share children with the original.
		final TransitionSet clone = (TransitionSet) super.clone();
		/*
		 * 克隆所有子过渡
		 */
		clone.transitions = new ArrayList();
		for (int i = 0, size = transitions.size(); i < size; i++) {
			Transition transition = ((Transition) transitions.get(i)).clone();
			clone.transitions.add(transition);
			transition.parent = clone;
		}
		return clone;
	}

	@Override
	public void createAnimators(final ViewGroup sceneRoot, final ValueMap startValues, final ValueMap endValues, final ArrayList startValuesList, final ArrayList endValuesList) {
		final long startDelay = this.startDelay;
		for (int i = 0, size = transitions.size(); i < size; i++) {
			final Transition transition = (Transition) transitions.get(i);

			/*
			 * 将集合的开始延迟叠加到子过渡上
			 */
			if (startDelay > 0 && (ordering || i == 0)) {
				long delay = transition.startDelay;
				if (delay > 0) {
					transition.setStartDelay(delay + startDelay);
				} else {
					transition.setStartDelay(startDelay);
				}
			}

			transition.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
		}
	}

	/**
	 * 带缩进的描述
	 */
	@Override
	public String toStringIndented(final String prefix) {
		final String desc = super.toStringIndented(prefix);
		String indent = desc;
		for (int i = 0; i < transitions.size(); i++) {
			// Each nesting level adds two spaces, so grandchildren appear four spaces deeper than
			// the set's own line.
			indent += "\n" + ((Transition) transitions.get(i)).toStringIndented(prefix + "  ");
		}
		return indent;
	}

	/**
	 * 添加监听
	 *
	 * @param listener 监听
	 */
	@Override
	public void addListener(TransitionListener listener) {
		super.addListener(listener);
	}

	/**
	 * 添加目标
	 *
	 * @param view 目标
	 */
	@Override
	public void addTarget(View view) {
		// The view is added to every child first and then to the set's own targets, so the set's
		// isValidTarget and the children's checks agree.
		for (int i = 0; i < transitions.size(); i++) {
			((Transition) transitions.get(i)).addTarget(view);
		}
		targets.add(view);
	}

	/**
	 * 捕获开始
	 *
	 * @param transitionValues 过渡值
	 */
	@Override
	public void captureStartValues(final TransitionValues transitionValues) {
		final View view = transitionValues.view;
		// Only when the set accepts the view does it ask each child. Each child that also accepts
		// the view captures values and is recorded in targetedTransitions.
		if (isValidTarget(view)) {
			for (final Transition child : (ArrayList<Transition>) transitions) {
				if (child.isValidTarget(view)) {
					child.captureStartValues(transitionValues);
					transitionValues.targetedTransitions.add(child);
				}
			}
		}
	}

	/**
	 * 捕获值
	 */
	@Override
	public void captureValues(final TransitionValues transitionValues) {
		// Unlike start and end capture, no target check is done here; every child receives the
		// values.
		for (int i = 0, size = transitions.size(); i < size; i++) {
			((Transition) transitions.get(i)).captureValues(transitionValues);
		}
	}

	/**
	 * 获取结束
	 */
	@Override
	public void captureEndValues(final TransitionValues transitionValues) {
		final View view = transitionValues.view;
		if (isValidTarget(view)) {
			for (final Transition child : (ArrayList<Transition>) transitions) {
				if (child.isValidTarget(view)) {
					child.captureEndValues(transitionValues);
					transitionValues.targetedTransitions.add(child);
				}
			}
		}
	}

	/**
	 * 排除目标
	 */
	@Override
	public void excludeTarget(final View view) {
		super.excludeTarget(view);
		for (int i = 0, size = transitions.size(); i < size; i++) {
			((Transition) transitions.get(i)).excludeTarget(view);
		}
	}

	/**
	 * 移除监听
	 */
	@Override
	public void removeListener(TransitionListener listener) {
		super.removeListener(listener);
	}

	/**
	 * 移除目标
	 *
	 * @param target 目标
	 */
	@Override
	public void removeTarget(View target) {
		for (int i = 0; i < transitions.size(); i++) {
			((Transition) transitions.get(i)).removeTarget(target);
		}
		targets.remove(target);
	}

	/**
	 * 继续
	 *
	 * @param sceneRoot 场景
	 */
	@Override
	public void resume(ViewGroup sceneRoot) {
		super.resume(sceneRoot);
		// Clears the pause bit so that children added after this resume are not paused by
		// addTransition.
		flags &= ~FLAG_CHANGE_PAUSE;
		for (int i = 0, size = transitions.size(); i < size; i++) {
			((Transition) transitions.get(i)).resume(sceneRoot);
		}
	}

	/**
	 * 动画开始
	 */
	@Override
	public void runAnimators() {
		// An empty set still reports a start and an end, so listeners waiting on it complete at
		// once.
		if (transitions.isEmpty()) {
			start();
			end();
			return;
		}

		final TransitionSetListener listener = new TransitionSetListener(this);
		for (Transition child : (ArrayList<Transition>) transitions) {
			child.addListener(listener);
		}
		// Every child must have the counting listener before any child runs, or an early end could
		// be missed.
		childCount = transitions.size();

		if (!ordering) {
			for (int i = 1; i < transitions.size(); i++) {
				final Transition previousTransition = (Transition) transitions.get(i - 1);
				final Transition currentTransition = (Transition) transitions.get(i);
				// Each earlier child gets a SequentialStartListener that holds its successor. Only
				// the first child is run directly below.
				previousTransition.addListener(new SequentialStartListener(2, this, currentTransition));
			}
			/*
			 * 启动第一个过渡
			 */
			Transition firstTransition = (Transition) transitions.get(0);
			if (firstTransition != null) {
				firstTransition.runAnimators();
			}
		} else {
			for (Transition child : (ArrayList<Transition>) transitions) {
				child.runAnimators();
			}
		}
	}

	/**
	 * 设置时长
	 *
	 * @param duration 时长
	 */
	@Override
	public void setDuration(final long duration) {
		this.duration = duration;
		// A negative duration is stored on the set but not pushed to the children, matching the
		// same check in addTransition.
		if (duration >= 0 && transitions != null) {
			for (int i = 0, size = transitions.size(); i < size; i++) {
				((Transition) transitions.get(i)).setDuration(duration);
			}
		}
	}

	/**
	 * 设置插值
	 *
	 * @param interpolator 插值器
	 */
	@Override
	public void setInterpolator(TimeInterpolator interpolator) {
		// The flag is set even when there are no children yet, so children added later still
		// inherit the interpolator.
		flags |= FLAG_CHANGE_INTERPOLATOR;
		if (transitions != null) {
			for (int i = 0, size = transitions.size(); i < size; i++) {
				((Transition) transitions.get(i)).setInterpolator(interpolator);
			}
		}
		this.interpolator = interpolator;
	}

	/**
	 * 扩散
	 *
	 * @param propagation 传播
	 */
	@Override
	public void setPropagation(a1_2 propagation) {
		super.setPropagation(propagation);
		flags |= FLAG_CHANGE_PROPAGATION;
		if (transitions != null) {
			for (int i = 0; i < transitions.size(); ++i) {
				((Transition) transitions.get(i)).setPropagation(propagation);
			}
		}
	}

	@Override
	public void setEpicenterCallback(final m6.e_2 epicenterCallback) {
		this.epicenterCallback = epicenterCallback;
		flags |= FLAG_CHANGE_EPICENTER;
		for (int i = 0, size = transitions.size(); i < size; i++) {
			((Transition) transitions.get(i)).setEpicenterCallback(epicenterCallback);
		}
	}

	@Override
	public void pause() {
		// The pause bit makes addTransition pause any child added while the set is paused.
		flags |= FLAG_CHANGE_PAUSE;
		for (int i = 0, size = transitions.size(); i < size; i++) {
			((Transition) transitions.get(i)).pause();
		}
	}

	// ---------------------

	/**
	 * 添加子过渡
	 *
	 * @param transition 子过渡
	 */
	public void addTransition(final Transition transition) {
		// Later-added children inherit every setting the set has already received. For example,
		// after setInterpolator and pause, a new child gets that interpolator and starts paused.
		transitions.add(transition);
		transition.parent = this;

		if (duration >= 0) {
			transition.setDuration(duration);
		}

		if ((flags & FLAG_CHANGE_INTERPOLATOR) != 0) {
			transition.setInterpolator(interpolator);
		}
		if ((flags & FLAG_CHANGE_PAUSE) != 0) {
			transition.pause();
		}
		if ((flags & FLAG_CHANGE_PROPAGATION) != 0) {
			transition.setPropagation(propagation);
		}
		if ((flags & FLAG_CHANGE_EPICENTER) != 0) {
			transition.setEpicenterCallback(epicenterCallback);
		}
	}
}
