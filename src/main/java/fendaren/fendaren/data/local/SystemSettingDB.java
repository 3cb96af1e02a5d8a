/*
 * Keeps the user's alert, privacy, terms and artist flags as one row with id 1 in
 * systemsettingtable. Two methods create that row: InsertAll copies the user id from the given
 * object, while InsertSystemSetting takes it from GlobalData.userId. UpdateSystemSetting rewrites
 * every column of row 1, GetSystemSetting reads it back, and ResetDb clears the table.
 */
package fendaren.fendaren.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fendaren.fendaren.data.local.db.DatabaseUtils;
import fendaren.fendaren.data.model.LocalSystemSetting;

public class SystemSettingDB {

    private Context context;
    /**
     * Package-visible handles opened by SetContext; both stay null if the constructor was given a
     * null context.
     */
    SQLiteDatabase dbw;
    SQLiteDatabase dbr;

    public SystemSettingDB(Context con) {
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

    public void InsertAll(LocalSystemSetting sub) {
        ContentValues values = new ContentValues();
        // The fixed id "1" is the same key that GetSystemSetting and UpdateSystemSetting use.
        values.put("id", "1");
        values.put("userid", sub.getUserId());
        values.put("smsalert", sub.getSmsAlert());
        values.put("mailalert", sub.getMailAlert());
        values.put("termscondition", sub.getTermsCondition());
        // The mobile privacy value is stored under the column name phoneprivacy.
        values.put("phoneprivacy", sub.getMobilePrivacy());
        values.put("emailprivacy", sub.getEmailPrivacy());
        values.put("isartist", sub.getIsArtist());
        dbw.insert("systemsettingtable", null, values);
    }

    public void InsertSystemSetting(LocalSystemSetting systemSetting) {
        String Id = "1";
        ContentValues values = new ContentValues();
        values.put("id",Id);
        // Unlike InsertAll, the owner comes from GlobalData.userId, so that field must hold the
        // current user when this runs.
        values.put("userid", GlobalData.userId);
        values.put("smsalert", systemSetting.getSmsAlert());
        values.put("mailalert", systemSetting.getMailAlert());
        values.put("termscondition", systemSetting.getTermsCondition());
        values.put("phoneprivacy", systemSetting.getMobilePrivacy());
        values.put("emailprivacy", systemSetting.getEmailPrivacy());
        values.put("isartist", systemSetting.getIsArtist());
        dbw.insert("systemsettingtable", null, values);
    }

    public void UpdateSystemSetting(LocalSystemSetting systemSetting) {
        String Id = "1";
        ContentValues values = new ContentValues();
        // The user id is rewritten as well, so after an update the row belongs to whatever
        // GlobalData.userId holds at that moment.
        values.put("userid", GlobalData.userId);
        values.put("smsalert", systemSetting.getSmsAlert());
        values.put("mailalert", systemSetting.getMailAlert());
        values.put("termscondition", systemSetting.getTermsCondition());
        values.put("phoneprivacy", systemSetting.getMobilePrivacy());
        values.put("emailprivacy", systemSetting.getEmailPrivacy());
        values.put("isartist", systemSetting.getIsArtist());
        String whereClause = "id = '" + Id + "'";
        dbw.update("systemsettingtable", values, whereClause, null);
    }

    public LocalSystemSetting GetSystemSetting() {
        LocalSystemSetting sub = new LocalSystemSetting();
        String countQuery = "select * from systemsettingtable  where id = '1'";
        Cursor cursor = dbr.rawQuery(countQuery, null);
        // With no row, the returned object has no fields set; callers get an empty object, not
        // null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Values are read by column position 0 to 7, in the order the insert methods list
            // them.
            sub.setId(cursor.getString(0));
            sub.setUserId(cursor.getString(1));
            sub.setSmsAlert(cursor.getString(2));
            sub.setMailAlert(cursor.getString(3));
            sub.setTermsCondition(cursor.getString(4));
            sub.setMobilePrivacy(cursor.getString(5));
            sub.setEmailPrivacy(cursor.getString(6));
            sub.setIsArtist(cursor.getString(7));
        }
        cursor.close();
        return sub;
    }

    //region :- ResetDb Function (remove all records)
    public void ResetDb() {
        dbw.delete("systemsettingtable",null,null);
        dbw.execSQL("delete from sqlite_sequence where name='systemsettingtable'");
    }
    //endregion
}
