package com.fenlavik.modules.subscription.model.affordableCars;

import java.util.List;

import sd.Expose;
import sd.SerializedName;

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
