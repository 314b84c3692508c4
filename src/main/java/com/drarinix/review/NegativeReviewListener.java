package com.drarinix.review;

/**
 * Callback for negative reviews.
 *
 */
public interface NegativeReviewListener {
	/**
	 * Implementations receive the int rating unchanged; this interface sets no limit on its range.
	 */
	public void onNegativeReview(int rating);
}
