/*
 * Checks two goods lists: the category list, opened with from "1", a category id and a title, and
 * the search screen, which asks for goods by keyword. Each test waits on the adapter's count to
 * know that the reply has been loaded. It then builds a row straight from the adapter and reads
 * that row's texts.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrerel.store190.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.ApiConstants;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Before
    public void setUp() {
        Server.get();
    }

    @Test
    public void categoryListShowsItsGoodsAndOpensDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class)
                .putExtra("from", "1").putExtra("cid", "c1").putExtra("title", "Shirts");
        CommonGoodsListActivity activity = Robolectric.buildActivity(CommonGoodsListActivity.class, intent).setup().get();
        // Two items in the adapter mean the category reply has been applied.
        Server.await(() -> activity.adapter.getCount() == 2);
        assertEquals("Shirts", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        // Row 1 is the second item of the reply. Passing null as convertView makes the adapter
        // build a fresh row.
        View row = activity.adapter.getView(1, null, activity.listView);
        assertEquals("Wool scarf", ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
        row.performClick();
        // Clicking the row starts the details screen with that row's gid, g2.
        assertEquals("g2", shadowOf(activity).getNextStartedActivity().getStringExtra("gid"));
    }

    @Test
    public void searchListsTheGoodsOfAKeyword() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("shirt");
        activity.findViewById(R.id.search_btn).performClick();
        Server.await(() -> activity.adapter.getCount() == 1);
        // The request carries the keyword exactly as typed.
        assertEquals("shirt", Server.get().lastRequest(ApiConstants.SEARCH_GOODS).get("keyword"));
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("Cotton shirt", ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("  ");
        // A keyword made only of spaces counts as empty, so the empty-keyword toast shows instead
        // of a search.
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals(activity.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());
        // No load is started, so the loading flag stays false.
        assertEquals(false, activity.loading);
    }
}
