/*
 * Turns a Volley request's success and error callbacks into a blocking Future. The callbacks store
 * the outcome and wake threads waiting on this object, and get waits until an outcome arrives or
 * the timeout ends. A stored error is rethrown as ExecutionException ahead of any result, and
 * cancel does nothing until task is set.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResultFuture<T> implements Future<T>, Result.SuccessCallback<T>, Result.ErrorCallback {
    public VolleyError exception;
    public T result;
    public boolean done = false;
    public Request<?> task;

    public static <E> ResultFuture<E> create() {
        return new ResultFuture<E>();
    }

    /**
     * A null timeout waits with no limit, and zero or less does not wait at all. The state is
     * checked only once after a single wait, so waking without an outcome ends in
     * TimeoutException.
     */
    public final synchronized T awaitResult(Long msTimeout)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (exception != null) {
            throw new ExecutionException(exception);
        } else if (done) {
            return result;
        } else {
            if (msTimeout != null) {
                if (msTimeout > 0) {
                    wait(msTimeout);
                }
            } else {
                wait(0);
            }
            if (exception != null) {
                throw new ExecutionException(exception);
            } else if (done) {
                return result;
            } else {
                throw new TimeoutException();
            }
        }
    }

    @Override
    public synchronized void onSuccess(T result) {
        done = true;
        this.result = result;
        notifyAll();
    }

    @Override
    public synchronized void onError(VolleyError exception) {
        this.exception = exception;
        notifyAll();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (task == null) {
            return false;
        } else if (!isDone()) {
            task.cancel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return awaitResult(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException,
            TimeoutException {
        // The timeout is converted to milliseconds, so anything under one millisecond becomes 0
        // and does not wait.
        return awaitResult(TimeUnit.MILLISECONDS.convert(l, timeUnit));
    }

    @Override
    public boolean isCancelled() {
        if (task == null) {
            return false;
        } else {
            return task.isCanceled();
        }
    }

    @Override
    public synchronized boolean isDone() {
        return done || exception != null || isCancelled();
    }
}
