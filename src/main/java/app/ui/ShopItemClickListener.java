/*
 * Handles a tap on a shop row. It scales the row, sends the popup's handler a Message with what =
 * 1 and the row position stored as the string "position", then dismisses the popup.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import util.ViewUtils;

class ShopItemClickListener implements View.OnClickListener {

    final ShopPopupWindow.ShopAdapter adapter;
    private final int position;

    ShopItemClickListener(ShopPopupWindow.ShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	ViewUtils.scaleView(v,0.95f);
    	
    	Message message = new Message();
		Bundle data = new Bundle();
		data.putString("position", String.valueOf(position));
		message.setData(data);
		message.what = 1;
		adapter.popupWindow.handler.sendMessage(message);
    	
    	adapter.popupWindow.dismiss();
    }
}
