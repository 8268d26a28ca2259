package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the JPush SDK (not served by any registry), written from the old code's calls. */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
