/*
 * Carries one flag, set at construction, saying whether rating is done.
 */
package com.fenlavik.models;

public class CheckoutRating {

	boolean rating = false;

	public CheckoutRating(boolean rateDone) {
		this.rating = rateDone;
	}

	public boolean isRatingDone() {
		return this.rating;
	}

}
