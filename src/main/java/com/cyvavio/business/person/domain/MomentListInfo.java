/*
 * Describes one feed entry as Gson decodes it, plus four nested shapes for its parts. The
 * top-level fields map one to one onto JSON keys. doing_data is kept as raw text rather than as a
 * DoingData object, so any DoingData view of it, with its CommentList and LikeList entries, needs
 * a separate decode. The nested classes are inner, not static, so creating one with new needs an
 * enclosing MomentListInfo.
 */
package com.cyvavio.business.person.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态信息对象Bean
 */
public class MomentListInfo {

    /**
     * Prints only the scalar top-level fields. None of the nested types appear, because no
     * top-level field holds one.
     */
    @Override
    public String toString() {
        return "MomentListInfo{" +
                "doing_img='" + doing_img + '\'' +
                ", tuid=" + tuid +
                ", favatar='" + favatar + '\'' +
                ", add_date=" + add_date +
                ", doing_type=" + doing_type +
                ", doing_id=" + doing_id +
                ", tavatar='" + tavatar + '\'' +
                ", tname='" + tname + '\'' +
                ", tid=" + tid +
                ", fuid=" + fuid +
                ", fname='" + fname + '\'' +
                ", doing_message='" + doing_message + '\'' +
                ", ttype=" + ttype +
                ", doing_data='" + doing_data + '\'' +
                ", add_time=" + add_time +
                '}';
    }

    @Expose
    @SerializedName("doing_img")
    public String doing_img;
    @Expose
    @SerializedName("tuid")
    public int tuid;
    @Expose
    @SerializedName("favatar")
    public String favatar;
    /**
     * add_date and add_time are both longs and are decoded independently; neither is derived from
     * the other.
     */
    @Expose
    @SerializedName("add_date")
    public long add_date;
    @Expose
    @SerializedName("doing_type")
    public int doing_type;
    @Expose
    @SerializedName("doing_id")
    public int doing_id;
    @Expose
    @SerializedName("tavatar")
    public String tavatar;
    @Expose
    @SerializedName("tname")
    public String tname;
    @Expose
    @SerializedName("tid")
    public int tid;
    @Expose
    @SerializedName("fuid")
    public int fuid;
    @Expose
    @SerializedName("fname")
    public String fname;
    @Expose
    @SerializedName("doing_message")
    public String doing_message;
    @Expose
    @SerializedName("ttype")
    public int ttype;
    /**
     * Typed as String, so Gson copies the value under this key as text; a JSON object under this
     * key would make Gson fail.
     */
    @Expose
    @SerializedName("doing_data")
    public String doing_data;
    @Expose
    @SerializedName("add_time")
    public long add_time;

    /**
     * Its only field is a list of ImgList itself, so values nest as deep as the JSON does; an
     * absent key leaves the list null.
     */
    public class ImgList {
        @Expose
        @SerializedName("img_list")
        public List<MomentListInfo.ImgList> img_list;
    }

    /**
     * Groups a description, sign text and three lists. img_list here holds plain strings, unlike
     * the ImgList type, while comments and likes decode into CommentList and LikeList.
     */
    public class DoingData {
        @Expose
        @SerializedName("desc")
        public String desc;
        @Expose
        @SerializedName("sign_text")
        public String sign_text;
        @Expose
        @SerializedName("comment_list")
        public List<MomentListInfo.CommentList> comment_list;
        @Expose
        @SerializedName("like_list")
        public List<MomentListInfo.LikeList> like_list;
        @Expose
        @SerializedName("img_list")
        public List<String> img_list;
    }

    /**
     * Each field maps straight onto its JSON key; a missing numeric key stays 0 and a missing
     * string stays null.
     */
    public class CommentList {
        @Expose
        @SerializedName("uid")
        public int uid;
        @Expose
        @SerializedName("tid")
        public int tid;
        @Expose
        @SerializedName("nickname")
        public String nickname;
        @Expose
        @SerializedName("ttype")
        public int ttype;
        @Expose
        @SerializedName("add_time")
        public long add_time;
        @Expose
        @SerializedName("parent_id")
        public int parent_id;
        @Expose
        @SerializedName("avatar")
        public String avatar;
        @Expose
        @SerializedName("content")
        public String content;
        @Expose
        @SerializedName("comment_id")
        public int comment_id;
    }

    public class LikeList {
        @Expose
        @SerializedName("like_type")
        public int like_type;
        @Expose
        @SerializedName("uid")
        public int uid;
        @Expose
        @SerializedName("avatar")
        public String avatar;
        @Expose
        @SerializedName("add_time")
        public long add_time;
        @Expose
        @SerializedName("like_id")
        public int like_id;
        @Expose
        @SerializedName("desc")
        public String desc;
        @Expose
        @SerializedName("ul_id")
        public int ul_id;
        @Expose
        @SerializedName("like_name")
        public String like_name;
        /**
         * Typed String here, unlike the int fields around it, so its JSON value is kept as text.
         */
        @Expose
        @SerializedName("uf_id")
        public String uf_id;
        @Expose
        @SerializedName("nickname")
        public String nickname;
    }
}
