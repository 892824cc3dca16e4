/*
 * Gson-mapped record of one added friend. Each public field is filled from the JSON key named in
 * its @SerializedName, and @Expose keeps it when Gson is set to exposed fields only.
 */
package com.cyvavio.business.friend.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFriendInfo {
    @Expose
    @SerializedName("uid")
    public int uid;

    @Expose
    @SerializedName("fans_uid")
    public String fans_uid;

    @Expose
    @SerializedName("remarks_name")
    public String remarks_name;

    @Expose
    @SerializedName("add_time")
    public long add_time;

    @Expose
    @SerializedName("uf_id")
    public String uf_id;
}
