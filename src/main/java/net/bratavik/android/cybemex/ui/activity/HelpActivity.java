/*
 * Shows the help in a swipeable pager whose adapter reports a fixed count and builds a
 * HelpPageFragment for each index when that page is needed.
 */
package net.bratavik.android.cybemex.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import net.bratavik.android.cybemex.R;
import net.bratavik.android.cybemex.ui.fragments.HelpPageFragment;

/**
 * The help: six pages, each a picture.
 */
public class HelpActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The position, 0 to 5, goes to the fragment unchanged.
                return HelpPageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // The count is fixed here, so the number of pages changes only when this number
                // does.
                return 6;
            }
        });
    }
}
