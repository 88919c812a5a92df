/*
 * Shows the tutorial as a swipeable ViewPager of four fragments. Each page is built by
 * BaseTutorialFragment.newInstance with its page index, and a CirclePageIndicator bound to the
 * pager marks the current page.
 */
package com.teldania;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldania.tutorial.BaseTutorialFragment;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends FragmentActivity {

    private static final int TOTAL_PAGE_COUNT = 4;
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_layout);
        ViewPager container = findViewById(R.id.tutorial_container);
        CirclePageIndicator indicator = findViewById(R.id.tutorial_pager_indicator);
        BaseTutorialPagerAdapter adapter =
                new BaseTutorialPagerAdapter(getSupportFragmentManager());
        container.setAdapter(adapter);
        // A limit of 2 keeps nearly every page alive: from page 1 or 2 all pages 0 to 3 are
        // retained, and from page 0 or 3 only the far end page is dropped.
        container.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        indicator.setViewPager(container);
    }

    public static class BaseTutorialPagerAdapter extends FragmentPagerAdapter {
        public BaseTutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // i runs from 0 to TOTAL_PAGE_COUNT - 1, that is 0 to 3.
            return BaseTutorialFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return TOTAL_PAGE_COUNT;
        }
    }
}
