/*
 * Collapses or expands the timer screen's detail panels when the more toggle changes: checked
 * hides the photo, yellow and green layouts and gives the buttons row weight 8, while unchecked
 * shows them and sets the weight to 1.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import net.bratavik.android.cybemex.R;

class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    final TimerFragment fragment;
    final View rootView;

    ToggleListener(TimerFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    /**
     * The mapping is inverted: true hides the view with GONE, and false shows it.
     */
    private void setViewVisibility(View view, boolean value) {
        view.setVisibility(value ? View.GONE: View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final View photoLayout = rootView.findViewById(R.id.photo_layout);
        final View yellowLayout = rootView.findViewById(R.id.yellowLayout);
        final View greenLayout = rootView.findViewById(R.id.greenLayout);
        setViewVisibility(photoLayout, isChecked);
        setViewVisibility(yellowLayout, isChecked);
        setViewVisibility(greenLayout,  isChecked);
        int weight = isChecked ? 8: 1;
        // The new params replace the buttons row's current ones, using MATCH_PARENT in both
        // directions plus the chosen weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        rootView.findViewById(R.id.buttons).setLayoutParams(params);
    }
}
