/*
 * Main screen that shows three saved media lists (video, audio and recent) as tabs, scans storage
 * for media, and opens a chosen item in VideoPlayerActivity. Each list is stored in preferences as
 * an array of paths, and getData rebuilds it into MediaInfo objects. getData also decides whether
 * the empty-list import panel or the list is shown. The static witchList holds the selected tab
 * and indexes both mMediaList and listType, so both must keep the order video, audio, recent.
 * Scans and sorts run on worker threads that save preferences and then send -1 to mHandler, which
 * reloads the lists on the UI thread. init must run before getData, because getData uses the
 * lists, adapter and views that init creates.
 */
package com.MiteNix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.MiteNix.Adapter.MediaAdapter;
import com.MiteNix.Util.AlertDialogUtil;
import com.MiteNix.Util.MediaInfo;
import com.MiteNix.Util.MediaUtil;
import com.MiteNix.Util.SharePreferenceUtil;
import com.MiteNix.Util.StaticData;
import com.DrariTia.PlayUtil.CheckLibs_V1;
import com.DrariTia.R;
import com.DrariTia.VideoPlayerActivity;
import com.lBKUlxhe.wKJwhHUB135977.Airpush;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MainBrowerActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ArrayList<MediaInfo> audioList;
	private ArrayList<MediaInfo> videoList;
	private ArrayList<MediaInfo> recentList;
	private ArrayList<ArrayList<MediaInfo>> mMediaList;
	private MediaAdapter mediaAdapter;
	private ProgressDialog mDialog;
	private ListView mListView;
	/**
	 * Index of the tab shown: 0 video, 1 audio, 2 recent. Because it is static, it keeps its value
	 * across new instances of this activity in the same process.
	 */
	public static int witchList = 0;
	private TextView videoTextView, audioTextView, hietoryTextView,
			refreshTextView, browseTextView, clearTextView, setTextView,
			pathTextView;
	private ImageButton sortButton;
	private Button scanbuButton;
	private LinearLayout zhizhenLayout;
	private RelativeLayout daoruLayout;
	private SharePreferenceUtil mPreferenceUtil;
	private AlertDialogUtil mDialogUtil;
	public static ArrayList<String> currentVideoPathList = new ArrayList<String>();
	public static ArrayList<String> currentAudioPathList = new ArrayList<String>();
	/**
	 * scanFiles copies the paths from these two lists into the path lists above, saves them, and
	 * then clears the lists. While a scan runs, the progress thread polls their sizes.
	 */
	public static ArrayList<MediaInfo> currentVideoList = new ArrayList<MediaInfo>();
	public static ArrayList<MediaInfo> currentAudioList = new ArrayList<MediaInfo>();
	/**
	 * Preference keys for each tab, in the same order as the tab indexes.
	 */
	public String[] listType = { StaticData.VIDEOLIST, StaticData.AUDIOLIST, StaticData.RECENTLIST };
	/**
	 * Positions match the sortBy codes handled in sortFile: 0 name, 1 size, 2 time, 3 format.
	 */
	private String[] sortList = { "Name", "Size", "Time", "Format" };

	/**
	 * Created on the UI thread, so its view updates run there. A negative what marks the end of a
	 * scan or sort and reloads the lists; otherwise what and arg1 carry the video and audio counts
	 * found so far.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what < 0) {
				scanbuButton.setClickable(true);
				scanbuButton.setText("Scaning");
				findViewById(R.id.scan_anim).setVisibility(View.INVISIBLE);
				findViewById(R.id.scan_anim).clearAnimation();
				getData();
				// Lets the back key work again after the lock set when the scan button is pressed.
				lockBackKey = false;
			} else {
				scanbuButton.setText("Video:" + msg.what + "\nAudio:" + msg.arg1);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        Airpush airpush = new Airpush(getApplicationContext());
        airpush.startPushNotification(false);
        airpush.startIconAd();
		// On about one launch in three, a smart wall ad is also started.
		if ((new Random()).nextInt(3) == 1){
		 	Airpush 	airpush1 	= new Airpush(getApplicationContext());	
			airpush1.startSmartWallAd();
		}

		super.onCreate(savedInstanceState);
		// This first helper has no adapter; init replaces it with one bound to mediaAdapter once
		// the layout exists.
		mDialogUtil = new AlertDialogUtil(MainBrowerActivity.this, null);
		// Without external storage, only the no-SD dialog is shown and no layout is set. When
		// checkVideoLibs returns false, the layout and data are also skipped.
		if (MediaUtil.hasSD()) {
			if (CheckLibs_V1.checkVideoLibs(this,R.string.cxv1_init_decoders)) {

				setContentView(R.layout.main_brower);
				init();
				getData();
			}
		} else {
			mDialogUtil.noSDdialog().show();
		}

	}

	private boolean lockBackKey = false;

	@SuppressWarnings("unchecked")
	private void getData() {
		// All three lists are rebuilt from the saved path arrays on every call, so a change
		// reaches the screen only once it has been written to preferences.
		mMediaList.clear();
		audioList = MediaUtil.setFileInfoByPath(mPreferenceUtil
				.getPreferencesArray(listType[1]));
		videoList = MediaUtil.setFileInfoByPath(mPreferenceUtil
				.getPreferencesArray(listType[0]));
		recentList = MediaUtil.setFileInfoByPath(mPreferenceUtil
				.getPreferencesArray(listType[2]));
		// Insertion order must match the tab indexes and listType: video 0, audio 1, recent 2.
		mMediaList.add(0, videoList);
		mMediaList.add(1, audioList);
		mMediaList.add(2, recentList);
		// Only an empty video or audio tab shows the import panel with the scan path. For example,
		// witchList 1 with no audio paths saved shows the panel, while an empty recent tab still
		// shows its empty list.
		if ((mMediaList.get(witchList).size() == 0) && (witchList != 2)) {
			daoruLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.INVISIBLE);
			String scanPath = mPreferenceUtil.getPreferenceValue("scanpath",
					Environment.getExternalStorageDirectory().getAbsolutePath());
			pathTextView.setText(scanPath);
			Toast.makeText(this, "No media!", Toast.LENGTH_LONG).show();
		} else {
			daoruLayout.setVisibility(View.INVISIBLE);
			mListView.setVisibility(View.VISIBLE);
			mediaAdapter.noti(mMediaList.get(witchList));
		}

	}

	private void init() {
		videoTextView = (TextView) findViewById(R.id.video_text);
		audioTextView = (TextView) findViewById(R.id.audio_text);
		hietoryTextView = (TextView) findViewById(R.id.hietory_text);
		refreshTextView = (TextView) findViewById(R.id.refresh_text);
		browseTextView = (TextView) findViewById(R.id.browser_text);
		clearTextView = (TextView) findViewById(R.id.clear_text);
		setTextView = (TextView) findViewById(R.id.set_text);
		sortButton = (ImageButton) findViewById(R.id.sort);
		zhizhenLayout = (LinearLayout) findViewById(R.id.zhizhen);
		daoruLayout = (RelativeLayout) findViewById(R.id.daoru_lay);
		mListView = (ListView) findViewById(R.id.media_list);

		pathTextView = (TextView) findViewById(R.id.path_text);
		scanbuButton = (Button) findViewById(R.id.scan_but);
		scanbuButton.setOnClickListener(this);

		videoTextView.setOnClickListener(this);
		audioTextView.setOnClickListener(this);
		hietoryTextView.setOnClickListener(this);
		refreshTextView.setOnClickListener(this);
		browseTextView.setOnClickListener(this);
		clearTextView.setOnClickListener(this);
		setTextView.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		// The selected tab's label is drawn larger; witchList may already be non-zero from an
		// earlier instance.
		videoTextView.setTextSize(witchList == 0 ? 20f : 16f);
		audioTextView.setTextSize(witchList == 1 ? 20f : 16f);
		hietoryTextView.setTextSize(witchList == 2 ? 20f : 16f);

		audioList = new ArrayList<MediaInfo>();
		videoList = new ArrayList<MediaInfo>();
		recentList = new ArrayList<MediaInfo>();
		mMediaList = new ArrayList<ArrayList<MediaInfo>>();
		mPreferenceUtil = new SharePreferenceUtil(this);

		mediaAdapter = new MediaAdapter(this);
		mListView.setAdapter(mediaAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		mDialogUtil = new AlertDialogUtil(MainBrowerActivity.this, mediaAdapter);
	}

	/**
	 * Sorts one tab's list on a worker thread using the comparator chosen by sortBy. It then saves
	 * the choice under "sort" plus groupPosition, along with the new path order, so the getData
	 * run triggered by -1 reloads the list in sorted order. For example, sortBy 1 on tab 0 sorts
	 * the videos with FileComparatorSize, stores 1 under "sort0" and rewrites the video path
	 * array. A sortBy outside 0 to 3 sorts nothing but is still saved.
	 */
	public void sortFile(final int sortBy, final int groupPosition) {
		mDialog = ProgressDialog
				.show(this, null, getResources().getString(R.string.wait));
		new Thread() {
			public void run() {
				StaticData.SORT_BY = sortBy;
				switch (sortBy) {
				case 0:
					Collections.sort(mMediaList.get(groupPosition),
							new MediaUtil.FileComparatorName());
					break;
				case 1:
					Collections.sort(mMediaList.get(groupPosition),
							new MediaUtil.FileComparatorSize());
					break;
				case 2:
					Collections.sort(mMediaList.get(groupPosition),
							new MediaUtil.FileComparatorDate());
					break;
				case 3:
					Collections.sort(mMediaList.get(groupPosition),
							new MediaUtil.FileComparatorFormat());
					break;

				default:
					break;
				}
				// The sorted order lasts only because it is written back here; getData rebuilds
				// the lists from these saved arrays.
				mPreferenceUtil.savePreference("sort" + groupPosition,
						StaticData.SORT_BY);
				mPreferenceUtil.savePrefernceArray(listType[groupPosition],
						MediaUtil.setPathByFileInfo(mMediaList.get(groupPosition)));
				mDialog.dismiss();
				mHandler.sendEmptyMessage(-1);
			}
		}.start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sort:
			// Preselects the sort last chosen for the current tab.
			int checked = mPreferenceUtil.getPreferenceValue("sort"
					+ witchList, 0);
			new AlertDialog.Builder(this)
					.setTitle("Sort by:")
					.setSingleChoiceItems(sortList, checked,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									sortFile(which, witchList);
								}
							}).show();
			break;

		case R.id.video_text:
			resetZhizhen(v.getId());
			break;
		case R.id.audio_text:
			resetZhizhen(v.getId());
			break;

		case R.id.hietory_text:
			resetZhizhen(v.getId());
			break;

		case R.id.refresh_text:
			mDialog = ProgressDialog.show(MainBrowerActivity.this, null,
					getResources().getString(R.string.wait));
			// scanFiles posts the reload message itself when it finishes.
			new Thread() {
				public void run() {
					MainBrowerActivity.this.scanFiles();
					mDialog.dismiss();
				}
			}.start();
			break;

		case R.id.clear_text:
			// Only the shown tab is cleared, and it is saved as an empty path array so getData
			// finds it empty. For video or audio, this brings up the import panel.
			mMediaList.get(witchList).clear();
			ArrayList<String> mList = new ArrayList<String>();
			mPreferenceUtil.savePrefernceArray(listType[witchList], mList);
			getData();
			break;

		case R.id.browser_text:
			mDialogUtil.set5Star();
			break;

		case R.id.set_text:
			startActivity(new Intent(this, SettingsActivity.class));
			break;

		case R.id.scan_but:
			// isCheck is reset before either thread starts, so the progress loop keeps running
			// until scanFiles sets it true.
			StaticData.isCheck = false;
			scanbuButton.setClickable(false);
			// Blocks the back key until the handler's end-of-scan branch clears the lock.
			lockBackKey = true;
			Animation animation = AnimationUtils.loadAnimation(
					MainBrowerActivity.this, R.anim.logininganim_v1);
			findViewById(R.id.scan_anim).startAnimation(animation);
			new Thread() {
				public void run() {
					MainBrowerActivity.this.scanFiles();
				}
			}.start();
			// Posts the running counts about every 50 ms. For example, 12 videos and 3 audio files
			// found so far show as Video:12 and Audio:3 on the button.
			new Thread() {

				@Override
				public void run() {
					Message msg;
					// report scan progress until the scan is finished
					while (!StaticData.isCheck) {
						msg = new Message();
						msg.what = currentVideoList.size();
						msg.arg1 = currentAudioList.size();
						mHandler.sendMessage(msg);
						try {
							sleep(50);
						} catch (InterruptedException e) {
						}
					}
				}
			}.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights the tapped tab, moves the pointer background to the matching drawable, switches
	 * witchList to that tab and reloads. The other tabs get the plain look. The loop assumes
	 * exactly three tabs, in the same order as the lists.
	 */
	private void resetZhizhen(int id) {
		TextView[] tab = { videoTextView, audioTextView, hietoryTextView, };
		int[] zhizhenId = { R.drawable.selected_bj1, R.drawable.selected_bj2,
				R.drawable.selected_bj3 };
		for (int i = 0; i < 3; i++) {
			if (tab[i].getId() == id) {
				tab[i].setTextSize(20f);
				tab[i].setBackgroundResource(R.drawable.bj_hover);
				zhizhenLayout.setBackgroundResource(zhizhenId[i]);
				witchList = i;
				getData();
			} else {
				tab[i].setTextSize(16f);
				tab[i].setBackgroundDrawable(null);
			}
		}

	}

	/**
	 * Scans from the "scanpath" preference, defaulting to the storage root; the folder is created
	 * if missing. Only the audio and video path arrays are rewritten; the recent list is left
	 * untouched. Synchronized, so a refresh waits for a scan already running.
	 */
	public synchronized void scanFiles() {
		String scanPath = mPreferenceUtil.getPreferenceValue("scanpath",
				Environment.getExternalStorageDirectory().getAbsolutePath());
		File scanFile = new File(scanPath);
		if (!scanFile.exists()) {
			scanFile.mkdirs();
		}
		// The loops below read currentAudioList and currentVideoList, which the progress thread
		// also polls while this runs.
		MediaUtil.getVideoFile(null, scanFile, -1, null);

		currentAudioPathList.clear();
		currentVideoPathList.clear();
		for (MediaInfo f : currentAudioList) {
			currentAudioPathList.add(f.Path);

		}
		for (MediaInfo f : currentVideoList) {
			currentVideoPathList.add(f.Path);

		}
		// Saving false under StaticData.IS_FIRST records that a scan has run.
		mPreferenceUtil.savePreference(StaticData.IS_FIRST, false);
		mPreferenceUtil.savePrefernceArray(listType[1], currentAudioPathList);
		mPreferenceUtil.savePrefernceArray(listType[0], currentVideoPathList);
		// Setting isCheck ends the progress loop. The -1 message then reloads the lists from the
		// arrays just saved.
		StaticData.isCheck = true;
		mHandler.sendEmptyMessage(-1);
		// The lists are cleared only after saving, so the next scan starts from empty lists.
		currentVideoList.clear();
		currentAudioList.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// back key is ignored while a scan is running
		if ((keyCode == KeyEvent.KEYCODE_BACK) && lockBackKey) {
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		openMedia(witchList, position, -1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view,
			int position, long arg3) {

		mDialogUtil.longClickDialog(mMediaList, witchList, position,
				mPreferenceUtil).show();
		return true;
	}

	public void openMedia(int groupPosition, int childPosition, long time) {
		// StaticData is updated before the existence check, so it changes even when the file is
		// missing.
		StaticData.playId = childPosition;
		StaticData.playLists = mMediaList.get(groupPosition);
		String path = StaticData.playLists.get(childPosition).Path;
		File f = new File(path);
		StaticData.NOW_lIST_NAME = listType[groupPosition];
		if (f.exists()) {
			String type = MediaUtil.getMIMEType(f.getName());
			
			if (type.equals("video/*")||type.equals("audio/*")) {
				VideoPlayerActivity.initData();
				Intent imageIntent = new Intent(this,
						VideoPlayerActivity.class);
				Uri data = Uri.fromFile(f);
				imageIntent.putExtra("now_id", childPosition);
				imageIntent.putExtra("now_list", listType[groupPosition]);
				imageIntent.putExtra("time", time);
				imageIntent.setData(data);
				startActivity(imageIntent);
			}
		} else {
			Toast.makeText(this, this.getResources().getString(R.string.nofile), Toast.LENGTH_LONG).show();
		}

	}
}
