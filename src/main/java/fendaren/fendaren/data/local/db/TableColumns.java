/*
 * Collects the database file name and every table and column name as string constants, so that
 * DatabaseUtils can build its schema from them. The constants are grouped by table, with each
 * group holding the table name and its column names. Several groups reuse the same column strings,
 * such as id and value, because a column name only has to be unique within one table. Changing a
 * value here changes the SQL run by onCreate and onUpgrade, so the change takes effect only where
 * the database is created anew or upgraded.
 */
package fendaren.fendaren.data.local.db;

public class TableColumns {

    /**
     * File name handed to SQLiteOpenHelper; changing it opens a new, empty database file and
     * leaves the old one untouched.
     */
    public static final String Database_Name = "FendaRen.db";

    /**
     * Categories are stored as id and value pairs, the same two-column shape used by the industry
     * and state groups.
     */
    public static final String Category_Id = "id";
    public static final String Category_Table = "categorytable";
    public static final String Category_Value = "value";

    /**
     * categoryid is the only link from a subcategory to its category, and it is created as a text
     * column.
     */
    public static final String SubCategory_Id = "id";
    public static final String SubCategory_Table = "subcategorytable";
    public static final String SubCategory_CategoryId = "categoryid";
    public static final String SubCategory_Value = "value";

    public static final String Industry_Id = "id";
    public static final String Industry_Table = "industrytable";
    public static final String Industry_Value = "value";

    /**
     * The local subcategory and local industry groups each add a serverid column beside their own
     * id.
     */
    public static final String LocalSubCategory_Id = "id";
    public static final String LocalSubCategory_Table = "localsubcategorytable";
    public static final String LocalSubCategory_ServerId = "serverid";
    public static final String LocalSubCategory_CategoryId = "categoryid";
    public static final String LocalSubCategory_Value = "value";

    public static final String LocalIndustry_Id = "id";
    public static final String LocalIndustry_Table = "localindustrytable";
    public static final String LocalIndustry_Value = "value";
    public static final String LocalIndustry_ServerId = "serverid";

    /**
     * Column names are lower case except chest_breastSize; SQLite matches column names without
     * regard to case, so queries find it under any casing.
     */
    public static final String ArtistDetail_Id = "id";
    public static final String ArtistDetail_Table = "artistdetailtable";
    public static final String ArtistDetail_UserId = "userid";
    public static final String ArtistDetail_Height = "height";
    public static final String ArtistDetail_Weight = "weight";
    public static final String ArtistDetail_Chest_BreastSize = "chest_breastSize";
    public static final String ArtistDetail_WaistSize = "waistsize";
    public static final String ArtistDetail_HipsSize = "hipssize";
    public static final String ArtistDetail_Complexion = "complexion";
    public static final String ArtistDetail_EyeColor = "eyecolor";
    public static final String ArtistDetail_HairColor = "haircolor";
    public static final String ArtistDetail_Experience = "experience";

    /**
     * Nineteen column names for personaldetailtable, declared in the same order onCreate lists
     * them.
     */
    public static final String PersonalDetail_Id = "id";
    public static final String PersonalDetail_Table = "personaldetailtable";
    public static final String PersonalDetail_UserId = "userid";
    public static final String PersonalDetail_Username = "username";
    public static final String PersonalDetail_Email = "email";
    public static final String PersonalDetail_DOB = "dob";
    public static final String PersonalDetail_Gender = "gender";
    public static final String PersonalDetail_Website = "website";
    public static final String PersonalDetail_MobileNo = "mobileno";
    public static final String PersonalDetail_PhoneNo = "phoneno";
    public static final String PersonalDetail_Email2 = "email2";
    public static final String PersonalDetail_Facebook = "facebook";
    public static final String PersonalDetail_Twitter = "twitter";
    public static final String PersonalDetail_Google = "google";
    public static final String PersonalDetail_Linkedin = "linkedin";
    public static final String PersonalDetail_SubCategory = "subcategory";
    public static final String PersonalDetail_Industry = "industry";
    public static final String PersonalDetail_Status = "status";
    public static final String PersonalDetail_AboutMe = "aboutme";
    public static final String PersonalDetail_OTPStatus = "otpstatus";

    /**
     * This group declares the table name before the id, unlike most groups; the order of
     * declarations has no effect on the schema.
     */
    public static final String SystemSetting_Table = "systemsettingtable";
    public static final String SystemSetting_Id = "id";
    public static final String SystemSetting_UserId = "userid";
    public static final String SystemSetting_SmsAlert = "smsalert";
    public static final String SystemSetting_MailAlert = "mailalert";
    public static final String SystemSetting_TermsCondition = "termscondition";
    public static final String SystemSetting_PhonePrivacy = "phoneprivacy";
    public static final String SystemSetting_EmailPrivacy = "emailprivacy";
    public static final String SystemSetting_isArtist = "isartist";

    /**
     * Address parts are stored as separate columns next to a full-address column, all as text.
     */
    public static final String UserAddress_Table = "useraddresstable";
    public static final String UserAddress_Id = "id";
    public static final String UserAddress_UserId = "userid";
    public static final String UserAddress_FullAddress = "fulladdress";
    public static final String UserAddress_Country = "country";
    public static final String UserAddress_State = "state";
    public static final String UserAddress_City = "city";
    public static final String UserAddress_ZipCode = "zipcode";

    /**
     * State rows pair an id with a value, and cities refer to them through stateid.
     */
    public static final String State_Id = "id";
    public static final String State_Table = "statetable";
    public static final String State_Value = "value";

    public static final String City_Id = "id";
    public static final String City_Table = "citytable";
    public static final String City_StateId = "stateid";
    public static final String City_Value = "value";

    /**
     * The image is stored as a path string in imagepath, not as binary data.
     */
    public static final String ProfileImage_Id = "id";
    public static final String ProfileImage_Table = "profileimagetable";
    public static final String ProfileImage_Path = "imagepath";

    /**
     * server_id is written with an underscore, unlike the serverid columns of the local groups, so
     * the two spellings cannot be swapped in queries; the year and month columns have plural
     * names.
     */
    public static final String Experience_Id = "id";
    public static final String Experience_Table = "experiencetable";
    public static final String Experience_ServerId = "server_id";
    public static final String Experience_year = "years";
    public static final String Experience_month = "months";
    public static final String Experience_title = "title";
    public static final String Experience_description = "description";

    /**
     * Wish-list rows hold only an id and a json text column, in a table named wishtable.
     */
    public static final String WishList_Id = "id";
    public static final String WishList_Table = "wishtable";
    public static final String WishList_JSON = "json";
}
