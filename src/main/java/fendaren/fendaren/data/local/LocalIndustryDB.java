/*
 * Keeps a local list of industries in localindustrytable, each row holding a server id and a name.
 * InsertLocalIndustry appends rows without looking for existing ones. GetLocalIndustryList returns
 * them as Industry objects sorted by name, and DeleteLocalIndustry or ResetDb clears the table.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.Industry;
import fendaren.fendaren.data.model.LocalIndustry;

public class LocalIndustryDB {
	SQLiteDatabase dbw,dbr;
	
	private Context context; 

    public LocalIndustryDB(Context mycontext) {
    	SetContext(mycontext);
    	
    }
    
    public void SetContext(Context mycontext) {
    	
		context = mycontext;
		if(context != null) {
			dbw = DatabaseUtils.getInstance(context).getWritableDatabase();
			dbr = DatabaseUtils.getInstance(context).getReadableDatabase();
		}	
	}
    
    public void InsertLocalIndustry(LocalIndustry models) {
		ContentValues newValues = new ContentValues();
			// Assign values for each Column.
			newValues.put("serverid", models.getId());
			newValues.put("value", models.getValue());
			// Insert the row into your table
			dbw.insert("localindustrytable", null, newValues);
	}
    
    /**
     * Removes all rows but, unlike ResetDb, leaves the sqlite_sequence counter in place.
     */
    public void DeleteLocalIndustry() {
    	dbw.delete("localindustrytable", null, null);
    }
    
    public ArrayList<Industry> GetLocalIndustryList() {
        ArrayList<Industry> arrayList = new ArrayList<Industry>();
        // DISTINCT applies to the whole selected row, not just serverid. For example, two rows
        // with serverid '5' and value 'Tamil' collapse into one, but '5'/'Tamil' and '5'/'Telugu'
        // both come back.
        final Cursor c = dbr.rawQuery("select DISTINCT(serverid), value from localindustrytable  order by value", null);
        
        if (c != null && c.getCount() > 0) {
        	c.moveToFirst();
        	do{
        		Industry ent=new Industry();
				
        		// The server id is returned as the Industry id, so callers get the same id field
        		// as from IndustryDB's list.
        		ent.setId(c.getString(0));
				ent.setValue(c.getString(1));
				arrayList.add(ent);
			}
        	while (c.moveToNext());
        	}
        	
		c.close();
        return arrayList;
    }
    
    public void ResetDb() {
    	 // Delete All Rows
        dbw.delete("localindustrytable", null, null);
    	// To Reset the SQLite sequence inside the android
    	dbw.execSQL("delete from sqlite_sequence where name='localindustrytable'");
    }
}
