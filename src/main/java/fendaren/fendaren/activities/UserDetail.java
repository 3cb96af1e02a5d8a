/*
 * Shows one user's profile. It fills text fields and the profile picture, builds collapsible
 * sections for photo folders, videos, artist details and personal details, and wires up the
 * contact and share buttons. GlobalData.flagAdmin picks the mode. At 0 the profile comes from
 * GlobalData.registration and its phone and email privacy flags apply. At 1 the profile is read
 * from local database classes, the edit, deactivate and add-experience controls appear, and
 * privacy is ignored. onCreate binds the views and then runs intializedData and bindData; bindData
 * fills the text through bindDatatoText and calls execute on rest tasks keyed by the user id. The
 * public methods bindFolder, bindVideo and postExperience take folder, video and experience arrays
 * and fill the grids and the experience text. Many values pass through static GlobalData fields
 * shared with other screens.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import fendaren.fendaren.R;
import fendaren.fendaren.adapters.CustomGridViewAdapter;
import fendaren.fendaren.adapters.CustomGridViewVideo;
import fendaren.fendaren.data.local.ArtistDetailDB;
import fendaren.fendaren.data.local.ExperienceDB;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.LocalIndustryDB;
import fendaren.fendaren.data.local.LocalSubCategoryDB;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.data.local.ProfileImageDB;
import fendaren.fendaren.data.local.SystemSettingDB;
import fendaren.fendaren.data.local.UserAddressDB;
import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.BlockUser;
import fendaren.fendaren.data.model.Experience;
import fendaren.fendaren.data.model.Industry;
import fendaren.fendaren.data.model.LocalSystemSetting;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.SubCategory;
import fendaren.fendaren.data.model.UTube;
import fendaren.fendaren.data.model.UserAddress;
import fendaren.fendaren.data.model.UserFolders;
import fendaren.fendaren.services.RestGetUTubeDetails;
import fendaren.fendaren.services.RestGetUserExperience;
import fendaren.fendaren.services.RestGetUserFolders;
import fendaren.fendaren.services.RestPostBlockUser;
import fendaren.fendaren.util.ConnectionDetector;
import fendaren.fendaren.util.DecodeImageURL;
import fendaren.fendaren.util.ExpandableHeightGridView;
import fendaren.fendaren.util.ServiceUtil;

/**
 * Fields hold view references plus the per-screen state that the click listeners read long after
 * onCreate returns, so they must stay as fields rather than locals.
 */
public class UserDetail extends ActionBarActivity {
    ImageView imageviewuserimage,btnfacebook,btntwitter,btnshare,btnwhatsup,btnsms,btncall,btnemail,foldervisiblitybutton,videovisiblitybutton,artisttitlevisiblitybutton,personaldetailvisiblitybutton;
    TextView textusername,textmygender,textmobilenumber,textdob,textwebsite,textphonenumber,textmyemail,textmyemail2,textindustry,textsubcategory,textyearsofexperience,textaddress,textheight,textweight,textchestbrest,textwaist,texthip,textcomplexision,texteye,texthair,textaboutme,txtexperience;
    RelativeLayout photo,video,artistdetail,personaldetail;
    ExpandableHeightGridView gridView,gridViewVideo;
    /**
     * Folder tiles backing the folder grid adapter. bindFolder appends to this list without
     * clearing it, so every call adds to the items already there.
     */
    ArrayList<UserFolders> gridArray = new ArrayList<>();
    /**
     * Video tiles backing the video grid adapter, appended to by bindVideo in the same way as the
     * folder list.
     */
    ArrayList<UTube> gridVideoArray = new ArrayList<>();
    CustomGridViewAdapter customGridAdapter;
    CustomGridViewVideo customGridViewVideo;
    RelativeLayout layoutfolder,layoutvideo,layoutpersonaldetail,layoutartistdetail;
    Space verticallayoutspace2,verticallayoutspace3,verticalspaceexperience;
    UTube uTube;
    ImageView imgedit;
    ArrayList<Experience> experiences;
    /**
     * Numbered experience lines. The entry with count 1 overwrites whatever was here before, so
     * each rebuild starts fresh instead of appending to an old list.
     */
    String experienceString="";
    RelativeLayout layoutblock;
    /**
     * Connectivity snapshot taken once in onCreate. The block dialog reads only this value, so a
     * connection lost or regained later does not change it while the activity lives.
     */
    private Boolean isInternetPresent = false;
    ConnectionDetector internetstatus;
    Dialog dialog;
    /**
     * The requester is the local user's mobile number and the target is the viewed profile's id.
     * Both are set only in viewer mode when the local status is "1"; otherwise they stay null.
     */
    String useridblockrequested,useridblocktargeted,reasonofblock;
    ImageView imgverify;

    ImageView imgdeactivate;

    ImageView imgaddexperience;

    PersonalDetail personalDetail;
    ArtistDetail artistDetail;
    Registration registration;
    UserAddress userAddress;
    UserFolders userFolders;
    /**
     * Per-section toggle state: 0 means the next header tap expands the section, and 1 means it
     * collapses it.
     */
    int visibilityflagphoto=0,visibilityflagvideo=0,visibilityflagartistdetail=0,visibilityflagpersonaldetail=0;
    Activity activity;
    Industry industry;

