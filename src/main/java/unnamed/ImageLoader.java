package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Coalesces image loads by cache key: one network request per key, shared by every container
 * waiting on it, with finished results delivered together after a short delay on the main thread.
 */
public class ImageLoader {

    public final NetworkRequestQueue requestQueue;
    /**
     * Milliseconds that finished responses are held before delivery, so a response arriving within
     * this window goes out in the same run.
     */
    public int batchDelay = 100;

    public final ImageCache cache;

    public final HashMap<String, Batch> inFlightRequests = new HashMap<String, Batch>();
    /**
     * Finished batches waiting for the delayed delivery run, keyed by cache key; the run empties
     * this map.
     */
    public final HashMap<String, Batch> pendingResponses = new HashMap<String, Batch>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null while a delivery run is scheduled, so later responses join that run instead of
     * posting another.
     */
    public Runnable clearRunnable;

    public ImageLoader(NetworkRequestQueue requestQueue, ImageCache cache) {
        this.requestQueue = requestQueue;
        this.cache = cache;
    }


    public static interface ImageListener extends Networking.ErrorListener {
        public void onResponse(ImageContainer response, boolean isImmediate);
    }


    public static interface ImageCache {
        public Bitmap getBitmap(String url);
        public void putBitmap(String url, Bitmap bitmap);
    }


