package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;
import java.util.List;

/**
 * A {@link Runnable} that cancels all work by tag.  It executes in a transaction, and can reschedule pending work as well.
 *
 */
abstract public class CancelWorkRunnable implements Runnable {

    public final OperationImpl mFuture = new OperationImpl();

    /**
     * Cancels all work with a matching tag.
     *
     * @param tag                     The tag to cancel work for
     * @param workManagerImpl          The {@link WorkManagerImpl} that is used internally.
     * @param calculateSchedulerState If {@code true}, pending work is rescheduled after the
     *                                cancellation.
     * @return A {@link CancelWorkRunnable} for the given tag
     */
    public static CancelWorkRunnable forTag(String tag, WorkManagerImpl workManagerImpl,
                                            boolean calculateSchedulerState) {
        // All tagged specs are cancelled in one transaction, so a failure part way through commits
        // none of them.
        return new CancelWorkRunnable() {
            @Override
            public void doWork() {
                WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
                workDatabase.beginTransaction();
                try {
                    List<String> workSpecIdsToCancel =
                            workDatabase.workSpecDao().getWorkSpecIdsForTag(tag);
                    for (String workSpecId : workSpecIdsToCancel) {
                        cancelWorkSpec(workManagerImpl, workSpecId);
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }

                // Rescheduling runs after endTransaction, so the schedulers see the committed
                // cancellations.
                if (calculateSchedulerState) {
                    reschedulePendingWork(workManagerImpl);
                }
            }
        };
    }

    public abstract void doWork();

    /**
     * Breadth-first walk from workSpecId through every dependent. It assumes the dependency graph
     * has no cycles. An id reached by several paths is visited once per path.
     */
    public final void cancelRecursively(WorkDatabase workDatabase, String workSpecId) {
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        DependencyDao dependencyDao = workDatabase.dependencyDao();

        LinkedList<String> idsToProcess = new LinkedList<>();
        idsToProcess.add(workSpecId);

        while (!idsToProcess.isEmpty()) {
            String id = idsToProcess.remove();
            WorkState state = workSpecDao.getState(id);
            // Finished work keeps its SUCCEEDED or FAILED state, but its dependents are still
            // cancelled.
            if (state != WorkState.SUCCEEDED && state != WorkState.FAILED) {
                workSpecDao.setState(WorkState.CANCELLED, id);
            }
            idsToProcess.addAll(dependencyDao.getDependentWorkIds(id));
        }
    }

    public void reschedulePendingWork(WorkManagerImpl workManagerImpl) {
        Schedulers.schedule(
                workManagerImpl.getConfiguration(),
                workManagerImpl.getWorkDatabase(),
                workManagerImpl.getSchedulers());
    }

    /**
     * Marks the database first, then stops running work in the processor, then removes the id from
     * every scheduler.
     */
    public void cancelWorkSpec(WorkManagerImpl workManagerImpl, String workSpecId) {
        cancelRecursively(workManagerImpl.getWorkDatabase(), workSpecId);
        workManagerImpl.getProcessor().stopAndCancelWork(workSpecId);

        List<Scheduler> schedulers = workManagerImpl.getSchedulers();
        for (Scheduler scheduler : schedulers) {
            scheduler.cancel(workSpecId);
        }
    }

    @Override
    public void run() {
        // Any Throwable from doWork, including unchecked ones, becomes a Failure state, so mFuture
        // is always completed.
        try {
            doWork();
            mFuture.setState(Operation.SUCCESS);
        } catch (Throwable throwable) {
            mFuture.setState(new Operation.State.Failure(throwable));
        }
    }

}
