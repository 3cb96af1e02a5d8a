/*
 * Caches state names with their ids in statetable. InsertState adds one row per state, and
 * GetStateList returns all rows sorted by name. GetStateId maps a name back to its id, and ResetDb
 * clears the table.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.State;

public class StateDB {

    private Context context;
    SQLiteDatabase dbw;
    SQLiteDatabase dbr;

    public StateDB(Context con) {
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

    public void InsertState(State state) {
        ContentValues values = new ContentValues();
        values.put("id", state.getId());
        values.put("value", state.getStateName());
        dbw.insert("statetable", null, values);
    }

    public ArrayList<State> GetStateList() {
        ArrayList<State> notesList = new ArrayList<>();
        // Sorting on value gives the list in name order; an empty table yields an empty list, not
        // null.
        String countQuery = "select * from statetable  order by value";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                State sub = new State();
                sub.setId(cursor.getString(0));
                sub.setStateName(cursor.getString(1));
                notesList.add(sub);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notesList;
    }

    public String GetStateId(String street) {
        String ID = "";
        // The name is bound as a parameter. String.valueOf turns a null argument into the text
        // "null", which is then matched literally.
        String countQuery = "select id from statetable where value= ? order by value";
        Cursor cursor = dbr.rawQuery(countQuery, new String[]{String.valueOf(street)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Each matching row overwrites ID, so with duplicate names the last row of the
                // result wins; with no match the method returns "".
                ID = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ID;
    }

    //region :- ResetDb Function (remove all records)
    public void ResetDb() {
        // Removes every row and clears the table's sqlite_sequence entry so any AUTOINCREMENT
        // numbering starts over.
        dbw.delete("statetable",null,null);
        dbw.execSQL("delete from sqlite_sequence where name='statetable'");
    }
    //endregion
}
