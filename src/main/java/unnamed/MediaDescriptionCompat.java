/*
 * Adapts untyped objects to platform media description calls by casting each Object argument, so
 * an argument of the wrong type throws ClassCastException.
 */
package unnamed;

import android.media.MediaDescription;
import android.net.Uri;

public class MediaDescriptionCompat
{
    public static Uri getMediaUri(final Object o) {
        return ((MediaDescription)o).getMediaUri();
    }

    public static class Api23Impl
    {
        public static void setMediaUri(final Object o, final Uri mediaUri) {
            ((MediaDescription.Builder)o).setMediaUri(mediaUri);
        }
    }
}
