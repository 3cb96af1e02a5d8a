/*
 * Stores a single profile image path as row id 1 in profileimagetable. InsertProfileImage creates
 * the row, UpdateProfileImage rewrites its path and GetProfileImage reads it back. GetCount
 * reports how many rows exist, and ResetDb empties the table.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fendaren.fendaren.data.local.db.DatabaseUtils;

public class ProfileImageDB {

    private Context context;
    SQLiteDatabase dbw;
    SQLiteDatabase dbr;

    public ProfileImageDB(Context con) {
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

    public String GetProfileImage() {
        // Stays empty when row id 1 is missing, so callers get "" rather than null.
        String imagepath = "";
        String countQuery = "select * from profileimagetable where id= '1' ";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Reads by position: index 1 is the column after id.
            imagepath = cursor.getString(1);
        }
        cursor.close();
        return imagepath;
    }

    public int GetCount() {
        String countQuery = "SELECT  * FROM profileimagetable";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        // Counts every row, not just id 1; a result of 0 means UpdateProfileImage would match
        // nothing.
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public void InsertProfileImage(String imagepath) {
        ContentValues values = new ContentValues();
        values.put("id","1");
        values.put("imagepath",imagepath);
        dbw.insert("profileimagetable", null, values);
    }

    public void UpdateProfileImage(String imagepath) {
        String Id = "1";
        ContentValues values = new ContentValues();
        values.put("imagepath", imagepath);
        String whereClause = "id = '" + Id + "'";
        dbw.update("profileimagetable", values, whereClause, null);
    }

    //region :- ResetDb Function (remove all records)
    public void ResetDb() {
        // Deleting the sqlite_sequence entry restarts any AUTOINCREMENT counter for this table.
        dbw.delete("profileimagetable",null,null);
        dbw.execSQL("delete from sqlite_sequence where name='profileimagetable'");
    }
    //endregion
}
