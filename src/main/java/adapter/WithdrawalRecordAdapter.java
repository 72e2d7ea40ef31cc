package adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;
import util.ViewUtils;

/**
 * Rows of withdrawals: the bank and the state ("bankname", "status"), the amount and when.
 */
public class WithdrawalRecordAdapter extends RecordListAdapter {

    public WithdrawalRecordAdapter(Context context, List<? extends Map> list) {
        super(context, list);
    }

    @Override
    protected String[] texts(Map row, int position) {
        return new String[] {ViewUtils.text(row, "bankname") + "  " + ViewUtils.text(row, "status"), money(row), ViewUtils.text(row, "addtime")};
    }
}
