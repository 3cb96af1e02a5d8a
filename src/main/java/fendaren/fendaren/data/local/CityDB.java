/*
 * Keeps cities, each with an id, a state id and a name, in citytable through the shared database
 * helper. InsertCity adds one row, and ResetDb empties the table. GetCityList returns every city,
 * while GetCityListByState returns only those whose state id matches; both are sorted by name.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.City;

public class CityDB {
	SQLiteDatabase dbw,dbr;
	
	private Context context; 

    public CityDB(Context mycontext) {
    	SetContext(mycontext);
    }
    
    public void SetContext(Context mycontext) {
    	
		context = mycontext;
		if(context != null) {
			dbw = DatabaseUtils.getInstance(context).getWritableDatabase();
			dbr = DatabaseUtils.getInstance(context).getReadableDatabase();
		}	
	}
    
    public void InsertCity(City models) {
		ContentValues newValues = new ContentValues();
			// Assign values for each Column.
			newValues.put("id", models.getId());
			newValues.put("stateid", models.getStateId());
			// The city name is stored in the value column, which both list queries sort on.
			newValues.put("value", models.getCityName());
			// Insert the row into your table
			dbw.insert("citytable", null, newValues);
	}
    
    public ArrayList<City> GetCityList() {
        ArrayList<City> arrayList = new ArrayList<City>();
        final Cursor c = dbr.rawQuery("select * from citytable  order by value", null);
        
        if (c != null && c.getCount() > 0) {
        	c.moveToFirst();
        	do{
        		City ent=new City();
				
        		// Positions 0, 1 and 2 are read as id, state id and name, so they must follow the
        		// column order that select * returns.
        		ent.setId(c.getString(0));
        		ent.setStateId(c.getString(1));
        		ent.setCityName(c.getString(2));
				arrayList.add(ent);
			}
        	while (c.moveToNext());
        	}
        	
		c.close();
        return arrayList;
    }
    
    public ArrayList<City> GetCityListByState(String stateID) {
        ArrayList<City> arrayList = new ArrayList<City>();
        // Only rows with this state id are returned. If there are none, the list is empty and the
        // cursor is still closed.
        final Cursor c = dbr.rawQuery("select * from citytable where stateid= ? order by value", new String[] { String.valueOf(stateID) });
        
        if (c != null && c.getCount() > 0) {
        	c.moveToFirst();
        	do{
        		City ent=new City();
        		ent.setId(c.getString(0));
        		ent.setStateId(c.getString(1));
        		ent.setCityName(c.getString(2));
				arrayList.add(ent);
			}
        	while (c.moveToNext());
        	}
        	
		c.close();
        return arrayList;
    }

    
    public void ResetDb() {
    	 // Delete All Rows
        dbw.delete("citytable", null, null);
    	// To Reset the SQLite sequence inside the android
    	dbw.execSQL("delete from sqlite_sequence where name='citytable'");
    }
}
