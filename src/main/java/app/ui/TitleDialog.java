/*
 * Builds a dialog with a title, a message or a custom content view, and one button labeled with
 * positiveText. The builder's setters only store values. create() inflates a fresh layout each
 * time and wires the button to TitleClickListener, which calls positiveListener without dismissing
 * the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.store190.R;

public class TitleDialog extends Dialog {

	public TitleDialog(Context context) {
		super(context);
	}

	public TitleDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class TitleDialogBuilder {

		private Context context;

		private String title;
		private String message;
		private String positiveText;
		private View contentView;

		/**
		 * Package-visible so that TitleClickListener can invoke it.
		 */
		DialogInterface.OnClickListener positiveListener;

		public TitleDialogBuilder(Context context) {
			this.context = context;
		}

		public TitleDialogBuilder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public TitleDialogBuilder setPositiveButton(int positiveText,
				DialogInterface.OnClickListener positiveListener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = positiveListener;
			return this;
		}

		public TitleDialogBuilder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public TitleDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public TitleDialogBuilder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public TitleDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final TitleDialog dialog = new TitleDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_title_normal_layout, null);

			TextView title = (TextView) layout.findViewById(R.id.title);
			TextView msg = (TextView) layout.findViewById(R.id.message);
			// The single button is the layout's negativeButton view, although it is configured
			// from positiveText and positiveListener.
			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Null text hides the button. Text with a null listener shows the button with no click
			// handling set here.
			if (positiveText != null) {
				negativeButton.setText(positiveText);
				if (positiveListener != null) {
					negativeButton.setOnClickListener(new TitleClickListener(this, dialog));
				}
			} else {
				negativeButton.setVisibility(View.GONE);
			}

			// A null title puts contentView into R.id.content. When title and message are both
			// null this happens twice, but removeAllViews runs first each time, so the view ends
			// up there once.
			if (this.title != null) {
				title.setText(this.title);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}

			// As with the title, a non-null message keeps the default content, and contentView is
			// ignored on this path.
			if (message != null) {
				msg.setText(message);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}
			dialog.setContentView(layout);
			return dialog;
		}

		public TitleDialogBuilder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public TitleDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}
	}
}
