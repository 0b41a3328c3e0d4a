/*
 * Lists subtitle files and hands the chosen one back to the video player. Saved paths under the
 * "sublist" key are shown at once. If there are none, or when refresh is tapped, MyThread scans
 * external storage behind a progress dialog, saves the paths, and posts to mHandler to refresh the
 * list. Both picking an existing subtitle-type file and pressing back restart the player. In each
 * case the player gets the incoming data Uri, the current list name and playId.
 */
package com.MiteNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.MiteNix.Adapter.SubtitleAdapter;
import com.MiteNix.Util.MediaInfo;
import com.MiteNix.Util.MediaUtil;
import com.MiteNix.Util.SharePreferenceUtil;
import com.MiteNix.Util.StaticData;
import com.DrariTia.PlayUtil.Constant_V1;
import com.DrariTia.R;
import com.DrariTia.VideoPlayerActivity;
import com.lBKUlxhe.wKJwhHUB135977.Airpush;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class SubtitleActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private SubtitleAdapter mediaAdapter;
	private ProgressDialog mDialog;
	private ArrayList<MediaInfo> subList;
	private ArrayList<String> subPathList;
	private SharePreferenceUtil mPreferenceUtil;
	private ListView mListView;
	private ImageButton mButton;
	private Intent mIntent;
	private int playId;
	private Uri data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// nextInt(3) gives 0, 1 or 2, so roughly one launch in three starts the imported ad wall
		// before the layout is set.
		if (new Random().nextInt(3) == 1) {
			Airpush airpush = new Airpush(getApplicationContext());
			airpush.startSmartWallAd();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medialist_v1);

		// 初始化
		mIntent = getIntent();
		// The incoming now_id is lowered by one, and playId is sent back unchanged on both restart
		// paths. For example, 5 comes back as 4, and a missing extra gives -1.
		playId = mIntent.getIntExtra("now_id", 0) - 1;
		data = mIntent.getData();
		// 设置标题
		((TextView) findViewById(R.id.main_bar)).setText("Subtitle");

		subList = new ArrayList<MediaInfo>();
		subPathList = new ArrayList<String>();
		mediaAdapter = new SubtitleAdapter(this);
		mPreferenceUtil = new SharePreferenceUtil(this);

		mListView = (ListView) findViewById(R.id.cxlistview);
		mButton = (ImageButton) findViewById(R.id.menu_image_but);

		mListView.setOnItemClickListener(this);
		mButton.setBackgroundResource(R.drawable.ic_menu_refresh);
		mButton.setOnClickListener(this);
		mListView.setAdapter(mediaAdapter);

		// This replaces the empty list created above; a null result is treated like an empty one.
		subPathList = mPreferenceUtil.getPreferencesArray("sublist");
		if ((subPathList == null) || (subPathList.size() == 0)) {
			mDialog = ProgressDialog.show(this, null, getResources()
					.getString(R.string.wait));
			new MyThread().start();
		} else {
			subList.clear();
			for (String path : subPathList) {
				MediaInfo f = new MediaInfo();
				// The name is the text after the last '/'. "/sdcard/a.srt" gives "a.srt"; a path
				// with no slash gives lastIndexOf -1 plus 1 equals 0, which is the whole path.
				f.Name = path.substring(path.lastIndexOf("/") + 1);
				f.Path = path;
				subList.add(f);
			}
			mediaAdapter.notifyData(subList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MediaInfo f = subList.get(position);
		// The type is judged from the file name. A path that no longer exists does nothing at all,
		// while an existing file of another type shows the nofile toast.
		String type = MediaUtil.getMIMEType(f.Name);
		File file = new File(f.Path);
		if (file.exists()) {
			if (type.equals("subtitle/*")) {
				// The chosen path is left in Constant_V1.mSubtitle for the player, after initData
				// has cleared it. This screen finishes so it is not kept beneath the new player.
				this.finish();
				VideoPlayerActivity.initData();
				Constant_V1.mSubtitle = f.Path;
				Intent imageIntent = new Intent(this, VideoPlayerActivity.class);
				imageIntent.putExtra("now_id", playId);
				imageIntent.putExtra("now_list", StaticData.NOW_lIST_NAME);
				imageIntent.setData(data);
				startActivity(imageIntent);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.nofile), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tap shows a fresh dialog and starts another scan, overwriting mDialog.
		mDialog = ProgressDialog.show(this, null, getResources().getString(
				R.string.wait));
		new MyThread().start();
	}

	/**
	 * The results are saved to preferences before the handler is notified, so the next launch
	 * reads the saved list instead of scanning.
	 */
	private class MyThread extends Thread {
		public void run() {
			subList.clear();
			// subList is reassigned to whatever getVideoFile returns, and subPathList is rebuilt
			// from that result.
			subList = MediaUtil.getVideoFile(subList, Environment
					.getExternalStorageDirectory().getAbsoluteFile(), 2, null);
			subPathList.clear();
			for (MediaInfo f : subList) {
				subPathList.add(f.Path);
			}
			mPreferenceUtil.savePrefernceArray("sublist", subPathList);
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Runs on the thread that created the activity; the adapter copies subList, so later scans do
	 * not change the shown rows until the next message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mDialog.dismiss();
			mediaAdapter.notifyData(subList);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back restarts the player without setting Constant_V1.mSubtitle, and returns false after
		// handling the key; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			VideoPlayerActivity.initData();
			Intent imageIntent = new Intent(this, VideoPlayerActivity.class);
			imageIntent.putExtra("now_id", playId);
			imageIntent.putExtra("now_list", StaticData.NOW_lIST_NAME);
			imageIntent.setData(data);
			startActivity(imageIntent);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
