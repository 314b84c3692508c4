/*
 * Static helpers that take platform media session objects as plain Object and either check them
 * as, or cast them to, MediaSession.Token or MediaSession.QueueItem.
 */
package unnamed;

import android.media.session.MediaSession;

public class MediaSessionTokenHelper {

    public static Object requireToken(Object obj) {
        if (!(obj instanceof MediaSession.Token)) {
            throw new IllegalArgumentException("token is not a valid MediaSession.Token object");
        }
        return obj;
    }

    public static class QueueItemHelper {
        /**
         * Both queue item helpers cast without checking, so an argument that is not a QueueItem
         * throws ClassCastException.
         */
        public static Object getQueueItemDescription(Object queueItem) {
            return ((MediaSession.QueueItem) queueItem).getDescription();
        }
        public static long getQueueItemId(Object queueItem) {
            return ((MediaSession.QueueItem) queueItem).getQueueId();
        }
    }
}
