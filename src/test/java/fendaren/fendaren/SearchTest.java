/*
 * Drives the search and browse paths of UserList against three seeded users: a plain name query,
 * advanced search by city, experience and industry, the category and subcategory spinners, drawer
 * subcategory entries, an incoming shared-profile link, and the wishlist toggled by each row's
 * heart. Results are read through names(), which lays out the RecyclerView so that every row is
 * bound, then collects the visible user names in adapter order.
 */
package fendaren.fendaren;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.WishListDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppCase {

    /**
     * Seeds all three users before UserList opens, so the drawer counts and the searches include
     * each of them.
     */
    private UserList home() throws Exception {
        serverUser("Ravi Kumar", "9000000001", "2", "3", "Mumbai", "3-5", false);
        serverUser("Meena Iyer", "9000000002", "2", "4", "Chennai", "1-3", true);
        serverUser("Ravi Teja", "9000000003", "3", "263", "Hyderabad", "3-5", false);
        return open(UserList.class);
    }

    /** The names in the result list, in order; ad slots are left out. */
    private static List<String> names(UserList home) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycleview_books);
        // The tall layout gives every adapter position a bound view holder; a position outside the
        // laid-out area would return null here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row counts as a user only when its layoutuserlist is visible.
            if (row.itemView.findViewById(R.id.layoutuserlist).getVisibility() == android.view.View.VISIBLE) {
                names.add(((TextView) row.itemView.findViewById(R.id.textusername)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void searchUsersAndSearchAgain() throws Exception {
        UserList home = home();
        type(home, R.id.edittxtquery, "ravi");
        // The query keeps both users whose names contain it, in the order the list shows them.
        click(home, R.id.btnSearch);
        assertTrue(shown(home, R.id.layout_users));
        assertEquals(Arrays.asList("Ravi Kumar", "Ravi Teja"), names(home));
        // A second search replaces the first.
        type(home, R.id.edittxtquery, "ravi teja");
        click(home, R.id.btnSearch);
        assertEquals(Arrays.asList("Ravi Teja"), names(home));
        // The query is cleared first, so the following searches filter on the advanced fields
        // alone.
        type(home, R.id.edittxtquery, "");
        click(home, R.id.txtAdvancesearch);
        assertTrue(shown(home, R.id.advanceContent));
        type(home, R.id.edittxtcity, "chennai");
        click(home, R.id.btnSearch);
        // City matching ignores case: chennai finds the user seeded with Chennai.
        assertEquals(Arrays.asList("Meena Iyer"), names(home));
        type(home, R.id.edittxtcity, "");
        // Experience 3-5 with industry Bollywood keeps the two users seeded with 3-5 and drops the
        // one with 1-3.
        choose(home, R.id.spinneryearofexperience, "3-5");
        choose(home, R.id.spinnerindustry, "Bollywood");
        click(home, R.id.btnSearch);
        assertEquals(Arrays.asList("Ravi Kumar", "Ravi Teja"), names(home));
        type(home, R.id.edittxtquery, "nobody");
        click(home, R.id.btnSearch);
        assertEquals(text(R.string.msg_noresultfound), toast());
    }

    @Test
    public void categoryFiltersFollowTheSpinners() throws Exception {
        UserList home = home();
        type(home, R.id.edittxtquery, "ravi");
        // Acting and Actors narrow the query's two matches down to one.
        choose(home, R.id.spinnercategory, "Acting");
        choose(home, R.id.spinnersubcategory, "Actors");
        click(home, R.id.btnSearch);
        assertEquals(Arrays.asList("Ravi Kumar"), names(home));
        // Back on the subcategory placeholder: the whole category.
        type(home, R.id.edittxtquery, "");
        choose(home, R.id.spinnersubcategory, "All SubCategory");
        click(home, R.id.btnSearch);
        assertEquals(Arrays.asList("Ravi Kumar", "Meena Iyer"), names(home));
        type(home, R.id.edittxtquery, "ravi");
        // Another category: its subcategories show "All SubCategory" and filter by none.
        choose(home, R.id.spinnercategory, "Crew");
        // The query is active again, so only its match in Crew remains.
        click(home, R.id.btnSearch);
        assertEquals(Arrays.asList("Ravi Teja"), names(home));
        // All Category removes the category filter, which leaves the query's two matches.
        choose(home, R.id.spinnercategory, "All Category");
        click(home, R.id.btnSearch);
        assertEquals(Arrays.asList("Ravi Kumar", "Ravi Teja"), names(home));
    }

    private static void drawerClick(UserList home, String title) {
        // Row 0 is the drawer header, so titles are looked for in rows 1 to TITLES.length.
        for (int i = 1; i < GlobalData.TITLES.length + 1; i++) {
            android.view.View row = drawerRow(home, i);
            if (((TextView) row.findViewById(R.id.rowText)).getText().toString().equals(title)) {
                row.findViewById(R.id.layoutNavMenu).performClick();
                settle();
                return;
            }
        }
        // An unmatched title fails the test, so a renamed or recounted entry cannot pass
        // unnoticed.
        throw new AssertionError("no drawer title " + title);
    }

    @Test
    public void browseASubcategoryFromTheDrawer() throws Exception {
        UserList home = home();
        // Titles carry the bracketed count, so the match is made on the full text.
        drawerClick(home, "Actress (1)");
        assertEquals(Arrays.asList("Meena Iyer"), names(home));
        drawerClick(home, "Dop (1)");
        assertEquals(Arrays.asList("Ravi Teja"), names(home));
        // A subcategory with no users gives the no-result toast instead of a list.
        drawerClick(home, "Editors (0)");
        assertEquals(text(R.string.msg_noresultfound), toast());
    }

    @Test
    public void sharedProfileLinkSearchesForTheName() throws Exception {
        home();
        // The name arrives form-encoded in the user parameter, with + for the space.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/appshare/?user=Meena+Iyer"));
        // Opening UserList with this intent runs the name search straight away.
        UserList home = open(UserList.class, link);
        assertEquals(Arrays.asList("Meena Iyer"), names(home));
    }

    @Test
    public void wishlistKeepsHeartedUsers() throws Exception {
        UserList home = home();
        type(home, R.id.edittxtquery, "ravi");
        click(home, R.id.btnSearch);
        // Hearting row 1 of the two-row result stores one wishlist entry.
        row(home, 1).itemView.findViewById(R.id.imageviewfavor).performClick();
        assertEquals(1, new WishListDB(app).GetCount());
        // The wishlist menu replaces the list with the hearted users.
        menu(home, R.id.action_wishlist);
        assertEquals(Arrays.asList("Ravi Teja"), names(home));
        // Back in a result list, un-hearting changes the heart and keeps the row.
        type(home, R.id.edittxtquery, "ravi");
        click(home, R.id.btnSearch);
        row(home, 1).itemView.findViewById(R.id.imageviewfavor).performClick();
        assertEquals(0, new WishListDB(app).GetCount());
        assertEquals(Arrays.asList("Ravi Kumar", "Ravi Teja"), names(home));
        // In the wishlist view, un-hearting the only entry removes its row, so the adapter ends up
        // empty.
        row(home, 0).itemView.findViewById(R.id.imageviewfavor).performClick();
        menu(home, R.id.action_wishlist);
        row(home, 0).itemView.findViewById(R.id.imageviewfavor).performClick();
        assertEquals(0, new WishListDB(app).GetCount());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycleview_books)).getAdapter().getItemCount());
    }
}
