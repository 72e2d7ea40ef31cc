/*
 * Reports the attribute dialog's current choice to the builder's handler and closes the dialog. It
 * reads items and selectedIndex from the builder at click time, fills a Bundle, sends it as a
 * Message with what = 1 and then dismisses.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import util.ViewUtils;

class ConfirmClickListener implements View.OnClickListener {
	
	final AttributeDialog.AttributeDialogBuilder builder;
	private final AttributeDialog dialog;
	
	ConfirmClickListener(AttributeDialog.AttributeDialogBuilder builder, AttributeDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 缩放效果
		ViewUtils.scaleView(v, 0.95f);

		Message message = new Message();
		Bundle data = new Bundle();
		// When items is null or the selected entry is null, the message is still sent, but with an
		// empty Bundle.
		if(builder.items == null || builder.items.get(builder.selectedIndex) == null){
		}else{
			// pid falls back to defaultId when the entry has no aid or an empty one.
			if(builder.items == null || builder.items.get(builder.selectedIndex) == null || builder.items.get(builder.selectedIndex).get("aid") == null || builder.items.get(builder.selectedIndex).get("aid").equals("")){
				data.putString("pid", builder.defaultId);
			}else{
				data.putString("pid", builder.items.get(builder.selectedIndex).get("aid").toString());
			}
			// val is sent only when aid is present and non-empty; otherwise it is an empty string.
			if(builder.items == null || builder.items.get(builder.selectedIndex) == null || builder.items.get(builder.selectedIndex).get("aid") == null || builder.items.get(builder.selectedIndex).get("aid").equals("")){
				data.putString("val", "");
			}else{
				data.putString("val", builder.items.get(builder.selectedIndex).get("val").toString());
			}
			// price and dprice are sent separately as parsed floats, with missing, empty or zero
			// values as 0. The discount is not applied here, so the receiver gets both numbers.
			float price = 0;
	    	if(builder.items.get(builder.selectedIndex).get("price") == null || builder.items.get(builder.selectedIndex).get("price").equals("")){
				price = 0;
			}else if(Float.parseFloat(builder.items.get(builder.selectedIndex).get("price").toString()) == 0){
				price = 0;
			}else{
				price = Float.parseFloat(builder.items.get(builder.selectedIndex).get("price").toString());
			}
			float discountPrice = 0;
			if(builder.items.get(builder.selectedIndex).get("dprice") == null || builder.items.get(builder.selectedIndex).get("dprice").equals("")){
				discountPrice = 0;
			}else if(Float.parseFloat(builder.items.get(builder.selectedIndex).get("dprice").toString()) == 0){
				discountPrice = 0;
			}else{
				discountPrice = Float.parseFloat(builder.items.get(builder.selectedIndex).get("dprice").toString());
			}
	    	data.putFloat("price", price);
	    	data.putFloat("dprice", discountPrice);
		}
		message.setData(data);
		message.what = 1;
		builder.handler.sendMessage(message);
		dialog.dismiss();

	}

}
