package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK (not served by any registry), written from the old code's calls. There is no push
 * service here: the alias and tags are only kept in memory, and a callback hears code 0 (done) at once.
 */
public class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias = "";
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) Log.d(TAG, "init (stand-in: no push service)");
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        setAliasAndTags(context, null, newTags, callback);
    }

    /** A null alias or null tags leave that part as it is; "" clears the alias. */
    public static synchronized void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
                                                    TagAliasCallback callback) {
        if (newAlias != null) alias = newAlias;
        if (newTags != null) {
            tags.clear();
            tags.addAll(newTags);
        }
        if (debugMode) Log.d(TAG, "alias=" + alias + " tags=" + tags + " initialized=" + initialized);
        if (callback != null) callback.gotResult(0, alias, Collections.unmodifiableSet(new LinkedHashSet<>(tags)));
    }
}
