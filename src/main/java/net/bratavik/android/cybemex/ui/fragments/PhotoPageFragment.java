/*
 * Shows one page of the photo pager: photo number mPageNumber of the current profile's timer,
 * loaded from its local path through the application's Picasso instance and scaled by
 * PhotoFitTransform. The page number is passed in the fragment arguments and read back in
 * onCreate. onCreateView finds the ImageView before loading, because the transform reads its size.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;

public class PhotoPageFragment extends Fragment {
    ImageView mPhotoView;
    int mPageNumber = 0;

    public static PhotoPageFragment newInstance(int pageNumber) {
        PhotoPageFragment fragment = new PhotoPageFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("arg_page_number", pageNumber);
        fragment.setArguments(arguments);

        return fragment;
    }

    public void loadPhoto() {
        FindMyCarApp app = (FindMyCarApp) getActivity().getApplication();
        Picasso picasso = app.getPicasso();

        picasso.load("file://" + app.getCurrentProfile().getTimer().getPhoto(mPageNumber))
                .centerInside()
                .fit()
                .transform(new PhotoFitTransform(mPhotoView))
                .into(mPhotoView);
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
        View rootView = inflater.inflate(R.layout.photo_page, null);

        mPhotoView = (ImageView)rootView.findViewById(R.id.photoView);

        loadPhoto();

        return rootView;
    }
}
