/*
 * Shows the images of the folder held in GlobalData.userFolderses[0] in a horizontal Gallery, with
 * a larger preview of the chosen image loaded by Picasso. Taps and swipes move the selection. When
 * GlobalData.flagAdmin is 1, position 0 opens ProfilePicture instead of an image, and the selected
 * path and position are kept for the delete-image menu action. That action sends the folder and
 * image name to RestGetDeleteUserImage. The delete-folder action asks for confirmation before
 * calling RestGetDeleteUserFolder. postDelete updates the shared folder data and rebuilds the
 * gallery after an image is removed, and postDeleteFolder returns to UserDetail.
 */
package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import fendaren.fendaren.R;
import fendaren.fendaren.adapters.GalleryImageAdapter;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UserFolders;
import fendaren.fendaren.services.RestGetDeleteUserFolder;
import fendaren.fendaren.services.RestGetDeleteUserImage;
import fendaren.fendaren.util.ConnectionDetector;
import fendaren.fendaren.util.OnSwipeTouchListener;

public class GalleryScreen extends ActionBarActivity {
	Gallery gallery;
	ImageView selectedImage;
	Activity activity;
	ConnectionDetector internetstatus;
	private Boolean isInternetPresent = false;
	Dialog dialog;
	String filename = "";
	int positionimage = 0;
	int touchpositionimage = 0;
	/**
	 * Lowest position a swipe may reach; it starts at 1 so that in admin mode swipes skip the add
	 * tile at position 0.
	 */
	int mintouchpositionimage = 1;
	/**
	 * Highest position a swipe may reach, set from the folder's image count in onCreate and again
	 * in postDelete.
	 */
	int maxtouchpositionimage = 0;
	String rootFolder;
	GalleryImageAdapter galleryImageAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_screen);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			rootFolder = extras.getString("rootfoldername");
		}
		activity = this;
		internetstatus = new ConnectionDetector(activity);
		// Connectivity is sampled here; the delete actions check it again when they run.
		isInternetPresent = internetstatus.isConnectingToInternet();
		gallery = (Gallery) findViewById(R.id.gallery);
		selectedImage = (ImageView) findViewById(R.id.imageView);
		gallery.setSpacing(1);
		
		galleryImageAdapter =new GalleryImageAdapter(this,rootFolder);
		
		gallery.setAdapter(galleryImageAdapter);
		UserFolders[] userfolders=new UserFolders[1]; 
		UserFolders userfolder =new UserFolders();
		userfolders[0] = userfolder;
		userfolders = GlobalData.userFolderses;
		// userfolder ends up as the first entry of GlobalData.userFolderses, the folder this
		// screen shows.
		userfolder = userfolders[0];
		if(userfolder.getImageName()!=null && !userfolder.getImageName().equals(""))
		{
			// In admin mode the images sit after the tile at 0, so with 3 images the range is
			// positions 1..3 and the max is 3.
			maxtouchpositionimage = userfolder.getImageName().size();
		}
		if(GlobalData.flagAdmin != 1)
		{
			// Without the add tile the images sit at positions 0..n-1.
			mintouchpositionimage = 0;
			maxtouchpositionimage = maxtouchpositionimage - 1;
		}
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The tapped position becomes the starting point for later swipes.
				touchpositionimage = position;
				if(GlobalData.flagAdmin == 1)
				{
					// In admin mode the first gallery cell opens ProfilePicture; it has no preview
					// and leaves the current selection unchanged.
					if(position==0)
					{
						Intent intent = new Intent(GalleryScreen.this,ProfilePicture.class);
						startActivity(intent);
					}
					else
					{
						Picasso
							.with(GalleryScreen.this)
								.load(galleryImageAdapter.mImageIds[position])
								.error(R.drawable.ic_mountain_icon)
								.into(selectedImage);
						// filename and positionimage are set only in admin mode, so the
						// delete-image action only has a selection there.
						filename = galleryImageAdapter.mImageIds[position];
						positionimage = position;
					}
				}
				else
				{
					Picasso
					.with(GalleryScreen.this)
						.load(galleryImageAdapter.mImageIds[position])
						.error(R.drawable.ic_mountain_icon)
						.into(selectedImage);
				}
			}
		});
		gallery.setOnTouchListener(new OnSwipeTouchListener(activity) {
            @Override
            public void onSwipeRight() {
            	
            	// Swiping right steps back one image but never below mintouchpositionimage; in
            	// admin mode at position 1 nothing happens.
            	if(touchpositionimage>mintouchpositionimage)
            	{
            		touchpositionimage=touchpositionimage -1;
                	if(GlobalData.flagAdmin == 1)
                	{
                		Picasso
    					.with(GalleryScreen.this)
    						.load(galleryImageAdapter.mImageIds[touchpositionimage])
    						.error(R.drawable.ic_mountain_icon)
    						.into(selectedImage);
                		filename = galleryImageAdapter.mImageIds[touchpositionimage];
        				positionimage = touchpositionimage;
                	}
                	else
                	{
                		Picasso
    					.with(GalleryScreen.this)
    						.load(galleryImageAdapter.mImageIds[touchpositionimage])
    						.error(R.drawable.ic_mountain_icon)
    						.into(selectedImage);
                	}
                	Toast.makeText(activity, "right", Toast.LENGTH_SHORT).show();
            	}
            }
            @Override
            public void onSwipeLeft() {
            	// Swiping left steps forward one image up to maxtouchpositionimage; for example,
            	// with 3 admin images position 3 is the stop.
            	if(touchpositionimage<maxtouchpositionimage)
            	{
            		touchpositionimage=touchpositionimage +1;
                	if(GlobalData.flagAdmin == 1)
                	{
                		Picasso
    					.with(GalleryScreen.this)
    						.load(galleryImageAdapter.mImageIds[touchpositionimage])
    						.error(R.drawable.ic_mountain_icon)
    						.into(selectedImage);
                		filename = galleryImageAdapter.mImageIds[touchpositionimage];
        				positionimage = touchpositionimage;
                	}
                	else
                	{
                		Picasso
    					.with(GalleryScreen.this)
    						.load(galleryImageAdapter.mImageIds[touchpositionimage])
    						.error(R.drawable.ic_mountain_icon)
    						.into(selectedImage);
                	}
                	Toast.makeText(activity, "left", Toast.LENGTH_SHORT).show();
            	}
            }
        });
		getSupportActionBar();
		// Enables the action bar home button, which onOptionsItemSelected handles by returning to
		// UserList.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_actiobarlogo);
	}
	public void postDelete()
	{
		selectedImage.setImageDrawable(null);
		List<String> ImageName = GlobalData.userFolderses[0].getImageName();        	    		
		// positionimage is a gallery position that counts the add tile at 0, so the list index is
		// one less; position 2 removes list entry 1.
		ImageName.remove(positionimage - 1);
    	GlobalData.userFolderses[0].setImageName(ImageName);
    	// The stored count is kept as a string matching the shortened list.
    	GlobalData.userFolderses[0].setImageCount(String.valueOf(ImageName.size()));
		// A new adapter is set so the gallery is rebuilt after the shared list shrank; the tap and
		// swipe listeners read it from the field, and swipes stop at the last remaining image.
		galleryImageAdapter =new GalleryImageAdapter(activity,rootFolder);		
		gallery.setAdapter(galleryImageAdapter);
		maxtouchpositionimage = ImageName.size();
		// The selection is cleared, so the delete-image action shows msg_selectimage until another
		// image is chosen.
		positionimage = 0;
		filename="";
	}
	public void postDeleteFolder()
	{
		Intent intent=new Intent(activity,UserDetail.class);
		// CLEAR_TOP removes the activities above an existing UserDetail, and finish drops this
		// screen for a folder that no longer exists.
		intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	@Override
	public void onBackPressed()
	{
		// The default back handling runs first; admins are then also sent to UserDetail with the
		// stack above it cleared.
		super.onBackPressed();
		if(GlobalData.flagAdmin == 1)
		{
			Intent intent=new Intent(activity,UserDetail.class);
			intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);			
			activity.finish();
		}
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		UserFolders[] userfolders=new UserFolders[1]; 
		UserFolders userfolder =new UserFolders();
		userfolders[0] = userfolder;
		userfolders = GlobalData.userFolderses;
		userfolder = userfolders[0];
		// Only admins keep the delete actions.
		if(GlobalData.flagAdmin != 1)
		{
			menu.removeItem(R.id.action_deleteimage);
			menu.removeItem(R.id.action_deletefolder);
		}
		// A folder named "Profile" never offers folder deletion, even to admins.
		if(userfolder.getFolderName().equals("Profile"))
		{
			menu.removeItem(R.id.action_deletefolder);
		}
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gallery, menu);		
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
		// Handle item selection
		int id = item.getItemId();
		switch (item.getItemId())
		{
		case android.R.id.home:
		{
			Intent intent=new Intent(activity,UserList.class);
			intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The search flag is reset before UserList is opened; this branch returns true without
			// calling the superclass.
			GlobalData.searchFlag = "";
			activity.startActivity(intent);
			finish();
			break;
		}
		default:
			if (id == R.id.action_deleteimage) {
				// Connectivity is checked again at the moment of deletion instead of using the
				// value from onCreate.
				isInternetPresent = internetstatus.isConnectingToInternet();
				if(isInternetPresent)
				{
					if(!filename.equals(""))
					{
						RestGetDeleteUserImage restGetDeleteUserImage =new RestGetDeleteUserImage(activity);
						// The request gets the folder name and the bare image name; a path ending
						// in "a/b/photo.jpg" sends "photo".
						restGetDeleteUserImage.execute(new String[] {GlobalData.userFolderses[0].getFolderName(),getImageName(filename)});
					}
					else
					{
						Toast.makeText(activity, activity.getResources().getString(R.string.msg_selectimage), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
				}
			}
			else if(id == R.id.action_deletefolder)
			{
				openDialog();
			}
			// Both delete actions also fall through to the superclass, and its result is returned.
			returnVal = super.onOptionsItemSelected(item);
		}
		return returnVal;
	}
	public void openDialog(){
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog uses the conformdeletefolderdialog layout, and the three text lines are
        // filled in with fixed English text.
        dialog.setContentView(R.layout.conformdeletefolderdialog);  
        
        TextView txtView = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
        TextView txtSecondSubTitle = (TextView) dialog.findViewById(R.id.txtSecondSubTitle);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        Button btnClose = (Button) dialog.findViewById(R.id.btnclose);
        txtView.setText("Are you sure ?");
        txtSubTitle.setText("It will delete");
        txtSecondSubTitle.setText("all your images in this folder");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	// Connectivity is read when Submit is pressed; without it a toast is shown and the
            	// dialog stays open.
            	isInternetPresent = internetstatus.isConnectingToInternet();
            	if(isInternetPresent)
            	{
            		UserFolders[] userfolders=new UserFolders[1]; 
            		UserFolders selectedUserfolder =new UserFolders();
            		userfolders[0] = selectedUserfolder;
            		userfolders = GlobalData.userFolderses;
            		selectedUserfolder = userfolders[0];
					// The dialog is dismissed only once the request is sent; with a null or empty
					// folder name it stays open with no message.
					if(selectedUserfolder.getFolderName()!=null && !selectedUserfolder.getFolderName().equals(""))
					{					
						RestGetDeleteUserFolder restGetDeleteUserFolder =new RestGetDeleteUserFolder(activity);
						restGetDeleteUserFolder.execute(new String[] {selectedUserfolder.getFolderName()});
						dialog.dismiss();
					}
            	}
            	else
            	{
            		Toast.makeText(activity, activity.getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
            	}
            }           
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            }           
        });
        dialog.show();
        // Touches outside the dialog don't close it, so it is normally left through Submit or
        // Close.
        dialog.setCanceledOnTouchOutside(false);
    }
	public String getImageNameWithextension(String path)
	{
		// Returns the last "/" segment; "x/y/pic.jpg" gives "pic.jpg", and a path without "/"
		// comes back unchanged.
		String[] iPath = path.split("/");
		int length = iPath.length;
		return iPath[length - 1];
	}
	public String getImageName(String path)
	{
		String[] iPath = path.split("/");
		int length = iPath.length;
		// Also cuts from the first ".jp", so "pic.jpeg" and "pic.jpg" both give "pic", while
		// "pic.png" stays "pic.png".
		return iPath[length - 1].split("\\.jp")[0];
	}
}
