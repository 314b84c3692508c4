/*
 * Extends BaseListener with a way to register an InitiationListener.
 */
package unnamed;

public interface AdapterListener extends BaseListener {
    void addListener(InitiationListener listener);
}
