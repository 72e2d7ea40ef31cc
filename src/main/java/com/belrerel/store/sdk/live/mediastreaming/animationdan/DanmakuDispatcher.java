/*
 * Holds a FIFO queue of pending danmaku and a list of lanes, and hands the oldest item to each
 * lane that is not busy. Dispatch runs both when an item is added and when a lane finishes and
 * calls dispatchPending.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationdan;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DanmakuDispatcher implements DanmakuAction {

    public DanmakuDispatcher() {
        super();
    }

    public void addChannel(DanmakuChannel danmakuChannel) {
        channels.add(danmakuChannel);
    }

    @Override
    public void dispatchPending() {
        dispatchToChannels();
    }

    @Override
    public void addDanmaku(DanmakuEntity danmaku) {
        pendingDanmaku.add(danmaku);
        dispatchToChannels();
    }

    public void dispatchToChannels() {
        // Lanes are walked in the order they were added, so earlier lanes win. For example, with
        // lane A busy, B and C free, and one item queued, B gets the item and the loop stops at C.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).busy) {
                continue;
            }
            if (pendingDanmaku.size() <= 0) {
                break;
            }
            DanmakuEntity danmaku = pendingDanmaku.poll();
            channels.get(i).showDanmaku(danmaku);
        }
    }

    public List<DanmakuChannel> channels = new LinkedList<>();

    public Queue<DanmakuEntity> pendingDanmaku = new LinkedList<>();
}
