/*
 * Supplies AppState.managementList as the target of the shared distribution list task, which posts
 * the page request and merges the rows on code 1000.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.alloc.DataMap;
import state.AppState;

/**
 * One page of the distribution management, into AppState.managementList.
 */
public class GetDistributionManagementTask extends DistributionListTask {

    public GetDistributionManagementTask(String name, Context context, ViewGroup progressView, String requestBody, boolean clearExisting) {
        super(name, context, progressView, requestBody, clearExisting);
    }

    @Override
    ArrayList<DataMap> sharedList() {
        // Created on first use; later calls return the same list, so the rows build up in place.
        if (AppState.managementList == null) {
            AppState.managementList = new ArrayList<DataMap>();
        }
        return AppState.managementList;
    }
}
