/*
 * A user's plan summary as Gson reads it from JSON: keep_count and is_sign as ints, a list of the
 * user's plans, and a sign_list of uid and avatar pairs, with toString printing all four.
 */
package com.cyvavio.business.clock.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPlanInfo {
    @Override
    public String toString() {
        return "UserPlanInfo{" +
                "keep_count=" + keep_count +
                ", is_sign=" + is_sign +
                ", user_plan_list=" + user_plan_list +
                ", sign_list=" + sign_list +
                '}';
    }

    @SerializedName("user_plan_list")
    public List<UserPlanList> user_plan_list;
    @SerializedName("sign_list")
    public List<SignList> sign_list;
    @Expose
    @SerializedName("keep_count")
    public int keep_count;
    @Expose
    @SerializedName("is_sign")
    public int is_sign;

    public class UserPlanList {
        @Expose
        @SerializedName("add_time")
        public long add_time;
        @Expose
        @SerializedName("plan_id")
        public int plan_id;
        @Expose
        @SerializedName("plan_img")
        public String plan_img;
        @Expose
        @SerializedName("plan_name")
        public String plan_name;
        @Expose
        @SerializedName("status")
        public int status;
        @Expose
        @SerializedName("uid")
        public int uid;
        /**
         * An int here, while AddPlanInfo and PlanListInfo hold up_id as a String.
         */
        @Expose
        @SerializedName("up_id")
        public int up_id;
    }

    public class SignList {

        @Expose
        @SerializedName("uid")
        public int uid;
        @Expose
        @SerializedName("avatar")
        public String avatar;
    }
}
