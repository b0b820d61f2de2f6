/*
 * Maps the JSON key "category" to a list of CategoryName groups, the level between
 * AffordableCarsData and each category's cars; the list is null when the key is absent.
 */
package com.fenlavik.modules.subscription.model.affordableCars;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockCar {

    @SerializedName("category")
    @Expose
    private List<CategoryName> categoryName = null;

    public List<CategoryName> getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(List<CategoryName> categoryName) {
        this.categoryName = categoryName;
    }

}
