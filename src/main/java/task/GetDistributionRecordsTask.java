/*
 * Gives the distribution list task AppState.recordsList as its target; the request and the merge
 * on code 1000 happen in the base class.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.alloc.DataMap;
import state.AppState;

/**
 * One page of the distribution records, into AppState.recordsList.
 */
public class GetDistributionRecordsTask extends DistributionListTask {

    public GetDistributionRecordsTask(String name, Context context, ViewGroup progressView, String requestBody, boolean clearExisting) {
        super(name, context, progressView, requestBody, clearExisting);
    }

    @Override
    ArrayList<DataMap> sharedList() {
        // Created lazily; later pages reuse this instance, and a clear empties it in place.
        if (AppState.recordsList == null) {
            AppState.recordsList = new ArrayList<DataMap>();
        }
        return AppState.recordsList;
    }
}
