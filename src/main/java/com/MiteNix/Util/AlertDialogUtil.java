/*
 * Builds the media browser's dialogs: a no-SD notice, a rating prompt, a long-press menu for one
 * entry, and a frame preview. The long-press choices are matched to the meidalong string array by
 * index: open, preview, delete, details and share. Preview runs getDuration on a background thread
 * to fill maps with frames, then posts what=1 so the handler calls showPreview; picking a frame
 * opens the entry at that frame's time. Delete edits the group list on a background thread, sets
 * currentList and posts what=0 so the adapter shows the result. The open, preview and delete paths
 * cast the context to MainBrowerActivity.
 */
package com.MiteNix.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.MiteNix.Adapter.Gallery3DAdapter;
import com.MiteNix.Adapter.MediaAdapter;
import com.MiteNix.MainBrowerActivity;
import com.DrariTia.PlayUtil.ThumbnailUtils_V1;
import com.DrariTia.R;
import com.DrariTia.Widget.Gallery3DView;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlertDialogUtil {
	private MediaAdapter mAdapter;
	private ProgressDialog mDialog;
	private Context mContext;
	/**
	 * Replaced by each getDuration run, then read by showPreview and by the gallery click listener
	 * to turn a position into a time.
	 */
	private ArrayList<HashMap<String, Object>> maps;
	/**
	 * Set by the delete thread just before it posts message 0.
	 */
	private ArrayList<MediaInfo> currentList;
	/**
	 * Message codes: 0 refreshes the adapter from currentList, 1 opens the preview for group arg1
	 * and child arg2, and any other code reports a failed preview.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				mAdapter.noti(currentList);
			} else if (msg.what == 1) {
				showPreview(msg.arg1, msg.arg2);
			} else {
				Toast.makeText(mContext, "Preview failed!", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Order must match the switch cases 0 to 4 in longClickDialog; items[item] is also used as the
	 * details title.
	 */
	private String[] items;

	public AlertDialogUtil(Context context, MediaAdapter mediaAdapter) {
		this.mContext = context;
		items = context.getResources().getStringArray(R.array.meidalong);
		this.mAdapter = mediaAdapter;
	}

	/**
	 * Returned unbuilt, so the caller shows it; OK finishes the context, which therefore must be
	 * an Activity.
	 */
	public AlertDialog.Builder noSDdialog() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext)
				.setTitle(R.string.nosd).setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								((Activity) mContext).finish();
							}
						});
		return mBuilder;
	}

	public void set5Star() {
		Dialog dialog2 = new AlertDialog.Builder(mContext).setTitle(
				"How to support this app?").setMessage(
				"Give me 5 Stars;\n Share with friends;Tell me problems;").setPositiveButton(
				"Give 5 Stars", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + mContext.getPackageName()));
						mContext.startActivity(it);
					}

				}).setNegativeButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create();
		dialog2.show();
	}

	public void getDuration(final String path, final int groupPosition,
			final int childPosition) {
		mDialog = ProgressDialog.show(mContext, null, mContext.getResources()
				.getString(R.string.wait));
		new Thread() {
			@Override
			public void run() {
				maps = new ArrayList<HashMap<String, Object>>();
				long duration = 0;
				// Any error while opening or preparing is swallowed, leaving duration at 0 so the
				// run ends in the failure message.
				MediaPlayer retriever = new MediaPlayer(mContext);
				try {
					retriever.setDataSource(mContext, Uri.parse(path));
					retriever.prepare();
					duration = retriever.getDuration();
				} catch (Exception ex) {
				} finally {
					retriever.release();
				}
				// Too short videos leave maps empty; the handler then reports the failure
				if (duration >= 20 * 1000) {
					// Frames are spaced evenly from the start. A 60000 ms video gives div 3000, so
					// frames sit at 0, 3000, … 57000, and the thumbnail call gets i*div*1000.
					long div = duration / 20;
					for (int i = 0; i < 20; i++) {
						Bitmap mBitmap = ThumbnailUtils_V1.createVideoThumbnail(
								mContext, path, Thumbnails.MINI_KIND, i * div
										* 1000);
						HashMap<String, Object> map = new HashMap<String, Object>();
						// i*div is a long, so the value is boxed as Long; the (Long) cast in
						// showPreview depends on that.
						map.put("time", i * div);
						map.put("bitmap", mBitmap);
						// Frames that fail are skipped, so maps may hold fewer than 20 entries;
						// gallery positions still match maps indexes because both come from the
						// same list.
						if (mBitmap != null) {
							maps.add(map);
						}
					}
				}
				if (maps.size() > 0) {
					mDialog.dismiss();
					Message msg = new Message();
					msg.what = 1;
					// Group and child travel in the message so the chosen frame opens the same
					// entry.
					msg.arg1 = groupPosition;
					msg.arg2 = childPosition;
					mHandler.sendMessage(msg);
				} else {
					mDialog.dismiss();
					mHandler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	public void showPreview(final int group, final int child) {
		final Gallery3DView galleryFlow = new Gallery3DView(mContext);
		Gallery3DAdapter adapter = new Gallery3DAdapter(mContext, maps);
		// Reflections are built before the adapter is attached to the gallery.
		adapter.createReflectedImages();
		galleryFlow.setFadingEdgeLength(0);
		galleryFlow.setSpacing(20); // px
		galleryFlow.setAdapter(adapter);
		final Dialog dialog2 = new AlertDialog.Builder(mContext).setTitle(
				"Preview").setView(galleryFlow).setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
		dialog2.show();
		// The listener is set after the dialog is shown, and it closes the dialog once the entry
		// is opened at the frame's time.
		galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				long time = (Long) maps.get(position).get("time");
				((MainBrowerActivity) mContext).openMedia(group, child, time);
				if (dialog2 != null) {
					dialog2.dismiss();
				}
			}
		});
	}

	/**
	 * The entry is read when the menu is built, so its path and File are fixed for every choice
	 * even if the lists change later. The dialog is dismissed after any choice; delete opens its
	 * own confirm dialog.
	 */
	public AlertDialog.Builder longClickDialog(
			final ArrayList<ArrayList<MediaInfo>> mMediaList,
			final int groupPosition, final int childPosition,
			final SharePreferenceUtil mPreferenceUtil) {
		MediaInfo f = mMediaList.get(groupPosition).get(childPosition);
		final String path = f.Path;
		final File mFile = new File(path);
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext).setTitle(
				R.string.selct_op).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						// Passes -1 where a preview passes a frame time.
						case 0:
							((MainBrowerActivity) mContext).openMedia(
									groupPosition, childPosition, -1);
							break;
						case 1:
							if (MediaUtil.getMIMEType(path)
									.equals("video/*")) {
								getDuration(path, groupPosition,
										childPosition);
							} else {
								Toast.makeText(
										mContext,
										"This is not a video,Can not preview it!",
										Toast.LENGTH_LONG).show();
							}
							break;
						case 2:
							LayoutInflater flater = (LayoutInflater) mContext
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View view = flater.inflate(
									R.layout.deletefiledialog_v1, null);
							final CheckBox mCheckBox = (CheckBox) view
									.findViewById(R.id.checkBox);
							AlertDialog.Builder dialog2 = new AlertDialog.Builder(
									mContext)
									.setView(view)
									.setPositiveButton(
											R.string.ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													mDialog = ProgressDialog
															.show(mContext,
																	null,
																	mContext.getResources()
																			.getString(
																					R.string.wait));
													if (mCheckBox
															.isChecked()) {
														// The file is deleted only when the box is ticked
														// and the file exists; the list entry is removed
														// either way.
														if (mFile.exists()) {
															mFile.delete();
														}
													}
													new Thread() {
														public void run() {
															ArrayList<MediaInfo> mList = mMediaList
																	.get(groupPosition);
															// Removes by index, then saves the remaining paths
															// under the group's listType key. The same list is
															// put back at its old index, so the group order is
															// unchanged.
															mList.remove(childPosition);
															mPreferenceUtil.savePrefernceArray(
																			((MainBrowerActivity) mContext).listType[groupPosition],
																			MediaUtil.setPathByFileInfo(mList));
															mMediaList.remove(groupPosition);
															mMediaList.add(
																	groupPosition,
																	mList);
															currentList = mList;
															mDialog.dismiss();
															mHandler.sendEmptyMessage(0);
														}
													}.start();
												}
											});
							dialog2.show();
							break;
						case 3:
							if (!mFile.exists()) {
								Toast.makeText(
										mContext,
										mContext.getString(R.string.nofile),
										Toast.LENGTH_LONG).show();
							} else {
								// Shown only for files that still exist; otherwise the nofile
								// toast appears.
								String message = MediaUtil.getDetail(mFile);
								new AlertDialog.Builder(mContext)
										.setTitle(items[item])
										.setMessage(message)
										.setPositiveButton(
												R.string.ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).show();
							}
							break;
						case 4:
							// The share text uses the file name after the last '/'.
							new ShareByName(mContext).setShareWithTitle("Try this nice vedio/audio:)",
									path.substring(path.lastIndexOf("/") + 1)
											+ ".This vedio is so wondeful!");
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				});
		return mBuilder;
	}
}
