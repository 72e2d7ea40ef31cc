package com.belrerel.store.common.util;

import android.app.Activity;

import java.util.HashMap;

import api.ApiConstants;
import api.CommonParams;
import app.store.task.BaseResponse;
import callback.RequestCallback;

/**
 * Tells the server that the app has started; the callback hears how the request ended.
 */
public class StartupTask {

    public void execute(Activity activity, RequestCallback callback) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.putAll(CommonParams.getParams());
        data.put("interface", ApiConstants.STARTUP);
        new BaseResponse("", activity, null, JsonParser.toJson(data)).execute(callback);
    }
}
