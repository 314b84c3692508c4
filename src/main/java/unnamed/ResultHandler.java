package unnamed;

import android.content.Intent;

import com.facebook.internal.d;

/**
 * Interface for objects that wish to receive activity results.
 */
public interface ResultHandler {

    /**
     * Delegates onActivityResult calls to the ResultHandler object.
     *
     * @param requestCode The request code.
     * @param resultCode The result code.
     * @param data An Intent object.
     * @return True if the ResultHandler handled the result; false otherwise.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Each create() call returns a new handler, so two callers never share one instance or its
     * results.
     */
    class Factory {
        /**
         * Creates a new instance of ResultHandler.
         *
         * @return ResultHandler instance.
         */
        public static ResultHandler create() {
            return new d();
        }
    }
}
