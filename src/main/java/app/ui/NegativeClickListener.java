/*
 * Forwards a negative-button click to the builder's negativeListener with BUTTON_NEGATIVE and the
 * built dialog; closing the dialog is left to that listener.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final MessageDialog.MessageDialogBuilder builder;
	private final MessageDialog dialog;
	
	NegativeClickListener(MessageDialog.MessageDialogBuilder builder, MessageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
	
}
