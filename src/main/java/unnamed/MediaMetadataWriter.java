package unnamed;

import android.media.MediaMetadata;
import android.os.Parcel;

/**
 * Helper util class to write {@link MediaMetadata} to {@link Parcel} objects.
 */
public class MediaMetadataWriter {
  /**
   * metadata must be a MediaMetadata, or the cast throws ClassCastException.
   */
  public static void writeMetadataToParcel(Object metadata, Parcel dest, int flags) {
    ((MediaMetadata) metadata).writeToParcel(dest, flags);
  }
}
