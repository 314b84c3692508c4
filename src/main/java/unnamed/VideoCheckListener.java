/*
 * A callback that receives a video check's boolean result together with the response message it
 * came from.
 */
package unnamed;

import com.ayetstudios.publishersdk.messages.VideoCheckResponseMessage;

public interface VideoCheckListener 
{
	void onVideoCheckResult(boolean result, VideoCheckResponseMessage videoCheckResponseMessage);	
}
