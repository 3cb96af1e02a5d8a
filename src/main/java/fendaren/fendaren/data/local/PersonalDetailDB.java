/*
 * Keeps one user's profile as a single row with id 1 in personaldetailtable.
 * InsertPersonalDetailRestration creates that row from registration data, and the other write
 * methods update its contact, social, status and OTP columns. An SQLite update matches nothing
 * until the row exists, so that insert has to run first. GetPersonalDetail returns the row only
 * once otpstatus is "1", and every method uses the two handles SetContext opens.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.PersonalDetail;

public class PersonalDetailDB {

    private Context context;
    SQLiteDatabase dbw;
    SQLiteDatabase dbr;

    public PersonalDetailDB(Context con) {
        this.SetContext(con);
    }

    //region :- SetContext Function (create db instance with writable and read-able)
    public void SetContext(Context con) {
        this.context = con;
        // A null context leaves dbw and dbr untouched, so an instance built with null has no
        // handles until SetContext is called again with a real context.
        if (con!=null) {
            dbw = DatabaseUtils.getInstance(this.context).getWritableDatabase();
            dbr = DatabaseUtils.getInstance(this.context).getReadableDatabase();
        }
    }
    //endregion

    public void InsertAll(PersonalDetail personal) {
        // Rewrites row id 1 with every editable contact and social field, including google and
        // linkedin, which UpdatePersonalDetailSocial leaves alone; with no row 1, nothing changes.
        ContentValues values = new ContentValues();
        values.put("email", personal.getEmail());
        values.put("website", personal.getWebsite());
        values.put("phoneno", personal.getPhoneNo());
        values.put("email2", personal.getEmail2());
        values.put("facebook", personal.getFacebook());
        values.put("twitter", personal.getTwitter());
        values.put("google", personal.getGoogle());
        values.put("linkedin", personal.getLinkedin());
        values.put("aboutme", personal.getAboutMe());
        String whereClause = "id = '1'";
        dbw.update("personaldetailtable", values, whereClause, null);
    }

    public void InsertPersonalDetailRestration(PersonalDetail personal) {
        // The row is always keyed "1", and the mobile number fills both userid and mobileno.
        String Id = "1";
        ContentValues values = new ContentValues();
        values.put("id",Id);
        values.put("userid", personal.getMobileNo());
        values.put("username", personal.getUsername());
        values.put("dob", personal.getDOB());
        values.put("gender", personal.getGender());
        values.put("mobileno", personal.getMobileNo());
        dbw.insert("personaldetailtable", null, values);
    }

    public void UpdatePersonalDetailUser(PersonalDetail personal) {
        // Only the contact fields and the about-me text change; the social columns keep their
        // stored values.
        String Id = "1";
        ContentValues values = new ContentValues();
        values.put("email", personal.getEmail());
        values.put("website", personal.getWebsite());
        values.put("phoneno", personal.getPhoneNo());
        values.put("email2", personal.getEmail2());
        values.put("aboutme", personal.getAboutMe());
        String whereClause = "id = '" + Id + "'";
        dbw.update("personaldetailtable", values, whereClause, null);
    }

    public void UpdatePersonalDetailSocial(PersonalDetail personal) {
        String Id = "1";
        ContentValues values = new ContentValues();
        values.put("facebook", personal.getFacebook());
        values.put("twitter", personal.getTwitter());
        String whereClause = "id = '" + Id + "'";
        dbw.update("personaldetailtable", values, whereClause, null);
    }

    public void UpdatePersonalDetailStatus() {
        String Id = "1";
        ContentValues values = new ContentValues();
        // Flags are stored as the text "1"; no method here sets them back, and only ResetDb
        // removes them along with the row.
        values.put("status", "1");
        String whereClause = "id = '" + Id + "'";
        dbw.update("personaldetailtable", values, whereClause, null);
    }

    public void UpdatePersonalDetailOTPStatus() {
        String Id = "1";
        ContentValues values = new ContentValues();
        values.put("otpstatus", "1");
        String whereClause = "id = '" + Id + "'";
        dbw.update("personaldetailtable", values, whereClause, null);
    }

    public PersonalDetail GetPersonalDetail() {
        PersonalDetail sub = new PersonalDetail();
        // Before UpdatePersonalDetailOTPStatus has run, the otpstatus filter matches nothing and
        // the method returns a PersonalDetail with no fields set, not null.
        String countQuery = "select * from personaldetailtable  where id = '1' and otpstatus = '1'";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Columns are read by position, so these indexes depend on the table's column order;
            // 14 and 15 are skipped, and status, aboutme and otpstatus come from 16, 17 and 18.
            sub.setId(cursor.getString(0));
            sub.setUserId(cursor.getString(1));
            sub.setUsername(cursor.getString(2));
            sub.setEmail(cursor.getString(3));
            sub.setDOB(cursor.getString(4));
            sub.setGender(cursor.getString(5));
            sub.setWebsite(cursor.getString(6));
            sub.setMobileNo(cursor.getString(7));
            sub.setPhoneNo(cursor.getString(8));
            sub.setEmail2(cursor.getString(9));
            sub.setFacebook(cursor.getString(10));
            sub.setTwitter(cursor.getString(11));
            sub.setGoogle(cursor.getString(12));
            sub.setLinkedin(cursor.getString(13));
            sub.setStatus(cursor.getString(16));
            sub.setAboutMe(cursor.getString(17));
            sub.setOTPStatus(cursor.getString(18));
        }
        cursor.close();
        return sub;
    }

    //region :- ResetDb Function (remove all records)
    public void ResetDb() {
        // A null where clause deletes every row, and removing the table's sqlite_sequence entry
        // restarts any AUTOINCREMENT counter it has.
        dbw.delete("personaldetailtable",null,null);
        dbw.execSQL("delete from sqlite_sequence where name='personaldetailtable'");
    }
    //endregion
}
