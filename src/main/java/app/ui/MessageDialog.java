/*
 * Builds a dialog with an optional title, a message or a custom content view, and up to two
 * buttons. Setters on MessageDialogBuilder only store values. create() reads them once, so later
 * setter calls do not change a dialog that was already built. Button clicks go through
 * PositiveClickListener and NegativeClickListener, which forward to the listeners stored on the
 * builder and never dismiss the dialog themselves.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.store190.R;

public class MessageDialog extends Dialog {

	public MessageDialog(Context context) {
		super(context);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class MessageDialogBuilder {

		private Context context;

		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private View contentView;

		/**
		 * Package-visible so that the click listener classes can call them.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;


		public MessageDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * The cast needs getText to return a plain String. A styled string resource returns
		 * another CharSequence type, and the cast then throws ClassCastException.
		 */
		public MessageDialogBuilder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public MessageDialogBuilder setPositiveButton(int positiveText,
					DialogInterface.OnClickListener positiveListener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = positiveListener;
			return this;
		}

		public MessageDialogBuilder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public MessageDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public MessageDialogBuilder setPositiveButton(
				String positiveText,
				DialogInterface.OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		/**
		 * Each call inflates a fresh layout and dialog, so one builder can produce several
		 * independent dialogs.
		 */
		public MessageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MessageDialog dialog = new MessageDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_notitle_normal_layout, null);
			
			TextView title = (TextView) layout.findViewById(R.id.title);
			TextView msg = (TextView) layout.findViewById(R.id.message);
			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// A button is hidden only when its text is null. With text but a null listener, the
			// button is shown but gets no click listener here.
			if(positiveText != null) {
				positiveButton.setText(positiveText);
				if (positiveListener != null) {
					positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				positiveButton.setVisibility(View.GONE);
			}
			
			if(negativeText != null) {
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				negativeButton.setVisibility(View.GONE);
			}
			
			// A non-empty title gives the message the 14sp gray, vertically centered style.
			// Without a title, the title view is hidden and the message is 16sp, darker and
			// horizontally centered.
			if (this.title != null && !this.title.equals("")) {
				title.setVisibility(View.VISIBLE);
				title.setText(this.title);
				msg.setTextColor(0xff666666);
				msg.setTextSize(14);
				msg.setGravity(Gravity.CENTER_VERTICAL);
			} else {
				title.setVisibility(View.GONE);
				msg.setTextColor(0xff333333);
				msg.setTextSize(16);
				msg.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			
			// message takes precedence: the custom view replaces the children of R.id.content only
			// when message is null.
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

		public MessageDialogBuilder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public MessageDialogBuilder setNegativeButton(int negativeText,
					DialogInterface.OnClickListener negativeListener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = negativeListener;
			return this;
		}

		public MessageDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public MessageDialogBuilder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}
	}
}
