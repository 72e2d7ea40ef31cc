/*
 * A Dialog with a fluent Builder. The setters only store the title, message, button texts,
 * listeners and flags, and create() applies them to a content view in one pass. Button clicks go
 * through DialogPositiveListener and DialogNegativeListener, which call the listeners held by the
 * Builder.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.store190.R;

/**
 * Dialog whose content comes from a caller-supplied view, or from the upgrade layout when none
 * is given.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The content is the view given to setCustomView or, for an update dialog (setUpdateType),
	 * the upgrade_dialog layout.
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		/**
		 * Defaults to false, so a dialog built without setCancelable cannot be cancelled with the
		 * back key.
		 */
		private boolean cancelable;
		private View customView;
		private int styleResId;
		private int updateType;
		private TextView titleView;
		private LinearLayout messageContainer;
		/**
		 * Package-visible so the button click wrappers can read them at click time.
		 */
		OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * The text-resource setters resolve their string at call time with the current context, so
		 * replace the context before calling them.
		 */
		public Builder setContext(Context context) {
			this.context = context;
			return this;
		}

		/** 5002 an optional update, 5001 a forced one. */
		public Builder setUpdateType(int updateType) {
			this.updateType = updateType;
			return this;
		}

		public int getStyleResId() {
			return styleResId;
		}

		public Builder setStyleResId(int styleResId) {
			this.styleResId = styleResId;
			return this;
		}

		public Builder setPositiveButton(int id, OnClickListener listener) {
			this.positiveText = (String) context.getText(id);
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the Dialog content view
		 * 
		 * @param view
		 */
		public Builder setCustomView(View view) {
			this.customView = view;
			return this;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveText, OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setNegativeButton(int id, OnClickListener listener) {
			this.negativeText = (String) context.getText(id);
			this.negativeListener = listener;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(String negativeText, OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public String getMessage() {
			return message;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			dialog.setCancelable(cancelable);
			// An update type without a custom view falls back to the upgrade layout. With neither,
			// the dialog is returned with no content, and every stored text is ignored.
			if (customView == null && updateType != 0) {
				customView = LayoutInflater.from(context).inflate(R.layout.upgrade_dialog, null);
			}
			if (customView != null) {
				dialog.addContentView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// The content view must contain dialog_title, dialog_message, positiveButton and
				// negativeButton, since each is looked up and used without a null check.
				titleView = (TextView) customView.findViewById(R.id.dialog_title);
				titleView.setText(title);
				messageContainer = (LinearLayout) customView.findViewById(R.id.dialog_message);
				// Text without a listener shows a button that does nothing when tapped, and no
				// text hides the button even if a listener was set.
				if (positiveText != null) {
					((Button) customView.findViewById(R.id.positiveButton)).setText(positiveText);
					if (positiveListener != null) {
						Button btn = (Button) customView.findViewById(R.id.positiveButton);
						((Button) customView.findViewById(R.id.positiveButton)).setOnClickListener(new DialogPositiveListener(this, btn, dialog));
					}
				}
				else {
					customView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
				}
				if (negativeText != null) {
					((Button) customView.findViewById(R.id.negativeButton)).setText(negativeText);
					if (negativeListener != null) {
						Button btn = (Button) customView.findViewById(R.id.negativeButton);
						((Button) customView.findViewById(R.id.negativeButton)).setOnClickListener(new DialogNegativeListener(this, btn, dialog));
					}
				}
				else {
					customView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				}
				if (message != null && !message.equals("")) {
					LayoutInflater inflater = LayoutInflater.from(context);
					// Each "#"-separated part becomes one row, up to ten. "Faster start#Bug
					// fixes#" gives two rows, since split drops trailing empty parts. An empty
					// middle part still adds a row that keeps the layout's default text.
					String[] messageList = message.split("#");
					for (int i = 0; i < messageList.length && i != 10; i++) {
						View view = inflater.inflate(R.layout.upgrade_dialog_message_item, messageContainer, false);
						TextView messageView = (TextView) view.findViewById(R.id.message);
						if (messageList != null && messageList.length != 0 && messageList[i] != null && !messageList[i].equals("")) {
							messageView.setText(messageList[i]);
						}
						messageContainer.addView(view);
					}
				}
				dialog.setContentView(customView);
			}

			// Not shown yet; the caller calls show() on it.
			return dialog;
		}
	}
}
