package com.drarinix.review;

/**
 * Callback for reviews.
 *
 */
public interface ReviewListener {
	/**
	 * Implementations receive the int rating unchanged; this interface sets no limit on its range.
	 */
	public void onReview(int rating);
}
