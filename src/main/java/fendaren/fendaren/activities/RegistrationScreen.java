/*
 * Collects a new user's name, mobile number, date of birth and gender, and checks them in a fixed
 * order when Next is pressed. If a connection was detected when the screen was created, it starts
 * an asynchronous OTP request and stores the details in the local personal-detail database. The
 * date field opens a DatePickerDialog through the activity's managed-dialog path (showDialog and
 * onCreateDialog). That dialog starts on today's date, and its listener writes the picked date
 * back into the field. A ProgressDialog kept in GlobalData.dialog stays up until PostGetOTP
 * dismisses it, hands the OTP to OTPScreen and finishes this screen.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.Users;
import fendaren.fendaren.services.RestPostGenerateOtp;
import fendaren.fendaren.util.ConnectionDetector;

public class RegistrationScreen extends ActionBarActivity {
    Spinner spinnerGender;
    EditText edittextName;
    EditText edittextMobileNumber;
    EditText edittextDOB;
    Activity activity;
    ConnectionDetector internetstatus;
    /**
     * Set once in onCreate, so the Next handler never sees connectivity changes made while the
     * screen is open.
     */
    private Boolean isInternetPresent=false;
    private Calendar cal;
    /**
     * day, month and year hold today's date, read once in onCreate, and set the picker's starting
     * date. month is zero-based, as Calendar.MONTH returns it.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Found by the same id as edittextDOB, so both fields point at one view: the picker listener
     * writes through dob and the validation reads through edittextDOB.
     */
    EditText dob ;
    /**
     * Replaced with the spinner's displayed text on each selection; the Next handler compares it
     * literally with "Sex".
     */
    String gender="";
    RelativeLayout btnNext;
    Users users;
    PersonalDetail personalDetail;
    PersonalDetailDB  personalDetailDB;
    /**
     * The picker's month is zero-based, so the +1 turns a pick of 5 March 1990 (selectedMonth 2)
     * into "5 / 3 / 1990".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        // called when a date is picked in the dialog

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // set selected date into textview
            dob.setText(new StringBuilder().append(selectedDay)
                    .append(" / ").append(selectedMonth + 1).append(" / ")
                    .append(selectedYear));

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_screen);
        spinnerGender=(Spinner) findViewById(R.id.spinnergender);
        edittextName=(EditText) findViewById(R.id.edittxtname);
        edittextMobileNumber=(EditText) findViewById(R.id.edittxtmobilenumber);
        edittextDOB=(EditText) findViewById(R.id.edittxtdateofbirth);
        activity= this;
        //  Used for datepicker
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        // Date of birth
         dob =(EditText)findViewById(R.id.edittxtdateofbirth);
       // Keeps the soft keyboard hidden when the window opens, so a field focused at start does
       // not bring it up.
       this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The dialog opens only when the field gains focus; tapping it again while it already has
        // focus does not reopen the picker.
        dob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Managed dialogs are created once per id, so later calls reuse the same
                    // DatePickerDialog, which shows the date last picked in it rather than today.
                    showDialog(0);
                }

            }
        });


       // Check for Internet connectivity
        internetstatus= new ConnectionDetector(activity);
        isInternetPresent=internetstatus.isConnectingToInternet();


        btnNext=(RelativeLayout) findViewById(R.id.btnNext);

        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // Stores the entry's text, not its position, so the gender check depends on the
               // placeholder entry reading exactly "Sex".
               gender= spinnerGender.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom and only the first failure is reported; a blank name
                // together with a blank number shows only the name message.
                if(edittextName.getText().toString().trim().equals(""))
                {
                    Toast.makeText(activity,  activity.getResources().getString(R.string.msg_fillusername), Toast.LENGTH_SHORT).show();
                }

                else if(edittextMobileNumber.getText().toString().trim().equals(""))
                {
                    Toast.makeText(activity,  activity.getResources().getString(R.string.msg_fillusernumber), Toast.LENGTH_SHORT).show();

                }
                else if(edittextMobileNumber.getText().toString().trim().length()<10)
                {
                    Toast.makeText(activity,   activity.getResources().getString(R.string.msg_fillvalidteusernumber), Toast.LENGTH_SHORT).show();

                }
                else if(edittextDOB.getText().toString().trim().equals(""))
                {
                    Toast.makeText(activity,   activity.getResources().getString(R.string.msg_filluserdob), Toast.LENGTH_SHORT).show();

                }
                else if(gender.equals("Sex"))
                {
                    Toast.makeText(activity,   activity.getResources().getString(R.string.msg_fillusersex), Toast.LENGTH_SHORT).show();

                }
                else if(isInternetPresent) {

                    SetData();

                }
                else
                {
                    Toast.makeText(activity,   activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Validation used trimmed text, but these setters copy the raw text, so " Ann " is sent and
     * stored with its spaces. Gender goes only into the local record, not into the Users object
     * sent with the request.
     */
    public void SetData(){
        users=new Users();
        personalDetail = new PersonalDetail();
        personalDetailDB=new PersonalDetailDB(activity);
        users.setUsername(edittextName.getText().toString());
        users.setDOB(edittextDOB.getText().toString());
        users.setMobileNo(edittextMobileNumber.getText().toString());

        // This first dialog is replaced at once by the one ProgressDialog.show creates and
        // displays; that shown dialog lives in the static GlobalData.dialog so PostGetOTP can
        // dismiss it.
        GlobalData.dialog= new ProgressDialog(activity);
        GlobalData.dialog= ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtgetOTP), true);
       GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar));
        //Send User Data to request an OTP
        RestPostGenerateOtp restPostGenerateOtp=new RestPostGenerateOtp(activity);
        // GlobalData.userId is set before the request starts: its header would otherwise reload
        // (and clear) it. The OTP request runs asynchronously. The local insert below happens right
        // away, whatever the request's outcome.
        GlobalData.userId=edittextMobileNumber.getText().toString();
        restPostGenerateOtp.execute(users);
        //Insert User Data in LocalDB
        personalDetail.setUsername(edittextName.getText().toString());
        personalDetail.setDOB(edittextDOB.getText().toString());
        personalDetail.setMobileNo(edittextMobileNumber.getText().toString());
        personalDetail.setGender(gender);
        // Runs on this thread right after the request is started, so the row is written even if
        // the OTP request later fails.
        personalDetailDB.InsertPersonalDetailRestration(personalDetail);
    }
    /**
     * Dismisses the shared dialog only when it exists and is showing, then passes otp to OTPScreen
     * under the extra key "Otp". The finish call takes this form off the back stack.
     */
    public void PostGetOTP(String otp){
        if(GlobalData.dialog!=null) {
            if (GlobalData.dialog.isShowing())
            {
                GlobalData.dialog.dismiss();
            }
        }
        Intent intent = new Intent(activity,OTPScreen.class);
        intent.putExtra("Otp",otp);
        startActivity(intent);
        finish();
    }
    /**
     * Ignores id and always builds a date picker from the day, month and year fields taken in
     * onCreate.
     */
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, datePickerListener, year, month, day);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.registration_screen, menu);
        return true;
    }

    /**
     * Every item, including Home/Up, goes to the superclass handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
