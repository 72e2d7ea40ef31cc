/*
 * Points the distribution list task at AppState.rankingList; the base class posts each page
 * request and merges the returned rows on code 1000.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.alloc.DataMap;
import state.AppState;

/**
 * One page of the distribution ranking, into AppState.rankingList.
 */
public class GetDistributionRankingTask extends DistributionListTask {

    public GetDistributionRankingTask(String name, Context context, ViewGroup progressView, String requestBody, boolean clearExisting) {
        super(name, context, progressView, requestBody, clearExisting);
    }

    @Override
    ArrayList<DataMap> sharedList() {
        // Made only while the field is null, so every page after the first lands in the same list.
        if (AppState.rankingList == null) {
            AppState.rankingList = new ArrayList<DataMap>();
        }
        return AppState.rankingList;
    }
}
