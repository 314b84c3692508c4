package unnamed;

import android.util.Log;

/**
 * handleResponse is final, so every subclass parses before it delivers.
 */
public abstract class BaseResponseController extends BaseController {

    @Override
    public final void handleResponse(NetworkResultHolder response) {
        /*
         * If the response carries binary data, parse it first. A failure while
         * parsing marks the response as unsuccessful.
         */
        if (response.getData() instanceof byte[]) {
            try {
                this.parseResponse(response);
            } catch (Exception e) {
                Log.i("OmgBaseController", "parseResponse()");
                // A failed parse still delivers the response, with the flag cleared, so the screen
                // sees the failure.
                response.setFlag(false);
            }
        }

        sendResponseToScreen2(response);
    }

    /**
     * Delivers the response to the screen on the UI thread.
     *
     * @param response
     */
    public final void sendResponseToScreen2(final NetworkResultHolder response) {
        // Delivery always hops to the UI thread. Anything the screen throws is logged there and
        // never escapes the runnable.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    getScreen().onResponse(response);
                } catch (Throwable e) {
                    Log.e("OmgBaseController", "sendResponseToScreen()", e);
                }
            }
        });
    }
}
