/*
 * Forwards a positive-button click to the builder's positiveListener with BUTTON_POSITIVE and the
 * built dialog; closing the dialog is left to that listener.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final MessageDialog.MessageDialogBuilder builder;
	private final MessageDialog dialog;
	
	PositiveClickListener(MessageDialog.MessageDialogBuilder builder, MessageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
	
}
