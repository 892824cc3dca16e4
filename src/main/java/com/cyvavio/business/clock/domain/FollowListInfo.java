/*
 * One followed user as Gson reads it from JSON: each public field is filled from the key in its
 * @SerializedName, and toString prints all five for logging.
 */
package com.cyvavio.business.clock.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 我关注的
 *
 */
public class FollowListInfo {


    @Override
    public String toString() {
        return "FollowListInfo{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", desc='" + desc + '\'' +
                ", is_mine_idol=" + is_mine_idol +
                '}';
    }

    @Expose
    @SerializedName("uid")
    public int uid;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("avatar")
    public String avatar;
    @Expose
    @SerializedName("desc")
    public String desc;
    /**
     * An int flag from the server, kept as the raw number rather than a boolean.
     */
    @Expose
    @SerializedName("is_mine_idol")
    public int is_mine_idol;

}
