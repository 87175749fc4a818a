/*
 * Pages through the current car's parking photos. The adapter reads the photo count from the
 * current timer on each call and builds a PhotoPageFragment per index. onClick removes the photo
 * at the pager's current index, then finishes once none remain or has the adapter rebuild its
 * pages.
 */
package net.bratavik.android.cybemex.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cybemex.CarTimer;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;
import net.bratavik.android.cybemex.ui.fragments.PhotoPageFragment;

/**
 * The current parking's photos, opened at extra "photo". Unless extra "editable" is false, Delete
 * removes the photo on screen, and the stored photo columns follow.
 */
public class PhotoActivity extends FragmentActivity implements View.OnClickListener {
    ViewPager pager;
    FindMyCarApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (FindMyCarApp) getApplication();
        setContentView(R.layout.activity_photo);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PhotoPageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // Read on every call, so a removal is seen at the next notifyDataSetChanged.
                return app.getCurrentProfile().getTimer().getPhotos().size();
            }

            // Pages are numbered by photo index, so after a delete every page is made anew.
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });
        // ViewPager clamps an index past the last page, and a missing extra opens the first photo.
        pager.setCurrentItem(getIntent().getIntExtra("photo", 0));
        View delete = findViewById(R.id.deleteButton);
        // A hidden button cannot be tapped, so onClick never runs on a read-only screen.
        delete.setVisibility(getIntent().getBooleanExtra("editable", true) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CarTimer timer = app.getCurrentProfile().getTimer();
        timer.removePhoto(pager.getCurrentItem());
        if (timer.getPhotos().isEmpty()) {
            // Closing avoids leaving an empty pager on screen.
            finish();
        } else {
            pager.getAdapter().notifyDataSetChanged();
        }
    }
}
