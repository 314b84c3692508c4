/*
 * Shortens any stack trace longer than maxDepth to exactly maxDepth frames, keeping frames from
 * both ends. A trace of maxDepth frames or fewer is returned as the same array.
 */
package unnamed;

public class StackTraceLimiter implements StackTraceFilter {

    public final int maxDepth;


    public StackTraceLimiter(final int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] truncateStackTrace(final StackTraceElement[] ste) {
        if (ste.length <= maxDepth) {
            return ste;
        }

        // Keeps the first and last frames, dropping the middle
        final StackTraceElement[] truncated = new StackTraceElement[maxDepth];
        // For maxDepth 5 and a trace of 8 frames, tail is 2 and head is 3, so frames 0-2 and 6-7
        // are kept. An odd maxDepth gives the extra frame to the head.
        final int tail = maxDepth / 2;
        final int head = maxDepth - tail;
        System.arraycopy(ste, 0, truncated, 0, head);
        System.arraycopy(ste, ste.length - tail, truncated, head, tail);

        return truncated;
    }
}
