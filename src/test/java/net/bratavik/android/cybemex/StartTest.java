/*
 * Checks a first launch: the park screen opens with its save button, titled for the first car, and
 * the drawer's first item names that same car.
 */
package net.bratavik.android.cybemex;

import org.junit.Test;

import cybemex.DrawerItem;

import net.bratavik.android.cybemex.ui.fragments.ParkFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsParkScreenOfMyCarListedInDrawer() {
        start();
        assertTrue(screen() instanceof ParkFragment);
        assertEquals("My Car", activity.getTitle().toString());
        assertTrue(shown(R.id.saveButton));
        assertEquals("My Car", ((DrawerItem) drawerList().getItemAtPosition(0)).title);
    }
}
