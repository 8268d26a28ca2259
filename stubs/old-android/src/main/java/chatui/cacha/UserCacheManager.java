package chatui.cacha;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the chat SDK's demo UI module (not served by any registry), written from the old code's calls:
 * the nickname and avatar address of each chat user, kept in memory.
 */
public class UserCacheManager {

    private static final Map<String, String[]> users = new ConcurrentHashMap<>();

    public static void save(String userId, String nickName, String avatarUrl) {
        users.put(userId, new String[]{nickName, avatarUrl});
    }

    /** The nickname saved for userId, or null. */
    public static String getNickName(String userId) {
        String[] user = userId == null ? null : users.get(userId);
        return user == null ? null : user[0];
    }
}
