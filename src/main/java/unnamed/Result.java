package unnamed;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

/**
 * Holds either a value with its cache entry or an error.
 */
public class Result<T> {

    /**
     * Callback interface for delivering values.
     */
    public interface SuccessCallback<T> {
        /**
         * Called with the delivered value.
         */
        void onSuccess(T response);
    }

    /**
     * Callback interface for delivering errors.
     */
    public interface ErrorCallback {
        /**
         * Called with the error that occurred.
         */
        void onError(VolleyError error);
    }

    /** Returns a successful result containing the given value. */
    public static <T> Result<T> success(T result, Cache.Entry cacheEntry) {
        return new Result<T>(result, cacheEntry);
    }

    /**
     * Returns a failed result containing the given error.
     */
    public static <T> Result<T> failure(VolleyError error) {
        return new Result<T>(error);
    }

    /** The value, or null in the case of error. */
    public final T value;

    /** Cache entry for this value, or null in the case of error. */
    public final Cache.Entry metadata;

    /** The error, or null on success. */
    public final VolleyError error;

    /**
     * Starts false in both constructors and is not changed in this class.
     */
    public boolean delivered;

    /** Returns whether this result is successful. */
    public boolean isSuccess() {
        // Success means only that error is null, so a result built with a null error counts as
        // success.
        return error == null;
    }


    /**
     * The value may be null here too, so test isSuccess() rather than value to tell success from
     * failure.
     */
    public Result(T value, Cache.Entry metadata) {
        this.delivered = false;
        this.value = value;
        this.metadata = metadata;
        this.error = null;
    }

    public Result(VolleyError error) {
        this.delivered = false;
        this.value = null;
        this.metadata = null;
        this.error = error;
    }
}
