/*
 * Throws AssertionError with the given name in its message when the value is null; otherwise does
 * nothing.
 */
package unnamed;

public class Preconditions {

    public static <T> void checkNotNull(T instance, String name) {
        if (instance == null) {
            throw new AssertionError(name + " can't be null.");
        }
    }

}
