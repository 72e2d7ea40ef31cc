/*
 * Dismisses the attribute dialog when its cancel button is pressed, after a 0.75 scale effect on
 * the button; the builder's handler receives no message.
 */
package app.ui;

import android.view.View;

import util.ViewUtils;

class CancelClickListener implements View.OnClickListener {
	
	final AttributeDialog.AttributeDialogBuilder builder;
	private final AttributeDialog dialog;

	CancelClickListener(AttributeDialog.AttributeDialogBuilder builder, AttributeDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 缩放效果
		ViewUtils.scaleView(v, 0.75f);
		dialog.dismiss();
	}
	
}
