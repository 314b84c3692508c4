/*
 * Thread pool whose work queue is a PriorityTaskQueue and whose tasks are wrapped as TaskRunnable
 * instances. execute wraps any runnable that DependencyTracker does not report as tracked, and
 * submit goes through the overridden newTaskFor methods. After each task, afterExecute notifies
 * the task through its PaymentCallback methods and asks the queue to purge. Core threads start at
 * construction and run at the priority given to PriorityThreadFactory.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Pool sizes follow the processor count; with 4 processors the default pool keeps 5 core
     * threads and grows to at most 9.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    public <T extends Runnable & ItemStore & PaymentCallback & DependencyHolder> PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                       long keepAliveTime, TimeUnit unit, PriorityTaskQueue<T> queue, ThreadFactory threadFactory) {
        // The PriorityTaskQueue is passed as a raw BlockingQueue to fit the ThreadPoolExecutor
        // constructor.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, (BlockingQueue) queue,
                threadFactory);

        // Core threads start at once and wait on the queue, instead of being created as the first
        // tasks arrive.
        prestartAllCoreThreads();
    }

    public static final class PriorityThreadFactory implements ThreadFactory {
        public final int mPriority;
        public PriorityThreadFactory(int priority)
        {
            mPriority = priority;
        }
        /**
         * Every thread gets the same name and the priority given to the factory.
         */
        @Override public Thread newThread(Runnable runnable) {
            Thread result = new Thread(runnable);
            result.setPriority(mPriority);
            result.setName("Queue");
            return result;
        }
    }

    public static PriorityThreadPoolExecutor createDefaultExecutor() {
        return createExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE);
    }

    public static <T extends Runnable & ItemStore & PaymentCallback  & DependencyHolder > PriorityThreadPoolExecutor createExecutor(int corePoolSize, int maximumPoolSize) {
        // Threads above the core count end after one idle second, and all threads run at the
        // lowest Java priority.
        return new PriorityThreadPoolExecutor(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS, new PriorityTaskQueue(),
                new PriorityThreadFactory(Thread.MIN_PRIORITY));
    }



    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override public void execute(Runnable runnable) {
        // Tasks that are not tracked yet are wrapped before they are queued
        if (!DependencyTracker.isTracked(runnable))
            runnable = newTaskFor(runnable, null);

        super.execute(runnable);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new TaskRunnable<>(runnable, value);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new TaskRunnable<>(callable);
    }



    @Override
    public void afterExecute(Runnable r, Throwable t) {
        // Every task run by this pool must implement PaymentCallback, or this cast throws
        // ClassCastException; t is null when the task finished normally.
        PaymentCallback runnable = (PaymentCallback) r;
        runnable.onSelectionChanged(true);
        runnable.onError(t);
        getQueue().purge();
        super.afterExecute(r, t);
    }

    @Override
    public PriorityTaskQueue getQueue() {
        return (PriorityTaskQueue) super.getQueue();
    }
}
