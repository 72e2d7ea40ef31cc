package task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.alloc.DataMap;
import app.store.task.CartTask;

/**
 * Posts a page request of a distribution list and, on code 1000, merges the returned "result" rows
 * into the list's shared AppState field (emptied first when clearExisting is set). The shared list
 * is what the screen's adapter shows, so it changes in merge(), on the main thread just before the
 * callbacks run. resultCode is the reply's code; any other code leaves the list as it was.
 */
abstract class DistributionListTask extends CartTask {
    private final boolean clearExisting;

    DistributionListTask(String name, Context context, ViewGroup progressView, String requestBody, boolean clearExisting) {
        super(name, context, progressView, requestBody);
        this.clearExisting = clearExisting;
    }

    /** The shared list the rows go to, made when it is still null. */
    abstract ArrayList<DataMap> sharedList();

    @Override
    protected void merge() {
        if (resultCode == 1000) {
            ArrayList<DataMap> list = sharedList();
            if (clearExisting) {
                list.clear();
            }
            if (data != null) {
                list.addAll(data);
            }
        }
    }
}
