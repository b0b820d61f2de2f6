/*
 * Callback contract for passing feedback menu selections and rating entries to implementers.
 */
package com.fenlavik.modules.rating.listener

import com.fenlavik.modules.rating.model.FeedbackDetailResponseData
import com.fenlavik.modules.rating.model.FeedbackDetailSubmitData

interface ShareFeedbackListener {
	/**
	 * Receives the menu item chosen from the feedback detail response.
	 */
	fun itemSelected(menuItem: FeedbackDetailResponseData.MenuItem)
	fun giveRating(ratingMenu: FeedbackDetailSubmitData.RatingMenu)
}
