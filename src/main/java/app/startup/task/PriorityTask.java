/*
 * Models a named startup task with a priority, a main-thread flag and a list of dependencies. The
 * scheduler queues the task only once every dependency reports satisfied, and run invokes the
 * stored action, which setRunnable can replace. Equality and hash use only name and priority, so
 * tasks that differ only in flag, action or dependencies compare equal.
 */
package app.startup.task;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

public final class PriorityTask implements Job {

	public final String name;
	public final int priority;
	public boolean main;
	public final List<Dependency> dependencies;
	public Function0<Unit> onRun;

	public PriorityTask(final String name, final int priority, final boolean main) {

		Intrinsics.checkNotNullParameter(name, "name");
		this.name = name;
		this.priority = priority;
		dependencies = new ArrayList<>();
		onRun = NoOpAction.INSTANCE;
		this.main = main;
	}

	@Override
	public boolean isReady() {

		// Reports the main flag; the scheduler uses it to decide whether a run's time goes into
		// its history.
		return main;
	}

	public final boolean allDependenciesMet() {

		// An empty dependency list counts as met, so a task with no dependencies is always
		// eligible to be scheduled.
		for (final Dependency d : dependencies) {
			if (!d.isSatisfied()) {

				return false;
			}
		}

		return true;
	}

	/**
	 * Returns this so the call can be chained straight after construction.
	 */
	public final PriorityTask setRunnable(final Function0<Unit> r) {

		Intrinsics.checkNotNullParameter(r, "runnable");
		this.onRun = r;
		return this;
	}

	@Override
	public void run() {

		onRun.invoke();
	}

	@Override
	public String toString() {

		return AppUtils.newBuilderOf("name:").append(name).append(", main:").append(main)
				.append(", priority:").append(priority)
				.append(", scheduled:").append(allDependenciesMet()).toString();
	}

	@Override
	public boolean equals(final Object other) {

		if (this == other) {

			return true;
		}

		if (other instanceof PriorityTask) {

			final PriorityTask task = (PriorityTask) other;
			return Intrinsics.areEqual(name, task.name)
					&& priority == task.priority;
		}

		return false;
	}

	@Override
	public int hashCode() {

		final String _name = name;
		int result = _name != null ? _name.hashCode() : 0;
		result = result * 31 + priority;
		return result;
	}
}
