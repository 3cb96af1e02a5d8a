/*
 * Pins down small rules the screens rely on, each checked directly on its class: how image paths
 * are rebased onto the base URL, which values fill the CUSTOMERID and DEVICEID request headers,
 * that the profile image table holds a single row, how MultiSelectionSpinner shows and reports its
 * choice, and how the user list adapter places ad slots and reports row changes. Several tests
 * open UserList so they have an Activity to pass as a context.
 */
package fendaren.fendaren;


import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.adapters.RecycleviewUserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.ProfileImageDB;
import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.util.DecodeImageURL;
import fendaren.fendaren.util.MultiSelectionSpinner;
import fendaren.fendaren.util.ServiceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppCase {

    @Test
    public void imagePathsAreRebasedOnlyWhenGalleryOccursOnce() {
        DecodeImageURL decode = new DecodeImageURL();
        // The Java literal is a Windows-style path; everything before gallery is dropped and
        // backslashes become slashes, giving mbaseURL plus /gallery/9/Profile/a.jpg.
        assertEquals(GlobalData.mbaseURL + "/gallery/9/Profile/a.jpg", decode.GetDecodeImageURL("D:\\\\site\\gallery\\9\\Profile\\a.jpg"));
        // A full URL from another host is rebased the same way, with its doubled slashes collapsed
        // to one.
        assertEquals(GlobalData.mbaseURL + "/gallery/9/a.jpg", decode.GetDecodeImageURL("http://old.example//gallery//9/a.jpg"));
        // With gallery in the path twice, only the separators are turned and no base URL is added.
        assertEquals("/gallery/gallery/a.jpg", decode.GetDecodeImageURL("\\gallery\\gallery\\a.jpg"));
        // Empty input comes back empty, not as the bare base URL.
        assertEquals("", decode.GetDecodeImageURL(""));
    }

    @Test
    public void headersCarryTheDeviceAndTheSignedInUser() {
        UserList home = open(UserList.class);
        PersonalDetail me = new PersonalDetail();
        me.setMobileNo("9876543210");
        PersonalDetailDB db = new PersonalDetailDB(app);
        // Inserting the registration row alone does not mark it verified.
        db.InsertPersonalDetailRestration(me);
        GlobalData.userId = null;
        // Before the OTP is verified the local row is not read: the header has no user.
        assertNull(ServiceUtil.SetGetRequestHeader(new HttpGet("http://h/"), home).getFirstHeader("CUSTOMERID").getValue());
        // Once the OTP flag is set and userId is "0", the header falls back to the stored mobile
        // number.
        db.UpdatePersonalDetailOTPStatus();
        GlobalData.userId = "0";
        HttpGet get = ServiceUtil.SetGetRequestHeader(new HttpGet("http://h/"), home);
        assertEquals("9876543210", get.getFirstHeader("CUSTOMERID").getValue());
        assertEquals("device-1", get.getFirstHeader("DEVICEID").getValue());
        // A userId other than "0" is sent as it is, ahead of the stored number.
        GlobalData.userId = "9000000001";
        assertEquals("9000000001", ServiceUtil.SetPostRequestHeader(new HttpPost("http://h/"), app).getFirstHeader("CUSTOMERID").getValue());
        // Every line read gets a newline after it, the last one included, so "a\nb" comes back as
        // "a\nb\n".
        assertEquals("a\nb\n", ServiceUtil.ConvertStreamToString(new ByteArrayInputStream("a\nb".getBytes())));
        // A device without an id sends an empty one, request after request.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        GlobalData.deviceId = "";
        // The first call after clearing sees the null device id; the second checks that the empty
        // value is still sent on a later request.
        ServiceUtil.SetGetRequestHeader(new HttpGet("http://h/"), home);
        assertEquals("", ServiceUtil.SetGetRequestHeader(new HttpGet("http://h/"), home).getFirstHeader("DEVICEID").getValue());
    }

    @Test
    public void theProfileImageTableKeepsOneRow() {
        ProfileImageDB images = new ProfileImageDB(app);
        // An empty table yields an empty string, not null.
        assertEquals("", images.GetProfileImage());
        images.InsertProfileImage("/gallery/1/Profile/a.jpg");
        // Update rewrites the single row, so after an insert and then an update the count is still
        // 1.
        images.UpdateProfileImage("/gallery/1/Profile/b.jpg");
        assertEquals(1, images.GetCount());
        assertEquals("/gallery/1/Profile/b.jpg", images.GetProfileImage());
        // Two calls to getInstance return the very same object.
        assertSame(DatabaseUtils.getInstance(app), DatabaseUtils.getInstance(app));
    }

    @Test
    public void multiSelectionSpinnerShowsItsChoiceAndPassesOverMissingValues() {
        UserList home = open(UserList.class);
        // Built with a null AttributeSet; setListener also takes the flag string that comes back
        // with every report.
        MultiSelectionSpinner spinner = new MultiSelectionSpinner(home, null);
        final List<String> heard = new ArrayList<>();
        spinner.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            public void selectedIndices(List<Integer> indices) {
            }

            public void selectedStrings(List<String> strings, String flag) {
                heard.add(flag + strings);
            }
        }, "1");
        spinner.setItems(new String[]{"Select Industry", "Bollywood", "Tollywood"});
        // Before any selection the one entry on show is the first item, the placeholder.
        assertEquals("Select Industry", spinner.getAdapter().getItem(0));
        // Index -1 is passed over, and setting the selection in code shows Tollywood without
        // calling the listener.
        spinner.setSelection(new int[]{2, -1});
        assertEquals("Tollywood", spinner.getAdapter().getItem(0));
        assertTrue(heard.isEmpty());
        // A dialog click on index 1 adds Bollywood; the display joins the checked items in list
        // order with a comma and a space, and the listener gets the flag followed by the list.
        spinner.onClick(null, 1, true);
        assertEquals("Bollywood, Tollywood", spinner.getAdapter().getItem(0));
        assertEquals("1[Bollywood, Tollywood]", heard.get(0));
    }

    @Test
    public void everySixthRowOfTheListIsAnAdSlot() {
        ArrayList<Registration> users = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            users.add(new Registration());
        }
        RecycleviewUserList list = new RecycleviewUserList(app, users);
        // Twelve users plus ads at positions 5 and 11 (view type 0) make 14 rows; position 12 is
        // an ordinary row of type 1.
        assertEquals(14, list.getItemCount());
        assertEquals(0, list.getItemViewType(5));
        assertEquals(0, list.getItemViewType(11));
        assertEquals(1, list.getItemViewType(12));
        // After the backing list is trimmed, setAdvertisementSpace recounts the ads; five users
        // fill positions 0 to 4 and get none.
        users.subList(5, 12).clear();
        list.setAdvertisementSpace();
        assertEquals(5, list.getItemCount());
        // What the list is told matches its rows: a sixth user brings an ad slot with it.
        final int[] told = {5};
        // The observer checks that each insert starts at the current row count and keeps a running
        // total of the rows announced.
        list.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int start, int count) {
                assertEquals(told[0], start);
                told[0] += count;
            }

            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        // Adding a sixth user announces rows from position 5 onward, the user and its ad slot, so
        // the total goes from 5 to 7.
        list.addItem(new Registration(), 99);
        assertEquals(7, told[0]);
        // Removal has to report every row, ads included, for the total to return to 0.
        list.removeAllItems();
        assertEquals(0, told[0]);
    }
}
