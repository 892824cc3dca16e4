/*
 * Holds one plan a user has added, as Gson fills it from JSON: each public field takes the value
 * of the key named in its @SerializedName, and toString prints every field for logging.
 */
package com.cyvavio.business.clock.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddPlanInfo {

    /**
     * Kept as a String here, while plan_id, uid, status and add_time are ints.
     */
    @Expose
    @SerializedName("up_id")
    public String up_id;
    @Expose
    @SerializedName("plan_id")
    public int plan_id;

    @Override
    public String toString() {
        return "AddPlanInfo{" +
                "up_id='" + up_id + '\'' +
                ", uid=" + uid +
                ", plan_id=" + plan_id +
                ", plan_name='" + plan_name + '\'' +
                ", plan_img='" + plan_img + '\'' +
                ", status=" + status +
                ", add_time=" + add_time +
                '}';
    }

    @Expose
    @SerializedName("uid")
    public int uid;
    @Expose
    @SerializedName("plan_name")
    public String plan_name;
    @Expose
    @SerializedName("plan_img")
    public String plan_img;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("add_time")
    public int add_time;

}
