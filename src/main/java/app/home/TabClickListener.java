/*
 * Switches HomeNewsFragment's pager to the clicked tab, using the tab view's id, which buildTabs
 * sets to its position.
 */
package app.home;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final HomeNewsFragment owner;

    TabClickListener(HomeNewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.pager.setCurrentItem(v.getId());
    }
}
