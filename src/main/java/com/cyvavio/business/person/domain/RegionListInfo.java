/*
 * Carries one region row decoded by Gson from the region list response. It implements Serializable
 * so CityListActivity can receive it as an Intent extra. toString prints all five fields for the
 * debug log.
 */
package com.cyvavio.business.person.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 地区信息对象Bean
 */
public class RegionListInfo implements Serializable {

    /**
     * Sent as the region_id request parameter; a value of 0, which is also what a missing key
     * decodes to, stops CityListActivity from requesting anything.
     */
    @Expose
    @SerializedName("region_id")
    public int region_id;
    @Expose
    @SerializedName("parent_id")
    public int parent_id;
    @Expose
    @SerializedName("region_type")
    public int region_type;
    @Expose
    @SerializedName("agency_id")
    public int agency_id;
    @Expose
    @SerializedName("region_name")
    public String region_name;

    @Override
    public String toString() {
        return "RegionListInfo{" +
                "region_id=" + region_id +
                ", parent_id=" + parent_id +
                ", region_type=" + region_type +
                ", agency_id=" + agency_id +
                ", region_name='" + region_name + '\'' +
                '}';
    }
}
