package util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewUtils {

    /** The press effect: the view shrinks to the given scale and comes back. */
    public static void scaleView(View view, float scale) {
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** A fade to the given alpha and back. */
    public static void startAlphaAnimation(View view, float alpha) {
        AlphaAnimation animation = new AlphaAnimation(1f, alpha);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void animateShow(View view, int duration) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public static void animateHide(View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /** A click pulse: the view shrinks a little and comes back within the given time. */
    public static void playClickEffect(View view, int duration) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration / 2);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** Sets the view's height in pixels (or WRAP_CONTENT / MATCH_PARENT). */
    public static void setViewHeight(View view, int height) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The two digits after the point of a price whose whole part is intPart: 12.5 gives "50". */
    public static String decimalPart(float value, int intPart) {
        String fraction = common.AppFormats.priceFormat.format(value - intPart);
        return fraction.substring(fraction.indexOf('.') + 1);
    }

    /** Puts the drawable resId left of the text, and right the given one (null for none). */
    public static void setDrawable(android.widget.TextView view, Context context, int resId,
            android.graphics.drawable.Drawable right) {
        view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(resId, null), null, right, null);
    }

    /** Sets the view's margins, in pixels; its layout params must be margin params. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /** The parts of text between the separators; an empty array for a null or empty text. */
    public static String[] split(String text, String separator) {
        if (text == null || text.equals("")) {
            return new String[0];
        }
        return text.split(java.util.regex.Pattern.quote(separator));
    }

    /** The height for width at a "w:h" ratio such as "16:9"; 0 when the ratio is not of that form. */
    public static int getRatioHeight(int width, String ratio) {
        String[] parts = split(ratio, ":");
        try {
            return parts.length == 2 ? (int) (width * Float.parseFloat(parts[1]) / Float.parseFloat(parts[0])) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sets a grid's height to hold all its rows, numColumns cells to a row, without scrolling. */
    public static void setGridViewHeight(android.widget.GridView grid, int numColumns) {
        android.widget.ListAdapter adapter = grid.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, grid);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight() + (i > 0 ? grid.getVerticalSpacing() : 0);
        }
        android.view.ViewGroup.LayoutParams params = grid.getLayoutParams();
        params.height = height;
        grid.setLayoutParams(params);
    }

    /** Sets a list's height to hold all its rows without scrolling. */
    public static void setListViewHeight(android.widget.ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, list);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight() + (i > 0 ? list.getDividerHeight() : 0);
        }
        android.view.ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height;
        list.setLayoutParams(params);
    }

    /** The value under key as text, "" when absent. */
    public static String text(java.util.Map<?, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    /** A phone number with its middle four digits hidden: 138****0000. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Shows the tab icon file of that name from the app's files folder (icons the server may
     * supply) and returns false; returns true when there is no such file, so that the caller sets
     * its bundled drawable.
     */
    public static boolean loadTabIcon(android.widget.ImageView view, String fileName,
            android.widget.ImageView.ScaleType scaleType, Context context) {
        java.io.File file = new java.io.File(context.getFilesDir(), fileName);
        android.graphics.Bitmap bitmap = file.isFile() ? android.graphics.BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            return true;
        }
        view.setScaleType(scaleType);
        view.setImageBitmap(bitmap);
        return false;
    }

    /** Shows text as a QR code, 200dp square, in the image view; an empty text clears it. */
    public static void showQrCode(Context context, android.widget.ImageView view, String text) {
        if (text == null || text.equals("")) {
            view.setImageBitmap(null);
            return;
        }
        int size = dip2px(context, 200);
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            view.setImageBitmap(android.graphics.Bitmap.createBitmap(pixels, size, size, android.graphics.Bitmap.Config.ARGB_8888));
        } catch (com.google.zxing.WriterException e) {
            view.setImageBitmap(null);
        }
    }
}
