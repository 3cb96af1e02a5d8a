/*
 * The host's part of a start: Robolectric stands in for the device. It starts the backend
 * replacement on a free port, opens the launcher activity against it and prints what the first
 * screen shows. Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import fendaren.fendaren.AppCase;
import fendaren.fendaren.R;
import fendaren.fendaren.activities.UserList;

public class Start extends AppCase {
    @Test
    public void start() {
        UserList home = open(UserList.class);
        System.out.println("== " + home.getTitle() + " (backend " + fendaren.fendaren.data.local.GlobalData.baseURL + ")");
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.RecyclerView);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 800, 6000);
        System.out.println("Drawer:");
        for (int i = 1; i < drawer.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = drawer.findViewHolderForAdapterPosition(i);
            System.out.println("  " + (row == null ? "?" : ((TextView) row.itemView.findViewById(R.id.rowText)).getText()));
        }
        Spinner categories = (Spinner) home.findViewById(R.id.spinnercategory);
        System.out.print("Search form categories:");
        for (int i = 0; i < categories.getCount(); i++) {
            System.out.print(" [" + categories.getItemAtPosition(i) + "]");
        }
        System.out.println();
    }
}
