package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IM's io.rong.imlib.model.Message: a message as a chat room delivers it,
 * with the sender's id and the content.
 */
public class Message {
    private final String senderUserId;
    private final MessageContent content;

    public Message(String senderUserId, MessageContent content) {
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }
}
