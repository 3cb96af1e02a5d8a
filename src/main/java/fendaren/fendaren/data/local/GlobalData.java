/*
 * Holds process-wide state in public static fields that any class can read or overwrite. These
 * cover server addresses, the signed-in user id, cached registration, experience, artist, address
 * and video/folder data, search filters, integer and string flags, folder paths and web-view
 * parameters. The class extends Application but declares no methods, so the values live only as
 * long as the process and none are written to disk. ArtistDetailDB reads userId when it inserts a
 * new experience row.
 */
package fendaren.fendaren.data.local;

import android.app.Application;
import android.app.ProgressDialog;

import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.Experience;
import fendaren.fendaren.data.model.LocalSystemSetting;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.SubCategoryCount;
import fendaren.fendaren.data.model.UTube;
import fendaren.fendaren.data.model.UserAddress;
import fendaren.fendaren.data.model.UserFolders;

public class GlobalData extends Application{

	public static String baseURL = "http://filmportal.example/api/";
	public static String mbaseURL = "http://filmportal.example";
	/**
	 * Not initialised here, so it is null until some code assigns it.
	 */
	public static String userId;
	public static String deviceId = "";
	public static Registration registration;
	public static Registration[] registrations;

	public static SubCategoryCount[] globalsubCategoryCounts;


	public static ProgressDialog dialog;

	public static int flagnoresultfound=0;
	public static int FlagCompleteLogin = 0;


	public static String[][] exeperiencelistposition;
	public static Experience experience;
	public static Experience[] experiences;  

	public static ArtistDetail artistDetail;
	public static LocalSystemSetting systemSetting;


	// search variable...
	public static String searchUserid="0";            
	public static String searchCategoryid="";
	public static String searchsubcategoryid="";
	public static String searchFlag="";

	public static UserAddress userAddress;

	public static int flagrestuserlistsequence=0;
		
			//local folder variable....
			
	public static UTube youtube;
	public static UTube[]userVideos;
	public static UserFolders[] userFolderses;
	public static UserFolders[] alluserFolderses;
	public static UTube[] alluserVideos;

	public static String facebooklink;
	public static String twitterlink;

	/**
	 * TITLES and TITLESIDS both hold 27 entries, so the same index is valid in either array.
	 */
	public static String[] TITLES = { "Home Search", "Action Directors", "Actors", "Actress", "Art Directors",
		"Camera", "Child Artists", "Choreographer", "Costume Designers", "Dialogue Writers",
		"Directors", "Distributors", "Dop", "Editors", "Executive Producers", "Film Agents",
		"Jimmy Jib", "Locations", "Lyricists", "Music Directors", "Play back singer Female",
		"Play back singer Male", "Producers", "Production Designers", "Screenplay Writers",
		"Steady cam", "Story Writers" };

	public static String[] TITLESIDS = { "0", "246", "3", "4", "247", "0", "9", "257", "258",
	"261", "262", "112", "263", "179", "265", "118", "213", "0", "76", "81", "89", "90", "272",
	"0", "275", "232", "0" };

	public static int flagAdmin = 0;
	public static String rootFolder = "";
	public static String newFolder = "";
	public static String imageFolder = "";

	// For webview...
	public static String linkWebView = "";
	public static String titleWebView = "";

	public static String flagProfileEdit = "0";

	public static int wishliston=0;
}
