/*
 * Preparing opens the URL on a thread named player and posts the outcome to the main looper. A
 * result is dropped when the path has since changed or been cleared by stop. On success the player
 * starts by itself unless the start-on-prepared option is set to something other than 1.
 */
package com.pili.pldroid.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for PLDroid player's PLMediaPlayer. It decodes nothing: preparing opens the stream's
 * URL, and once that answers the player is prepared and its position runs with the clock while it
 * plays. Errors use the SDK's codes: -2 invalid URL, -875574520 not found, -825242872
 * unauthorized, -110 timeout, -5 any other I/O failure. Listeners are called on the main thread.
 */
public class PLMediaPlayer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AVOptions options;
    private String path;
    private boolean prepared;
    private boolean startWanted;
    private boolean playing;
    private long position;
    private long playingSince;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;

    public PLMediaPlayer(AVOptions options) {
        this.options = options != null ? options : new AVOptions();
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void prepareAsync() {
        final String url = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int error = open(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url == null ? path != null : !url.equals(path)) {
                            return;
                        }
                        if (error != 0) {
                            if (errorListener != null) {
                                errorListener.onError(PLMediaPlayer.this, error);
                            }
                            return;
                        }
                        prepared = true;
                        if (startWanted || options.getInteger("start-on-prepared", 1) == 1) {
                            start();
                        }
                        if (preparedListener != null) {
                            preparedListener.onPrepared(PLMediaPlayer.this);
                        }
                    }
                });
            }
        }, "player").start();
    }

    /** 0 when the stream answers, otherwise the error code. */
    private int open(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(options.getInteger("timeout", 10 * 1000));
            connection.setReadTimeout(options.getInteger("get-av-frame-timeout", 10 * 1000));
            int status = connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 200;
            if (status == 401 || status == 403) {
                return -825242872;
            }
            connection.getInputStream().close();
            return 0;
        } catch (MalformedURLException e) {
            return -2;
        } catch (SocketTimeoutException e) {
            return -110;
        } catch (IOException e) {
            return e instanceof FileNotFoundException ? -875574520 : -5;
        }
    }

    public void start() {
        startWanted = true;
        if (prepared && !playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        startWanted = false;
    }

    public void stop() {
        pause();
        prepared = false;
        path = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }
}
