/*
 * Checks a video for a publisher on a background thread. doInBackground calls checkVideo, which
 * requests the Video/videoCheck path for both ids and parses the JSON reply into response.
 * onPostExecute then hands the Boolean result and that response to the listener on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.ayetstudios.publishersdk.messages.VideoCheckResponseMessage;

public class VideoCheckTask extends AsyncTask {
    public Context context;
    public VideoCheckResponseMessage response = null;
    public VideoCheckListener listener = null;
    public String publisherId = "";
    public String videoId = "";

    public VideoCheckTask(Context context, String publisherId, String videoId) {
        this.context = context;
        this.publisherId = publisherId;
        this.videoId = videoId;
    }

    /**
     * Needs exactly one listener; any other count returns false before one is stored, so
     * notifyResult finds no listener and nothing is reported. A null reply or any exception also
     * yields false, leaving response null.
     */
    public Boolean checkVideo(VideoCheckListener...videoCheckListenerArr)
    {
        if (videoCheckListenerArr.length != 1)
            return false;
        listener = videoCheckListenerArr[0];

        try
        {
            String apiResponse = ApiClient.request(context, "Video/videoCheck/" + publisherId + "/" + videoId, "");
            if (apiResponse == null)
                return false;
            response = new JsonParser2().fromJson(apiResponse, VideoCheckResponseMessage.class);

            return true;
        }
        catch (Exception ex)
        {
        }

        return false;
    }

    public void notifyResult(Boolean result){
        if (listener != null) {
            listener.onVideoCheckResult(result, response);
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return checkVideo((VideoCheckListener[]) objects);
    }

    @Override
    public void onPostExecute(Object o) {
        notifyResult((Boolean) o);
    }
}
