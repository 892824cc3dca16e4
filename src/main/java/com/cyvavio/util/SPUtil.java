/*
 * Saves and restores user data in three private SharedPreferences files: "loginInfo" holds login
 * type, mobile, password and cookie; "userInfo" holds the full profile; "remindInfo" holds a
 * reminder hour and minute. Each reader fills a UserInfo or an int from stored keys and falls back
 * to -1 for numbers and null for strings when a key was never written. In the profile file a uid
 * of -1 means no profile, so saveUserInfo(context, null) followed by getUserInfo yields null. No
 * state is kept between calls, because every method opens its file by name on each call.
 */
package com.cyvavio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyvavio.business.login.domain.UserInfo;

public class SPUtil {

    /**
     * Each key goes through its own editor and its own synchronous commit, so the four values are
     * stored one after another rather than together.
     */
    public static void saveUserLoginInfo(Context context, UserInfo info){
        SharedPreferences preferences = context.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
        preferences.edit().putInt("loginType", info.getLoginType()).commit();
        preferences.edit().putString("mobile", info.mobile).commit();
        preferences.edit().putString("password", info.getPassword()).commit();
        preferences.edit().putString("cookie", info.getCookies()).commit();
    }

    /**
     * Always returns a new UserInfo, even when nothing was ever saved; in that case loginType is
     * -1 and mobile, password and cookie are null, so callers must check the fields rather than
     * test for null.
     */
    public static UserInfo getUserLoginInfo(Context context){
        UserInfo info = new UserInfo();
        SharedPreferences preferences = context.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
        info.mobile = preferences.getString("mobile", null);
        info.setLoginType(preferences.getInt("loginType",-1));
        info.setPassword(preferences.getString("password", null));
        info.setCookies(preferences.getString("cookie", null));
        return info;
    }

    /**
     * Marks the user as logged out by setting loginType to -1, and leaves mobile as stored.
     * Password and cookie are overwritten only when info carries a value for them.
     */
    public static void clearUserLoginInfo(Context context, UserInfo info){
        SharedPreferences preferences = context.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
        preferences.edit().putInt("loginType", -1).commit();
        if(info != null){
            // Both "" and null are skipped. For example, a password of "" keeps the password
            // stored earlier instead of blanking it.
            if(!"".equals(info.getPassword())&& info.getPassword() !=null) {
                preferences.edit().putString("password", info.getPassword()).commit();
            }
            if(!"".equals(info.getCookies())&& info.getCookies() !=null) {
                preferences.edit().putString("cookie", info.getCookies()).commit();
            }
        }
    }

    /**
     * Unlike saveUserLoginInfo, every key here goes through one editor and is written in a single
     * commit.
     */
    public static void saveUserInfo(Context context,UserInfo info){
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null info only resets uid to -1, which getUserInfo reads as "no profile". The other
        // keys stay in the file, and the log line reads the profile back, expecting null.
        if(info == null){
            editor.putInt("uid",-1);
            editor.commit();
            Log.d("sputil", " end ...userInfo=" + getUserInfo(context));
        }else {
            editor.putInt("uid", info.uid);
            editor.putString("mobile", info.mobile);
            editor.putInt("mobile_status", info.mobileStatus);
            editor.putString("username", info.userName);
            editor.putString("nickname", info.nickName);
            editor.putString("realname", info.realName);
            editor.putInt("gender", info.gender);
            editor.putString("avatar", info.avatar);
            editor.putString("country", info.country);
            editor.putString("province", info.province);
            editor.putString("city", info.city);
            editor.putString("district", info.district);
            editor.putString("desc", info.desc);
            editor.putString("school", info.school);
            editor.putString("industry", info.industry);
            editor.putLong("birthday", info.birthday);
            editor.putString("password", info.getPassword());
            editor.putInt("loginType", info.getLoginType());
            editor.putString("cookie", info.getCookies());
            editor.putString("userHomeImg", info.getUserHomeImg());
            editor.putString("signIndexImg", info.getSignIndexImg());
            editor.commit();
        }
    }



    /**
     * Returns null when uid is absent or -1. Otherwise each field falls back to -1 (ints and
     * birthday) or null (strings) when its key is missing, for example mobile_status -1 if it was
     * never saved.
     */
    public static UserInfo getUserInfo(Context context){
        UserInfo info = new UserInfo();
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        int uid = preferences.getInt("uid",-1);
        if(uid == -1){
            info = null;
        }else {
            info.uid = preferences.getInt("uid",-1);
            info.mobile = preferences.getString("mobile", null);
            info.mobileStatus = preferences.getInt("mobile_status", -1);
            info.userName = preferences.getString("username", null);
            info.nickName = preferences.getString("nickname", null);
            info.realName = preferences.getString("realname", null);
            info.gender = preferences.getInt("gender", -1);
            info.avatar = preferences.getString("avatar", null);
            info.country = preferences.getString("country", null);
            info.province = preferences.getString("province", null);
            info.city = preferences.getString("city", null);
            info.district = preferences.getString("district", null);
            info.desc = preferences.getString("desc", null);
            info.school = preferences.getString("school", null);
            info.industry = preferences.getString("industry", null);
            info.birthday = preferences.getLong("birthday", -1);
            info.setPassword(preferences.getString("password", null));
            info.setLoginType(preferences.getInt("loginType",-1));
            info.setCookies(preferences.getString("cookie",null));
            info.setUserHomeImg(preferences.getString("userHomeImg",null));
            info.setSignIndexImg(preferences.getString("signIndexImg",null));
        }
        return info;
    }

    /**
     * Hour and minute are committed separately, and neither value is range-checked before storing.
     */
    public static void saveRemindInfo(Context context,int hour,int minute){
        SharedPreferences preferences = context.getSharedPreferences("remindInfo", Context.MODE_PRIVATE);
        preferences.edit().putInt("hour",hour).commit();
        preferences.edit().putInt("minute",minute).commit();
    }

    /**
     * type 1 returns the hour and type 2 the minute. Any other type returns -1, and -1 is also
     * returned when nothing has been saved yet.
     */
    public static int getRemindInfo(Context context,int type){
        SharedPreferences preferences = context.getSharedPreferences("remindInfo", Context.MODE_PRIVATE);
        int time = -1;
        if(type == 1){
            time = preferences.getInt("hour",-1);
        }else if(type == 2){
            time = preferences.getInt("minute",-1);
        }
        return time;
    }

}
