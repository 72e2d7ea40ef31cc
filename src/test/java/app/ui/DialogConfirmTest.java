/*
 * Shows the app's dialogs and popup over a bare Activity and checks what each hands back and that
 * it closes. Picks arrive as Messages on a main-looper Handler that copies each one into sent.
 * Tests idle the main looper before asserting, so posted messages are handled first.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.store.ui.view.FlowLayout;
import com.belrerel.store190.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.alloc.DataMap;

@RunWith(RobolectricTestRunner.class)
public class DialogConfirmTest {
    private final ArrayList<Message> sent = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Message.obtain copies the message, because the looper recycles the original once
            // handleMessage returns.
            sent.add(Message.obtain(message));
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static DataMap<String, Object> row(String... keysAndValues) {
        DataMap<String, Object> row = new DataMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    @Test
    public void attributeDialogConfirmSendsThePick() {
        ArrayList<DataMap<String, Object>> specs = new ArrayList<>();
        // The spec id is under "aid" here but comes back under "pid"; prices go in as strings and
        // come back as floats.
        specs.add(row("aid", "p1", "val", "Red", "price", "12.50", "dprice", "9.90"));
        specs.add(row("aid", "p2", "val", "Blue", "price", "15.00", "dprice", "0"));
        Dialog dialog = new AttributeDialog.AttributeDialogBuilder(activity, handler, "1", "Shirt", specs, "p1").create();
        dialog.show();
        ((FlowLayout) dialog.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_determine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.get(0).what);
        assertEquals("p2", sent.get(0).getData().getString("pid"));
        assertEquals("Blue", sent.get(0).getData().getString("val"));
        assertEquals(15f, sent.get(0).getData().getFloat("price"), 0f);
        assertEquals(0f, sent.get(0).getData().getFloat("dprice"), 0f);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shopPopupRowSendsItsPosition() {
        ArrayList<DataMap<String, Object>> shops = new ArrayList<>();
        shops.add(row("name", "Main street", "platform", "1"));
        // This shop has no name; its row is expected to show the the_market text.
        shops.add(row("platform", "2"));
        ShopPopupWindow popup = new ShopPopupWindow(activity, handler, shops);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(activity.getString(R.string.the_market), ((TextView) second.findViewById(R.id.text1)).getText().toString());
        second.findViewById(R.id.layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.get(0).what);
        // The clicked row's index comes back as the string "1".
        assertEquals("1", sent.get(0).getData().getString("position"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void titleDialogButtonCallsItsListener() {
        final boolean[] pressed = {false};
        TitleDialog dialog = new TitleDialog.TitleDialogBuilder(activity).setTitle("Notice").setMessage("Saved")
                .setPositiveButton("OK", (d, which) -> {
                    pressed[0] = true;
                    d.dismiss();
                }).create();
        dialog.show();
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The button found under this id must carry the positive button's label and listener.
        Button button = (Button) dialog.findViewById(R.id.negativeButton);
        assertEquals("OK", button.getText().toString());
        button.performClick();
        assertEquals(true, pressed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogShowsItsMessage() {
        // setMessage returns the dialog, so it chains after create.
        CustomProgressDialog dialog = CustomProgressDialog.create(activity).setMessage("Loading goods");
        dialog.show();
        assertEquals("Loading goods", ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
    }
}
