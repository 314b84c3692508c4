/*
 * Holds one process-wide static boolean, false until set directly, that isEnabled reads.
 */
package unnamed;

public class FlagHolder {

    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
