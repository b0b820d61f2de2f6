/*
 * Gson model for one named category and its "data" list of CategoryData cars; getCategoryData
 * returns null when the key is absent, so callers check before iterating.
 */
package com.fenlavik.modules.subscription.model.affordableCars;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryName {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("data")
    @Expose
    private List<CategoryData> data = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryData> getCategoryData() {
        return data;
    }

    public void setData(List<CategoryData> data) {
        this.data = data;
    }

}
