/*
 * Holds one notification record as Gson maps it from JSON, with each field bound to the key named
 * in its @SerializedName; @Expose only matters when the Gson instance is set to skip unexposed
 * fields. Unlike ActivityListInfo it does not implement Serializable, so it cannot be put into an
 * Intent extra as a Serializable object as it stands.
 */
package com.cyvavio.business.community.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotiListInfo {

    @Expose
    @SerializedName(value = "doing_img")
    public String doing_img;

    @Expose
    @SerializedName(value = "tuid")
    public int tuid;

    @Expose
    @SerializedName(value = "favatar")
    public String favatar;

    @Expose
    @SerializedName(value = "add_date")
    public long add_date;

    @Expose
    @SerializedName(value = "doing_type")
    public int doing_type;

    @Expose
    @SerializedName(value = "doing_id")
    public int doing_id;

    @Expose
    @SerializedName(value = "tavatar")
    public String tavatar;

    @Expose
    @SerializedName(value = "tname")
    public String tname;

    @Expose
    @SerializedName(value = "tid")
    public int tid;

    @Expose
    @SerializedName(value = "fuid")
    public int fuid;

    @Expose
    @SerializedName(value = "fname")
    public String fname;

    @Expose
    @SerializedName(value = "doing_message")
    public String doing_message;

    @Expose
    @SerializedName(value = "ttype")
    public int ttype;

    @Expose
    @SerializedName(value = "doing_data")
    public String doing_data;

    @Expose
    @SerializedName(value = "add_time")
    public long add_time;

    /**
     * Prints every field in declaration order, quoting the strings so that a null one shows as
     * 'null'; meant for logging only.
     */
    @Override
    public String toString() {
        return "NotiListInfo{" +
                "doing_img='" + doing_img + '\'' +
                ", tuid=" + tuid +
                ", favatar='" + favatar + '\'' +
                ", add_date=" + add_date +
                ", doing_type=" + doing_type +
                ", doing_id=" + doing_id +
                ", tavatar='" + tavatar + '\'' +
                ", tname='" + tname + '\'' +
                ", tid=" + tid +
                ", fuid=" + fuid +
                ", fname='" + fname + '\'' +
                ", doing_message='" + doing_message + '\'' +
                ", ttype=" + ttype +
                ", doing_data='" + doing_data + '\'' +
                ", add_time=" + add_time +
                '}';
    }
}
