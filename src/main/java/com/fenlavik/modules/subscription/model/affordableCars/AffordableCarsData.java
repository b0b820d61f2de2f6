/*
 * Wraps the response's "data" object, whose only mapped key, "stockCar", holds the category lists;
 * a missing key leaves it null.
 */
package com.fenlavik.modules.subscription.model.affordableCars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AffordableCarsData {

    @SerializedName("stockCar")
    @Expose
    private StockCar stockCar;

    public StockCar getStockCar() {
        return stockCar;
    }

    public void setStockCar(StockCar stockCar) {
        this.stockCar = stockCar;
    }

}
