/*
 * Holds one follower record decoded by Gson: each field takes the JSON key named in its
 * @SerializedName, and @Expose keeps it when the Gson instance includes only exposed fields.
 * toString prints every field for logging.
 */
package com.cyvavio.business.person.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 关注用户信息(普通粉丝)对象Bean
 */
public class FollowLikeUserInfo {

    @Expose
    @SerializedName("fans_uid")
    public int fans_uid;
    @Expose
    @SerializedName("remarks_name")
    public String remarks_name;
    @Expose
    @SerializedName("uid")
    public int uid;
    @Expose
    @SerializedName("uf_id")
    public int uf_id;
    @Expose
    @SerializedName("add_time")
    public long add_time;

    @Override
    public String toString() {
        return "FollowLikeUserInfo{" +
                "fans_uid=" + fans_uid +
                ", remarks_name='" + remarks_name + '\'' +
                ", uid=" + uid +
                ", uf_id=" + uf_id +
                ", add_time=" + add_time +
                '}';
    }
}
