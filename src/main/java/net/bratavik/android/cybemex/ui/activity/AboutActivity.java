/*
 * Shows the app's name followed by its version name, as read from the package manager.
 */
package net.bratavik.android.cybemex.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import net.bratavik.android.cybemex.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, the text is the app name followed by a trailing space.
            version = "";
        }
        ((TextView) findViewById(R.id.aboutText)).setText(getString(R.string.app_name) + " " + version);
    }
}
