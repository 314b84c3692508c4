/*
 * Downloads an image over HTTP on whatever thread runs it, decodes it, and posts the result
 * through the given handler wrapped in a BitmapDeliveryTask, so the callback runs on the handler's
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoadTask implements Runnable {
    public final Handler handler;
    public final String url;
    public final BitmapCallback callback;

    public BitmapLoadTask(NetworkClient networkClient, String url, Handler handler, BitmapCallback callback) {
        this.url = url;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection httpUrlConnection = null;
        try {
            URL uri = new URL(url);
            httpUrlConnection = (HttpURLConnection) uri.openConnection();

            // Only a 200 response is decoded; any other status or any exception ends the task
            // without calling the callback.
            if (200 == httpUrlConnection.getResponseCode()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                final Bitmap bitmap;
                InputStream inputStream = httpUrlConnection.getInputStream();
                try {
                    // decodeStream returns null when the bytes cannot be decoded, and that null is
                    // still delivered.
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } finally {
                    inputStream.close();
                }
                handler.post(new BitmapDeliveryTask(this, bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is released even when opening, reading or decoding threw.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
    }
}
