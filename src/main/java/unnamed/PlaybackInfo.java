/*
 * Declares read-only playback state: duration, source range, enabled and playing flags, and
 * timestamps by sequence number.
 */
package unnamed;

public interface PlaybackInfo {
    long getDuration();

    ValueRange getSource();

    boolean isEnabled();

    boolean isPlaying();

    long getTimestamp(int seqNumber);

}
