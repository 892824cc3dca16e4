// A stand-in for RongCloud IM kit's RongIM (io.rong.imkit): keeps providers and user info, logs the chats asked for.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final String TAG = "RongIM";
    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    /** The last chat asked for, as "PRIVATE:targetId:title" or "GROUP:targetId:title". */
    public static String lastChat;
    private Map<String, UserInfo> userInfoCache = new HashMap<>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startChat("PRIVATE", targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startChat("GROUP", targetGroupId, title);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        Log.i(TAG, "refreshUserInfoCache " + userInfo.getUserId() + " " + userInfo.getName());
    }

    private void startChat(String type, String targetId, String title) {
        lastChat = type + ":" + targetId + ":" + title;
        Log.i(TAG, "open chat " + lastChat);
    }
}
