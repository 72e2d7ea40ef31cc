/*
 * Timer task that, when it fires on the timer's thread, sends a message with what == 1 to
 * WelcomeActivity's handler. This moves the follow-up work onto that handler's thread.
 */
package com.belrerel.store.ui.activity;

import android.os.Message;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final WelcomeActivity activity;

    SplashTimerTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
