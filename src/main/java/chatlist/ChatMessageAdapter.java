/*
 * Collects chat room messages as addMessage receives them and turns each into a list row. A new
 * message shows only once the caller notifies the adapter of the change, since addMessage does
 * not.
 */
package chatlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrerel.store.sdk.live.rongimlibchatroom.ui.message.GiftMessage;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * The chat room's messages, oldest first: each row shows the sender's name and the text, the
 * notice or the gift line.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Messages stay in arrival order with duplicates kept; nothing is ever removed, so the list
     * only grows.
     */
    private final List<MessageContent> messages = new ArrayList<MessageContent>();

    public void addMessage(MessageContent message) {
        messages.add(message);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the message's position in the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated without attaching it, because the list
        // view adds it itself.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qiniu_chat_item, parent, false);
        }
        // A sender named host shows as "host:"; with no user info the name stays empty.
        MessageContent message = messages.get(position);
        ((TextView) view.findViewById(R.id.chat_name)).setText(
                message.getUserInfo() != null ? message.getUserInfo().getName() + ":" : "");
        ((TextView) view.findViewById(R.id.chat_content)).setText(getText(message));
        return view;
    }

    /** The text a row shows for the message. */
    private static String getText(MessageContent message) {
        // Any other message type shows an empty text.
        if (message instanceof TextMessage) {
            return ((TextMessage) message).getContent();
        } else if (message instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) message).getMessage();
        } else if (message instanceof GiftMessage) {
            return ((GiftMessage) message).getContent();
        }
        return "";
    }
}
