/*
 * Returns the extras Bundle of an object that must be a PlaybackState.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

public class PlaybackStateExtras {

    
    /**
     * The argument is cast directly, so any other object type throws ClassCastException.
     */
    public static Bundle getPlaybackExtras(Object obj){
        return ((PlaybackState) obj).getExtras();
    }
}