    /**
     * Social links start empty. bindDatatoText copies in non-blank profile values, and a button
     * tap with no link falls back to a string resource and stores it here.
     */
    String facebook = "",twitter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call; otherwise those calls find nothing
        // to return.
        setContentView(R.layout.user_detail);
        activity=this;
        imageviewuserimage = (ImageView)findViewById(R.id.imageviewuserimage);
        textusername = (TextView) findViewById(R.id.textusername);
        textmygender = (TextView) findViewById(R.id.textmygender);
        textmobilenumber = (TextView) findViewById(R.id.textmobilenumber);
        textdob = (TextView) findViewById(R.id.textdob);
        textwebsite = (TextView) findViewById(R.id.textwebsite);
        textphonenumber = (TextView) findViewById(R.id.textphonenumber);
        textmyemail = (TextView) findViewById(R.id.textmyemail);
        textmyemail2 = (TextView) findViewById(R.id.textmyemail2);
        textindustry = (TextView) findViewById(R.id.textindustry);
        textsubcategory = (TextView) findViewById(R.id.textsubcategory);
        textyearsofexperience = (TextView) findViewById(R.id.textyearsofexperience);
        textaddress = (TextView) findViewById(R.id.textaddress);
        textheight = (TextView) findViewById(R.id.textheight);
        textweight = (TextView) findViewById(R.id.textweight);
        textchestbrest = (TextView) findViewById(R.id.textchestbrest);
        textwaist = (TextView) findViewById(R.id.textwaist);
        texthip = (TextView) findViewById(R.id.texthip);
        textcomplexision = (TextView) findViewById(R.id.textcomplexision);
        texteye = (TextView) findViewById(R.id.texteye);
        texthair = (TextView) findViewById(R.id.texthair);
        textaboutme = (TextView) findViewById(R.id.textaboutme);
        txtexperience = (TextView) findViewById(R.id.txtexperience);

        btnfacebook = (ImageView) findViewById(R.id.btnfacebook);
        btnshare = (ImageView) findViewById(R.id.btnshare);
        btntwitter = (ImageView) findViewById(R.id.btntwitter);
        btnwhatsup = (ImageView)findViewById(R.id.btnwhatsup);
        btnsms = (ImageView)findViewById(R.id.btnlinkin);
        btncall = (ImageView)findViewById(R.id.btncall);
        btnemail = (ImageView)findViewById(R.id.btnemail);

        gridView = (ExpandableHeightGridView) findViewById(R.id.gridView);
        gridViewVideo = (ExpandableHeightGridView) findViewById(R.id.gridViewVideo);
        verticalspaceexperience=(Space)findViewById(R.id.verticalspaceexperience);

        foldervisiblitybutton=(ImageView)findViewById(R.id.foldervisiblitybutton);
        videovisiblitybutton=(ImageView)findViewById(R.id.videovisiblitybutton);
        artisttitlevisiblitybutton=(ImageView)findViewById(R.id.artisttitlevisiblitybutton);
        personaldetailvisiblitybutton=(ImageView)findViewById(R.id.personaldetailvisiblitybutton);

        photo=(RelativeLayout)findViewById(R.id.photo);
        video=(RelativeLayout)findViewById(R.id.video);

        artistdetail=(RelativeLayout)findViewById(R.id.artistdetail);
        personaldetail=(RelativeLayout)findViewById(R.id.personaldetail);
        gridView.setExpanded(true);
        gridViewVideo.setExpanded(true);

        layoutfolder=(RelativeLayout)findViewById(R.id.layoutfolder);
        verticallayoutspace3=(Space)findViewById(R.id.verticallayoutspace3);

        layoutvideo=(RelativeLayout)findViewById(R.id.layoutvideo);
        layoutpersonaldetail=(RelativeLayout)findViewById(R.id.layoutpersonaldetail);
        layoutartistdetail=(RelativeLayout)findViewById(R.id.layoutartistdetail);
        verticallayoutspace2=(Space)findViewById(R.id.verticallayoutspace2);
        imgedit=(ImageView)findViewById(R.id.imgedit);

        layoutblock=(RelativeLayout)findViewById(R.id.layoutblock);

        imgverify = (ImageView) findViewById(R.id.imgverify);

        imgdeactivate=(ImageView)findViewById(R.id.imgdeactivate);

        imgaddexperience=(ImageView)findViewById(R.id.imgaddexperience);

        // intializedData gives bindData non-null model objects to start from. Both must run after
        // the views are found, because bindData sets text and visibility on them.
        intializedData();
        bindData();
        internetstatus = new ConnectionDetector(activity);

        isInternetPresent = internetstatus.isConnectingToInternet();

        getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The home indicator shows the app logo. Tapping it is handled in onOptionsItemSelected,
        // which returns to the user list.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_actiobarlogo);


