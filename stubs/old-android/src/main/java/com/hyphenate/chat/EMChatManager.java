package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry), written from the old code's calls: each
 * conversation is the list of messages sent to one user, kept in memory.
 */
public class EMChatManager {

    private final EMClient client;
    private final Map<String, List<EMMessage>> conversations = new ConcurrentHashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** A null message (no recipient was known) sends nothing. */
    public void sendMessage(EMMessage message) {
        if (message == null || client.getCurrentUser() == null) return;
        List<EMMessage> conversation = conversations.computeIfAbsent(message.getTo(), id -> new ArrayList<>());
        synchronized (conversation) {
            conversation.add(message);
        }
    }

    /** The messages sent to user so far, oldest first. */
    public List<EMMessage> getConversation(String user) {
        List<EMMessage> conversation = conversations.get(user);
        if (conversation == null) return new ArrayList<>();
        synchronized (conversation) {
            return new ArrayList<>(conversation);
        }
    }

    void clear() {
        conversations.clear();
    }
}
