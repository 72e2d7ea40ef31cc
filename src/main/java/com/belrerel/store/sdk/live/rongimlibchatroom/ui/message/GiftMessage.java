package com.belrerel.store.sdk.live.rongimlibchatroom.ui.message;

import io.rong.imlib.model.MessageContent;

/**
 * A gift sent in the chat room: type is the gift's id, content the gift's JSON (gift_name,
 * gift_img) until the player rewrites it into the text the chat shows.
 */
public class GiftMessage extends MessageContent {
    private final String type;
    private String content;

    public GiftMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
