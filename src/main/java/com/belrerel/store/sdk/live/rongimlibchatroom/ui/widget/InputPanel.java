/*
 * Inflates its layout into itself and handles the send button. The text is trimmed first, so input
 * that is only whitespace neither reaches the listener nor clears the field. getEditor exposes the
 * field so that callers can show or hide the keyboard for it.
 */
package com.belrerel.store.sdk.live.rongimlibchatroom.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrerel.store190.R;

/**
 * A text field with a send button. A non-empty text goes to the listener and the field is
 * cleared.
 */
public class InputPanel extends LinearLayout {
    private final EditText editor;
    private InputListener listener;

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qiniu_input_panel, this);
        editor = (EditText) findViewById(R.id.input_editor);
        findViewById(R.id.input_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editor.getText().toString().trim();
                // With no listener set, nothing is sent and the typed text stays in the field.
                if (listener != null && !text.equals("")) {
                    listener.onSendMessage(text);
                    // The field is cleared only after the listener has returned.
                    editor.setText("");
                }
            }
        });
    }

    public EditText getEditor() {
        return editor;
    }

    public void setPanelListener(InputListener listener) {
        this.listener = listener;
    }

    public interface InputListener {
        void onSendMessage(String text);
    }
}
