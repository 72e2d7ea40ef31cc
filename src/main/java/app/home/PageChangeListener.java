/*
 * Keeps HomeNewsFragment's tabs in step with its pager: on each page selection it highlights and
 * centers the matching tab, then records the position as currentPage.
 */
package app.home;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeNewsFragment owner;

    PageChangeListener(HomeNewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        if (this.owner.pager.getCurrentItem() != position) {
            this.owner.pager.setCurrentItem(position);
        }
        // When the position equals the page already recorded, the highlight and scroll are
        // skipped.
        if (this.owner.currentPage != position) {
            HomeNewsFragment.accessSelectTab(this.owner, position);
            this.owner.scrollTabToCenter(position);
        }
        this.owner.currentPage = position;
    }
}
