/*
 * Creates and versions the app's local SQLite database through Android's SQLiteOpenHelper,
 * building every table from the name constants in TableColumns. The framework calls onCreate the
 * first time the database file is opened, and calls onUpgrade when the version passed to the
 * superclass is higher than the one stored in the file. Callers obtain the one shared helper
 * through getInstance rather than the private constructor.
 */
package fendaren.fendaren.data.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseUtils extends SQLiteOpenHelper {

    /**
     * Holds the single helper; it stays null until the first getInstance call and is never cleared
     * afterwards.
     */
    private static DatabaseUtils databaseUtils;

    /**
     * Private, so getInstance is the only way to build one. The null argument selects the default
     * cursor factory. Version 1 is the schema number: raising it makes the framework run onUpgrade
     * on devices that already have the file, while a schema change made without raising it never
     * reaches existing installs, because onCreate runs only when the file is new.
     */
    private DatabaseUtils(Context context) {
        super(context, TableColumns.Database_Name, null, 1);
    }

    /**
     * Runs once, when the database file does not yet exist. Each statement joins constants from
     * TableColumns into SQL text, so renaming a constant renames the table or column for new
     * installs only. A plain integer primary key takes the id the caller supplies, or SQLite
     * assigns one when it is omitted and may reuse the largest freed id; AUTOINCREMENT keys never
     * reuse an id freed by a deleted row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TableColumns.Category_Table + "(" + TableColumns.Category_Id
                + " integer primary key, " + TableColumns.Category_Value + " text)");

        // A subcategory refers to its category only through a text column, with no foreign key, so
        // nothing here checks that the category exists.
        db.execSQL("create table " + TableColumns.SubCategory_Table + "(" + TableColumns.SubCategory_Id
                + " integer primary key AUTOINCREMENT, " + TableColumns.SubCategory_CategoryId + " text, " +
                TableColumns.SubCategory_Value + " text)");

        db.execSQL("create table " + TableColumns.Industry_Table + "(" + TableColumns.Industry_Id
                + " integer primary key, " + TableColumns.Industry_Value + " text)");

        // Same shape as subcategorytable plus a serverid column, so each row carries both its
        // local AUTOINCREMENT id and a second identifier.
        db.execSQL("create table " + TableColumns.LocalSubCategory_Table + "("
                + TableColumns.LocalSubCategory_Id + " integer primary key AUTOINCREMENT, "
                + TableColumns.LocalSubCategory_ServerId + " text, "
                + TableColumns.LocalSubCategory_CategoryId + " text, "
                + TableColumns.LocalSubCategory_Value + " text)");

        db.execSQL("create table " + TableColumns.LocalIndustry_Table + "(" + TableColumns.LocalIndustry_Id
                + " integer primary key AUTOINCREMENT, " + TableColumns.LocalIndustry_ServerId + " text, "
                + TableColumns.LocalIndustry_Value + " text)");

        // All eleven artist columns are text, including height, weight and sizes, so any numeric
        // meaning or units are up to whoever writes the values.
        db.execSQL("create table " + TableColumns.ArtistDetail_Table + "(" + TableColumns.ArtistDetail_Id
                + " integer primary key, " + TableColumns.ArtistDetail_UserId + " text, "
                +TableColumns.ArtistDetail_Height+" text, "
                +TableColumns.ArtistDetail_Weight+" text, "
                +TableColumns.ArtistDetail_Chest_BreastSize+" text, "
                +TableColumns.ArtistDetail_WaistSize+" text, "
                +TableColumns.ArtistDetail_HipsSize+" text, "
                +TableColumns.ArtistDetail_Complexion+" text, "
                +TableColumns.ArtistDetail_EyeColor+" text, "
                +TableColumns.ArtistDetail_HairColor+" text, "
                +TableColumns.ArtistDetail_Experience+" text)");

        // Subcategory and industry are single text columns here, although PersonalDetail holds
        // them as lists.
        db.execSQL("create table " + TableColumns.PersonalDetail_Table + "(" + TableColumns.PersonalDetail_Id
                + " integer primary key, " + TableColumns.PersonalDetail_UserId + " text, "
                +TableColumns.PersonalDetail_Username+" text, "
                +TableColumns.PersonalDetail_Email+" text, "
                +TableColumns.PersonalDetail_DOB+" text, "
                +TableColumns.PersonalDetail_Gender+" text, "
                +TableColumns.PersonalDetail_Website+" text, "
                +TableColumns.PersonalDetail_MobileNo+" text, "
                +TableColumns.PersonalDetail_PhoneNo+" text, "
                +TableColumns.PersonalDetail_Email2+" text, "
                +TableColumns.PersonalDetail_Facebook+" text, "
                +TableColumns.PersonalDetail_Twitter+" text, "
                +TableColumns.PersonalDetail_Google+" text, "
                +TableColumns.PersonalDetail_Linkedin+" text, "
                +TableColumns.PersonalDetail_SubCategory+" text, "
                +TableColumns.PersonalDetail_Industry+" text, "
                +TableColumns.PersonalDetail_Status+" text, "
                +TableColumns.PersonalDetail_AboutMe+" text, "
                +TableColumns.PersonalDetail_OTPStatus+" text)");

        // The alert, privacy, terms and artist flags are all stored as text, not as integers or
        // booleans.
        db.execSQL("create table " + TableColumns.SystemSetting_Table + "(" + TableColumns.SystemSetting_Id
                + " integer primary key, " + TableColumns.SystemSetting_UserId + " text, "
                +TableColumns.SystemSetting_SmsAlert+" text, "
                +TableColumns.SystemSetting_MailAlert+" text, "
                +TableColumns.SystemSetting_TermsCondition+" text, "
                +TableColumns.SystemSetting_PhonePrivacy+" text, "
                +TableColumns.SystemSetting_EmailPrivacy+" text, "
                +TableColumns.SystemSetting_isArtist+" text)");

        db.execSQL("create table " + TableColumns.UserAddress_Table + "(" + TableColumns.UserAddress_Id
                + " integer primary key, " + TableColumns.UserAddress_UserId + " text, "
                +TableColumns.UserAddress_FullAddress+" text, "
                +TableColumns.UserAddress_Country+" text, "
                +TableColumns.UserAddress_State+" text, "
                +TableColumns.UserAddress_City+" text, "
                +TableColumns.UserAddress_ZipCode+" text)");

        db.execSQL("create table " + TableColumns.State_Table + "(" + TableColumns.State_Id
                + " integer primary key, " + TableColumns.State_Value + " text)");

        // Cities link to states only by the text stateid column; no constraint ties it to
        // statetable.
        db.execSQL("create table " + TableColumns.City_Table + "(" + TableColumns.City_Id
                + " integer primary key AUTOINCREMENT, " + TableColumns.City_StateId + " text, "
                + TableColumns.City_Value + " text)");

        db.execSQL("create table " + TableColumns.ProfileImage_Table + "(" + TableColumns.ProfileImage_Id
                + " integer primary key, " + TableColumns.ProfileImage_Path + " text)");

        db.execSQL("create table " + TableColumns.Experience_Table + "(" + TableColumns.Experience_Id
                + " integer primary key AUTOINCREMENT,"+ TableColumns.Experience_ServerId + " text, " +
                TableColumns.Experience_year + " text, "+ TableColumns.Experience_month + " text,"+
                 TableColumns.Experience_title + " text, "+ TableColumns.Experience_description + " text)");

        // Each wish-list row keeps its content as one JSON string in a single text column.
        db.execSQL("create table " + TableColumns.WishList_Table + "(" + TableColumns.WishList_Id
                + " integer primary key, " + TableColumns.WishList_JSON + " text)");
    }

    /**
     * Runs only when the constructor's version is higher than the stored one. It drops all
     * fourteen tables and rebuilds them with onCreate, so every locally stored row is lost on
     * upgrade. IF EXISTS keeps a drop from failing when a table is absent. A table added to
     * onCreate must also be dropped here, or the rebuild fails because the table already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.Category_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.SubCategory_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.Industry_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.LocalSubCategory_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.LocalIndustry_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.ArtistDetail_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.PersonalDetail_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.SystemSetting_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.UserAddress_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.State_Table);
        db.execSQL("DROP TABLE IF EXISTS " + TableColumns.City_Table);
        db.execSQL("DROP TABLE IF EXISTS "+TableColumns.ProfileImage_Table);
        db.execSQL("DROP TABLE IF EXISTS "+TableColumns.Experience_Table);
        db.execSQL("DROP TABLE IF EXISTS "+TableColumns.WishList_Table);
        onCreate(db);
    }

    /**
     * Returns the shared helper, building it on the first call. Only that first call's context
     * reaches the constructor; later calls ignore their argument and get the same object.
     */
    public static DatabaseUtils getInstance(Context context) {
        return databaseUtils == null ? databaseUtils = new DatabaseUtils(context) : databaseUtils;
    }
}
