/*
 * Stand-in for the RongCloud IM kit (an IM service that can't be had here): no messaging.
 * It keeps the registered user-info provider and the private chats opened so far, in memory.
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider provider;
    private final List<UserInfo> conversations = new ArrayList<UserInfo>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Stub ignores isCacheUserInfo and never queries the provider; RongIM caches and calls it.
     */
    public static void setUserInfoProvider(UserInfoProvider userInfoProvider, boolean isCacheUserInfo) {
        provider = userInfoProvider;
    }

    /**
     * Opens (records) a private chat with targetId; an existing chat moves to the front.
     */
    public synchronized void startPrivateChat(Context context, String targetId, String title) {
        for (UserInfo info : conversations) {
            if (info.getUserId().equals(targetId)) {
                conversations.remove(info);
                break;
            }
        }
        conversations.add(0, new UserInfo(targetId, title, null));
    }

    public synchronized List<UserInfo> getConversationList() {
        return new ArrayList<UserInfo>(conversations);
    }
}
