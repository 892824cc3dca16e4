/*
 * A plan entry from the hot and per-category plan lists: Gson fills the @SerializedName fields,
 * while added and isAdd are client-side flags that start false and change only through their
 * accessors or direct writes.
 */
package com.cyvavio.business.clock.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanListInfo {

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    /**
     * Reads isAdd, the tap flag; isAdded reads the separate added field, so the two pairs must not
     * be swapped.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    // 是否添加到计划中
    public boolean added = false;
    // 是否已经点击加号
    public boolean isAdd = false;

    @Override
    public String toString() {
        return "PlanListInfo{" +
                "plan_id=" + plan_id +
                ", pc_id=" + pc_id +
                ", plan_name='" + plan_name + '\'' +
                ", plan_img='" + plan_img + '\'' +
                ", join_count=" + join_count +
                ", up_id=" + up_id +
                '}';
    }

    @Expose
    @SerializedName("plan_id")
    public int plan_id;
    @Expose
    @SerializedName("pc_id")
    public int pc_id;
    @Expose
    @SerializedName("plan_name")
    public String plan_name;
    @Expose
    @SerializedName("plan_img")
    public String plan_img;
    @Expose
    @SerializedName("join_count")
    public int join_count;
    /**
     * A String here, as in AddPlanInfo.
     */
    @Expose
    @SerializedName("up_id")
    public String up_id;

}
