/*
 * A mutable list of Request objects carrying group metadata: a handler, a tag, a priority,
 * listeners and an id drawn from a process-wide counter. The List methods forward to the backing
 * requests list. Task and result building go to static Request helpers that receive the whole
 * group. getTasks and toResult are final entry points to the overridable buildTasks and
 * buildResult.
 */
package unnamed;

import android.os.Handler;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestGroup extends AbstractList<Request> {

    public static AtomicInteger idCounter = new AtomicInteger();
    public List<Request> requests = new ArrayList<>();
    public Handler handler;
    public String tag;
    public int priority = 0;
    /**
     * Assigned once per instance; the atomic counter keeps ids distinct across threads, and the
     * first group gets "1".
     */
    public final String groupId = Integer.valueOf(idCounter.incrementAndGet()).toString();
    public List<GroupListener> listeners = new ArrayList<>();

    public static interface GroupListener {
        void onGroupFinished(RequestGroup requestGroup);
    }

    public static interface ProgressListener extends GroupListener {
        void onGroupProgress(RequestGroup requestGroup, long current, long max);
    }



    public RequestGroup() {
        this.requests = new ArrayList<Request>();
    }

    public RequestGroup(Request... requestArr) {
        // Arrays.asList is fixed-size and backed by the array, so add, remove and clear on such a
        // group throw UnsupportedOperationException, while set writes through to the caller's
        // array.
        this.requests = Arrays.asList(requestArr);
    }

    public RequestGroup(Collection<Request> collection) {
        // The collection is copied, so later changes to it don't reach the group.
        this.requests = new ArrayList(collection);
    }

    public final List<Task2> getTasks() {
        return buildTasks();
    }

    public List<Task2> buildTasks() {
        return Request.createTasks(this);
    }

    public final Result2 toResult() {
        return buildResult();
    }

    public Result2 buildResult() {
        return Request.createResult(this);
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final String getTag() {
        return this.tag;
    }


    public final Handler getHandler() {
        return this.handler;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final List<Request> getRequests() {
        return this.requests;
    }

    public int getPriority() {
        return priority;
    }


    public void addListener(GroupListener listener) {
        // A listener equal to one already present is ignored, so adding it twice keeps one entry.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final List<GroupListener> getListeners() {
        return this.listeners;
    }

    public final void add(int i, Request request) {
        requests.add(i, request);
    }

    public final boolean add(Request request) {
        return requests.add(request);
    }

    public final void clear() {
        requests.clear();
    }

    public final Request get(int i) {
        return requests.get(i);
    }

    public final Request set(int i, Request request) {
        return requests.set(i, request);
    }

    public final Request remove(int i) {
        return requests.remove(i);
    }

    public final int size() {
        return requests.size();
    }

}
