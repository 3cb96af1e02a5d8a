/*
 * Keeps a local list of subcategories in localsubcategorytable, each row holding a server id, a
 * category id and a name. InsertLocalSubCategory appends rows, and DeleteLocalSubCategory or
 * ResetDb empties the table. GetLocalSubCategoryList returns the rows as SubCategory objects
 * sorted by name, with duplicate rows merged.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.LocalSubCategory;
import fendaren.fendaren.data.model.SubCategory;

public class LocalSubCategoryDB {
	SQLiteDatabase dbw,dbr;
	
	private Context context; 

    public LocalSubCategoryDB(Context mycontext) {
    	SetContext(mycontext);
    	
    }
    
    public void SetContext(Context mycontext) {
    	
		context = mycontext;
		if(context != null) {
			dbw = DatabaseUtils.getInstance(context).getWritableDatabase();
			dbr = DatabaseUtils.getInstance(context).getReadableDatabase();
		}	
	}
    
    public void InsertLocalSubCategory(LocalSubCategory models) {
		ContentValues newValues = new ContentValues();
			// Assign values for each Column.
			newValues.put("serverid", models.getId());
			newValues.put("categoryid", models.getCategoryId());
			newValues.put("value", models.getValue());
			// Insert the row into your table
			dbw.insert("localsubcategorytable", null, newValues);
	}
    
    /**
     * Removes all rows but, unlike ResetDb, does not reset the sqlite_sequence counter.
     */
    public void DeleteLocalSubCategory() {
    	dbw.delete("localsubcategorytable", null, null);
    }
    
    public ArrayList<SubCategory> GetLocalSubCategoryList() {
        ArrayList<SubCategory> arrayList = new ArrayList<SubCategory>();
        // DISTINCT covers all three selected columns, so rows collapse only when serverid,
        // categoryid and value are all equal. The same serverid under two category ids therefore
        // yields two entries.
        final Cursor c = dbr.rawQuery("select DISTINCT(serverid), categoryid, value from localsubcategorytable  order by value", null);
        
        if (c != null && c.getCount() > 0) {
        	c.moveToFirst();
        	do{
        		SubCategory ent=new SubCategory();
				
        		// The server id fills the SubCategory id; position 1 is the category id and
        		// position 2 the name, in the order selected above.
        		ent.setId(c.getString(0));
				ent.setCategoryId(c.getString(1));
				ent.setValue(c.getString(2));
				arrayList.add(ent);
			}
        	while (c.moveToNext());
        	}
        	
		c.close();
        return arrayList;
    }
    
    public void ResetDb() {
    	 // Delete All Rows
        dbw.delete("localsubcategorytable", null, null);
    	// To Reset the SQLite sequence inside the android
    	dbw.execSQL("delete from sqlite_sequence where name='localsubcategorytable'");
    }
}
