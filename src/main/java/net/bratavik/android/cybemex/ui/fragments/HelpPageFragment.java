/*
 * Shows one page of the help pager: bundled help image number mPageNumber, loaded through the
 * application's shared Picasso instance and scaled by HelpFitTransform. A progress bar stays
 * visible until HelpPageLoadCallback hides it. The page number travels in the fragment arguments
 * and is read back in onCreate. onCreateView finds the views before starting the load, because the
 * transform and the callback both read them.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;

public class HelpPageFragment extends Fragment {
    ImageView mPhotoView;
    int mPageNumber = 0;
    ProgressBar mProgressBar = null;

    /**
     * Keeping the page number in the arguments rather than only in a field lets it survive when
     * the framework recreates the fragment.
     */
    public static HelpPageFragment newInstance(int pageNumber) {
        HelpPageFragment fragment = new HelpPageFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("arg_page_number", pageNumber);
        fragment.setArguments(arguments);

        return fragment;
    }

    public void loadImage() {
        FindMyCarApp app = (FindMyCarApp) getActivity().getApplication();
        Picasso picasso = app.getPicasso();

        // Pages map to the six raw resources in order, so only page numbers 0 to 5 are valid; any
        // other index throws ArrayIndexOutOfBoundsException.
        final int[] imageIds = new int[]{R.raw.h1, R.raw.h2, R.raw.h3, R.raw.h4, R.raw.h5, R.raw.h6};

        picasso.load(imageIds[mPageNumber])
                .centerInside()
                .fit()
                .transform(new HelpFitTransform(mPhotoView))
                .into(mPhotoView, new HelpPageLoadCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPageNumber = getArguments().getInt("arg_page_number", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.help_page, null);
        if (rootView!=null) {
            mPhotoView = (ImageView)rootView.findViewById(R.id.photoView);
            mProgressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);

            mProgressBar.setVisibility(View.VISIBLE);
        }

        loadImage();

        return rootView;

    }
}
