/*
 * Holds one list entry decoded by Gson. The Java field names differ from the JSON keys, so
 * @SerializedName maps si_id to siIdd and sort_order to sortOrder.
 */
package com.cyvavio.business.person.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 行业列表对象Bean
 */
public class TradeListInfo {

    @Expose
    @SerializedName("si_id")
    public int siIdd;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("sort_order")
    public int sortOrder;

    @Override
    public String toString() {
        return "TradeListInfo{" +
                "siIdd=" + siIdd +
                ", name='" + name + '\'' +
                ", sortOrder=" + sortOrder +
                '}';
    }
}
