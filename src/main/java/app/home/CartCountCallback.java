/*
 * Handles the reply of a cart request made for HomeFragment. On success it sums the count field of
 * every row in the owner's extraList, stores the total in preferences under the saved phone
 * account, and refreshes the fragment's cart with that list. On failure it keeps the stored total
 * and refreshes with null.
 */
package app.home;

import callback.RequestCallback;
import app.store.task.CartTask;
import com.belrerel.store.common.util.PrefsManager;

class CartCountCallback implements RequestCallback {
    private final CartTask response;
    final HomeFragment owner;

    CartCountCallback(HomeFragment owner, CartTask response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        int totalCount = 0;
        String phone_account = PrefsManager.getInstance().getPrefs().getString("phone_account", "");
        // Any code other than 1000 leaves the total at 0 and keeps the previous extraList; a 1000
        // reply replaces it, also with an empty or missing list.
        if (this.response.resultCode == 1000) {
            owner.extraList = this.response.data;
        }
        if (!(this.response.resultCode != 1000 || owner.extraList == null)) {
            for (int i = 0; i < owner.extraList.size(); i++) {
                // Counts may arrive as decimal text and are truncated, so "2.0" adds 2 and "2.7"
                // also adds 2; a null or empty count adds nothing.
                totalCount += (owner.extraList.get(i).get("count") == null || owner.extraList.get(i).get("count").equals("")) ? 0 : (int) Float.parseFloat(owner.extraList.get(i).get("count").toString());
            }
        }
        PrefsManager.getInstance().getEditor().putInt(phone_account, totalCount).commit();
        HomeFragment.accessRefreshCart(owner, owner.extraList);
    }

    @Override
    public void onFailure() {
        String phone_account = PrefsManager.getInstance().getPrefs().getString("phone_account", "");
        // Writes the previously stored total back unchanged, 0 if none was stored.
        int count = PrefsManager.getInstance().getPrefs().getInt(phone_account, 0);
        PrefsManager.getInstance().getEditor().putInt(phone_account, count).commit();
        HomeFragment.accessRefreshCart(owner, null);
    }
}
