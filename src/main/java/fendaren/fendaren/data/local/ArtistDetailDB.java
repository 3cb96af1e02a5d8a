/*
 * Keeps one artist-detail row in artistdetailtable, always addressed as id '1', on top of the
 * shared database helper. SetContext opens the write and read handles that every other method
 * uses, so a non-null context must be supplied first. InsertAll, or InsertArtistExperience with
 * flag 'New', creates the row. UpdateArtistDetail and the non-'New' experience path change it in
 * place, GetArtistDetail reads it back by column position, and ResetDb empties the table.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.ArtistDetail;

public class ArtistDetailDB {
SQLiteDatabase dbw,dbr;
	
	private Context context; 

    public ArtistDetailDB(Context mycontext) {
    	SetContext(mycontext);
    	
    }
    
    /**
     * With a null context the two handles keep their previous values, which are null on first
     * construction.
     */
    public void SetContext(Context mycontext) {
    	
		context = mycontext;
		if(context != null) {
			dbw = DatabaseUtils.getInstance(context).getWritableDatabase();
			dbr = DatabaseUtils.getInstance(context).getReadableDatabase();
		}	
	}
    

    // insert the data into artistdetailtable.
    public void InsertAll(ArtistDetail model) {
    	try {
    		ContentValues newValues = new ContentValues();
    		// The id is fixed, so every read and update in this class targets this same row.
    		newValues.put("id", "1");
    		newValues.put("userid", model.getUserId());
    		newValues.put("height", model.getHeight());
    		newValues.put("weight", model.getWeight());
    		newValues.put("chest_breastSize", model.getChest_BreastSize());
    		newValues.put("waistsize", model.getWaistSize());
    		newValues.put("hipssize", model.getHipsSize());
    		newValues.put("complexion", model.getComplexion());
    		newValues.put("eyecolor", model.getEyeColor());
    		newValues.put("haircolor", model.getHairColor());
    		newValues.put("experience", model.getExperience());
    		// Insert the row into your table
    		dbw.insert("artistdetailtable", null, newValues);
    		
    	}
    	catch(Exception e){
    		e.getMessage();
    	}
    }
    
    // insert or update the experience in artistdetailtable.
    public void InsertArtistExperience(String exp,String flag) {
    	try {
    		String Id="1";
    		ContentValues newValues = new ContentValues();
    		newValues.put("experience", exp);
    		// Only the exact string 'New' inserts, and that path also sets id '1' and the user id
    		// from GlobalData. Any other flag updates only the experience column of row '1', and
    		// changes nothing if that row was never created.
    		if(flag.equals("New")){
    			newValues.put("id", Id);
    			newValues.put("userid", GlobalData.userId);
    			// Insert the row into your table
    			dbw.insert("artistdetailtable", null, newValues);
    		}
    		else{
    			dbw.update("artistdetailtable", newValues, "id = '"+Id+"'", null);
    		}
    	}
    	catch(Exception e){
    		e.getMessage();
    	}
    }
    
    /**
     * Rewrites the eight measurement and appearance columns of row '1'; userid and experience keep
     * their stored values.
     */
    public void UpdateArtistDetail(ArtistDetail model) {
    	String Id="1";
    	ContentValues newValues = new ContentValues();
    		// Assign values for each Column.
    		
    		newValues.put("height", model.getHeight());
    		newValues.put("weight", model.getWeight());
    		newValues.put("chest_breastSize", model.getChest_BreastSize());
    		newValues.put("waistsize",model.getWaistSize());
    		newValues.put("hipssize",model.getHipsSize());
    		newValues.put("complexion",model.getComplexion());
    		newValues.put("eyecolor",model.getEyeColor());
    		newValues.put("haircolor",model.getHairColor());
    		dbw.update("artistdetailtable", newValues, "id = '"+Id+"'", null);
    	
    }
    
    public ArtistDetail GetArtistDetail(){
    	ArtistDetail ent=new ArtistDetail();
    	final Cursor c = dbr.rawQuery("select * from artistdetailtable  where id = '1'", null);
			// When no row exists, the method returns a fresh ArtistDetail on which no setter has
			// been called.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				
					
				// select * returns columns in table-definition order, so positions 0 to 10 must
				// line up with id, userid, height and the rest through experience, as InsertAll
				// names them.
				ent.setId(c.getString(0));
				ent.setUserId(c.getString(1));
				ent.setHeight(c.getString(2));
				ent.setWeight(c.getString(3));
				ent.setChest_BreastSize(c.getString(4));
				ent.setWaistSize(c.getString(5));
				ent.setHipsSize(c.getString(6));
				ent.setComplexion(c.getString(7));
				ent.setEyeColor(c.getString(8));
				ent.setHairColor(c.getString(9));
				ent.setExperience(c.getString(10));
			}
		c.close();
    	return ent;
    }
    
    public void ResetDb() {
    	dbw.delete("artistdetailtable", null, null);
    	// Removing the table's sqlite_sequence entry as well restarts any AUTOINCREMENT numbering,
    	// which deleting the rows alone would not do.
    	dbw.execSQL("delete from sqlite_sequence where name='artistdetailtable'");
    }
  
}
