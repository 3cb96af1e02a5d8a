/*
 * Edits one experience entry that is preloaded from GlobalData.experience. The spinners, text
 * field and id label are filled from it, the user changes year, month and title, and Save sends an
 * updated Experience to RestPostUpdateExperience together with this activity. The spinner
 * listeners keep the year and month fields current and turn the placeholder entries into empty
 * strings; the save handler then reads those fields. Connectivity is sampled once at creation, and
 * saving needs both that flag and a non-blank title.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.ExperienceDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.Experience;
import fendaren.fendaren.services.RestPostUpdateExperience;
import fendaren.fendaren.util.ConnectionDetector;

public class EditExperience extends ActionBarActivity {

    Spinner spinneryearofexperience,spinnermonthofexperience;
    EditText edittxtexerience;
    RelativeLayout btnSave;
    ExperienceDB experienceDB;
    /**
     * One instance is reused for every save, and each click overwrites its title, description,
     * month and year.
     */
    Experience experience;
    Activity activity;
    ConnectionDetector internetstatus;
    private Boolean isInternetPresent = false;
    String year,month;
    TextView txtid;
    String experiencetempString="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_experience);

        activity=this;
        spinneryearofexperience=(Spinner)findViewById(R.id.spinneryearofexperience);
        spinnermonthofexperience=(Spinner)findViewById(R.id.spinnermonthofexperience);
        edittxtexerience=(EditText)findViewById(R.id.edittxtexerience);
        btnSave=(RelativeLayout) findViewById(R.id.btnSave);
        txtid=(TextView)findViewById(R.id.txtid);
        experienceDB=new ExperienceDB(activity);
        experience=new Experience();
        internetstatus = new ConnectionDetector(activity);
        isInternetPresent=internetstatus.isConnectingToInternet();

        spinneryearofexperience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The "Year duration" entry maps to an empty string, so the request carries no
                // year when none was picked.
                year=spinneryearofexperience.getSelectedItem().toString();
                if (year.equals("Year duration"))
                {
                    year="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnermonthofexperience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same mapping as for the year: "Month duration" becomes an empty string.
                month=spinnermonthofexperience.getSelectedItem().toString();
                if (month.equals("Month duration"))
                {
                    month="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the title, so while offline only the no-internet
                // toast appears, even when the title is blank.
                if (isInternetPresent)
                {

                    if (!edittxtexerience.getText().toString().trim().equals(""))
                    {
                        // The id is copied only when an entry was preloaded. Without
                        // GlobalData.experience, no id is set here.
                        if (GlobalData.experience!=null)
                        {
                            experience.setId(GlobalData.experience.Id);
                        }

                        experience.setTitle(edittxtexerience.getText().toString().trim());
                        // The description is always sent as an empty string; only the title, month
                        // and year come from the form.
                        experience.setDescription("");
                        experience.setExpMonth(month);
                        experience.setExpYear(year);
                        experiencetempString=edittxtexerience.getText().toString().trim();

                        // The same Experience is passed both to the task's constructor and to
                        // execute.
                        RestPostUpdateExperience restPostUpdateExperience=new RestPostUpdateExperience(activity,experience);
                        restPostUpdateExperience.execute(experience);
                    }else
                    {
                        Toast.makeText(activity,activity.getResources().getString(R.string.msg_blankexperience), Toast.LENGTH_SHORT).show();
                    }

                }else
                {
                    Toast.makeText(activity,activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The listeners are attached before this preload, so the spinner selections made here
        // reach year and month through onItemSelected when the spinners report them.
        if (GlobalData.experience!=null)
        {
            // getIndex turns the stored year text into a spinner position. Text that does not
            // match any entry falls back to position 0.
            spinneryearofexperience.setSelection(getIndex(spinneryearofexperience,GlobalData.experience.getExpYear()));
            spinnermonthofexperience.setSelection(getIndex(spinnermonthofexperience,GlobalData.experience.getExpMonth()));
            edittxtexerience.setText(GlobalData.experience.getTitle());
            // Shows the entry's id in txtid so it is visible on the form.
            txtid.setText(GlobalData.experience.getId());
        }

        //Show home button in the action bar
        getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_actiobarlogo);
    }

    /**
     * Searches the spinner entries in order and compares each one's toString with myString,
     * ignoring case. The first match wins, and no match returns 0. For example, with entries "Year
     * duration", "1", "2", "3", the text "2" gives 2, while "7" or null gives 0.
     */
    private int getIndex(Spinner spinner, String myString){

        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.editexperience, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Up navigation matches the other screens: it clears searchFlag, returns to UserList with
        // CLEAR_TOP and finishes this activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(activity,UserList.class);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                GlobalData.searchFlag  = "";
                activity.startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
