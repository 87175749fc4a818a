package net.bratavik.android.cybemex.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.bratavik.android.cybemex.R;

/**
 * The settings: whether the user has learned the drawer, so that it no longer opens by itself.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
