/*
 * Input panel listener that wraps each entered text in a TextMessage and sends it through
 * ChatManager; it keeps a reference to its ChatLoginResultCallback owner.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import com.belrerel.store.sdk.live.rongimlibchatroom.ui.widget.InputPanel;

import io.rong.message.TextMessage;

import chat.ChatManager;

class MessageSendListener implements InputPanel.InputListener {
    final ChatLoginResultCallback owner;

    MessageSendListener(ChatLoginResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSendMessage(String text) {
        ChatManager.sendMessage(TextMessage.obtain(text));
    }
}
