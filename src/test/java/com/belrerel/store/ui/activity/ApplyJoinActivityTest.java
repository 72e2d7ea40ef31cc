/*
 * Tests the join application form. Submitting with empty fields is refused, and a filled form with
 * one picture in each of the three photo lists is sent once it finishes. The uploaded ID photo is
 * checked on disk under stubs/data/files, and the join folder there is deleted afterwards. A
 * second test checks that going back, both by key and by the return button, asks before leaving.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.sdk.photoselector.util.ImageItem;
import com.belrerel.store190.R;

import app.alloc.DataMap;
import json.JsonCallback;
import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ApplyJoinActivityTest {

    @Before
    public void logIn() {
        // The map is replaced, so each test starts with only the token set.
        Server.get();
        AppState.userInfo = new DataMap<String, String>();
        AppState.userInfo.put("token", "t-123");
    }

    private static ImageItem picture(String name) {
        ImageItem item = new ImageItem();
        // An 8 by 8 bitmap is enough to give the item an image to upload.
        item.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        item.setImageName(name);
        return item;
    }

    @Test
    public void refusedWithoutACompanyThenSentWithThePhotosUploaded() throws Exception {
        ApplyJoinActivity activity = Robolectric.buildActivity(ApplyJoinActivity.class).setup().get();
        // The first submit is made only after ossClient is set, so both submits run with the
        // upload client in place.
        Server.await(() -> activity.ossClient != null);
        activity.findViewById(R.id.the_submit).performClick();
        assertEquals(activity.getString(R.string.canot_empty2), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.enterprise_name)).setText("Belrerel Trading");
        ((EditText) activity.findViewById(R.id.the_contacts)).setText("Li Lei");
        ((EditText) activity.findViewById(R.id.telephone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.address)).setText("88 Caoxi Road");
        ((EditText) activity.findViewById(R.id.legal_person)).setText("Han Meimei");
        activity.photoList.add(picture("id.jpg"));
        activity.businessList.add(picture("licence.jpg"));
        activity.doorList.add(picture("shop.jpg"));
        activity.findViewById(R.id.the_submit).performClick();
        Server.await(activity::isFinishing);

        Map<String, Object> request = Server.get().lastRequest("APPLY_JOIN");
        assertEquals("Belrerel Trading", request.get("company"));
        // idcard holds a JSON array of uploaded URLs, parsed through an anonymous JsonCallback
        // subclass that carries the list type.
        ArrayList<String> idCards = JsonParser.fromJson((String) request.get("idcard"), new JsonCallback<ArrayList<String>>() {
        });
        String url = idCards.get(0);
        // Maps the URL back to a disk path by taking the part after /files/ under
        // stubs/data/files; a URL ending /files/join/x.jpg gives stubs/data/files/join/x.jpg.
        File uploaded = new File("stubs/data/files", url.substring(url.indexOf("/files/") + "/files/".length()));
        try {
            assertTrue(uploaded.getPath(), uploaded.isFile());
        } finally {
            File uploads = new File("stubs/data/files/join");
            if (uploads.exists()) {
                try (Stream<java.nio.file.Path> files = Files.walk(uploads.toPath())) {
                    // Deletes paths in reverse order so files go before the folders that hold
                    // them, since a folder must be empty to be deleted.
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        ApplyJoinActivity activity = Robolectric.buildActivity(ApplyJoinActivity.class).setup().get();
        // onKeyDown is called directly with a back key, and the dialog it shows must carry the
        // exit-edit message.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.the_exit_edit), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // negativeButton dismisses the dialog and keeps the form open.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.left_return_btn).performClick();
        // positiveButton confirms leaving and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
