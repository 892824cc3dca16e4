/*
 * Holds one user's profile as read from server JSON plus a few values kept only on the device. The
 * public fields are matched to JSON keys through Gson's @SerializedName and marked @Expose, while
 * password, loginType, userHomeImg, signIndexImg and cookies carry neither annotation and are
 * reached through getters and setters. getUserInfo builds a new instance holding only the profile
 * fields, so the device-only values are not carried over.
 */
package com.cyvavio.business.login.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @Expose
    @SerializedName("uid")
    public int uid;
    @Expose
    @SerializedName("mobile")
    public String mobile;
    @Expose
    @SerializedName("mobile_status")
    public int mobileStatus;
    @Expose
    @SerializedName("username")
    public String userName;
    @Expose
    @SerializedName("nickname")
    public String nickName;
    @Expose
    @SerializedName("realname")
    public String realName;
    @Expose
    @SerializedName("gender")
    public int gender;
    @Expose
    @SerializedName("avatar")
    public String avatar;
    @Expose
    @SerializedName("country")
    public String country;
    @Expose
    @SerializedName("province")
    public String province;
    @Expose
    @SerializedName("city")
    public String city;
    @Expose
    @SerializedName("district")
    public String district;
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("school")
    public String school;
    @Expose
    @SerializedName("industry")
    public String industry;
    @Expose
    @SerializedName("birthday")
    public long birthday;

    /**
     * 用于本地数据记录使用
     */
    private String password;
    private int loginType;
    private String userHomeImg;
    private String signIndexImg;
    private String cookies;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * uid is also public; this getter and setter act on the same serialized field.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserHomeImg() {
        return userHomeImg;
    }

    public void setUserHomeImg(String userHomeImg) {
        this.userHomeImg = userHomeImg;
    }

    public String getSignIndexImg() {
        return signIndexImg;
    }

    public void setSignIndexImg(String signIndexImg) {
        this.signIndexImg = signIndexImg;
    }

    public String  getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    /**
     * Prints all twenty-one fields, profile and local, in declaration order; a null string shows
     * as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uid=" + uid +
                ", mobile='" + mobile + '\'' +
                ", mobileStatus=" + mobileStatus +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", realName='" + realName + '\'' +
                ", gender=" + gender +
                ", avatar='" + avatar + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", desc='" + desc + '\'' +
                ", school='" + school + '\'' +
                ", industry='" + industry + '\'' +
                ", birthday=" + birthday +
                ", password='" + password + '\'' +
                ", loginType=" + loginType +
                ", userHomeImg='" + userHomeImg + '\'' +
                ", signIndexImg='" + signIndexImg + '\'' +
                ", cookies='" + cookies + '\'' +
                '}';
    }

    /**
     * Copies the sixteen profile fields into a fresh object; password, loginType, userHomeImg,
     * signIndexImg and cookies stay null or 0 in the copy. Strings are shared rather than
     * duplicated, which is fine because String is immutable. A null argument throws
     * NullPointerException at the first field read.
     */
    public static UserInfo getUserInfo(UserInfo userInfo){
        UserInfo userInfo_tmp = new UserInfo();
        userInfo_tmp.uid = userInfo.uid;
        userInfo_tmp.mobile = userInfo.mobile;
        userInfo_tmp.mobileStatus = userInfo.mobileStatus;
        userInfo_tmp.userName = userInfo.userName;
        userInfo_tmp.nickName = userInfo.nickName;
        userInfo_tmp.realName = userInfo.realName;
        userInfo_tmp.gender = userInfo.gender;
        userInfo_tmp.avatar = userInfo.avatar;
        userInfo_tmp.country = userInfo.country;
        userInfo_tmp.province = userInfo.province;
        userInfo_tmp.city = userInfo.city;
        userInfo_tmp.district = userInfo.district;
        userInfo_tmp.desc = userInfo.desc;
        userInfo_tmp.school = userInfo.school;
        userInfo_tmp.industry = userInfo.industry;
        // birthday is copied as the raw long with no conversion.
        userInfo_tmp.birthday = userInfo.birthday;
        return userInfo_tmp;
    }
}
