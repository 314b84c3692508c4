package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A canned request for getting an image at a given URL and calling
 * back with a decoded Bitmap.
 */
public class ImageRequest extends Request<Bitmap> {

    /** Retry policy settings for image requests */
    private static final int IMAGE_TIMEOUT_MS = 1000;

    /**
     * With the 1000 ms timeout and 2f multiplier, these are handed to RetryPolicy in the
     * constructor, so every ImageRequest starts with the same three values.
     */
    private static final int IMAGE_MAX_RETRIES = 2;

    private static final float IMAGE_BACKOFF_MULT = 2f;

    public final Response2.Listener<Bitmap> listener;
    public final Bitmap.Config config;
    public final int maxWidth;
    public final int maxHeight;

    /** Decoding lock so that we don't decode more than one image at a time (to avoid OOM's) */
    public static final Object sDecodeLock = new Object();

    /**
     * Creates a new image request, decoding to a maximum specified width and
     * height. If both width and height are zero, the image will be decoded to
     * its natural size. If one of the two is nonzero, that dimension will be
     * clamped and the other one will be set to preserve the image's aspect
     * ratio. If both width and height are nonzero, the image will be decoded to
     * be fit in the rectangle of dimensions width x height while keeping its
     * aspect ratio.
     * 
     * @param url URL of the image
     * @param listener Listener to receive the decoded bitmap
     * @param maxWidth Maximum width to decode this bitmap to, or zero for none
     * @param maxHeight Maximum height to decode this bitmap to, or zero for
     *            none
     * @param decodeConfig Format to decode the bitmap to
     * @param errorListener Error listener
     */
    public ImageRequest(String url, Response2.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, Response2.ErrorListener errorListener) {
        super(0, url, errorListener);
        setRetryPolicy(
                new RetryPolicy(IMAGE_TIMEOUT_MS, IMAGE_MAX_RETRIES, IMAGE_BACKOFF_MULT));
        this.listener = listener;
        this.config = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    /**
     * The real guts of parseNetworkResponse. Broken out for readability.
     */
    public final Response2<Bitmap> decodeResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap = null;
        // Both limits zero: a single decode at natural size, with no bounds pass or sampling.
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = config;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        } else {
            // If we have to resize this image, first get the natural bounds.
            decodeOptions.inJustDecodeBounds = true;
            // Bounds-only pass: it allocates no pixels and only fills outWidth and outHeight, so
            // the full image is never decoded just to learn its size.
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // Then compute the dimensions we would ideally like to decode to.
            int desiredWidth = getResizedDimension(maxWidth, maxHeight, 
                    actualWidth, actualHeight);
            // Same helper with the arguments swapped, so height is the primary side. For example,
            // max 300x300 with actual 1000x800 gives 300 by 240.
            int desiredHeight = getResizedDimension(maxHeight, maxWidth, 
                    actualHeight, actualWidth);

            // Decode to the nearest power of two scaling factor.
            decodeOptions.inJustDecodeBounds = false;
            // Sampling only shrinks by powers of two, so the result can still exceed the target;
            // the check below finishes the job. 1000x800 to 300x240 samples by 2, decoding about
            // 500x400.
            decodeOptions.inSampleSize = 
                    calculateInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);

            // If necessary, scale down to the maximal acceptable size.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                // Reached only when a side exceeds the target, so the scaled bitmap has new
                // dimensions and is a separate object; recycling frees the intermediate pixels.
                bitmap = Bitmap.createScaledBitmap(tempBitmap,
                        desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }

        // Null when the bytes could not be decoded in either branch; this becomes an error instead
        // of delivering null.
        if (bitmap == null) {
            return Response2.error(new VolleyError(response));
        } else {
            return Response2.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * Returns the largest power-of-two divisor for use in downscaling a bitmap
     * that will not result in the scaling past the desired dimensions.
     * 
     * @param actualWidth Actual width of the bitmap
     * @param actualHeight Actual height of the bitmap
     * @param desiredWidth Desired width of the bitmap
     * @param desiredHeight Desired height of the bitmap
     */
    public static int calculateInSampleSize(int actualWidth, int actualHeight, int desiredWidth,
            int desiredHeight) {
        // Find the largest power-of-2 factor that is <= to the scale factor.
        // (Powers of 2 are used for efficient scaling by BitmapFactory.)
        double widthScale = (double) actualWidth / (double) desiredWidth;
        double heightScale = (double) actualHeight / (double) desiredHeight;
        // The smaller ratio keeps both sides at or above the desired size. For example, 1000x800
        // to 300x300 gives 3.33 and 2.67, so the result is 2.
        double scaleFactor = Math.min(widthScale, heightScale);
        float scale = 1.0f;
        while (scale * 2 <= scaleFactor)
            scale *= 2;
        return (int) scale;
    }
    
    /**
     * Scales one side of a rectangle to fit aspect ratio. 
     * 
     * @param maxPrimary Maximum size of the primary dimension (i.e. width for
     *        max width), or zero to maintain aspect ratio with secondary
     *        dimension
     * @param maxSecondary Maximum size of the secondary dimension, or zero to
     *        maintain aspect ratio with primary dimension
     * @param actualPrimary Actual size of the primary dimension
     * @param actualSecondary Actual size of the secondary dimension
     */
    public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
            int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            // Example: maxSecondary 200 with actual 1000 by 800 gives ratio 0.25, so 250 is
            // returned.
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        if (maxSecondary == 0) {
            // Only primary is limited: it is returned unchanged. The matching call for the other
            // side takes the branch above and keeps the aspect ratio.
            return maxPrimary;
        }

        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        // Primary stays at its max unless that pushes secondary past its limit. For example, 300
        // with actual 800x1000 gives ratio 1.25; 375 > 300, so the result is 240.
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    @Override
    public Response2<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Serialize all decode on a global lock to reduce concurrent heap usage.
        synchronized (sDecodeLock) {
            try {
                return decodeResponse(response);
            } catch (OutOfMemoryError e) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response2.error(new VolleyError(e));
            }
        }
    }

    @Override
    public void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}
