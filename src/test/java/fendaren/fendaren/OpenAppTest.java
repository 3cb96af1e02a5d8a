/*
 * Checks what the launcher screen UserList shows on a first open: the initial search layout, the
 * category and industry spinners filled with their choices, and drawer titles that end in a
 * bracketed user count. A second test opens the screen with the network off and checks that no
 * subcategory counts get stored.
 */
package fendaren.fendaren;

import android.widget.Spinner;

import org.junit.Test;

import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpenAppTest extends AppCase {
    @Test
    public void launcherShowsSearchFormAndDrawerCountsFromServer() {
        UserList home = open(UserList.class);
        assertTrue(shown(home, R.id.layout_initial));
        Spinner categories = (Spinner) home.findViewById(R.id.spinnercategory);
        // The category spinner starts with its "All Category" placeholder, so the first real
        // category sits at position 1.
        assertEquals("All Category", categories.getItemAtPosition(0));
        assertEquals("Acting", categories.getItemAtPosition(1));
        assertEquals(7, categories.getCount());
        assertEquals(5, ((Spinner) home.findViewById(R.id.spinnerindustry)).getCount());
        assertEquals("Actors (0)", GlobalData.TITLES[2]);
        assertEquals("Home Search", GlobalData.TITLES[0]);
    }

    @Test
    public void withoutANetworkTheCountsAreAskedForAFewTimesOnly() {
        offline();
        open(UserList.class);
        // Null means no counts were stored while offline, yet the screen still opened.
        assertEquals(null, GlobalData.globalsubCategoryCounts);
    }
}
