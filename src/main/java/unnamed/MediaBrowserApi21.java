/*
 * Bridges platform subscription callbacks that carry an options bundle to the ChildrenCallback
 * interface. create wraps a ChildrenCallback in CallbackProxy. Each override on the proxy prepares
 * the bundle's class loader, then forwards to onChildrenLoaded2 or onError2.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

/**
 * Wraps browser subscription callbacks that also receive an options bundle.
 */
public class MediaBrowserApi21 {

    /**
     * Returns the proxy as Object; the proxy feeds each result and error to the given
     * ChildrenCallback.
     */
    public static Object create(ChildrenCallback callback) {
        return new CallbackProxy<ChildrenCallback>(callback);
    }

    public interface ChildrenCallback extends BrowserSubscriptions.SubscriptionCallback {
        void onChildrenLoaded2(String parentId, List<?> children, Bundle options);

        void onError2(String parentId, Bundle options);
    }

    public static class CallbackProxy<T extends ChildrenCallback> extends BrowserSubscriptions.SubscriptionCallbackProxy<T> {
        public CallbackProxy(T callback) {
            super(callback);
        }

        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children,
                                     Bundle options) {
            // The options bundle gets a class loader before it is handed on, so the receiver can
            // read its values.
            MediaSessionCompat.ensureClassLoader(options);
            ((ChildrenCallback) callback).onChildrenLoaded2(parentId, children, options);
        }

        @Override
        public void onError(String parentId, Bundle options) {
            MediaSessionCompat.ensureClassLoader(options);
            ((ChildrenCallback) callback).onError2(parentId, options);
        }
    }
}
