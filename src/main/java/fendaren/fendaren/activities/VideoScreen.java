package fendaren.fendaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UTube;
import fendaren.fendaren.services.RestGetDeleteUTubeDetail;

/**
 * Plays GlobalData.userVideos[0] from its YouTube id; the owner (flagAdmin 1) may delete it.
 */
public class VideoScreen extends ActionBarActivity {

	Activity activity;
	UTube video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_screen);
		activity = this;
		video = GlobalData.userVideos[0];
		((TextView) findViewById(R.id.txtvideoname)).setText(video.getName());
		((TextView) findViewById(R.id.txtvideodescription)).setText(video.getDescription());
		WebView webView = (WebView) findViewById(R.id.webvideo);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getResources().getString(R.string.youtubeembed) + video.getLink());
	}

	/**
	 * Back to UserDetail, which is created again so its video grid reloads.
	 */
	public void postDelete() {
		Intent intent = new Intent(activity, UserDetail.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.video_screen, menu);
		if (GlobalData.flagAdmin != 1) {
			menu.removeItem(R.id.action_deletevideo);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_deletevideo) {
			new RestGetDeleteUTubeDetail(activity).execute(video.getId());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
