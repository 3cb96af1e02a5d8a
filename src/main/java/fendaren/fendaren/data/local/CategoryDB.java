/*
 * Stores and looks up categories as id/value text pairs in categorytable through the shared
 * database helper. InsertCategory adds rows one at a time, and GetCategoryList returns all of them
 * sorted by value. GetCategoryId and GetCategoryName translate in either direction between a value
 * and its id.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.Category;

public class CategoryDB {

	SQLiteDatabase dbw,dbr;
	
	private Context context; 

    public CategoryDB(Context mycontext) {
    	SetContext(mycontext);
    	
    }
    
    public void SetContext(Context mycontext) {
    	
		context = mycontext;
		if(context != null) {
			dbw = DatabaseUtils.getInstance(context).getWritableDatabase();
			dbr = DatabaseUtils.getInstance(context).getReadableDatabase();
		}	
	}
    
    public void InsertCategory(Category models) {
		ContentValues newValues = new ContentValues();
			// Assign values for each Column.
			newValues.put("id", models.getId());
			newValues.put("value", models.getValue());
			// Insert the row into your table
			dbw.insert("categorytable", null, newValues);
	}
    
    public ArrayList<Category> GetCategoryList() {
     ArrayList<Category> arrayList = new ArrayList<Category>();
    	
    	// Position 0 is read as id and position 1 as value, so the table's first two columns must
    	// be in that order. An empty table gives an empty list.
    	final Cursor c = dbr.rawQuery("select * from categorytable  order by value", null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				do{
					Category ent=new Category();
						
						ent.setId(c.getString(0));
						ent.setValue(c.getString(1));
						arrayList.add(ent);
					
				}
				while (c.moveToNext());
			}
		c.close();
    	return arrayList;
    }
    
    public String GetCategoryId(String value) {
    	String categoryId = "";   	
    	// String.valueOf turns a null argument into the text 'null', so a null value only matches
    	// a category literally stored under that name.
    	final Cursor c = dbr.rawQuery(
    			"select id from categorytable where value= ? order by value", new String[] { String.valueOf(value) });
    	
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				// The loop keeps overwriting categoryId, so with duplicate values the id of the
				// last row returned wins. With no match the result stays the empty string.
				do{
					categoryId = c.getString(0);
				}
				while (c.moveToNext());
			}
		c.close();
    	return categoryId;
    }
    
    public String GetCategoryName(String id) {
    	String categoryName = "";   	
    	final Cursor c = dbr.rawQuery(
    			"select value from categorytable where id= ? order by id", new String[] { String.valueOf(id) });
    	
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				do{
					// As in GetCategoryId, the last matching row wins, and no match leaves an
					// empty string.
					categoryName = c.getString(0);
				}
				while (c.moveToNext());
			}
		c.close();
    	return categoryName;
    }
    
    public void ResetDb() {
    	dbw.delete("categorytable", null, null);
    	dbw.execSQL("delete from sqlite_sequence where name='categorytable'");
    }
}
