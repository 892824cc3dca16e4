/*
 * Gson model of one row in a group list, with member count, name, image, description and add time,
 * each read from the JSON key in its @SerializedName.
 */
package com.cyvavio.business.friend.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupListInfo {
    @Expose
    @SerializedName("us_id")
    public int us_id;

    @Expose
    @SerializedName("user_count")
    public int user_count;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("salon_name")
    public String salon_name;

    @Expose
    @SerializedName("salon_img")
    public String salon_img;

    @Expose
    @SerializedName("add_time")
    public long add_time;

    /**
     * Quotes the string fields but not the numeric ones, so a null name prints as
     * salon_name='null'.
     */
    @Override
    public String toString() {
        return "GroupListInfo{" +
                "user_count=" + user_count +
                ", us_id=" + us_id +
                ", salon_name='" + salon_name + '\'' +
                ", salon_img='" + salon_img + '\'' +
                ", add_time=" + add_time +
                ", desc='" + desc + '\'' +
                '}';
    }
}
