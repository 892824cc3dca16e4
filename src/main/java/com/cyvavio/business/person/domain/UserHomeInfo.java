/*
 * Models a user home response as Gson decodes it: a nested UserInfo object under user_info, plus
 * plan, fans and idols counters and an is_fans int. toString embeds user_info, which has no
 * toString of its own, so it prints as the default class name and hash.
 */
package com.cyvavio.business.person.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 用户主页信息对象Bean
 */
public class UserHomeInfo  {

    @Expose
    @SerializedName("user_info")
    public UserInfo user_info;
    @Expose
    @SerializedName("user_plan_count")
    public int user_plan_count;
    @Expose
    @SerializedName("user_fans_count")
    public int user_fans_count;
    @Expose
    @SerializedName("user_idols_count")
    public int user_idols_count;
    @Expose
    @SerializedName("is_fans")
    public int is_fans;

    @Override
    public String toString() {
        return "UserHomeInfo{" +
                "user_info=" + user_info +
                ", user_plan_count=" + user_plan_count +
                ", user_fans_count=" + user_fans_count +
                ", user_idols_count=" + user_idols_count +
                '}';
    }

    /**
     * Decoded from the object under user_info. Its fields take the matching keys and stay null or
     * 0 when a key is absent.
     */
    public class UserInfo {
        @Expose
        @SerializedName("uid")
        public int uid;
        @Expose
        @SerializedName("nickname")
        public String nickname;
        @Expose
        @SerializedName("desc")
        public String desc;
        @Expose
        @SerializedName("avatar")
        public String avatar;
    }
}
