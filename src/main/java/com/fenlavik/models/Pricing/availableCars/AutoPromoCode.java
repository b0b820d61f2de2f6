/*
 * Gson model that pairs an auto-apply flag with its PromoData; both are object types, so either
 * stays null when its key is absent.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;

public class AutoPromoCode {
    @Expose
    Boolean autoApply;
    @Expose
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
