/*
 * Closes the popup when a finger lifts above the pop_layout panel inside the popup's root view,
 * sending what 2 to the owner first.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.belrerel.store190.R;

class OutsideTouchListener implements View.OnTouchListener
{
	final AddressSelectPopup popup;
	private final Handler callbackHandler;

	OutsideTouchListener(AddressSelectPopup popup, Handler handler)
	{
		super();
		this.popup = popup;
		callbackHandler = handler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
    {
		int height = popup.popupView.findViewById(R.id.pop_layout).getTop();
		int y = (int)event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP)
            if(y < height)
            {
    			Message mes = new Message();
    	        mes.what = 2;
    	        callbackHandler.sendMessage(mes);
    			popup.dismiss();
            }
        // Returning true consumes every touch on the root view, including those that do not close
        // it.
        return true;
    }
}
