package unnamed;

import com.ayetstudios.publishersdk.messages.SdkUserData;

/**
 * Callback for user data results.
 */
public interface UserDataCallback {
    /**
     * Callback for when user data operation is finished.
     *
     * @param success whether the operation succeeded
     * @param data the user data
     */
    void onUserDataResult(boolean success, SdkUserData data);
}
