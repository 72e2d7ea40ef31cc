package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IM's client (io.rong.imlib.RongIMClient): an in-process chat service.
 * connect() takes any non-empty token as the user's id; a message sent to a chat room reaches the
 * receive listener of every client joined to it, the sender's own included. No history is kept,
 * so a joining client gets no earlier messages (defMessageCount is not used). Callbacks arrive on
 * the main thread, as the SDK's do. Only the members the app calls.
 */
public class RongIMClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, List<RongIMClient>> ROOMS = new HashMap<>();
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;

    private String userId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.equals("")) {
                    callback.onTokenIncorrect();
                } else {
                    INSTANCE.userId = token;
                    callback.onSuccess(token);
                }
            }
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void joinChatRoom(final String roomId, final int defMessageCount, final OperationCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                synchronized (ROOMS) {
                    if (!members(roomId).contains(RongIMClient.this)) {
                        members(roomId).add(RongIMClient.this);
                    }
                }
                callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        final boolean joined;
        synchronized (ROOMS) {
            joined = members(roomId).remove(this);
        }
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (joined) {
                        callback.onSuccess();
                    } else {
                        callback.onError(ErrorCode.NOT_IN_CHATROOM);
                    }
                }
            });
        }
    }

    /** Sends content to the chat room; from a client that has not joined it, nothing is sent. */
    public void sendMessage(String roomId, MessageContent content) {
        final List<RongIMClient> receivers;
        final Message message = new Message(userId, content);
        synchronized (ROOMS) {
            if (!members(roomId).contains(this)) {
                return;
            }
            receivers = new ArrayList<>(members(roomId));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (RongIMClient receiver : receivers) {
                    receiver.deliver(message);
                }
            }
        });
    }

    public void disconnect() {
        synchronized (ROOMS) {
            for (List<RongIMClient> members : ROOMS.values()) {
                members.remove(this);
            }
        }
        userId = null;
    }

    private void deliver(Message message) {
        if (receiveListener != null) {
            receiveListener.onReceived(message, 0);
        }
    }

    private static List<RongIMClient> members(String roomId) {
        if (!ROOMS.containsKey(roomId)) {
            ROOMS.put(roomId, new ArrayList<RongIMClient>());
        }
        return ROOMS.get(roomId);
    }

    public enum ErrorCode {
        IPC_DISCONNECT, NOT_IN_CHATROOM
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
