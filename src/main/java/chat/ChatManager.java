package chat;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The app's one chat connection (RongCloud IM): connects with a chat token, joins and quits a live
 * room's chat room and sends to it with the current user's info attached. Every message of the
 * room goes to the registered handlers as Message{what 0 = sent by this user, 1 = received,
 * obj = the MessageContent}.
 */
public class ChatManager {
    private static final List<Handler> handlers = new ArrayList<Handler>();
    private static UserInfo userInfo;
    private static String chatRoomId;

    static {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                int what = message.getSenderUserId() != null
                        && message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId()) ? 0 : 1;
                for (Handler handler : new ArrayList<Handler>(handlers)) {
                    handler.obtainMessage(what, message.getContent()).sendToTarget();
                }
                return false;
            }
        });
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void setChatRoomId(String roomId) {
        chatRoomId = roomId;
    }

    /** Messages of the room go to handler from now on. */
    public static void addEventHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** Messages no longer go to handler, and those still queued for it are dropped. */
    public static void removeHandlerCallbacks(Handler handler) {
        handlers.remove(handler);
        handler.removeCallbacksAndMessages(null);
    }

    /** Joins roomId, fetching its last defMessageCount messages; it becomes the room sent to. */
    public static void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        chatRoomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, callback);
    }

    public static void quitChatRoom(String roomId) {
        RongIMClient.getInstance().quitChatRoom(roomId, null);
    }

    /** Quits the current chat room. */
    public static void quitChatRoom(RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(chatRoomId, callback);
    }

    public static void sendMessage(MessageContent content) {
        content.setUserInfo(userInfo);
        RongIMClient.getInstance().sendMessage(chatRoomId, content);
    }

    public static void disconnect() {
        RongIMClient.getInstance().disconnect();
    }
}
