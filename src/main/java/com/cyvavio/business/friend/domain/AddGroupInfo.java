/*
 * Gson-mapped record of a user joining a group, keyed by the JSON names in its @SerializedName
 * annotations. toString prints all four fields on one line.
 */
package com.cyvavio.business.friend.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddGroupInfo {
    @Expose
    @SerializedName("us_id")
    public int us_id;

    @Expose
    @SerializedName("uid")
    public int uid;

    @Expose
    @SerializedName("uis_id")
    public String uis_id;

    @Expose
    @SerializedName("add_time")
    public long add_time;


    @Override
    public String toString() {
        return "AddGroupInfo{" +
                "us_id=" + us_id +
                ", uid=" + uid +
                ", uis_id=" + uis_id +
                ", add_time=" + add_time +
                '}';
    }
}
