/*
 * Dismisses the shop popup when a touch is lifted above or below the pop_layout view, and consumes
 * every touch. With top 100 and bottom 400, lifting at y 450 or y 100 dismisses; lifting at y 250
 * does not.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.belrerel.store190.R;

class TouchDismissListener implements View.OnTouchListener {
	final ShopPopupWindow popup;
	
	TouchDismissListener(ShopPopupWindow popup) {
		this.popup = popup;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int top = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int bottom = popup.contentView.findViewById(R.id.pop_layout).getBottom();
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(y>=bottom || y<=top){
				popup.dismiss();
			}
		} 
		return true;
	}
}
