/*
 * Lists every timer from the database, mapping four cursor columns to four text views in
 * history_row. The activity is its own view binder, so it formats the start time and the status
 * itself, and it closes the cursor when destroyed.
 */
package net.bratavik.android.cybemex.ui.activity;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;

/**
 * The history: a row for each timer, with its car, address, start time and status.
 */
public class HistoryActivity extends ListActivity implements SimpleCursorAdapter.ViewBinder {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cursor stays open for as long as the adapter uses it and is closed in onDestroy.
        Cursor cursor = ((FindMyCarApp) getApplication()).getProfileStore().queryTimers();
        // With flags 0 the adapter registers no content observer, so the list does not follow
        // changes made while it is open.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.history_row, cursor,
                new String[] {"name", "address", "starttime", "status"},
                new int[] {R.id.name, R.id.address, R.id.starttime, R.id.status}, 0);
        adapter.setViewBinder(this);
        setListAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        ((SimpleCursorAdapter) getListAdapter()).getCursor().close();
        super.onDestroy();
    }

    /**
     * Shows the start time as a date and the status by its name; other columns as they are.
     */
    @Override
    public boolean setViewValue(View view, Cursor cursor, int column) {
        String name = cursor.getColumnName(column);
        if (name.equals("starttime")) {
            // A start of 0 shows an empty cell; any other value is taken as milliseconds since the
            // epoch and formatted for the device's locale.
            long start = cursor.getLong(column);
            ((TextView) view).setText(start == 0 ? "" : DateFormat.getDateTimeInstance().format(new Date(start)));
            return true;
        }
        // The stored status indexes status_names, so status 1 shows the array's second entry.
        if (name.equals("status")) {
            ((TextView) view).setText(getResources().getStringArray(R.array.status_names)[cursor.getInt(column)]);
            return true;
        }
        // False lets SimpleCursorAdapter set the name and address as plain text.
        return false;
    }
}
