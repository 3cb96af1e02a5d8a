/*
 * Stores industries as id/value pairs in industrytable through the shared database helper.
 * InsertIndustry adds rows, and GetIndustryList returns them all sorted by value. GetIndustryId
 * maps a value back to its id, and ResetDb clears the table along with its sqlite_sequence entry.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.Industry;

public class IndustryDB {
	SQLiteDatabase dbw,dbr;
	
	private Context context; 

    public IndustryDB(Context mycontext) {
    	SetContext(mycontext);
    	
    }
    
    public void SetContext(Context mycontext) {
    	
		context = mycontext;
		if(context != null) {
			dbw = DatabaseUtils.getInstance(context).getWritableDatabase();
			dbr = DatabaseUtils.getInstance(context).getReadableDatabase();
		}	
	}
    
    public void InsertIndustry(Industry models) {
		ContentValues newValues = new ContentValues();
			// Assign values for each Column.
			newValues.put("id", models.getId());
			newValues.put("value", models.getValue());
			// Insert the row into your table
			dbw.insert("industrytable", null, newValues);
	}
    
    public String GetIndustryId(String value) {
    	String itemId = "";
    	
    	final Cursor c = dbr.rawQuery(
    			"select id from industrytable where value= ? order by value", new String[] { String.valueOf(value) });
    	if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			// Each matching row overwrites itemId, so duplicates yield the last id returned and no
			// match yields the empty string.
			do{
				itemId = c.getString(0);
			}
			while (c.moveToNext());
		}
		
		c.close();
    	return itemId;
    }
    
    public ArrayList<Industry> GetIndustryList() {
        ArrayList<Industry> arrayList = new ArrayList<Industry>();
        final Cursor c = dbr.rawQuery("select * from industrytable  order by value", null);
        
        if (c != null && c.getCount() > 0) {
        	c.moveToFirst();
        	do{
        		Industry ent=new Industry();
				
        		// Positions 0 and 1 are read as id and value, following the table's column order.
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
        dbw.delete("industrytable", null, null);
    	// To Reset the SQLite sequence inside the android
    	dbw.execSQL("delete from sqlite_sequence where name='industrytable'");
    	
    }
}
