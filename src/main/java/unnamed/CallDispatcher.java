/*
 * Keeps the calls that are in flight in one deque, with adding and removing synchronized on the
 * instance; removing a call that was never added throws AssertionError.
 */
package unnamed;

import com.squareup.okhttp.Call;

import java.util.ArrayDeque;
import java.util.Deque;

public final class CallDispatcher {

    public final Deque<Call> runningCalls = new ArrayDeque<>();

    public CallDispatcher() {
        new ArrayDeque<>();
        new ArrayDeque<>();
    }

    public synchronized void addRunning(Call call) {
        runningCalls.add(call);
    }

    public synchronized void removeRunning(Call call) {
        if (!runningCalls.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }
}
