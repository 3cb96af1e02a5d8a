/*
 * Edits the user's Facebook and Twitter links. Next requires both to be non-blank and to match
 * Patterns.WEB_URL. It then writes them to the local personal-detail record, opens
 * TermConditionScreen and clears the GlobalData link cache. The Skip item saves the current text
 * without these checks and caches it. Home caches the text and returns to AddressScreen. On
 * creation setSocialLink fills the fields from the GlobalData cache when it is set, otherwise from
 * the database, so text entered before leaving through Home or Skip comes back.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.util.ConnectionDetector;

public class SocialMediaScreen extends ActionBarActivity {
    RelativeLayout btnNext;
    Activity activity;
    EditText btnFacebook;
    EditText btnTwitter;
    EditText btnGoogle;
    EditText btnLinkdin;
    ConnectionDetector internetstatus;
    private Boolean isInternetPresent=false;
    PersonalDetail personalDetail;
    PersonalDetailDB personalDetailDB ;
    String Facebook="";
    String Twitter="";
    String Google="";
    String Linkdin="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_media_screen);
        // Assign ID.
        btnNext=(RelativeLayout) findViewById(R.id.btnNext);
        btnFacebook=(EditText)findViewById(R.id.btnfacebook);
        btnTwitter=(EditText)findViewById(R.id.btntwitter);
        btnGoogle=(EditText)findViewById(R.id.btngoogleplus);
        btnLinkdin=(EditText)findViewById(R.id.btnlinkdin);
        activity= this;
        // Keeps the soft keyboard from opening when the window first appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank and malformed text get the same message. The trimmed value is tested, and
                // WEB_URL also accepts text without a scheme, such as "facebook.com/name".
                if(btnFacebook.getText().toString().trim().equals("")||!Patterns.WEB_URL.matcher(btnFacebook.getText().toString().trim()).matches())
                {
                Toast.makeText(activity,activity.getResources().getString(R.string.msg_validfacebookid),Toast.LENGTH_SHORT).show();

                }
                else if(btnTwitter.getText().toString().trim().equals("")||!Patterns.WEB_URL.matcher(btnTwitter.getText().toString().trim()).matches())
                {
                    Toast.makeText(activity,activity.getResources().getString(R.string.msg_validtwitterid),Toast.LENGTH_SHORT).show();

                }
                else
                {
                    int execute=1;
                if(execute==1)
                {
                   // The cache is cleared after saving, so the next time this screen opens it
                   // reads the stored record instead of stale cached text.
                   updateSocialDetail();
                    cleanCache();
                }
                }

            }
        });
        getSupportActionBar();
        // Enabling Home-as-up makes the arrow arrive in onOptionsItemSelected as
        // android.R.id.home, which is handled there explicitly.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        setSocialLink();
    }
    /**
     * Chooses the source only by whether facebooklink is non-null, and takes twitterlink along
     * with it even when that is null. The database branch likewise fills both fields only when a
     * Facebook value exists.
     */
    public void setSocialLink()
    {
        if(GlobalData.facebooklink!=null){
                btnFacebook.setText(GlobalData.facebooklink);
                btnTwitter.setText(GlobalData.twitterlink);
        }
        else{
            personalDetail=new PersonalDetail();
            personalDetailDB=new PersonalDetailDB(activity);
            // The record returned from the database replaces the empty PersonalDetail created just
            // above.
            personalDetail=personalDetailDB.GetPersonalDetail();
            if(personalDetail.getFacebook()!=null) {
                btnFacebook.setText(personalDetail.getFacebook());
                btnTwitter.setText(personalDetail.getTwitter());
            }
            }
    }
    public void  cleanCache(){

            GlobalData.facebooklink=null;
            GlobalData.twitterlink=null;

    }
    /**
     * Caches the raw, untrimmed and unchecked text. Empty fields are cached as "", which is
     * non-null, so setSocialLink will still choose the cache on the next visit.
     */
    public void setCache()
    {

            GlobalData.facebooklink=btnFacebook.getText().toString();
            GlobalData.twitterlink=btnTwitter.getText().toString();

    }


    /**
     * Only Facebook and Twitter are set on a fresh PersonalDetail, and the database helper writes
     * them. This screen is not finished, so it stays on the back stack behind TermConditionScreen.
     */
    public void updateSocialDetail(){
        personalDetail=new PersonalDetail();
        personalDetailDB=new PersonalDetailDB(activity);
        personalDetail.setFacebook(btnFacebook.getText().toString().trim());
        personalDetail.setTwitter(btnTwitter.getText().toString().trim());
       personalDetailDB.UpdatePersonalDetailSocial(personalDetail);
        Intent intent=new Intent(activity, TermConditionScreen.class);
        startActivity(intent);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.social_media_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if(item.getItemId()==R.id.action_skip)
        {
            // Skip saves and navigates before caching, and the text bypasses the URL checks, so
            // blank or malformed links can be stored.
            updateSocialDetail();
          setCache();
        }
        else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    setCache();
                    // Returns to AddressScreen explicitly and finishes this screen. It caches
                    // first so that coming back here restores the typed links.
                    Intent intent = new Intent(activity, AddressScreen.class);
                    activity.startActivity(intent);
                    finish();
                    break;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }


        return true;
    }
}
