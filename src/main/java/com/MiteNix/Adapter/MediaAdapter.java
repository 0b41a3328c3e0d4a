/*
 * Backs a list of media entries with rows that show a name, a path and an icon. For a video entry
 * that has no bitmap yet, each getView call starts a background thread. That thread fetches a
 * thumbnail, stores it on the entry and posts the row position to mHandler. The handler then
 * applies the bitmap, but only if the row's icon view still shows that entry. mHandler is created
 * with no Looper argument, so it runs on the looper of the thread that constructs the adapter.
 */
package com.MiteNix.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MiteNix.Util.GetThumbnail;
import com.MiteNix.Util.MediaInfo;
import com.MiteNix.Util.MediaUtil;
import com.DrariTia.PlayUtil.ThumbnailUtils_V1;
import com.DrariTia.R;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter; noti copies the caller's entries in, so later adds or removes on the
	 * caller's list do not show until noti is called again.
	 */
	private List<MediaInfo> mList = new ArrayList<MediaInfo>();
	private Context mContext;
	private LayoutInflater mInflater;

	public MediaAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * The old entries are cleared before the new ones are added, so a null list throws from addAll
	 * after the adapter has already been emptied.
	 */
	public void noti(List<MediaInfo> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across noti calls.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MediaInfo info = mList.get(position);
		Holder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mediaitem_v1, null);
			mHolder = new Holder();
			mHolder.nameView = (TextView) convertView
					.findViewById(R.id.medianame);
			mHolder.pathView = (TextView) convertView
					.findViewById(R.id.medianpath);
			mHolder.iconView = (ImageView) convertView
					.findViewById(R.id.mediaicon);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.nameView.setText(info.Name);
		mHolder.pathView.setText(info.Path);
		if (info.mBitmap != null) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(140, 120);
			mHolder.iconView.setLayoutParams(param);
			mHolder.iconView.setImageBitmap(info.mBitmap);
		} else {
			mHolder.iconView.setImageResource(info.getIcon());
		}
		// The icon is tagged with the entry it shows, for the thumbnail handler below.
		mHolder.iconView.setTag(info);
		final ImageView icon = mHolder.iconView;
		String path = info.Path;
		// The check runs on every bind, so scrolling a video row in and out before its thumbnail
		// lands can start more than one thread for it; the synchronized getThumb makes them run
		// one at a time.
		if (MediaUtil.getMIMEType(path).equals("video/*") && info.mBitmap == null) {
			new Thread() {
				@Override
				public void run() {
					getThumb(info, icon, position);
				}
			}.start();
		}
		return convertView;
	}

	/**
	 * Tries GetThumbnail first, then ThumbnailUtils_V1, and finally decodes the entry's type icon,
	 * so mBitmap normally ends non-null and getView stops starting threads for that entry. For
	 * example, "a.mp4" with no extractable frame ends up holding the vedio_icon_mp4 bitmap.
	 */
	public synchronized void getThumb(MediaInfo mFile, ImageView icon,
			int childPosition) {
		mFile.mBitmap = GetThumbnail.getVideoThumbnail(mContext, mFile.Path);
		if (mFile.mBitmap == null) {
			mFile.mBitmap = ThumbnailUtils_V1.createVideoThumbnail(mContext,
					mFile.Path, Thumbnails.MICRO_KIND, -1L);
		}
		if (mFile.mBitmap == null) {
			mFile.mBitmap = BitmapFactory.decodeResource(
					mContext.getResources(), mFile.getIcon());
		}
		// The requesting view is recorded so the handler can compare its tag against the entry.
		mFile.mImageView = icon;
		Message msg = new Message();
		// Only the position travels in the message, and the handler resolves it against mList when
		// the message arrives.
		msg.arg1 = childPosition;
		mHandler.sendMessage(msg);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The row is looked up by position in mList at the time the message is handled;
			// a position the list no longer holds (cleared or switched tab) is dropped.
			if (msg.arg1 >= mList.size())
				return;
			ImageView mImageView = mList.get(msg.arg1).mImageView;
			Bitmap mBitmap = mList.get(msg.arg1).mBitmap;
			// A row view recycled for another entry meanwhile keeps that entry's image.
			if ((mBitmap != null) && (mImageView != null)
					&& (mImageView.getTag() == mList.get(msg.arg1))) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(140, 120);
				mImageView.setLayoutParams(param);
				mImageView.setImageBitmap(mBitmap);
			}
		}
	};

	/**
	 * Cached in the row view's tag so recycled rows skip the findViewById lookups.
	 */
	class Holder {
		TextView nameView;
		TextView pathView;
		ImageView iconView;
	}
}
