package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the Easemob chat SDK (not served by any registry), written from the old code's calls: groups in memory. */
public class EMGroupManager {

    private final EMClient client;
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** The groups live in memory only, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public void addUsersToGroup(String groupId, String[] members) throws HyphenateException {
        if (client.getCurrentUser() == null) throw new HyphenateException("not logged in");
        if (groupId == null) throw new HyphenateException("no group id");
        Set<String> group = groups.computeIfAbsent(groupId, id -> new LinkedHashSet<>());
        synchronized (group) {
            group.addAll(Arrays.asList(members));
        }
    }

    void clear() {
        groups.clear();
    }
}
