// A stand-in for RongCloud IM kit's RongIM (io.rong.imkit): no chat screen, so it takes the providers without asking them; logs the chats and user info it is given.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final String TAG = "RongIM";
    private static final RongIM instance = new RongIM();
    /** The last chat asked for, as "PRIVATE:targetId:title" or "GROUP:targetId:title". */
    public static String lastChat;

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
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startChat("PRIVATE", targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startChat("GROUP", targetGroupId, title);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        Log.i(TAG, "refreshUserInfoCache " + userInfo.getUserId() + " " + userInfo.getName());
    }

    private void startChat(String type, String targetId, String title) {
        lastChat = type + ":" + targetId + ":" + title;
        Log.i(TAG, "open chat " + lastChat);
    }
}
