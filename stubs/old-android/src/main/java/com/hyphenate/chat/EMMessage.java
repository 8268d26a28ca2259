package com.hyphenate.chat;

/** Stand-in for the Easemob chat SDK (not served by any registry), written from the old code's calls: a text message. */
public class EMMessage {

    private final String to;
    private final String text;

    private EMMessage(String to, String text) {
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(toUser, content);
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
