package fendaren.fendaren.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UploadImage;
import fendaren.fendaren.data.model.imageBitmap;
import fendaren.fendaren.services.RestPostUserImage;
import fendaren.fendaren.util.ConnectionDetector;

/**
 * Picks an image and uploads it: as the profile picture when GlobalData.imageFolder is "",
 * otherwise into that folder.
 */
public class ProfilePicture extends ActionBarActivity {

	static final int PICK_IMAGE = 1;
	Activity activity;
	ImageView imgprofile;
	imageBitmap image;
	ConnectionDetector internetstatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_picture);
		activity = this;
		internetstatus = new ConnectionDetector(activity);
		imgprofile = (ImageView) findViewById(R.id.imgprofile);
		Button btnChoose = (Button) findViewById(R.id.btnChoose);
		Button btnUpload = (Button) findViewById(R.id.btnUpload);

		btnChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});

		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (image == null) {
					Toast.makeText(activity, getResources().getString(R.string.msg_selectimage), Toast.LENGTH_SHORT).show();
				} else if (!internetstatus.isConnectingToInternet()) {
					Toast.makeText(activity, getResources().getString(R.string.msg_internetnotaviable), Toast.LENGTH_SHORT).show();
				} else {
					UploadImage uploadImage = new UploadImage();
					uploadImage.setFolderName(GlobalData.imageFolder);
					uploadImage.setUserImage(image.getImageBase64());
					GlobalData.dialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loadertxtuploadingprofile), true);
					// Flag 1 makes the task store the reply as the profile image.
					new RestPostUserImage(activity, GlobalData.imageFolder.equals("") ? 1 : 0).execute(uploadImage);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				image = new imageBitmap();
				image.setImageBitMap(bitmap);
				image.setImageBase64(Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP));
				imgprofile.setImageBitmap(bitmap);
			} catch (Exception e) {
				Toast.makeText(activity, getResources().getString(R.string.msg_selectimage), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Called by RestPostUserImage with the stored file's name.
	 */
	public void PostImageUpdate(String fileName) {
		if (!GlobalData.imageFolder.equals("")) {
			GlobalData.userFolderses[0].getImageName().add(fileName);
			Intent intent = new Intent(activity, GalleryScreen.class);
			intent.putExtra("rootfoldername", GlobalData.rootFolder);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (isTaskRoot()) {
			// After registration nothing is below this screen.
			startActivity(new Intent(activity, UserList.class));
		}
		finish();
	}
}
