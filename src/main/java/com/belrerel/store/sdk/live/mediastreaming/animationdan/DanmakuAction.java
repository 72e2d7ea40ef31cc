/*
 * Contract between a lane and whatever feeds it: queue new items, and re-run dispatch when a lane
 * frees up.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationdan;

public interface DanmakuAction {

    /**
     * 执行动画的方法
     */
    public void dispatchPending();

    /**
     * 新增弹幕
     */
    public void addDanmaku(DanmakuEntity danmakuEntity);
}
