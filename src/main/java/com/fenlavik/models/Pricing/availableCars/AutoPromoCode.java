package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.a.a_2;

/**
 * Pairs an auto-apply flag with promo details. Both are boxed, so either can be null when absent.
 */
public class AutoPromoCode {
    @a_2
    Boolean autoApply;
    @a_2
    PromoData promoData;

    public Boolean getAutoApply() {
        return autoApply;
    }

    public void setAutoApply(Boolean autoApply) {
        this.autoApply = autoApply;
    }

    public PromoData getPromoData() {
        return promoData;
    }

    public void setPromoData(PromoData promoData) {
        this.promoData = promoData;
    }
}
