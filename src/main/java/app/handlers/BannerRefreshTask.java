/*
 * Self-rescheduling Runnable: each run moves the banner pager on by one and posts itself again on
 * the activity's mainHandler. A single post keeps the loop going until a run finds no banners.
 */
package app.handlers;

import com.zaltalio.devstarclub.MainActivity;

/**
 * The home screen's banner auto-advance: shows the next banner, wrapping from the last to the
 * first, and runs again 5000 ms later on the main handler.
 */
public final class BannerRefreshTask implements Runnable {
    public final MainActivity activity;

    public BannerRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = activity.pagerAdapter == null ? 0 : activity.pagerAdapter.getCount();
        // Without banners there is nothing to advance; the next populateBanners schedules it again.
        if (count == 0) {
            return;
        }
        // The modulo wraps the index: with count 3 and item 2 showing, (2+1)%3 = 0, the first
        // banner.
        activity.bannerViewPager.setCurrentItem((activity.bannerViewPager.getCurrentItem() + 1) % count, true);
        activity.mainHandler.postDelayed(this, 5000);
    }
}
