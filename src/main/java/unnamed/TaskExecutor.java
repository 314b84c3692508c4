package unnamed;

import java.util.concurrent.Executor;

/**
 * Process-wide executor that forwards every call to a swappable delegate.
 */
public class TaskExecutor extends TaskExecutorBase {

    /**
     * Volatile so the unsynchronized first check in getInstance never sees a half-built instance.
     */
    public static volatile TaskExecutor instance;

    public TaskExecutorBase defaultDelegate = new DefaultTaskExecutor();
    /**
     * Starts as the default delegate; every override below goes through this field.
     */
    public TaskExecutorBase delegate = this.defaultDelegate;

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

    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        // Second null check under the lock keeps concurrent first callers to a single instance.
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
