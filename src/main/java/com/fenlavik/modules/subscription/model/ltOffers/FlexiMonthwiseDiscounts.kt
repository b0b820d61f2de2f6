package com.fenlavik.modules.subscription.model.ltOffers

/**
 * One month-wise discount of the Flexi plan. No caller reads its fields, so it declares none and
 * Gson skips the entry's keys.
 */
class FlexiMonthwiseDiscounts
