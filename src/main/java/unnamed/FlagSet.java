/*
 * Holds three immutable boolean flags, each fixed once by the constructor and read directly
 * through its public final field.
 */
package unnamed;

public class FlagSet {

    public final boolean allowed;

    public final boolean verified;

    public final boolean pending;

    // sceneChanged is accepted but not stored
    public FlagSet(boolean allowed, boolean sceneChanged, boolean verified, boolean pending) {
        this.allowed = allowed;
        this.verified = verified;
        this.pending = pending;
    }
}
