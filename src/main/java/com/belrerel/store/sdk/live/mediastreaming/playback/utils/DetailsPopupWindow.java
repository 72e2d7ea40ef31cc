/*
 * Builds a full-width popup of a caller-given height and, inside the same constructor, starts one
 * request for the room's details. When the reply arrives, it fills the inflated view's name,
 * introduction and picture. The popup can be shown before the reply comes, so its fields start
 * empty and fill in later. A failed request dismisses the popup. Showing it through showAtLocation
 * first lowers the host window's alpha.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import java.util.HashMap;

import api.ApiConstants;
import api.CommonParams;
import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import image.ImageLoader;
import util.ViewUtils;

/**
 * The details of a live room (its anchor's name and picture and the room's introduction), loaded
 * by the room id when the popup is made; size is the popup's height. Shown, it dims the screen.
 */
public class DetailsPopupWindow extends PopupWindow {
    private final Activity activity;

    /**
     * id is sent as "tid". size goes straight to setHeight, so it is a pixel height or a
     * LayoutParams constant.
     */
    public DetailsPopupWindow(Activity activity, String id, int size) {
        super(activity);
        this.activity = activity;
        final View view = LayoutInflater.from(activity).inflate(R.layout.qiniu_details_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(size);
        // A background drawable is set so that, together with focusable and outside-touchable, a
        // touch outside can dismiss the popup. It is transparent, so only the layout is seen.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tid", id);
        // Put order matters here. A common parameter named "tid" would replace the room id, while
        // "interface" is put last and always keeps its value.
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.LIVE_DETAIL);
        final ApiRequestTask task = new ApiRequestTask("", activity, null, JsonParser.toJson(params));
        task.execute(new RequestCallback() {
            @Override
            public void onSuccess() {
                // Only a resultCode of 1000 with non-null data fills the views. Any other
                // successful reply leaves the popup open and blank.
                if (task.resultCode == 1000 && task.data != null) {
                    ((TextView) view.findViewById(R.id.details_name)).setText(ViewUtils.text(task.data, "name"));
                    ((TextView) view.findViewById(R.id.details_content)).setText(ViewUtils.text(task.data, "content"));
                    ImageLoader.displayImage(ViewUtils.text(task.data, "clogo"),
                            (ImageView) view.findViewById(R.id.details_avatar), ImageView.ScaleType.CENTER_CROP);
                }
            }

            @Override
            public void onFailure() {
                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dimming is applied to the activity's own window by setting its alpha to 0.7 before
        // the popup appears. The popup is drawn in a separate window, so it is not dimmed.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        super.showAtLocation(parent, gravity, x, y);
    }
}
