package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import util.ViewUtils;

/**
 * Plays the press effect, then calls the negative listener with
 * DialogInterface.BUTTON_NEGATIVE. The dialog is not dismissed here.
 */
class DialogNegativeListener implements View.OnClickListener {
	final CustomDialog.Builder builder;
	private final Button button;
	private final CustomDialog dialog;

	DialogNegativeListener(CustomDialog.Builder builder, Button button, CustomDialog dialog) {
		this.builder = builder;
		this.button = button;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ViewUtils.scaleView(button, 0.85f);
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
