/*
 * Keeps wish-listed items in wishtable as rows of an id plus JSON text. InsertWishList and
 * DeleteData change rows and show a short confirmation toast through the stored context. DataExist
 * and GetCount answer membership and size. GetWishList reads all rows and hands them to
 * convertJSON, which parses each JSON text with Gson into a Registration.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.WishList;

public class WishListDB {

    /**
     * Kept beyond SetContext because the insert and delete methods need it to show toasts.
     */
    private Context context;
    SQLiteDatabase dbw;
    SQLiteDatabase dbr;

    public WishListDB(Context con) {
        this.SetContext(con);
    }

    //region :- SetContext Function (create db instance with writable and read-able)
    public void SetContext(Context con) {
        this.context = con;
        if (con!=null) {
            dbw = DatabaseUtils.getInstance(this.context).getWritableDatabase();
            dbr = DatabaseUtils.getInstance(this.context).getReadableDatabase();
        }
    }
    //endregion

    public void InsertWishList(WishList list) {
        ContentValues values = new ContentValues();
        values.put("id", list.getWishList_Id());
        values.put("json", list.getWishList_JSON());
        dbw.insert("wishtable", null, values);
        // Toast.makeText needs a thread with a Looper, normally the main thread, so this method
        // should be called from there.
        Toast.makeText(context, "Added to WishList", Toast.LENGTH_SHORT).show();
    }

    public Registration[] GetWishList() {
        ArrayList<WishList> countryCodesList = new ArrayList<WishList>();
        // Rows come back ordered by id, and that order carries through to the returned array.
        String countQuery = "select * from wishtable  order by id";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                WishList s = new WishList();
                s.setWishList_Id(cursor.getString(0));
                s.setWishList_JSON(cursor.getString(1));
                countryCodesList.add(s);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Registration[] RegistrationData;
        RegistrationData = convertJSON(countryCodesList);
        return RegistrationData;
    }

    public Registration[] convertJSON(ArrayList<WishList> codeList) {
        // The array has one slot per list entry, filled in the same order; an empty list gives a
        // zero-length array.
        Registration[] wishlistRegistrationData = new Registration[codeList.size()];
        for (int i = 0; i < codeList.size(); i++) {
            WishList cont = new WishList();
            Registration obj = new Registration();
            cont = codeList.get(i);
            Gson gson = new Gson();
            // Gson returns null for a null JSON string, leaving that slot null, and throws
            // JsonSyntaxException on malformed text.
            obj = gson.fromJson(cont.getWishList_JSON(), Registration.class);
            wishlistRegistrationData[i] = obj;
        }
        return wishlistRegistrationData;
    }

    public boolean DataExist(String Id) {
        boolean value = false;
        String qry = "SELECT id FROM wishtable WHERE id=?";
        // The id is bound as a parameter; any matching row makes the result true.
        Cursor cur = dbr.rawQuery(qry, new String[]{String.valueOf(Id)});
        if (cur.getCount() > 0) {
            value = true;
        }
        cur.close();
        return value;
    }

    public boolean DeleteData(String Id) {
        boolean value = false;
        // delete returns the number of removed rows, so true means at least one row with this id
        // was deleted; the toast below is shown either way.
        if (dbw.delete("wishtable", "id = ?", new String[]{Id}) > 0) {
            value = true;
        }
        Toast.makeText(context, "Removed from WishList", Toast.LENGTH_SHORT).show();
        return value;
    }

    public int GetCount() {
        // Selects every row only so the cursor can count them.
        String countQuery = "SELECT  * FROM wishtable";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    //region :- ResetDb Function (remove all records)
    public void ResetDb() {
        dbw.delete("wishtable",null,null);
        dbw.execSQL("delete from sqlite_sequence where name='wishtable'");
    }
    //endregion
}
