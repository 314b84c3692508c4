/*
 * Abstract lifecycle that observers attach to and whose current State can be queried. Event names
 * the transitions and State names the stages.
 */
package unnamed;

import android.arch.lifecycle.LifecycleObserver;

public abstract class Lifecycle {

    public abstract void addObserver(LifecycleObserver observer);

    public abstract void removeObserver(LifecycleObserver observer);

    public abstract State getCurrentState();

    public enum Event {

        ON_CREATE,

        ON_START,

        ON_RESUME,

        ON_PAUSE,

        ON_STOP,

        ON_DESTROY,

        ON_ANY
    }

    public enum State {

        DESTROYED,

        INITIALIZED,

        CREATED,

        STARTED,

        RESUMED;


        /**
         * Compares declaration order, so RESUMED.isAtLeast(STARTED) is true and
         * CREATED.isAtLeast(STARTED) is false.
         */
        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
