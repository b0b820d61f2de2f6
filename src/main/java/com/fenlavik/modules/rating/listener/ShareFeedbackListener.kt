package com.fenlavik.modules.rating.listener

import com.fenlavik.modules.rating.model.FeedbackDetailResponseData
import com.fenlavik.modules.rating.model.FeedbackDetailSubmitData

interface ShareFeedbackListener {
	/**
	 * The selected item may be null, so implementations must handle a call with no item.
	 */
	fun itemSelected(menuItem: FeedbackDetailResponseData.MenuItem?)
	fun giveRating(ratingMenu: FeedbackDetailSubmitData.RatingMenu?)
}
