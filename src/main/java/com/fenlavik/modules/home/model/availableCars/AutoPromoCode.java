/*
 * Gson-mapped pair of a boxed auto-apply flag and a PromoData payload; both are object fields, so
 * either is null when the JSON leaves it out.
 */
package com.fenlavik.modules.home.model.availableCars;

import com.google.gson.annotations.Expose;

public class AutoPromoCode {
    @Expose
    Boolean autoApply;
    @Expose
    PromoData promoData;

    public Boolean getAutoApply() {
        return autoApply;
    }

    public PromoData getPromoData() {
        return promoData;
    }

    public void setAutoApply(Boolean autoApply) {
        this.autoApply = autoApply;
    }

    public void setPromoData(PromoData promoData) {
        this.promoData = promoData;
    }
}
