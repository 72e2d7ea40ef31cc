package task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.alloc.DataMap;
import app.store.task.CartTask;
import state.AppState;

/**
 * Loads a page of gift bills and merges it into AppState.giftBills: a refresh replaces the list, a
 * further page is appended.
 */
public class GiftBillTask extends CartTask {
    private final boolean refresh;

    public GiftBillTask(String name, Context context, ViewGroup progressView, String requestBody, boolean refresh) {
        super(name, context, progressView, requestBody);
        this.refresh = refresh;
    }

    @Override
    protected void merge() {
        if (resultCode == 1000) {
            // Cleared in place: the bill list's adapter holds this list.
            if (AppState.giftBills == null) {
                AppState.giftBills = new ArrayList<DataMap>();
            } else if (refresh) {
                AppState.giftBills.clear();
            }
            if (data != null) {
                AppState.giftBills.addAll(data);
            }
        }
    }
}
