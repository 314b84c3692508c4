/*
 * Downloads an image and decodes it into a Bitmap no larger than maxWidth by maxHeight, where 0
 * means no limit on that side. parseResponse sends every decode through one static lock and turns
 * an OutOfMemoryError into a failed result. doParse first reads only the bounds, picks the target
 * size with getResizedDimension, decodes at the power-of-two sample size from
 * calculateInSampleSize, then rescales exactly if the result is still too large. deliverResponse
 * hands a successful bitmap to the success callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapRequest extends NetworkRequest<Bitmap> {

	/**
	 * These three values are passed to RetryPolicy as the timeout in milliseconds, the retry count
	 * and the backoff multiplier.
	 */
	private static final int IMAGE_TIMEOUT_MS = 1000;

	private static final int IMAGE_MAX_RETRIES = 2;

	private static final float IMAGE_BACKOFF_MULT = 2f;

	public final Result.SuccessCallback<Bitmap> listener;
	public final Bitmap.Config decodeConfig;
	public final int maxWidth;
	public final int maxHeight;

	/**
	 * Static, so it is shared by every BitmapRequest and only one image decodes at a time, which
	 * bounds peak memory during large decodes.
	 */
	public static final Object decodeLock = new Object();

	public BitmapRequest(String url, Result.SuccessCallback<Bitmap> listener,
			int maxWidth, int maxHeight, Bitmap.Config decodeConfig,
			Result.ErrorCallback errorListener) {
		super(0, url, errorListener);
		setRetryPolicy(new RetryPolicy(IMAGE_TIMEOUT_MS, IMAGE_MAX_RETRIES,
				IMAGE_BACKOFF_MULT));
		this.listener = listener;
		this.decodeConfig = decodeConfig;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	@Override
	public Priority getPriority() {
		return Priority.LOW;
	}

	/**
	 * Returns the size along the primary axis while keeping the aspect ratio. Example: maxPrimary
	 * 200, maxSecondary 100, actual 400x400 gives ratio 1; 200*1 exceeds 100, so the result is
	 * 100.
	 */
	public static int getResizedDimension(int maxPrimary, int maxSecondary,
			int actualPrimary, int actualSecondary) {
		// If no dominant value at all, just return the actual.
		if (maxPrimary == 0 && maxSecondary == 0) {
			return actualPrimary;
		}

		// If primary is unspecified, scale primary to match secondary's scaling
		// ratio.
		if (maxPrimary == 0) {
			// Example: maxSecondary 100 with actual secondary 200 gives ratio 0.5, so an actual
			// primary of 400 becomes 200.
			double ratio = (double) maxSecondary / (double) actualSecondary;
			return (int) (actualPrimary * ratio);
		}

		// With only the primary side bounded, maxPrimary is returned as is, even when it is larger
		// than the actual size.
		if (maxSecondary == 0) {
			return maxPrimary;
		}

		double ratio = (double) actualSecondary / (double) actualPrimary;
		int resized = maxPrimary;
		if (resized * ratio > maxSecondary) {
			resized = (int) (maxSecondary / ratio);
		}
		return resized;
	}

	@Override
	public Result<Bitmap> parseResponse(NetworkResponse response) {

		synchronized (decodeLock) {
			try {
				return doParse(response);
			} catch (OutOfMemoryError e) {
				RequestLog.error("Caught OOM for %d byte image, url=%s",
						response.data.length, getUrl());
				return Result.failure(new SdkException(e));
			}
		}
	}

	@Override
	public void deliverResponse(Bitmap response) {
		listener.onSuccess(response);
	}

	/**
	 * When both maxima are 0 the image decodes at full size, and decodeConfig is applied only on
	 * that branch.
	 */
	public final Result<Bitmap> doParse(NetworkResponse response) {
		byte[] data = response.data;
		Bitmap bitmap = null;

		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		if (maxWidth == 0 && maxHeight == 0) {
			decodeOptions.inPreferredConfig = decodeConfig;
			bitmap = BitmapFactory
					.decodeByteArray(data, 0, data.length, decodeOptions);
		} else {
			// Read only the bounds first to work out the target size
			decodeOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
			int actualWidth = decodeOptions.outWidth;
			int actualHeight = decodeOptions.outHeight;

			int desiredWidth = getResizedDimension(maxWidth, maxHeight,
					actualWidth, actualHeight);
			// The same helper with the axes swapped, so each side is limited in proportion to the
			// other.
			int desiredHeight = getResizedDimension(maxHeight, maxWidth,
					actualHeight, actualWidth);

			decodeOptions.inJustDecodeBounds = false;
			decodeOptions.inSampleSize = calculateInSampleSize(actualWidth,
					actualHeight, desiredWidth, desiredHeight);
			bitmap = BitmapFactory
					.decodeByteArray(data, 0, data.length, decodeOptions);

			// Scale down if sampling still left it larger than wanted
			if (bitmap != null
					&& (bitmap.getWidth() > desiredWidth || bitmap.getHeight() > desiredHeight)) {
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
						desiredWidth, desiredHeight, true);
				// This is reached only when the size differs, so createScaledBitmap has made a new
				// bitmap and the sampled one can be freed.
				bitmap.recycle();
				bitmap = scaled;
			}
		}

		if (bitmap == null) {
			// A null decode means the bytes could not be read as an image.
			return Result.failure(new SdkException(response));
		} else {
			return Result.success(bitmap, HeaderParser.parseCacheEntry(response));
		}
	}

	/**
	 * Returns the largest power of two not above the smaller of the two ratios, so the sampled
	 * image stays at least the desired size on both sides. Example: 1000x800 to 200x200 gives
	 * ratios 5 and 4; n goes 1, 2, 4 and stops because 8 > 4, returning 4.
	 */
	public static int calculateInSampleSize(int inWidth, int inHeight, int outWidth,
			int outHeight) {
		final double ratioX = (double) inWidth / outWidth;
		final double ratioY = (double) inHeight / outHeight;

		double ratio = Math.min(ratioX, ratioY);
		float n = 1.0f;
		while ((n * 2) <= ratio) {
			n *= 2;
		}

		return (int) n;
	}
}