        // Owner mode shows the edit, deactivate and add-experience controls and hides the block
        // option. Viewer mode does the reverse.
        if (GlobalData.flagAdmin == 1) {
            imgedit.setVisibility(View.VISIBLE);
            layoutblock.setVisibility(View.GONE);
            imgdeactivate.setVisibility(View.VISIBLE);
            imgaddexperience.setVisibility(View.VISIBLE);

        }else{
            imgedit.setVisibility(View.GONE);

            layoutblock.setVisibility(View.VISIBLE);
            imgdeactivate.setVisibility(View.GONE);
            imgaddexperience.setVisibility(View.GONE);
            // In viewer mode the block option depends on the local user's own stored record. It
            // stays visible only when that record's status is exactly "1"; a null status or any
            // other value hides it.
            PersonalDetailDB personalDetailDBUser = new PersonalDetailDB(activity);
            PersonalDetail personalDetailUser = personalDetailDBUser.GetPersonalDetail();
            if(personalDetailUser.getStatus() !=null){
                if(personalDetailUser.getStatus().equals("1")){
                    layoutblock.setVisibility(View.VISIBLE);
                    useridblockrequested = personalDetailUser.getMobileNo();
                    // The block target is the id of the profile loaded into
                    // GlobalData.registration, which is the profile this screen shows in viewer
                    // mode.
                    useridblocktargeted = GlobalData.registration.getP_Detail().getId();
                }else{
                    layoutblock.setVisibility(View.GONE);
                }
            }else{
                layoutblock.setVisibility(View.GONE);
            }

        }


