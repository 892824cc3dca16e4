/*
 * Holds one community activity as Gson reads it from JSON; each field's @SerializedName matches a
 * key of the server's activity object, and @Expose keeps the field when the Gson instance is set
 * to skip unexposed fields. It implements Serializable so a whole instance can travel in an Intent
 * extra, as the detail screen does when it opens the sign-up screen.
 */
package com.cyvavio.business.community.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @desc 社区活动列表信息
 */
public class ActivityListInfo implements Serializable {

    @Expose
    @SerializedName(value = "activity_id")
    public int activity_id;

    @Expose
    @SerializedName(value = "activity_img")
    public String activity_img;

    @Expose
    @SerializedName(value = "detail")
    public String detail;

    @Expose
    @SerializedName(value = "longitude")
    public String longitude;

    /**
     * Shown together with sign_up_max as "count/max" on the detail screen, for example 12/30;
     * nothing here keeps the count at or below the maximum.
     */
    @Expose
    @SerializedName(value = "sign_up_count")
    public int sign_up_count;

    @Expose
    @SerializedName(value = "cost")
    public String cost;

    /**
     * Seconds rather than milliseconds: the detail screen compares it with
     * System.currentTimeMillis() / 1000 to decide whether the activity has ended.
     */
    @Expose
    @SerializedName(value = "end_time")
    public long end_time;

    @Expose
    @SerializedName(value = "address")
    public String address;

    @Expose
    @SerializedName(value = "latitude")
    public String latitude;

    @Expose
    @SerializedName(value = "activity_name")
    public String activity_name;

    @Expose
    @SerializedName(value = "add_time")
    public long add_time;

    @Expose
    @SerializedName(value = "is_allow")
    public int is_allow;

    /**
     * Becomes the body text of the detail screen and the share description; when empty, the detail
     * screen hides the whole body section.
     */
    @Expose
    @SerializedName(value = "desc")
    public String desc;

    @Expose
    @SerializedName(value = "is_show")
    public int is_show;

    @Expose
    @SerializedName(value = "status")
    public int status;

    @Expose
    @SerializedName(value = "uid")
    public int uid;

    @Expose
    @SerializedName(value = "sign_up_max")
    public int sign_up_max;

    @Expose
    @SerializedName(value = "start_time")
    public long start_time;

    /**
     * String fields are wrapped in quotes, so a null one prints as 'null'; the output is meant for
     * logging, not for parsing back.
     */
    @Override
    public String toString() {
        return "ActivityListInfo{" +
                "is_show=" + is_show +
                ", status=" + status +
                ", activity_id=" + activity_id +
                ", uid=" + uid +
                ", sign_up_max=" + sign_up_max +
                ", start_time=" + start_time +
                ", activity_img='" + activity_img + '\'' +
                ", detail='" + detail + '\'' +
                ", longitude='" + longitude + '\'' +
                ", sign_up_count=" + sign_up_count +
                ", cost='" + cost + '\'' +
                ", end_time=" + end_time +
                ", address='" + address + '\'' +
                ", latitude='" + latitude + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", add_time=" + add_time +
                ", is_allow=" + is_allow +
                ", desc='" + desc + '\'' +
                '}';
    }
}
