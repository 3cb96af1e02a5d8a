/*
 * Stores one postal address as row id 1 in useraddresstable. InsertAll writes the row with the
 * user id carried by the address. InsertUserAddress either creates or updates the row depending on
 * its Type argument, GetAddressDetail reads it back by column position, and ResetDb clears the
 * table.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.UserAddress;

public class UserAddressDB {

    private Context context;
    SQLiteDatabase dbw;
    SQLiteDatabase dbr;

    public UserAddressDB(Context con) {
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

    public void InsertAll(UserAddress sub) {
        // Any exception raised while building or inserting the row is caught here, so the method
        // returns normally whether or not the row was written.
        try {
            ContentValues values = new ContentValues();
            values.put("fulladdress", sub.getFullAddress());
            values.put("country", sub.getCountry());
            values.put("state", sub.getState());
            values.put("city", sub.getCity());
            values.put("zipcode", sub.getZipCode());
            values.put("id", "1");
            values.put("userid", sub.getUserId());
            dbw.insert("useraddresstable", null, values);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void InsertUserAddress(UserAddress userAddress, String Type) {
        String Id = "1";
        ContentValues values = new ContentValues();
        values.put("fulladdress", userAddress.getFullAddress());
        values.put("country", userAddress.getCountry());
        values.put("state", userAddress.getState());
        values.put("city", userAddress.getCity());
        values.put("zipcode", userAddress.getZipCode());
        // The check is case-sensitive: "New" inserts row 1 owned by GlobalData.userId, while "new"
        // or any other text updates row 1 and keeps the stored userid. Type must not be null,
        // because equals is called on it.
        if (Type.equals("New")) {
            values.put("id", Id);
            values.put("userid", GlobalData.userId);
            dbw.insert("useraddresstable", null, values);
        } else {
            String whereClause = "id = '" + Id + "'";
            // Only the five address fields change on this path; if row 1 does not exist yet,
            // nothing is written.
            dbw.update("useraddresstable", values, whereClause, null);
        }
    }

    public UserAddress GetAddressDetail() {
        UserAddress sub = new UserAddress();
        String countQuery = "select * from useraddresstable  where id = '1'";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Indexes 0 to 6 assume the column order id, userid, fulladdress, country, state,
            // city, zipcode.
            sub.setId(cursor.getString(0));
            sub.setUserId(cursor.getString(1));
            sub.setFullAddress(cursor.getString(2));
            sub.setCountry(cursor.getString(3));
            sub.setState(cursor.getString(4));
            sub.setCity(cursor.getString(5));
            sub.setZipCode(cursor.getString(6));
        }
        cursor.close();
        return sub;
    }

    //region :- ResetDb Function (remove all records)
    public void ResetDb() {
        // Clearing the sqlite_sequence entry restarts this table's AUTOINCREMENT numbering, if it
        // has any.
        dbw.delete("useraddresstable",null,null);
        dbw.execSQL("delete from sqlite_sequence where name='useraddresstable'");
    }
    //endregion
}
