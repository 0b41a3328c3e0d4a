/*
 * Lets the user walk the external storage tree and pick a folder, then hands that folder back to
 * the screen that opened it. Each listing comes from MediaUtil.getFiles and replaces the list
 * shown. A tap opens a folder. A long press on a folder returns it under the "path" extra and
 * closes. The back key climbs to the parent folder, and closes the screen once there is no parent.
 */
package com.MiteNix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.MiteNix.Adapter.BrowserAdapter;
import com.MiteNix.Util.MediaInfo;
import com.MiteNix.Util.MediaUtil;
import com.DrariTia.R;
import com.lBKUlxhe.wKJwhHUB135977.Airpush;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FileBrowerActivity extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private TextView pathTitle;
	private String rootPath;
	private String currentPath;
	private ListView mListView;
	private List<MediaInfo> fileList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Starts a smart wall ad on about one launch in three, since nextInt(3) gives 0, 1 or 2
		// with equal odds.
		if ((new Random()).nextInt(3) == 1){
		 	Airpush 	airpush 	= new Airpush(getApplicationContext());	
			airpush.startSmartWallAd();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_brower_v1);

		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		currentPath = rootPath;
		mListView = (ListView) findViewById(R.id.filelist);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		pathTitle = (TextView) findViewById(R.id.file_path);

		viewFiles(currentPath);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; every other key goes to the default handling.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			File f = new File(currentPath);
			// getParent is null only at the file system root, so back from the storage root first
			// climbs above it. If a parent cannot be listed, viewFiles leaves currentPath as it
			// was.
			String parentPath = f.getParent();
			if (parentPath != null) {
				viewFiles(parentPath);

			} else {
				finish();
			}

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void viewFiles(String filePath) {
		ArrayList<MediaInfo> tmp = MediaUtil.getFiles(this, filePath);
		// A null listing keeps the previous list, path and title, so the screen is not left half
		// updated.
		if (tmp != null) {
			if (fileList != null) {
				// The old list belongs to the adapter that is about to be replaced.
				fileList.clear();
			}
			fileList = tmp;

			currentPath = filePath;
			pathTitle.setText("Select a floder by long click!\n" + filePath);
			mListView.setAdapter(new BrowserAdapter(this, fileList));
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		MediaInfo f = fileList.get(position);
		if (f.IsDirectory) {
			viewFiles(f.Path);
		}else{
			Toast.makeText(this, this.getResources().getString(R.string.nodir), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		MediaInfo f = fileList.get(position);
		if (f.IsDirectory){
			// SettingsActivity reads the "path" extra in onActivityResult.
			Intent mIntent = new Intent(this, SettingsActivity.class);
			mIntent.putExtra("path", f.Path);
			setResult(RESULT_OK, mIntent);
			finish();
		}else{
			Toast.makeText(this, this.getResources().getString(R.string.nodir), Toast.LENGTH_LONG).show();
		}
		return true;
	}

}
