package app.home;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final HomeCategoryFragment2 owner;

    TabClickListener(HomeCategoryFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is its tab position.
        this.owner.pager.setCurrentItem(v.getId());
    }
}
