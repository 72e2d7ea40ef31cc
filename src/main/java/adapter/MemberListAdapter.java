package adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;
import util.ViewUtils;

/**
 * Rows of distribution members: nick, phone and the day they joined.
 */
public class MemberListAdapter extends RecordListAdapter {

    public MemberListAdapter(Context context, List<? extends Map> list) {
        super(context, list);
    }

    @Override
    protected String[] texts(Map row, int position) {
        return new String[] {ViewUtils.text(row, "nick"), ViewUtils.text(row, "phone"), ViewUtils.text(row, "addtime")};
    }
}
