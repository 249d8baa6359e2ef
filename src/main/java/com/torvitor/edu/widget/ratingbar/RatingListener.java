/*
 * Callback handed the ProperRatingBar itself when a rating is picked.
 */
package com.torvitor.edu.widget.ratingbar;

public interface RatingListener {

	public void onRatePicked(ProperRatingBar ratingBar);

}
