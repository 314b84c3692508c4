/*
 * Loads bitmaps from URLs on one background thread and shows them in ImageViews on the UI thread.
 * The thread waits on taskQueue.linkedList, takes the head request and fetches it through
 * getBitmap. That fetch goes straight to the network, or through a disk cache file when
 * diskCacheEnabled is set. The result is optionally scaled and rounded, trimmed when cropSize is
 * positive, and stored in memoryCache. It is then posted in an ImageSetter only when the view's
 * tag still equals the URL. The public size, radius and crop fields are read by both threads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedList;

public class ImageLoader2 {

    /**
     * Keyed by request URL; the loader thread and ImageSetter both write it inside
     * synchronized(memoryCache).
     */
    public HashMap<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
    /**
     * A zero value turns each option off: cornerRadius above 0 rounds corners, cropSize above 0
     * trims margins, and maxWidth and maxHeight both above 0 replace the display size as the
     * sampling target.
     */
    public int placeholderResId, cornerRadius, maxHeight, cropSize, maxWidth;
    public boolean diskCacheEnabled;
    public Context context;
    /**
     * Only read when diskCacheEnabled is true; the constructor does not set it.
     */
    public File cacheDir;
    public TaskQueue taskQueue;


    public ImageLoader2(Context context) {
        diskCacheEnabled = false;
        taskQueue = new TaskQueue();
        cornerRadius=0;
        maxWidth=0;
        maxHeight=0;
        cropSize=0;
        // The thread starts in the constructor and runs until it is interrupted.
        LoaderThread loaderThread = new LoaderThread();
        this.context = context;
        loaderThread.start();
    }

    public class LoaderThread extends Thread {
        public void run() {
            try {
                while (true) {
                    // Code that adds a request must call notify on linkedList while holding its
                    // lock, or this wait never returns.
                    synchronized (taskQueue.linkedList) {
                        if (taskQueue.linkedList.size() == 0) {
                            taskQueue.linkedList.wait();
                        }
                    }
                    // Size is checked again after waking, so a wakeup with an empty list just
                    // loops.
                    if (taskQueue.linkedList.size() != 0) {

                        LoadRequest loadRequest;
                        synchronized (taskQueue.linkedList) {
                            loadRequest = (LoadRequest) taskQueue.take();
                        }

                        Bitmap bmp = getBitmap(loadRequest.url);
                        if (bmp != null) {
                            if (cornerRadius > 0) {
                                // The view's layout width and height must be positive pixel sizes,
                                // because createScaledBitmap rejects non-positive dimensions.
                                Bitmap tmpBmp = Bitmap.createScaledBitmap(bmp, loadRequest.iView.getLayoutParams().width, loadRequest.iView.getLayoutParams().height, true);
                                bmp = toRoundedCorners(tmpBmp, cornerRadius);
                            }
                            int width = bmp.getWidth();
                            int height = bmp.getHeight();
                            // For a 200x150 bitmap, left is 10 and top is 10, so the crop keeps
                            // 180x130 starting at (10,10); cropSize only switches trimming on and
                            // does not set the margins.
                            int left = width / 20;
                            int top = bmp.getHeight() / 15;
                            if (cropSize > 0) {
                                bmp = Bitmap.createBitmap(bmp, left, top, width - 2 * left, height - 2 * top);
                            }

                            synchronized (memoryCache) {
                                memoryCache.put(loadRequest.url, bmp);
                            }

                        }

                        Object tag = loadRequest.iView.getTag();

                        // Drops results for views whose tag now names another URL; the tag must be
                        // a String for the cast.
                        if (tag != null && ((String) tag).equals(loadRequest.url)) {
                            ImageSetter imageSetter = new ImageSetter(bmp, loadRequest.iView, loadRequest.url);
                            // The view's context must be an Activity to reach runOnUiThread.
                            Activity activity = (Activity)loadRequest.iView.getContext();
                            activity.runOnUiThread(imageSetter);
                        }
                    }

                    // Thread.interrupted clears the flag while checking it, and the loop ends
                    // after the current request.
                    if (Thread.interrupted())
                        break;
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Runs on the UI thread. When cornerRadius is positive it scales and rounds the bitmap again
     * and recaches it. A null bitmap shows the placeholder resource instead, and any exception is
     * swallowed.
     */
    public class ImageSetter implements Runnable {
        public Bitmap mBmp;
        public ImageView iView;
        public String url;

        public ImageSetter(Bitmap bmp, ImageView v, String url) {
            mBmp = bmp;
            iView = v;
            this.url = url;
        }

        public void run() {
            try {
                if (mBmp != null) {
                    if (cornerRadius > 0) {
                        mBmp = Bitmap.createScaledBitmap(mBmp, iView.getLayoutParams().width, iView.getLayoutParams().height, true);
                        mBmp = toRoundedCorners(mBmp, cornerRadius);
                        synchronized (memoryCache) {
                            memoryCache.put(url, mBmp);
                        }
                    }

                    iView.setImageBitmap(mBmp);
                } else {
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),  placeholderResId);
                    if (cornerRadius > 0) {
                        bmp = toRoundedCorners(bmp, cornerRadius);
                    }
                    iView.setImageBitmap(bmp);
                    // Without rounding, the decoded placeholder is replaced by setting the
                    // resource directly; with rounding, the rounded bitmap stays.
                    if (cornerRadius <= 0) {
                        iView.setImageResource( placeholderResId);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Decodes directly from the network, or from the disk cache when enabled,
     * downloading into the cache first when the file is missing.
     */
    public final Bitmap getBitmap(String url) {
        try {
            if (!diskCacheEnabled)
                return decodeUrlStream(url);

            // The cache file name is the decimal form of the URL's hashCode.
            String name = String.valueOf(url.hashCode());
            File f = new File(cacheDir, name);

            Bitmap b;


            // A missing file makes decodeSampledFile return null, which leads to the download
            // below.
            b = decodeSampledFile(f);
            if (b != null)
                return b;


            String netUrl = StringChecks.normalizeUrl(url);
            URL imageUrl = new URL(netUrl);
            InputStream inStr = imageUrl.openStream();
            try {
                OutputStream os = new FileOutputStream(f);
                try {
                    copyStream(inStr, os);
                } catch (RuntimeException e) {
                    f.delete();
                    throw e;
                } finally {
                    os.close();
                }
            } finally {
                closeQuietly(inStr);
            }
            return decodeSampledFile(f);

        } catch (Exception e) {
            return null;
        }

    }

    public class LoadRequest {
        public String url;
        public ImageView iView;
    }

    public class TaskQueue {
        public LinkedList<LoadRequest> linkedList;

        public TaskQueue() {
            linkedList = new LinkedList<LoadRequest>();
        }

        /**
         * Returns the head and removes it, or returns null when the list is empty because the
         * exception from get(0) is swallowed.
         */
        public Object take() {
            Object o = null;
            try {
                o = linkedList.get(0);
                linkedList.remove(0);
            } catch (Exception e) {
            }
            return o;
        }

    }

    /**
     * Decodes twice: first only the bounds to learn the image size, then the pixels with a sample
     * size for the target. Any failure other than a missing file propagates to the caller.
     */
    public Bitmap decodeSampledFile(File f) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            FileInputStream boundsIn = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(boundsIn, null, opts);
            } finally {
                closeQuietly(boundsIn);
            }

            // The target is maxWidth by maxHeight when both are set, otherwise the display size,
            // which needs the context to be an Activity.
            int inSampleSize=0;
            if (maxWidth > 0 && maxHeight > 0) {
                inSampleSize = calculateInSampleSize(opts, maxWidth, maxHeight);
            } else {
                Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
                inSampleSize = calculateInSampleSize(opts, display.getWidth(), display.getHeight());
            }
            BitmapFactory.Options opt2 = new BitmapFactory.Options();
            opt2.inSampleSize = inSampleSize;
            opt2.inJustDecodeBounds = false;
            FileInputStream in = new FileInputStream(f);
            Bitmap b;
            try {
                b = BitmapFactory.decodeStream(in, null, opt2);
            } finally {
                closeQuietly(in);
            }
            return b;
        } catch (FileNotFoundException e) {}
        return null;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
        }
    }

    /**
     * Divides the shorter image side by the matching target side and rounds. For 4000x3000 against
     * 1080x1920, width exceeds the target, so round(3000/1920) = round(1.56) = 2. Results of 0 or
     * 1 both decode at full size in BitmapFactory.
     */
    public final int calculateInSampleSize(BitmapFactory.Options o, int reqWidth, int reqHeight)     {
        int height = o.outHeight;
        int width = o.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if(width>height){
                inSampleSize = Math.round((float)height / (float)reqHeight);
            }else{
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }
        return inSampleSize;
    }

    public final Bitmap decodeUrlStream(String imageUrl) {
        Bitmap b = null;
        try {
            // A getContent result that is not an InputStream causes a ClassCastException, which is
            // caught below, so the method returns null.
            InputStream inputStream = (InputStream) openUrlContent(imageUrl);
            try {
                b = BitmapFactory.decodeStream(inputStream);
            } finally {
                closeQuietly(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }


    public final Object openUrlContent(String urlStr) throws IOException {
        String netUrl = StringChecks.normalizeUrl(urlStr);
        URL url = new URL(netUrl);
        URLConnection con = url.openConnection();
        // Timeouts are in milliseconds: 60 s to read and 120 s to connect.
        con.setReadTimeout(60000); // 60 Seconds
        con.setConnectTimeout(120000);

        return con.getContent();

    }

    /**
     * Copies in 1024-byte chunks until read returns -1 and closes neither stream. Any failure is
     * rethrown as a RuntimeException, which getBitmap catches to delete the partial file.
     */
    public final void copyStream(InputStream is, OutputStream os) {
        final int buffer_size = 1024;
        try {
            byte[] bytes = new byte[buffer_size];
            for (;;) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Draws an opaque white rounded rect on a transparent ARGB_8888 canvas, then draws the source
     * with SRC_IN so only pixels inside that shape keep the source. cornerDips is used directly as
     * the pixel radius. Null input or a drawing failure returns null.
     */
    public Bitmap toRoundedCorners(Bitmap bitmap, int cornerDips) {
        Bitmap output = null;
        if (bitmap != null) {
            try {
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                final Paint paint = new Paint();
                final Rect rectSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final RectF rectDst = new RectF(rectSrc);
                final float roundPx = cornerDips;

                paint.setAntiAlias(true);

                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xffffffff);
                canvas.drawRoundRect(rectDst, roundPx, roundPx, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, rectSrc, rectSrc, paint);

            } catch (Exception e) {
                Log.e("ImageLoader", "error to create rounded bitmap");
                e.printStackTrace();
            }
        }
        return output;
    }

}
