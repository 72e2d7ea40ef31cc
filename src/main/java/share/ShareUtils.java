package share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a page through Android's share sheet: the title as the subject, and the title, the
 * picture's address and the link as the text.
 */
public class ShareUtils {

	public static void share(Context context, String title, String imageUrl, String link) {
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { title, imageUrl, link }) {
			if (part != null && !part.equals("")) {
				text.append(text.length() == 0 ? "" : "\n").append(part);
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		context.startActivity(Intent.createChooser(intent, title));
	}
}
