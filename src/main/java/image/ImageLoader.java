/*
 * Downloads a picture on its own background thread for each call, decodes it, and posts it to the
 * main thread, where it is shown only if the view's tag still holds the same URL. The tag is set
 * before the thread starts, so a later call for the same view wins over an earlier one. A null or
 * empty URL, or a null view, starts nothing.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a picture off the main thread and shows it in an ImageView.
 */
public class ImageLoader {
    /**
     * Posting through this handler runs the view updates on the main thread, where views must be
     * changed.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void displayImage(final String url, final ImageView view, final ImageView.ScaleType scaleType) {
        if (url == null || url.equals("") || view == null) {
            return;
        }
        view.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // A failed connection or read returns quietly and leaves the view as it was.
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled row may have been given another picture meanwhile.
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setScaleType(scaleType);
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "image").start();
    }
}
