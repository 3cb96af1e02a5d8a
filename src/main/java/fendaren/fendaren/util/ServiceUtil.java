/*
 * Adds DEVICEID and CUSTOMERID headers to Apache HttpGet and HttpPost requests, and also offers an
 * installed-package check and an InputStream-to-String reader. Both ids are cached in static
 * GlobalData fields that persist across calls. The device id comes from TelephonyManager, and the
 * customer id is the mobile number in the stored PersonalDetail. Each header builder first calls
 * SetGetDeviceID so that GlobalData.deviceId is filled before it is read.
 */
package fendaren.fendaren.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.model.PersonalDetail;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class ServiceUtil {
    /**
     * Per-instance copy of the last returned id; the header builders use throwaway instances, so
     * only GlobalData.deviceId persists.
     */
    String DeviceID = "";

    /**
     * Linear scan of every installed application's package name, stopping at the first exact
     * match; flags 0 requests no extra metadata.
     */
    public static boolean isPackageExisted(String targetPackage, Context context){
        boolean found = false;
        PackageManager pm=context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Returns the cached GlobalData.deviceId when it is non-empty, otherwise queries the telephony
     * service and caches a non-null result; GlobalData.deviceId must not be null, since isEmpty is
     * called on it first.
     */
    public String SetGetDeviceID(Context activity)
    {
        if(GlobalData.deviceId.isEmpty())
        {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String id = telephonyManager == null ? null : telephonyManager.getDeviceId();
            // A device without an id keeps "" cached, so the next call reads it again.
            if(id!=null)
                GlobalData.deviceId=DeviceID = id;
            else
                DeviceID = GlobalData.deviceId;
        }
        else
            DeviceID = GlobalData.deviceId;
        return DeviceID;
    }
    public static String ConvertStreamToString(InputStream is) {
    /*
     * To convert the InputStream to String we use the BufferedReader.readLine()
     * method. We iterate until the BufferedReader return null which means
     * there's no more data to read. Each line will appended to a StringBuilder
     * and returned as String.
     */
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    StringBuilder sb = new StringBuilder();
 
    String line = null;
    // Read errors are printed and swallowed, so a failed read returns the lines gathered so far;
    // the finally block closes the caller's stream in every case.
    try {
        while ((line = reader.readLine()) != null) {
            // readLine strips terminators, so each line gets "\n" back; "a\r\nb" becomes "a\nb\n",
            // with a trailing newline the input lacked.
            sb.append(line +"\n");
        }
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    return sb.toString();
    }

    public static HttpGet SetGetRequestHeader(HttpGet Request, Activity activity)
    {
        // Called only for its side effect of filling GlobalData.deviceId, which the DEVICEID
        // header reads next; the returned string is ignored.
        new ServiceUtil().SetGetDeviceID(activity);
        Request.addHeader("DEVICEID",  GlobalData.deviceId);

        // A null or "0" userId both mean no cached customer: the stored mobile number is loaded,
        // cached in GlobalData.userId for later requests, and sent as CUSTOMERID.
        if (GlobalData.userId==null) {
            PersonalDetail detail = new PersonalDetail();
            PersonalDetailDB db = new PersonalDetailDB(activity);
            detail = db.GetPersonalDetail();
            GlobalData.userId=detail.getMobileNo();
            Request.addHeader("CUSTOMERID",  GlobalData.userId);
        } else if(GlobalData.userId.equals("0")) {
            PersonalDetail detail = new PersonalDetail();
            PersonalDetailDB db = new PersonalDetailDB(activity);
            detail = db.GetPersonalDetail();
            GlobalData.userId=detail.getMobileNo();
            Request.addHeader("CUSTOMERID",  GlobalData.userId);
        } else {
            Request.addHeader("CUSTOMERID",  GlobalData.userId);
        }

        return Request;
    }

    /**
     * Same header logic as the GET builder, but it accepts any Context rather than an Activity.
     */
    public static HttpPost SetPostRequestHeader(HttpPost Request, Context activity)
    {
        new ServiceUtil().SetGetDeviceID(activity);
        Request.addHeader("DEVICEID",  GlobalData.deviceId);

        if (GlobalData.userId==null) {
            PersonalDetail detail = new PersonalDetail();
            PersonalDetailDB db = new PersonalDetailDB(activity);
            detail = db.GetPersonalDetail();
            GlobalData.userId=detail.getMobileNo();
            Request.addHeader("CUSTOMERID",  GlobalData.userId);
        } else if(GlobalData.userId.equals("0")) {
            PersonalDetail detail = new PersonalDetail();
            PersonalDetailDB db = new PersonalDetailDB(activity);
            detail = db.GetPersonalDetail();
            GlobalData.userId=detail.getMobileNo();
            Request.addHeader("CUSTOMERID",  GlobalData.userId);
        } else {
            Request.addHeader("CUSTOMERID",  GlobalData.userId);
        }

        return Request;
    }
}
