package com.cyvavio.business.friend.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewFriendInfo {

    public void setAdd(boolean add) {
        isAdd = add;
    }

    // 是否已添加为好友（由 uf_id 判断）
    public boolean isAdd = false;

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
    @SerializedName("uf_id")
    public String uf_id;
}
