/*
 * Holds subcategories in subcategorytable, each tied to a parent through categoryid.
 * InsertSubCategory writes one row, and GetSubCategoryList returns every row sorted by value
 * across all categories. ResetDb empties the table.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.SubCategory;

public class SubCategoryDB {
    private Context context;
    SQLiteDatabase dbw;
    SQLiteDatabase dbr;

    public SubCategoryDB(Context con) {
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

    public void InsertSubCategory(SubCategory sub) {
        ContentValues values = new ContentValues();
        values.put("id", sub.getId());
        values.put("categoryid", sub.getCategoryId());
        values.put("value", sub.getValue());
        dbw.insert("subcategorytable", null, values);
    }

    public ArrayList<SubCategory> GetSubCategoryList() {
        ArrayList<SubCategory> subcatList = new ArrayList<>();
        // No categoryid filter is applied, so the list mixes subcategories of every category, and
        // any grouping is left to the caller.
        String countQuery = "select * from subcategorytable  order by value";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SubCategory sub = new SubCategory();
                // Columns are read by position (0 id, 1 categoryid, 2 value), the same order
                // InsertSubCategory writes them.
                sub.setId(cursor.getString(0));
                sub.setCategoryId(cursor.getString(1));
                sub.setValue(cursor.getString(2));
                subcatList.add(sub);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return  subcatList;
    }

    //region :- ResetDb Function (remove all records)
    public void ResetDb() {
        // Clearing the sqlite_sequence entry lets any AUTOINCREMENT counter for this table start
        // again.
        dbw.delete("subcategorytable",null,null);
        dbw.execSQL("delete from sqlite_sequence where name='subcategorytable'");
    }
    //endregion
}