    /**
     * Always calls the listener once before returning, with isImmediate true: with the cached
     * bitmap on a hit, or with a null bitmap meaning the caller should show its default image. The
     * network result arrives later with isImmediate false.
     */
    public ImageContainer loadImage(String requestUrl,
            ImageListener imageListener, int maxWidth, int maxHeight) {

        // Ensure that this is being called from the UI thread.
        checkMainThread();

        // The size is part of the key, so the same URL at different maximum sizes is fetched and
        // cached separately.
        final String cacheKey = buildCacheKey(requestUrl, maxWidth, maxHeight);

        // Try to look up the request in the cache of remote images.
        Bitmap cachedBitmap = cache.getBitmap(cacheKey);
        // A cache hit gets a container with no cache key and no listener, so cancelRequest on it
        // does nothing.
        if (cachedBitmap != null) {
            // Return the cached bitmap.
            ImageContainer container = new ImageContainer(cachedBitmap, requestUrl, null, null);
            imageListener.onResponse(container, true);
            return container;
        }

        // The bitmap did not exist in the cache, fetch it!
        ImageContainer imageContainer =
                new ImageContainer(null, requestUrl, cacheKey, imageListener);

        // Update the caller to let them know that they should use the default bitmap.
        imageListener.onResponse(imageContainer, true);

        // Check to see if a request is already in-flight.
        Batch request = inFlightRequests.get(cacheKey);
        // A later caller for the same key shares the running request instead of sending a second
        // one.
        if (request != null) {
            // If it is, add this request to the list of listeners.
            request.addContainer(imageContainer);
            return imageContainer;
        }

        // The request is not already in flight. Send the new request to the network and
        // track it.

        BitmapRequest newRequest = new BitmapRequest(requestUrl,
                new Networking.ResponseListener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        ImageLoader.this.onResponse(cacheKey, response);
                    }
                }, maxWidth, maxHeight,
                Bitmap.Config.RGB_565, new Networking.ErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        onError(cacheKey, error);
                    }
                });

        requestQueue.add(newRequest);

        // Registering the batch under the key is what lets later loads for this key attach to it.
        inFlightRequests.put(cacheKey,
                new Batch(newRequest, imageContainer));
        return imageContainer;
    }

    /**
     * Handler for when an image was successfully loaded.
     *
     * @param cacheKey
     *            The cache key that is associated with the image request.
     * @param response
     *            The bitmap that was returned from the network.
     */
    public final void onResponse(String cacheKey, Bitmap response) {
        // Cache the image that was fetched.
        cache.putBitmap(cacheKey, response);

        // Remove the request from the list of in-flight requests.
        Batch request = inFlightRequests.remove(cacheKey);

        // A null batch means every container cancelled before the result came back; the bitmap is
        // still cached above.
        if (request != null) {
            // Update the response bitmap.
            request.bitmap = response;

            // Send the batched response
            batchResponse(cacheKey, request);
        }
    }

    /**
     * Handler for when an image failed to load.
     *
     * @param cacheKey
     *            The cache key that is associated with the image request.
     */
    public final void onError(String cacheKey, RequestError error) {
        // Remove this request from the list of in-flight requests.
        Batch request = inFlightRequests.remove(cacheKey);

        if ( request != null ) {
            request.setError(error);

            // Send the batched response
            batchResponse(cacheKey, request);
        }
    }

    /**
     * Container object for all of the data surrounding an image request.
     */
    public class ImageContainer {

        /**
         * Bitmap containing the contents of the image.
         */
        public Bitmap bitmap;

        /**
         * The cache key that was associated with the image.
         */
        public final String cacheKey;

        /**
         * The request URL that was specified with this request.
         */
        public final String requestUrl;

        /**
         * The listener to return the image to.
         */
        public final ImageListener listener;

        /**
         * Constructs an ImageContainer object.
         *
         * @param bitmap
         *            The final bitmap (if it exists).
         * @param requestUrl
         *            The requested URL for this container.
         * @param cacheKey
         *            The cache key that identifies the requested URL for this container.
         */
        public ImageContainer(Bitmap bitmap, String requestUrl,
                String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        /**
         * Releases interest in the in-flight request (and cancels it if no one else is listening).
         */
        public void cancelRequest() {
            // Only containers from cache hits have no listener, and those were never put in a
            // batch.
            if (listener == null) {
                return;
            }

            Batch request = inFlightRequests.get(cacheKey);
            if (request != null) {
                // True when this was the last container; the shared network request is then
                // cancelled and the key dropped, so a later load sends a new request.
                boolean canceled = request.removeContainer(this);
                if (canceled) {
                    inFlightRequests.remove(cacheKey);
                }
            } else {
                // check to see if it is already batched for delivery.
                request = pendingResponses.get(cacheKey);
                // The result has arrived but is not yet delivered: removing the container keeps it
                // from being called back, and an emptied batch is dropped from the run.
                if (request != null) {
                    request.removeContainer(this);
                    if (request.containers.size() == 0) {
                        pendingResponses.remove(cacheKey);
                    }
                }
            }
        }

        /**
         * Returns the bitmap associated with the request URL if it has been loaded, null otherwise.
         */
        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Returns the requested URL for this container.
         */
        public String getRequestUrl() {
            return requestUrl;
        }
    }

    /**
     * Builds "#W<maxWidth>#H<maxHeight><url>"; for example "img.png" at 100 by 50 gives
     * "#W100#H50img.png".
     */
    public static String buildCacheKey(String url, int maxWidth, int maxHeight) {
        // The extra 12 is only a capacity hint; the builder grows if the digits need more room.
        StringBuilder b = new StringBuilder(url.length() + 12);
        b.append("#W").append(maxWidth)
         .append("#H").append(maxHeight)
         .append(url);
        return b.toString();
    }

    /**
     * One network request plus every container waiting on it; bitmap or error is filled in when
     * the request finishes.
     */
    public class Batch {

        public final NetworkRequest<?> request;

        public Bitmap bitmap;

        public RequestError error;

        public final LinkedList<ImageContainer> containers = new LinkedList<ImageContainer>();


        public Batch(NetworkRequest<?> request, ImageContainer container) {
            this.request = request;
            containers.add(container);
        }

        public RequestError getError() {
            return error;
        }

        public void addContainer(ImageContainer container) {
            containers.add(container);
        }

        public void setError(RequestError error) {
            this.error = error;
        }

        /**
         * Returns true only when the last container has left, and cancels the shared request at
         * that point.
         */
        public boolean removeContainer(ImageContainer container) {
            containers.remove(container);
            if (containers.size() == 0) {
                request.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * The request maps have no locking, so all access is kept on the main thread.
     */
    public final void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * Only the first response in a window schedules a run; any response added before it fires is
     * delivered by that same run.
     */
    public final void batchResponse(String cacheKey, Batch request) {
        pendingResponses.put(cacheKey, request);
        if (clearRunnable == null) {
            clearRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each remaining container gets either the bitmap or the error of its batch;
                    // containers without a listener are skipped.
                    for (Batch err : pendingResponses.values()) {
                        for (ImageContainer container: err.containers) {
                            if ( container.listener == null ) {
                                continue;
                            }
                            if (err.getError() == null) {
                                container.bitmap = err.bitmap;
                                container.listener.onResponse(container, false);
                            } else {
                                container.listener.onErrorResponse(err.getError());
                            }
                        }
                    }
                    // Clearing and resetting here lets the next response schedule a fresh run.
                    pendingResponses.clear();
                    clearRunnable = null;
                }
            };
            mainHandler.postDelayed(clearRunnable, batchDelay);
        }
    }

}