        // The listener is attached in both modes, but in owner mode layoutblock is GONE, and a
        // view with that visibility gets no taps, so the dialog opens only in viewer mode.
        layoutblock.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                openDialog();

            }
        });

        // These handlers exist only in owner mode. In viewer mode the picture has no click action,
        // and the deactivate and add-experience icons are hidden.
        if (GlobalData.flagAdmin == 1) {
            imageviewuserimage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProfilePicture.class);
                    // The shared image folder is reset to empty before the profile picture screen
                    // opens.
                    GlobalData.imageFolder = "";
                    startActivity(intent);
                }
            });

            imgdeactivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DeactivateAccount.class);
                    startActivity(intent);
                }
            });

            imgaddexperience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ExperienceScreen.class);
                    startActivity(intent);
                }
            });


            // Experiences come from the local database. Each one is also stored in a new
            // GlobalData.experiences array of the same length, in list order, while the numbered
            // text is built.
            ExperienceDB experienceDB=new ExperienceDB(activity);
            Experience experience=new Experience();
            experiences = experienceDB.GetExperienceList();
            if(experiences!= null) {

                int length = experiences.size();
                if (length > 0) {

                    String temp = "";
                    GlobalData.experiences = new Experience[length];
                    for (int count = 1; count <= length; count++) {
                        temp = "";
                        experience = experiences.get(count - 1);
                        // An empty year or month string leaves that part out of the line. These
                        // values must not be null, because equals is called on them directly.
                        if (!experience.getExpYear().equals("")) {
                            temp = experience.getExpYear() + " years ";
                        }
                        if (!experience.getExpMonth().equals("")) {
                            temp += experience.getExpMonth() + " months ";
                        }
                        GlobalData.experiences[count - 1] = experience;
                        // Example: two entries, one with year "2", empty month and title "Actor",
                        // and one with empty year, month "6" and title "Model", produce "1: 2
                        // years Actor" and then a newline and "2: 6 months Model".
                        if (count == 1) {
                            experienceString = String.valueOf(count) + ": " + temp + experience.getTitle();
                        } else {
                            experienceString += "\n" + String.valueOf(count) + ": " + temp + experience.getTitle();
                        }
                    }

                    txtexperience.setVisibility(View.VISIBLE);
                    txtexperience.setText(experienceString);
                } else {
                    // A null or empty experience list hides both the text and the spacer above it,
                    // so no blank gap is left.
                    verticalspaceexperience.setVisibility(View.GONE);
                    txtexperience.setVisibility(View.GONE);
                }

            }else{
                verticalspaceexperience.setVisibility(View.GONE);
                txtexperience.setVisibility(View.GONE);
            }

        }


        // Each section header flips its flag, swaps the icon between the add and remove drawables,
        // and shows or hides its content. The three listeners below follow the same pattern.
        layoutfolder.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(visibilityflagphoto==0) {
                    foldervisiblitybutton.setImageResource(R.drawable.ic_remove_black_36dp);
                    photo.setVisibility(RelativeLayout.VISIBLE);
                    visibilityflagphoto=1;
                }
                else{
                    foldervisiblitybutton.setImageResource(R.drawable.ic_add_black_36dp);
                    photo.setVisibility(RelativeLayout.GONE);
                    visibilityflagphoto=0;
                }
            }
        });

        // Toggles the video section using visibilityflagvideo.
        layoutvideo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(visibilityflagvideo==0) {
                    videovisiblitybutton.setImageResource(R.drawable.ic_remove_black_36dp);
                    video.setVisibility(RelativeLayout.VISIBLE);
                    visibilityflagvideo=1;
                }
                else{
                    videovisiblitybutton.setImageResource(R.drawable.ic_add_black_36dp);
                    video.setVisibility(RelativeLayout.GONE);
                    visibilityflagvideo=0;
                }
            }
        });

        // Toggles the artist details section using visibilityflagartistdetail.
        layoutartistdetail.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(visibilityflagartistdetail==0) {
                    artisttitlevisiblitybutton.setImageResource(R.drawable.ic_remove_black_36dp);
                    artistdetail.setVisibility(RelativeLayout.VISIBLE);
                    visibilityflagartistdetail=1;
                }
                else{
                    artisttitlevisiblitybutton.setImageResource(R.drawable.ic_add_black_36dp);
                    artistdetail.setVisibility(RelativeLayout.GONE);
                    visibilityflagartistdetail=0;
                }
            }
        });

        // Toggles the personal details section using visibilityflagpersonaldetail.
        layoutpersonaldetail.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(visibilityflagpersonaldetail==0) {
                    personaldetailvisiblitybutton.setImageResource(R.drawable.ic_remove_black_36dp);
                    personaldetail.setVisibility(RelativeLayout.VISIBLE);
                    visibilityflagpersonaldetail=1;
                }
                else{
                    personaldetailvisiblitybutton.setImageResource(R.drawable.ic_add_black_36dp);
                    personaldetail.setVisibility(RelativeLayout.GONE);
                    visibilityflagpersonaldetail=0;
                }
            }
        });

        btnfacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // A non-blank profile link is used as it is. Otherwise the resource link is loaded
                // and stored in the field, so later taps take the first branch.
                if(!facebook.trim().equals("")) {
                    // The web view screen receives its link and title through GlobalData fields
                    // rather than intent extras, so both must be set before startActivity.
                    GlobalData.linkWebView = facebook;
                    GlobalData.titleWebView="Facebook";
                    Intent intent = new Intent(activity, WebViewScreen.class);
                    startActivity(intent);
                }else{
                    facebook = activity.getResources().getString(R.string.facebookmfi);
                    GlobalData.linkWebView = facebook;
                    GlobalData.titleWebView="Facebook";
                    Intent intent = new Intent(activity, WebViewScreen.class);
                    startActivity(intent);
                }
            }
        });
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setType("text/plain");
                // "0" is what ends up in the shared text if encoding throws.
                String str="0";
                try {
                    // URL-encoding keeps spaces and symbols in the name valid as a query
                    // parameter; for example, "A B" becomes "A+B".
                    str = URLEncoder.encode(personalDetail.getUsername().toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // At least one industry entry is needed, because get(0) on an empty list throws.
                // In owner mode, bindData fills this list from the local database for that reason.
                String m="Name = "+personalDetail.getUsername()+"\nGender = "+personalDetail.getGender()+"\nIndustry = "+personalDetail.getIndustry().get(0).getValue().toString()+"\n\nFor more details open below link\n\n"  + "http://share.example/appshare/?user="+str;
                i.putExtra(android.content.Intent.EXTRA_TEXT, m);
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(i, "Share "+personalDetail.getUsername()+" profile"));
            }
        });
        btntwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Same fallback as the Facebook button: a blank profile link is replaced by the
                // resource link, which is then cached in the field.
                if(!twitter.trim().equals("")) {
                    GlobalData.linkWebView = twitter;
                    GlobalData.titleWebView="Twitter";
                    Intent intent = new Intent(activity, WebViewScreen.class);
                    startActivity(intent);
                }else{
                    twitter = activity.getResources().getString(R.string.twittermfi);
                    GlobalData.linkWebView = twitter;
                    GlobalData.titleWebView="Twitter";
                    Intent intent = new Intent(activity, WebViewScreen.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Formats the given experience array the same way onCreate formats the database list. The
     * array itself is stored in GlobalData.experiences by reference, not copied. A null or empty
     * array hides the text and its spacer.
     */
    public void postExperience(Experience[] experiencess) {
        if (experiencess!= null) {
            int length = experiencess.length;
            Experience experience = new Experience();

            if (length > 0) {

                String temp = "";
                GlobalData.experiences = experiencess;
                for (int count = 1; count <= length; count++) {
                    temp = "";
                    experience = experiencess[count - 1];
                    if (!experience.getExpYear().equals("")) {
                        temp = experience.getExpYear() + " years ";
                    }
                    if (!experience.getExpMonth().equals("")) {
                        temp += experience.getExpMonth() + " months ";
                    }
                    // With a single entry of year "3", empty month and title "Singer", the text
                    // becomes "1: 3 years Singer".
                    if (count == 1) {
                        experienceString = String.valueOf(count) + ": " + temp + experience.getTitle();
                    } else {
                        experienceString += "\n" + String.valueOf(count) + ": " + temp + experience.getTitle();
                    }
                }

                txtexperience.setVisibility(View.VISIBLE);
                txtexperience.setText(experienceString);
            } else {
                verticalspaceexperience.setVisibility(View.GONE);
                txtexperience.setVisibility(View.GONE);
            }

        }else{
            verticalspaceexperience.setVisibility(View.GONE);
            txtexperience.setVisibility(View.GONE);
        }

    }


    /**
     * Stores the array in GlobalData.alluserVideos and fills the video grid. The array must be
     * non-null, because its length is read directly. The section is shown when any videos exist,
     * or in owner mode even with none; otherwise its visibility is left unchanged.
     */
    public void bindVideo(UTube[] uTubes){

        uTube = new UTube();
        int marraysize = uTubes.length;
        GlobalData.alluserVideos = uTubes;
        if(GlobalData.flagAdmin==1){
            // In owner mode, a UTube with an empty link is added before the real videos, so it is
            // always the first tile.
            uTube.setLink("");
            gridVideoArray.add(uTube);
        }

        if(marraysize!=0){
            layoutvideo.setVisibility(View.VISIBLE);
            for(int count=0;count<marraysize;count++){
                uTube = uTubes[count];
                gridVideoArray.add(uTube);
            }
        }else{
            if(GlobalData.flagAdmin==1){
                layoutvideo.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is built over the shared list on every call, and it replaces the grid's
        // previous adapter.
        customGridViewVideo = new CustomGridViewVideo(this, R.layout.row_gridvideo, gridVideoArray);
        gridViewVideo.setAdapter(customGridViewVideo);

    }

    /**
     * Builds a fresh dialog on each call and stores it in the field, so the Submit and Close
     * listeners dismiss the dialog that is currently showing.
     */
    public void openDialog(){
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupblockuser);
        final EditText editreason;
        editreason = (EditText)dialog.findViewById(R.id.editreason);
        Button btnSubmit = (Button)dialog.findViewById(R.id.btnSubmit);
        Button btnClose = (Button)dialog.findViewById(R.id.btnclose);


        btnSubmit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Uses the connectivity snapshot from onCreate, not a fresh check.
                if (isInternetPresent) {


                    // The request combines the ids captured in onCreate with the trimmed reason
                    // text.
                    BlockUser blockUser = new BlockUser();
                    blockUser.setBlocking_UserId(useridblockrequested);
                    blockUser.setBlocked_UserId(useridblocktargeted);
                    reasonofblock = editreason.getText().toString().trim();
                    blockUser.setReason(reasonofblock);

                    RestPostBlockUser restPostBlockUser = new RestPostBlockUser(activity);
                    restPostBlockUser.execute(blockUser);

                    // The dialog closes right after the request is handed to execute, without
                    // waiting for any result.
                    dialog.dismiss();
                } else {
                    // With no connection, only a toast appears and the dialog stays open so the
                    // reason is kept.
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Set after show; taps outside no longer close the dialog, so only Close or a submit with
        // a connection closes it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Stores the folders in GlobalData.alluserFolderses and fills the folder grid. The array must
     * be non-null. An empty array leaves the section's visibility unchanged and sets no adapter.
     */
    public void bindFolder(UserFolders[] folders){
        userFolders = new UserFolders();
        int marraysize = folders.length;
        GlobalData.alluserFolderses = folders;
        if(marraysize!=0){
            layoutfolder.setVisibility(View.VISIBLE);
            verticallayoutspace3.setVisibility(View.VISIBLE);
            if(GlobalData.flagAdmin==1){
                // In owner mode an "Add New Folder" tile with an empty count goes first. Unlike
                // the video placeholder, it is added only when at least one folder exists.
                userFolders.setFolderName("Add New Folder");
                userFolders.setImageCount("");
                gridArray.add(userFolders);
            }
            for(int count=0;count<marraysize;count++){
                userFolders = folders[count];

                // The count is the size of the name list, blank names included. Example: names "",
                // "a.jpg" and "b.jpg" give count "3" and cover "a.jpg". The name list must be
                // non-null.
                userFolders.setImageCount(String.valueOf(userFolders.getImageName().size()));

                // The first name that is non-null and not blank becomes the cover. If there is
                // none, the folder keeps whatever cover it already had.
                for(String localImages:userFolders.getImageName()){
                    if(localImages!=null && !localImages.trim().equals("")) {
                        userFolders.setCoverImage(localImages);
                        break;
                    }
                }
                // The array element itself is changed and added, so the objects in
                // GlobalData.alluserFolderses carry the new count and cover as well.
                gridArray.add(userFolders);
            }
            customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(customGridAdapter);
        }

    }

    /**
     * Creates empty model objects so fields read before bindData assigns them are not null.
     */
    public void intializedData(){
        registration = new Registration();
        personalDetail = new PersonalDetail();
        artistDetail = new ArtistDetail();
        userAddress = new UserAddress();
    }

    public void bindData() {

        // Viewer mode: the profile, its artist details and its address come from
        // GlobalData.registration.
        if (GlobalData.flagAdmin == 0) {

            personalDetail = GlobalData.registration.getP_Detail();
            artistDetail = GlobalData.registration.getA_Detail();
            userAddress = GlobalData.registration.getU_Address();


         // A true privacy flag makes bindDatatoText show "Private" and makes the matching contact
         // buttons show a toast instead of acting.
         boolean phoneprivacy=GlobalData.registration.getMobilePrivacy();
         boolean emailprivacy=GlobalData.registration.getEmailPrivacy();



            // The verified badge follows the registration's verified flag.
            if (GlobalData.registration.getIsVerified()) {
                imgverify.setVisibility(View.VISIBLE);
            } else {
                imgverify.setVisibility(View.GONE);
            }

            // The artist section header is made visible only for artists. For non-artists the
            // spacer is hidden and the header's visibility is left as it was.
            if (GlobalData.registration.getIsArtist()) {
                layoutartistdetail.setVisibility(View.VISIBLE);
            } else {
                verticallayoutspace2.setVisibility(View.GONE);

            }
            // Joins non-null industry values with newlines. Example: "Film", null and "TV" give
            // "Film" and "TV" on two lines.
            String industry = "";
            for (Industry industrylist : personalDetail.getIndustry()) {
                String localindustry = industrylist.getValue();
                if (localindustry != null) {
                    if (!industry.equals("")) {
                        industry += "\n" + localindustry;
                    } else {
                        industry = localindustry;
                    }
                }
            }
            String category = "";
            for (SubCategory subCategory : personalDetail.getSubCategory()) {
                String localsubcategory = subCategory.getValue();
                if (localsubcategory != null) {
                    if (!category.equals("")) {
                        category += "\n" + localsubcategory;
                    } else {
                        category = localsubcategory;
                    }
                }
            }
            // The stored path is passed through DecodeImageURL before loading. A blank result
            // leaves the current image in place, and a failed load shows the profile drawable.
            String path = GlobalData.registration.getProfileImage();
            DecodeImageURL decodeImageURL = new DecodeImageURL();
            path = decodeImageURL.GetDecodeImageURL(path);
            if (!path.trim().equals("")) {
                Picasso.with(activity).load(path).error(R.drawable.profile).into(imageviewuserimage);
            }

            // All three fetches and GlobalData.rootFolder depend on the user id. Without an id,
            // none of them start.
            if (personalDetail.getUserId() != null) {
                GlobalData.rootFolder = personalDetail.getUserId();
                RestGetUserFolders restGetUserFolders = new RestGetUserFolders(activity);
                restGetUserFolders.execute(personalDetail.getUserId());

                RestGetUserExperience restGetUserExperience = new RestGetUserExperience(activity);
                restGetUserExperience.execute(personalDetail.getUserId());

                RestGetUTubeDetails restGetUTubeDetails = new RestGetUTubeDetails(activity);
                restGetUTubeDetails.execute(personalDetail.getUserId());
            }
            // The address is built only when the full address is non-null, and each non-null part
            // is appended after one space. Example: full address "X", city "Y", state null, zip
            // "Z" and country null give "X Y Z". A null full address gives "" even when the other
            // parts are set.
            String useradd="";
            if (userAddress.getFullAddress() != null) {
                useradd = userAddress.getFullAddress();
                if (userAddress.getCity() != null) {
                    useradd += " " + userAddress.getCity();
                }
                if (userAddress.getState() != null) {
                    useradd += " " + userAddress.getState();
                }
                if (userAddress.getZipCode() != null) {
                    useradd += " " + userAddress.getZipCode();
                }
                if (userAddress.getCountry() != null) {
                    useradd += " " + userAddress.getCountry();
                }

            }

            bindDatatoText(personalDetail,useradd,artistDetail,industry,category,phoneprivacy,emailprivacy);
        }else{//flag local login
            // Owner mode: every value comes from the local database classes instead of the
            // registration.
            PersonalDetailDB personalDetailDB=new PersonalDetailDB(activity);
            ArtistDetailDB artistDetailDB=new ArtistDetailDB(activity);
            LocalIndustryDB industryDB=new LocalIndustryDB(activity);
            LocalSubCategoryDB localSubCategoryDB=new LocalSubCategoryDB(activity);
            UserAddressDB userAddressDB = new UserAddressDB(activity);
            LocalSystemSetting localSystemSetting = new LocalSystemSetting();
            SystemSettingDB systemSettingDB = new SystemSettingDB(activity);
            localSystemSetting=systemSettingDB.GetSystemSetting();
            // Here the artist flag is the string "1", not a boolean, and it must not be null,
            // because equals is called on it.
            if (localSystemSetting.getIsArtist().equals("1")){
                layoutartistdetail.setVisibility(View.VISIBLE);
            } else {
                verticallayoutspace2.setVisibility(View.GONE);

            }
            userAddress = new UserAddress();

            // The verified badge is always hidden in this mode.
            imgverify.setVisibility(View.GONE);

            personalDetail=new PersonalDetail();
            artistDetail=new ArtistDetail();
            userAddress = userAddressDB.GetAddressDetail();
            String useradd="";
            if(userAddress.getFullAddress()!=null){
                useradd = userAddress.getFullAddress();
                if(userAddress.getCity()!=null){
                    useradd+=" "+userAddress.getCity();
                }
                if(userAddress.getState()!=null){
                    useradd+=" "+userAddress.getState();
                }
                if(userAddress.getZipCode()!=null){
                    useradd+=" "+userAddress.getZipCode();
                }
                if(userAddress.getCountry()!=null){
                    useradd+=" "+userAddress.getCountry();
                }

            }
            personalDetail = personalDetailDB.GetPersonalDetail();
            artistDetail = artistDetailDB.GetArtistDetail();
            ArrayList<Industry> industries = industryDB.GetLocalIndustryList();
            // The industries are stored on personalDetail so the share button's get(0) finds an
            // entry.
            personalDetail.setIndustry(industries);
            ArrayList<SubCategory> subCategories = localSubCategoryDB.GetLocalSubCategoryList();
            String industrylist = "";
            for (Industry industry : industries) {
                String localindustry = industry.getValue();
                if (localindustry != null) {
                    if (!industrylist.equals("")) {
                        industrylist += "\n" + localindustry;
                    } else {
                        industrylist = localindustry;
                    }
                }
            }
            String category = "";
            for (SubCategory category1 : subCategories) {
                String localsubcategory = category1.getValue();
                if (localsubcategory != null) {
                    if (!category.equals("")) {
                        category += "\n" + localsubcategory;
                    } else {
                        category = localsubcategory;
                    }
                }
            }

            // Only the folder and video fetches start here. In this mode experiences come from the
            // local database in onCreate.
            if(personalDetail.getUserId()!=null){
                GlobalData.rootFolder = personalDetail.getUserId();
                RestGetUserFolders restGetUserFolders = new RestGetUserFolders(activity);
                restGetUserFolders.execute(personalDetail.getUserId());

                RestGetUTubeDetails restGetUTubeDetails = new RestGetUTubeDetails(activity);
                restGetUTubeDetails.execute(personalDetail.getUserId());
            }
            // Both privacy flags are false, so the owner always sees their own phone and email,
            // and the contact buttons act on them.
            bindDatatoText(personalDetail,useradd,artistDetail,industrylist,category,false,false);

            // In this mode the profile image path comes from local storage and then goes through
            // the same decoding and loading steps.
            ProfileImageDB profileImageDB=new ProfileImageDB(activity);
            String path = profileImageDB.GetProfileImage();
            DecodeImageURL decodeImageURL = new DecodeImageURL();
            path = decodeImageURL.GetDecodeImageURL(path);
            if(!path.trim().equals("")) {
                Picasso.with(activity).load(path).error(R.drawable.profile).into(imageviewuserimage);
            }
        }
    }

    /**
     * Sets each text field only when its value is non-null, so missing values keep whatever text
     * the view already had. The listeners capture personal, hidePhone and hideEmail, which is why
     * they are final.
     */
    public void bindDatatoText(final PersonalDetail personal, String address, ArtistDetail artist,
                               String industryNames,String category,final Boolean hidePhone,final Boolean hideEmail) {

        if (personal.getUsername() != null) {
            textusername.setText(personal.getUsername());
        }
        if (personal.getGender() != null) {
            textmygender.setText(personal.getGender());
        }
        if (personal.getMobileNo() != null) {
            textmobilenumber.setText(personal.getMobileNo());
        }


        // The install check runs on each tap. If the messaging package is missing, the button is
        // hidden. If it is present and the number may be shared, an smsto intent limited to that
        // package is opened through a chooser.
        btnwhatsup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(ServiceUtil.isPackageExisted(getResources().getString(R.string.whats_app),activity))
                {
                    if(hidePhone){
                        Toast.makeText(activity, getResources().getString(R.string.msg_phonenumbernotshared), Toast.LENGTH_SHORT).show();
                    }else {
                        if (personal.getMobileNo() != null) {
                            btnwhatsup.setVisibility(View.VISIBLE);
                            Uri uri = Uri.parse("smsto:" + personal.getMobileNo());
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            i.setPackage(getResources().getString(R.string.whats_app));
                            startActivity(Intent.createChooser(i, ""));
                        }
                        else{
                            Toast.makeText(activity, getResources().getString(R.string.msg_phonenumbernotshared), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else{
                    btnwhatsup.setVisibility(View.GONE);
                }

            }
        });



        // ACTION_CALL places the call directly rather than opening the dialer, and it needs the
        // CALL_PHONE permission to do so.
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(hidePhone){
                    Toast.makeText(activity, getResources().getString(R.string.msg_phonenumbernotshared), Toast.LENGTH_SHORT).show();
                }else{
                    if(personal.getMobileNo()!=null) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + personal.getMobileNo()));
                        startActivity(callIntent);
                    }else{
                        Toast.makeText(activity, getResources().getString(R.string.msg_phonenumbernotshared), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Prefers the primary email, then the secondary one, and shows a toast when both are null
        // or empty. The message/rfc822 type narrows the chooser to apps that handle email.
        btnemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(hideEmail){
                    Toast.makeText(activity, getResources().getString(R.string.msg_emailnotshared), Toast.LENGTH_SHORT).show();
                }else {
                    String emailid;
                    if (personal.getEmail() != null && !personal.getEmail().equals("")) {
                        emailid = personal.getEmail();
                    } else if (personal.getEmail2() != null && !personal.getEmail2().equals("")) {
                        emailid = personal.getEmail2();
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.msg_emailnotavailable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid});
                    i.putExtra(Intent.EXTRA_SUBJECT, "");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    try {
                        startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity, getResources().getString(R.string.msg_emailclienterror), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Despite the view name, this button sends an smsto intent to the default messaging app.
        btnsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(hidePhone){
                    Toast.makeText(activity, getResources().getString(R.string.msg_phonenumbernotshared), Toast.LENGTH_SHORT).show();
                }else{
                    if(personal.getMobileNo()!=null) {
                        Uri uri = Uri.parse("smsto:" + personal.getMobileNo());
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(smsIntent);
                    }else{
                        Toast.makeText(activity, getResources().getString(R.string.msg_phonenumbernotshared), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // These have to come after the number and the addresses are set, otherwise the real values
        // would replace "Private".
        if(hidePhone){
            textmobilenumber.setText("Private");
            textphonenumber.setText("");
        }

        // Only non-blank values overwrite the fields. A blank value leaves the earlier link, which
        // is either "" or a resource fallback stored by a previous tap.
        if(personal.getFacebook()!=null && !personal.getFacebook().trim().equals(""))
            facebook=personal.getFacebook();
        if(personal.getTwitter()!=null && !personal.getTwitter().trim().equals(""))
            twitter=personal.getTwitter();

        if (personal.getDOB() != null) {
            textdob.setText(personal.getDOB());
        }
        if (personal.getWebsite() != null) {
            textwebsite.setText(personal.getWebsite());
        }
        if (personal.getEmail() != null) {
            textmyemail.setText(personal.getEmail());
        }
        if (personal.getEmail2() != null) {
            textmyemail2.setText(personal.getEmail2());
        }
        // Runs after both email fields are set, so "Private" replaces any real address and the
        // second field is cleared.
        if(hideEmail){
           textmyemail.setText("Private");
            textmyemail2.setText("");
        }
        // The phone field is shown in viewer mode only when the phone is not hidden, and in owner
        // mode whenever a phone number exists. With no number, its visibility stays as the layout
        // defines.
        if (personal.getPhoneNo() != null) {
            textphonenumber.setText(personal.getPhoneNo());
            if (GlobalData.flagAdmin == 0) {
                if(!hidePhone){
                    textphonenumber.setVisibility(View.VISIBLE);
                }
            }else{
                textphonenumber.setVisibility(View.VISIBLE);
            }
        }
        if (personal.getAboutMe() != null) {
            textaboutme.setText(personal.getAboutMe());
        }
        // Set unconditionally, so an empty joined string clears the field.
        textindustry.setText(industryNames);

        if (artist.getExperience() != null) {
            textyearsofexperience.setText(artist.getExperience());
        }

        textsubcategory.setText(category);

        // bindData always passes a string here; an empty one clears the address field.
        if (address != null) {
            textaddress.setText(address);
        }
        if (artist.getHeight() != null && !artist.getHeight().isEmpty() ||
                artist.getWeight() != null && !artist.getWeight().isEmpty() ||
                artist.getChest_BreastSize() != null && !artist.getChest_BreastSize().isEmpty() ||
                artist.getWaistSize() != null && !artist.getWaistSize().isEmpty() ||
                artist.getHipsSize() != null && !artist.getHipsSize().isEmpty() ||
                artist.getComplexion() != null && !artist.getComplexion().isEmpty() ||
                artist.getEyeColor() != null && !artist.getEyeColor().isEmpty() ||
                artist.getHairColor() != null && !artist.getHairColor().isEmpty()) {

        }
        // Each measurement is set only when non-null, so missing values keep the layout's default
        // text.
        if (artist.getHeight() != null) {
            textheight.setText(artist.getHeight());
        }
        if (artist.getWeight() != null) {
            textweight.setText(artist.getWeight());
        }
        if (artist.getChest_BreastSize() != null) {
            textchestbrest.setText(artist.getChest_BreastSize());
        }
        if (artist.getWaistSize() != null) {
            textwaist.setText(artist.getWaistSize());
        }
        if (artist.getHipsSize() != null) {
            texthip.setText(artist.getHipsSize());
        }
        if (artist.getComplexion() != null) {
            textcomplexision.setText(artist.getComplexion());
        }
        if (artist.getEyeColor() != null) {
            texteye.setText(artist.getEyeColor());
        }
        if (artist.getHairColor() != null) {
            texthair.setText(artist.getHairColor());
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        switch (item.getItemId()) {

            // Home returns to UserList. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
            // existing UserList instance instead of stacking a new copy on top. The search flag is
            // cleared first, and this screen finishes.
            case android.R.id.home:
                Intent intent = new Intent(activity, UserList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GlobalData.searchFlag="";
                activity.startActivity(intent);
                finish();
                return true;

            default:
                // Other items go to the default handling of the base activity.
                return super.onOptionsItemSelected(item);
        }
    }
}
