package app.home;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The supertype of HomeActivity's tab fragments. The support library in use predates
 * onAttach(Context) and getContext(), so they are supplied here.
 */
public class BaseFragment extends Fragment {

    /**
     * The next view id for a tab's pager. Its pages live in the activity's fragment manager under
     * tags made from the pager's id, so each pager gets an id of its own. The ids are negative and
     * so meet no resource id and no label id.
     */
    static int nextPagerId = -2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onAttach((Context) activity);
    }

    public void onAttach(Context context) {
    }

    public Context getContext() {
        return getActivity();
    }
}
