/*
 * Pairs each target screen or link with its page id, read through getType(); the ids run from 1 to
 * 15 in declaration order.
 */
package com.fenlavik.utils.enums;

/**
 * Screens named by a page id: the pageID of a push, the CTA page ids of a booking, and the pageID
 * sent with a saved search (which the server sends back in the checkout-resume push).
 */
public enum PageId {
    BookingDetailActivity(1),
    BookingListActivity(2),
    ProductSummaryActivity(3),
    BottomAcknowledgement(4),
    PaymentActivity(5),
    DeliveryApproveActivity(6),
    PickupApproveActivity(7),
    DeliverySummaryActivity(8),
    PickupSummaryActivity(9),
    ConsolidatedPickupSummaryActivity(10),
    BookingExtensionActivity(11),
    RatingActivity(12),
    CallerActivity(13),
    /**
     * FeaturedItemClickAction uses the same names for 3 and 4, not 14 and 15, so the two enums'
     * codes are not interchangeable.
     */
    WEB_URL_IN(14),
    WEB_URL_OUT(15);

    /**
     * The codes start at 1, so a missing pageID (read as 0) matches no page.
     */
    private final int type;

    PageId(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
