/*
 * Runs as an asynchronous task that also holds a set of payment callbacks it depends on,
 * forwarding the dependency, error, selection, emptiness and snapshot calls to its
 * DependencyTracker field. executeOn wraps the given executor service in a TaskExecutor, so each
 * runnable it receives is wrapped in a TaskRunnable that can hand back this task. Dependencies can
 * be added only while the task is pending, and tasks order among themselves through
 * Priority.comparePriority.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class DependentTask<Params, Progress, Result>
        extends ExecutableTask<Params, Progress, Result>
        implements ItemStore<PaymentCallback>,
        DependencyHolder,
        PaymentCallback,
        Prioritized {


    /**
     * Passes each runnable on to the wrapped executor inside a TaskRunnable whose getTask returns
     * the owning task, so code receiving the runnable can reach that task's dependencies and
     * callbacks.
     */
    public static class TaskExecutor<Result> implements Executor {

        public final Executor executor;
        public final DependentTask task;

        public TaskExecutor(Executor exec, DependentTask task) {
            this.executor = exec;
            this.task = task;
        }

        @Override
        public void execute(final Runnable runnable) {
            Runnable newRunnable = new TaskRunnable<Result>(runnable, null) {

                @Override
                public <T extends ItemStore<PaymentCallback> & DependencyHolder & PaymentCallback> T getTask() {
                    return (T) task;
                }
            };

            executor.execute(newRunnable);
        }

    }


    public final DependencyTracker tracker = new DependencyTracker();

    public final void executeOn(ExecutorService service, Params
            ... params) {
        super.executeWith(new TaskExecutor<>(service, this), params);
    }


    @Override
    public void addDependency(PaymentCallback m) {
        // Once the task has started or finished, adding a dependency throws instead of changing
        // the set.
        if(getStatus() != Status.PENDING) {
            throw new IllegalStateException("Must not add Dependency after task is running");
        }
        getTracker().addDependency(m);
    }

    @Override
    public void onError(Throwable t) {
        getTracker().onError(t);
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        getTracker().onSelectionChanged(selected);
    }

    @Override
    public boolean isSelected() {
        return getTracker().isSelected();
    }

    @Override
    public boolean isEmpty() {
        return getTracker().isEmpty();
    }

    @Override
    public Collection<PaymentCallback> snapshot() {
        return getTracker().snapshot();
    }

    /**
     * The unchecked cast returns the tracker as store, holder and callback at once; the caller's
     * intersection type decides T.
     */
    public <T extends ItemStore<PaymentCallback> & DependencyHolder & PaymentCallback> T getTracker() {
        return (T) tracker;
    }

    @Override
    public int compareTo( Object other) {
        return Priority.comparePriority(this, other);
    }


}
