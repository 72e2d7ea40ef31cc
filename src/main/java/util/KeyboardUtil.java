/*
 * Shows and hides the soft keyboard for a view, and tests a touch's position and the window's
 * visible height to decide when to hide it and whether it is open.
 */
package util;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, View view) {
        // Focus is requested first, because the input method shows its keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** True when the touch falls outside the focused text field. */
    public static boolean isShouldHideInput(View focused, MotionEvent event) {
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focused.getLocationInWindow(location);
        // Compares the event's x and y with the field's box taken from its window location; points
        // on an edge count as inside. Example: left 10 and width 200 give a right edge of 210, so
        // a touch at x 215 is outside.
        return event.getX() < location[0] || event.getX() > location[0] + focused.getWidth()
                || event.getY() < location[1] || event.getY() > location[1] + focused.getHeight();
    }

    /** True when the keyboard covers more than a quarter of the window's root view. */
    public static boolean isKeyboardVisible(View root) {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        // Example: root height 1920 and visible bottom 1000 leave 920 hidden, which is more than
        // 480, so the keyboard counts as visible.
        return height - visible.bottom > height / 4;
    }
}
