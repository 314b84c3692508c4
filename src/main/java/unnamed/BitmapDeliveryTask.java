/*
 * Runnable that passes a bitmap to the owning load task's callback, on whichever thread processes
 * the handler it is posted to.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapDeliveryTask implements Runnable {
    public final Bitmap bitmap;
    public final BitmapLoadTask loadTask;

    public BitmapDeliveryTask(BitmapLoadTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loadTask.callback.onBitmapLoaded(bitmap);
    }
}
