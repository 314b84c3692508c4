/*
 * Contract for tracking and removing requests and reporting whether tracking is paused.
 */
package unnamed;

public interface RequestTracker {

    boolean isPaused();

    boolean removeRequest(Request request);

    boolean canUpdate(Request request);

    void track(Request request);

}
