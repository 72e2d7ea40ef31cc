package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import util.ViewUtils;

/**
 * Plays the press effect, then calls the positive listener with
 * DialogInterface.BUTTON_POSITIVE. The dialog is not dismissed here.
 */
class DialogPositiveListener implements View.OnClickListener {
	final CustomDialog.Builder builder;
	private final Button button;
	private final CustomDialog dialog;

	DialogPositiveListener(CustomDialog.Builder builder, Button button, CustomDialog dialog) {
		this.builder = builder;
		this.button = button;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ViewUtils.scaleView(button, 0.85f);
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
