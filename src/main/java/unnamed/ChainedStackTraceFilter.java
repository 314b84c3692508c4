/*
 * Runs a stack trace through each filter in array order, stopping once it is no longer than depth,
 * then hands any remaining excess to a StackTraceLimiter built with the same depth.
 */
package unnamed;

public class ChainedStackTraceFilter implements StackTraceFilter {
    public final int depth;
    public final StackTraceFilter[] filters;
    public final StackTraceLimiter limiter;

    public ChainedStackTraceFilter(int depth, StackTraceFilter... filters) {
        this.depth = depth;
        this.filters = filters;
        this.limiter = new StackTraceLimiter(depth);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stackTrace) {
        // A trace already within depth comes back as is, and no filter runs.
        if (stackTrace.length <= depth) {
            return stackTrace;
        }

        StackTraceElement[] currentTrace = stackTrace;
        for (StackTraceFilter filter : filters) {
            if (currentTrace.length <= depth) {
                break;
            }
            currentTrace = filter.filter(currentTrace);
        }

        return (currentTrace.length <= depth ? currentTrace : limiter.truncateStackTrace(currentTrace));
    }
}
