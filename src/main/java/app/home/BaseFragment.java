package app.home;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The supertype of HomeActivity's tab fragments. The support library in use predates
 * onAttach(Context) and getContext(), so they are supplied here.
 */
public class BaseFragment extends Fragment {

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
