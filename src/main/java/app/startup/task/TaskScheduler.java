/*
 * Collects startup tasks into two TreeMaps keyed by priority, one for main-thread tasks and one
 * for background tasks, so iterating either map gives ascending priority. schedule skips a task
 * whose dependencies are not all met and throws if the target queue already holds that priority.
 * runAndRecord runs a job and, for jobs reporting ready, appends the elapsed milliseconds and the
 * job's name to a copy-on-write history list. A coroutine scope on the IO dispatcher is also held.
 */
package app.startup.task;

import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

public final class TaskScheduler {

    public static final TaskScheduler INSTANCE = new TaskScheduler();

    public static final TreeMap<Integer, Job> mainQueue = new TreeMap<>();
    public static final CopyOnWriteArrayList<Pair<Long, String>> history = new CopyOnWriteArrayList<>();
    public static final TreeMap<Integer, Job> backgroundQueue = new TreeMap<>();

    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public static TaskScheduler schedule(final Job task) {

        Intrinsics.checkNotNullParameter(task, "task");
        // The cast throws ClassCastException for any Job that is not a PriorityTask.
        final PriorityTask priorityTask = (PriorityTask) task;
        if (!priorityTask.allDependenciesMet()) {

            // A task with unmet dependencies is dropped without error and is not retried here.
            return INSTANCE;
        } else {

            if (priorityTask.main) {

                // A priority must be unique within one queue; the same number may still appear
                // once in the main queue and once in the background queue.
                if (mainQueue.containsKey(priorityTask.priority)) {
                    throw new RuntimeException(AppUtils.newBuilderOf("the priority is repeat.\nqueue:")
                            .append(mainQueue.get(priorityTask.priority)).append("\n")
                            .append("your task:").append(task).toString());
                } else {

                    mainQueue.put(priorityTask.priority, task);
                }
            } else {

                if (backgroundQueue.containsKey(priorityTask.priority)) {
                    throw new RuntimeException(AppUtils.newBuilderOf("the priority is repeat.\nqueue:")
                            .append(backgroundQueue.get(priorityTask.priority)).append("\n")
                            .append("your task:").append(task).toString());
                } else {

                    backgroundQueue.put(priorityTask.priority, task);
                }
            }

            return INSTANCE;
        }
    }

    public final void runAndRecord(final Job job) {

        if (job != null) {

            final long begin = System.currentTimeMillis();
            job.run();
            final long pass = System.currentTimeMillis() - begin;
            // The job runs in every case, but only jobs whose isReady is true (for PriorityTask,
            // the main ones) get a history entry.
            if (job.isReady()) {

                // Any other Job type is recorded with an empty name.
                final String name = job instanceof PriorityTask ? ((PriorityTask) job).name : "";
                history.add(new Pair<>(pass, name));
            }
        }
    }
}
