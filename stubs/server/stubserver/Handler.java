// Part of the stand-in for the app's REST server: one route's code.
package stubserver;

/**
 * Answers one request. The returned object is written as JSON with status 200, unless it is a
 * {@link Reply}, which carries its own status.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request request) throws Exception;
}
