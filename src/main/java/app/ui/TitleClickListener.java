/*
 * Forwards a click on the title dialog's single button to the builder's positiveListener, passing
 * the dialog and DialogInterface.BUTTON_NEGATIVE as the button code.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final TitleDialog.TitleDialogBuilder builder;
	private final TitleDialog dialog;

	TitleClickListener(TitleDialog.TitleDialogBuilder builder, TitleDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
