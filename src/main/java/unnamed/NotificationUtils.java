/*
 * Turns JSON arrays, files, resources and drawables into the values and bitmaps a notification
 * uses. Every file or parse failure is logged through Logger and becomes null, so each caller must
 * check for null. saveBitmap writes PNGs into a per-notification cache folder and returns their
 * paths, and loadBitmap or loadCarouselImage reads them back by path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import in.mitenex.library.echoNotifications.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONArray;

/**
 * Images and values for the echo notifications: a notification's images are kept as files in the
 * cache folder "notification<id>", which NotificationHandler deletes once the notification is
 * done.
 */
public class NotificationUtils {

    /**
     * Tag under which Logger records the exceptions caught below.
     */
    public static final String TAG = "NotificationUtils";

    /**
     * The vibrate pattern in ms, e.g. [0, 300, 200, 300]; null when the array is not one.
     */
    public static long[] parseVibratePattern(JSONArray array) {
        try {
            // A null array, or any element that is not a number, throws into the catch, so the
            // result is null rather than a partly filled pattern. An empty array gives a
            // zero-length pattern, not null.
            long[] pattern = new long[array.length()];
            for (int i = 0; i < pattern.length; i++) {
                pattern[i] = array.getLong(i);
            }
            return pattern;
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return null;
        }
    }

    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            // decodeStream returns null without throwing when the file is not an image, so that
            // null is passed on without a log entry.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return null;
        }
    }

    public static Bitmap loadCarouselImage(String path) {
        return loadBitmap(path);
    }

    /**
     * Stores the bitmap as a PNG in the notification's cache folder; returns its path, or null.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int notificationId) {
        try {
            // The leading slash still makes a child of the cache directory, e.g. notificationId 7
            // gives the folder notification7 inside it.
            File folder = new File(context.getCacheDir(), "/notification" + notificationId);
            // Only a folder that is missing and cannot be created gives null here, and this case
            // is not logged.
            if (!folder.exists() && !folder.mkdirs()) {
                return null;
            }
            // Naming by System.nanoTime keeps several images saved for the same notification from
            // overwriting one another.
            File file = new File(folder, System.nanoTime() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless and ignores the quality argument. A null bitmap throws here, and the
            // catch turns that into null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return null;
        }
    }

    public static String prepareCarouselImage(Context context, Bitmap bitmap, int notificationId) {
        // A null bitmap gives null without touching the disk or the log.
        return bitmap != null ? saveBitmap(context, bitmap, notificationId) : null;
    }

    public static Bitmap decodeResource(Context context, int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        // decodeResource gives null for resources that are not bitmaps, such as XML drawables, and
        // those are then rendered through their Drawable.
        return bitmap != null ? bitmap : bitmapFromDrawable(context, context.getResources().getDrawable(resourceId));
    }

    public static Bitmap bitmapFromDrawable(Context context, Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's own bitmap is returned as is, not copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1.
        // Clamping turns -1 into 1, so such a drawable yields a 1×1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getString(Context context, int resourceId) {
        return context.getString(resourceId);
    }
}
