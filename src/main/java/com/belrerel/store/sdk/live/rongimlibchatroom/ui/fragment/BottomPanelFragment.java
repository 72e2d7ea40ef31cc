package com.belrerel.store.sdk.live.rongimlibchatroom.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrerel.store.sdk.live.rongimlibchatroom.ui.widget.InputPanel;
import com.belrerel.store190.R;

import util.KeyboardUtil;

/**
 * The player's bottom bar: the input, close-up, share, shopping and gift buttons, which the
 * activity wires, and the chat input panel that the input button opens in their place.
 */
public class BottomPanelFragment extends Fragment {
    private View buttons;
    private InputPanel inputPanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qiniu_bottom_panel, container, false);
        buttons = view.findViewById(R.id.bottom_buttons);
        inputPanel = (InputPanel) view.findViewById(R.id.input_panel);
        view.findViewById(R.id.btn_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttons.setVisibility(View.GONE);
                inputPanel.setVisibility(View.VISIBLE);
                KeyboardUtil.showSoftInput(v.getContext(), inputPanel.getEditor());
            }
        });
        return view;
    }

    public void setInputListener(InputPanel.InputListener listener) {
        inputPanel.setPanelListener(listener);
    }

    /** Closes the input panel and brings the buttons back. */
    public void hidePanel() {
        if (inputPanel.getVisibility() == View.VISIBLE) {
            KeyboardUtil.hideSoftInput(getActivity(), inputPanel.getEditor());
            inputPanel.setVisibility(View.GONE);
            buttons.setVisibility(View.VISIBLE);
        }
    }
}
