/*
 * Caches experience entries (years, months, title, description) in experiencetable, keyed for
 * updates and deletes by server_id. Rows are added by one of two inserts that differ only in which
 * model id becomes server_id. UpdateExperience changes a row, GetExperienceList lists them,
 * DeleteData removes one, ResetDb removes all, and GetCount counts them.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.Experience;

public class ExperienceDB {

    SQLiteDatabase dbw,dbr;
	
	private Context context; 

    public ExperienceDB(Context mycontext) {
    	SetContext(mycontext);
    	
    }
    
    public void SetContext(Context mycontext) {
    	
		context = mycontext;
		if(context != null) {
			dbw = DatabaseUtils.getInstance(context).getWritableDatabase();
			dbr = DatabaseUtils.getInstance(context).getReadableDatabase();
		}	
	}
    
    public void InsertAllExperience(Experience models) {
		ContentValues newValues = new ContentValues();
			// Assign values for each Column.
    		newValues.put("server_id", models.getId());
			newValues.put("years", models.getExpYear());
			newValues.put("months", models.getExpMonth());
			newValues.put("title", models.getTitle());
			newValues.put("description", models.getDescription());
			// Insert the row into your table
			dbw.insert("experiencetable", null, newValues);
	}
    
    public void InsertExperience(Experience models) {
		ContentValues newValues = new ContentValues();
			// Assign values for each Column.
    		newValues.put("server_id", models.getMId());
			newValues.put("years", models.getExpYear());
			newValues.put("months", models.getExpMonth());
			newValues.put("title", models.getTitle());
			newValues.put("description", models.getDescription());
			// Insert the row into your table
			dbw.insert("experiencetable", null, newValues);
	}
    
    public void UpdateExperience(Experience models) {
		ContentValues newValues = new ContentValues();
			// Assign values for each Column.
			newValues.put("years", models.getExpYear());
			newValues.put("months", models.getExpMonth());
			newValues.put("title", models.getTitle());
			newValues.put("description", models.getDescription());
			// Update the row matching the server id
			dbw.update("experiencetable", newValues, "server_id = ?", new String[] { String.valueOf(models.getId()) });
	}
    
    public ArrayList<Experience> GetExperienceList() {
        ArrayList<Experience> arrayList = new ArrayList<Experience>();
        final Cursor c = dbr.rawQuery("select * from experiencetable", null);
        
        if (c != null && c.getCount() > 0) {
        	c.moveToFirst();
        	do{
				Experience ent=new Experience();
        		// Positions 0 to 5 are read in select * order: column 0 fills Id and column 1
        		// fills MId.
        		ent.setId(c.getString(0));
				ent.setMId(c.getString(1));
				ent.setExpYear(c.getString(2));
				ent.setExpMonth(c.getString(3));
				ent.setTitle(c.getString(4));
				ent.setDescription(c.getString(5));
				arrayList.add(ent);
			}
        	while (c.moveToNext());
        	}
        	
		c.close();
        return arrayList;
    }
    
    public boolean DeleteData(String id) {
   	 boolean valuebool=false;
   	  String whereclause="server_id =?";
        // delete returns the number of rows removed, so true means at least one row had this
        // server_id.
        if (dbw.delete("experiencetable", whereclause, new String[]  { id }) > 0){
     	 valuebool= true;
        }
       return valuebool;
    }
    
    public void ResetDb() {
    	dbw.delete("experiencetable", null, null);
    	dbw.execSQL("delete from sqlite_sequence where name='experiencetable'");
    }

    public int GetCount() {
    	String countQuery = "SELECT  * FROM experiencetable";
        
    	Cursor cursor = dbr.rawQuery(countQuery, null);
        // The count comes from loading every row into a cursor and reading its size; an empty
        // table gives 0.
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
}
