/*
 * A process-wide singleton TaskExecutor that forwards main-thread posting, main-thread checks and
 * disk IO work to a delegate. The delegate starts as a DefaultTaskExecutor, and getInstance
 * creates the instance lazily with double-checked locking on the volatile field.
 */
package unnamed;

import android.arch.core.executor.DefaultTaskExecutor;

import java.util.concurrent.Executor;

public class TaskExecutor extends android.arch.core.executor.TaskExecutor {

    public static volatile TaskExecutor instance;

    public android.arch.core.executor.TaskExecutor defaultDelegate = new DefaultTaskExecutor();
    /**
     * Public and non-final, so assigning another executor redirects all three forwarded calls.
     */
    public android.arch.core.executor.TaskExecutor delegate = this.defaultDelegate;

    static {
        new Executor() {
            @Override
            public void execute(Runnable command) {
                TaskExecutor.getInstance().executeOnDiskIO(command);
            }
        };
        new Executor() {
            @Override
            public void execute(Runnable command) {
                TaskExecutor.getInstance().postToMainThread(command);
            }
        };
    }

    /**
     * The unlocked read serves the common case. The second null check under the class lock stops
     * two threads that both saw null from creating two instances, and volatile makes the finished
     * object visible to other threads.
     */
    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }

        return instance;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.delegate.isMainThread();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.delegate.executeOnDiskIO(runnable);
    }
}
