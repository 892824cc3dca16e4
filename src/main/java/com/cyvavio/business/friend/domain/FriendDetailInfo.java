/*
 * Gson model of a friend's detail payload: a user_info object with profile fields and a
 * moments_list whose entries each carry an id and an image. The detail screen reads the avatar,
 * nickname and signature from user_info, and the images of at most the first three moments.
 */
package com.cyvavio.business.friend.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendDetailInfo {
    /**
     * May be null. The detail screen treats null and an empty list alike and hides its moments
     * section.
     */
    @SerializedName("moments_list")
    public List<MomentsList> moments_list;

    @Expose
    @SerializedName("user_info")
    public FriendUserInfo user_info;

    public class MomentsList {
        @Expose
        @SerializedName("doing_id")
        public int doing_id;

        @Expose
        @SerializedName("doing_img")
        public String doing_img;
    }

    public class FriendUserInfo {

        @Expose
        @SerializedName("uid")
        public int uid;


        @Expose
        @SerializedName("username")
        public String userName;

        @Expose
        @SerializedName("mobile")
        public String mobile;

        @Expose
        @SerializedName("gender")
        public int gender;

        @Expose
        @SerializedName("birthday")
        public long birthday;

        @Expose
        @SerializedName("industry")
        public String industry;

        @Expose
        @SerializedName("school")
        public String school;

        @Expose
        @SerializedName("nickname")
        public String nickName;

        @Expose
        @SerializedName("avatar")
        public String avatar;

        @Expose
        @SerializedName("desc")
        public String desc;

        @Expose
        @SerializedName("realname")
        public String realName;

        @Expose
        @SerializedName("province")
        public String province;

        @Expose
        @SerializedName("city")
        public String city;

        @Expose
        @SerializedName("country")
        public String country;

        @Expose
        @SerializedName("district")
        public String district;

        @Expose
        @SerializedName("mobile_status")
        public int mobileStatus;
    }

}
