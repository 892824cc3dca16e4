/*
 * A plan category read from JSON by Gson, one entry per tab in CategoryActivity's tab list.
 */
package com.cyvavio.business.clock.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 计划分类
 *
 */
public class CategaryListInfo {


    /**
     * Left at 0 in the hot entry that CategoryActivity inserts at index 0, and getPlanData sends
     * no request while pcId is 0.
     */
    @Expose
    @SerializedName("pc_id")
    public int pc_id;
    @Expose
    @SerializedName("category_name")
    public String category_name;
    @Expose
    @SerializedName("sort_order")
    public int sort_order;
    @Expose
    @SerializedName("add_time")
    public long add_time;

    @Override
    public String toString() {
        return "CategaryListInfo{" +
                "pc_id=" + pc_id +
                ", category_name='" + category_name + '\'' +
                ", sort_order=" + sort_order +
                ", add_time=" + add_time +
                '}';
    }
}
