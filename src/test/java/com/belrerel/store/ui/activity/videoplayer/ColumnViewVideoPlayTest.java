package com.belrerel.store.ui.activity.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.alloc.DataMap;
import com.belrerel.store.ui.view.ColumnViewVideoPlay;
import com.belrerel.store190.R;

@RunWith(RobolectricTestRunner.class)
public class ColumnViewVideoPlayTest {

    private static DataMap<String, Object> video(String vid, String link) {
        DataMap<String, Object> row = new DataMap<String, Object>();
        row.put("vid", vid);
        row.put("link", link);
        row.put("title", "Title " + vid);
        return row;
    }

    @Test
    public void cardOpensTheDetailAsASeries() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<DataMap<String, Object>> videos = new ArrayList<DataMap<String, Object>>();
        videos.add(video("v1", "http://x/1.mp4;http://x/2.mp4"));
        videos.add(video("v2", "http://x/3.mp4"));
        DataMap<String, Object> next = new DataMap<String, Object>();
        next.put("mid", "79");
        next.put("videoList", videos);
        DataMap<String, Object> column = new DataMap<String, Object>();
        column.put("next", next);
        ColumnViewVideoPlay view = new ColumnViewVideoPlay(host);
        view.bindData(column, 480, 0, 0);

        view.findViewById(R.id.video_item_layout).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(VideoDetailActivity.isSeriesMode);
        assertEquals("v1", VideoDetailActivity.videoId);
        assertEquals("http://x/1.mp4", VideoDetailActivity.playUrl);
    }
}
