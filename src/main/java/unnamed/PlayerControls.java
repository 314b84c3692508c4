/*
 * Declares setters for playback state and a close call that an implementing control surface must
 * provide.
 */
package unnamed;

public interface PlayerControls {
    void close();

    void setDuration(int duration);

    void setMuted(boolean muted);

    void setPlaying(boolean playing);

    void setProgress(int progress);

    void setVolume(float volume);
}
